/*
 * Converts one SavedClip into the item the saved clips list displays. Most fields are copied
 * straight from the clip, while the play and selection flags come from the caller.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.mapper

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClipItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip

private typealias SavedClipVideoItem = BaseSavedClipItem.SavedClipVideoItem

/**
 * Maps a [SavedClip] to a [SavedClipVideoItem].
 */
class SavedClipVideoItemMapper {

    fun map(savedClip: SavedClip, isCurrentlySelected: Boolean, canPlay: Boolean): SavedClipVideoItem {
        // time is read from the time property of clipDateParsed. shouldShowImage takes canPlay and
        // selected takes isCurrentlySelected, so the same clip maps differently depending on the
        // caller's state.
        return SavedClipVideoItem(
            modelItem = savedClip,
            id = savedClip.eventIdString,
            cameraName = savedClip.cameraName,
            description = savedClip.clipDescription,
            time = savedClip.clipDateParsed.time,
            protected = savedClip.isProtected,
            donated = savedClip.isDonated,
            thumbnailUrl = savedClip.thumbnailUrl,
            shouldShowImage = canPlay,
            isNestSavedClip = savedClip.isNestSavedClip,
            selected = isCurrentlySelected
        )
    }
}
