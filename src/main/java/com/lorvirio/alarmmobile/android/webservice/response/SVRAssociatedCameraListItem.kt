/*
 * Camera list entry that adds a channel, which is empty by default.
 */
package com.lorvirio.alarmmobile.android.webservice.response

class SVRAssociatedCameraListItem(val channel: String = "") : CameraListItem()
