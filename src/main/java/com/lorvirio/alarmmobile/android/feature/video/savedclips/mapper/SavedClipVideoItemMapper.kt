package com.lorvirio.alarmmobile.android.feature.video.savedclips.mapper

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClipItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip

/**
 * Short name for the nested item type, visible only in this file.
 */
private typealias SavedClipVideoItem = BaseSavedClipItem.SavedClipVideoItem

/**
 * Maps a [SavedClip] to a [SavedClipVideoItem].
 */
class SavedClipVideoItemMapper {

    /**
     * Playability and selection come from the caller; every other field is taken from the clip.
     */
    fun map(savedClip: SavedClip, isCurrentlySelected: Boolean, canPlay: Boolean): SavedClipVideoItem {
        return SavedClipVideoItem(
            baseSavedClip = savedClip,
            clipId = savedClip.eventIdString,
            cameraName = savedClip.cameraName,
            clipDescription = savedClip.clipDescription,
            clipDate = savedClip.clipDateParsed.time,
            clipLocked = savedClip.isProtected,
            clipDonated = savedClip.isDonated,
            thumbnailImageUrl = savedClip.thumbnailUrl,
            clipPlayable = canPlay,
            isNestSavedClip = savedClip.isNestSavedClip,
            clipSelected = isCurrentlySelected
        )
    }
}
