/*
 * Adds nothing to BaseTwoFactorResponse; the type only names this answer.
 */
package com.lorvirio.alarmmobile.android.webservice.response

class SendTwoFactorCodeResponse : BaseTwoFactorResponse()
