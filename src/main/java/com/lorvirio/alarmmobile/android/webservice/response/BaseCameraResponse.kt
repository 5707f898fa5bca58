/*
 * Adds an integer camera request status, 0 until set, to command responses.
 */
package com.lorvirio.alarmmobile.android.webservice.response

open class BaseCameraResponse: BaseCommandResponse() {

    var cameraRequestStatus: Int = 0

}
