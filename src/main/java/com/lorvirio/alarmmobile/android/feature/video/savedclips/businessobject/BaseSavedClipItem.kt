/*
 * Row models for the saved clips list. A clip row wraps its SavedClip model together with display
 * fields and mutable selection, thumbnail and placeholder state. A date header row carries a
 * formatted date. Both share an id, which the adapter's diff uses to match rows.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.graphics.Bitmap

sealed class BaseSavedClipItem(
    open val id: String
) {

    data class SavedClipVideoItem(
        val modelItem: SavedClip,
        override val id: String,
        val cameraName: String,
        val description: String,
        val time: Long,
        val protected: Boolean,
        val donated: Boolean,
        val thumbnailUrl: String,
        val shouldShowImage: Boolean,
        val isNestSavedClip: Boolean = false,
        var selected: Boolean = false,
        var bitmapThumbnails: List<Bitmap> = emptyList(),
        var hasPlaceholder: Boolean = false
    ) : BaseSavedClipItem(id) {

        /**
         * Builds a separate item with a new thumbnail list that holds the same Bitmap references.
         * Changes to the copy's var fields therefore leave the original untouched.
         */
        fun copyItem() =
            SavedClipVideoItem(
                modelItem,
                id,
                cameraName,
                description,
                time,
                protected,
                donated,
                thumbnailUrl,
                shouldShowImage,
                isNestSavedClip,
                selected,
                bitmapThumbnails.map {
                    it
                },
                hasPlaceholder
            )

        /**
         * A placeholder is shown only for Nest clips that are flagged for one and have no bitmaps
         * yet.
         */
        fun shouldShowPlaceholder() = hasPlaceholder && isNestSavedClip && bitmapThumbnails.isEmpty()

        /**
         * Loading stays visible only while there is no placeholder, the image should be shown, and
         * no bitmaps are present; for example, false, true and an empty list keep it visible.
         */
        fun shouldHideLoading() = hasPlaceholder || !shouldShowImage || bitmapThumbnails.isNotEmpty()
    }

    data class SavedClipDateItem(
        override val id: String,
        val formattedDate: String,
    ) : BaseSavedClipItem(id)
}
