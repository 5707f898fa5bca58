package com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs

/**
 * The other thumb (up or down) of a pair, unselected when this one is picked.
 */
interface ThumbsListener {
    fun unselect()
}
