package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

interface SavedClip : BaseSavedClip {
    override fun getEventIdString(): String
    /**
     * Defaults to an empty string, not null.
     */
    override fun getPlayClipUrl(): String? {
        return ""
    }
    override fun getEventId(): Long
    override fun getCameraName(): String
    override fun getClipDescription(): String
    override fun getThumbnailUrl(): String
    /**
     * The start offset defaults to zero seconds.
     */
    override fun getStartClipAtSeconds() = 0
    override fun isDonated(): Boolean {
        return false
    }
    override fun isProtected(): Boolean {
        return false
    }
}
