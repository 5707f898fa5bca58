/*
 * Result of submitting a two-factor challenge code; everything comes from its base type.
 */
package com.lorvirio.alarmmobile.android.webservice.response

class SubmitTwoFactorChallengeCodeResponse : BaseTwoFactorResponse()
