/*
 * Adds nothing to BaseCameraResponse; the type only names this answer.
 */
package com.lorvirio.alarmmobile.android.webservice.response

class SetCameraResolutionResponse : BaseCameraResponse()
