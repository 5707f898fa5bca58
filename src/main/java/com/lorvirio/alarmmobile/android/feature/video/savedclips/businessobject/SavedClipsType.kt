package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

/**
 * The types of the items in the list of saved clips.
 */
enum class SavedClipsType(private val value: Int) {
    /**
     * Type of an item that holds only a clip date.
     */
    DATE_ITEM(1),

    /**
     * Integer values start at 1 and follow declaration order.
     */
    ALARM_CLIP_ITEM(2),

    NEST_CLIP_ITEM(3);

}
