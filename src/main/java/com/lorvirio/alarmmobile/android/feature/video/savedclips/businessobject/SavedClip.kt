/*
 * Declares what every saved clip exposes, with defaults of an empty play URL, a start at second
 * zero, not donated and not protected.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

interface SavedClip : BaseSavedClip {
    val eventIdString: String
    val playClipUrl: String? get() {
        return ""
    }
    val eventId: Long
    val cameraName: String
    val clipDescription: String
    val thumbnailUrl: String
    val startClipAtSeconds get() = 0
    val isDonated: Boolean get() {
        return false
    }
    val isProtected: Boolean get() {
        return false
    }
}
