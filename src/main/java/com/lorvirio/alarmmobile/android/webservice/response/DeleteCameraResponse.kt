/*
 * Answer to deleting a camera; it adds nothing to BaseCameraResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response

class DeleteCameraResponse : BaseCameraResponse()
