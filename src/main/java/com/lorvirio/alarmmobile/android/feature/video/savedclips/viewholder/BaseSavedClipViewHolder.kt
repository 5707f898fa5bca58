/*
 * Holds the RecyclerView view holders for the saved clips list. A sealed base allows exactly two
 * kinds: a clip row and a date header row. SavedClipViewHolder.bind fills the text and glyphs,
 * then picks a thumbnail path. Nest clips show cached bitmaps in an animated container, or ask the
 * adapter listener to generate them. Other clips load a frame image by URL through UrlBuilder's
 * download chain. Holders are recycled, so bind clears or resets what an earlier clip may have
 * left behind. DateViewHolder sets the header text and a heading label for screen readers.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.viewholder

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.lorvirio.alarmmobile.android.databinding.VideoSavedClipDateItemBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSavedClipItemMvpBinding
import com.lorvirio.alarmmobile.android.feature.video.savedclips.adapter.SavedClipsAdapter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClipItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.Connectivity
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilder

/**
 * Sealed, so code that branches on a holder can cover SavedClipViewHolder and DateViewHolder
 * without an else branch.
 */
sealed class BaseSavedClipViewHolder(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {
    class SavedClipViewHolder(
        val binding: VideoSavedClipItemMvpBinding,
        private val selectedCustomerId: Int,
        val listener: SavedClipsAdapter.SavedClipListener,
        private val urlBuilder: UrlBuilder
    ) : BaseSavedClipViewHolder(binding) {

        fun bind(savedClip: BaseSavedClipItem.SavedClipVideoItem) {
            binding.videoSavedClipCameraName.text = savedClip.cameraName
            binding.videoSavedClipDescription.text = savedClip.description
            binding.videoSavedClipTimestamp.text = StringUtils.getHistoryTimeFormatted(binding.videoSavedClipTimestamp.context, savedClip.time)
            binding.protectedGlyph.setVisibilityVisibleOrGone(savedClip.protected)
            binding.donatedGlyph.setVisibilityVisibleOrGone(savedClip.donated)
            binding.placeholder.setVisibilityVisibleOrGone(savedClip.shouldShowPlaceholder())
            binding.videoSavedClipCheckbox.isChecked = savedClip.selected
            // The loading layout is only hidden here; in all other cases its visibility is left to
            // the thumbnail path below.
            if (savedClip.shouldHideLoading()) binding.videoSavedClipLoadingLayout.visibility = View.GONE
            // Removes frames a previous clip added to this recycled holder, so addBitmaps does not
            // stack them.
            binding.videoSavedClipThumbnailAnimated.removeAllViews()
            if (savedClip.shouldShowImage) {
                displayThumbnail(savedClip)
            } else {
                disableThumbnail()
            }
        }

        /**
         * Clears any image from an earlier binding, so a recycled row shows no stale thumbnail.
         */
        private fun disableThumbnail() {
            binding.videoSavedClipThumbnail.setImageDrawable(null)
            binding.videoSavedClipPlayGlyph.visibility = View.GONE
        }

        private fun displayThumbnail(savedClip: BaseSavedClipItem.SavedClipVideoItem) {
            if (savedClip.isNestSavedClip) {
                displayNestThumbnail(savedClip)
            } else {
                displayAlarmThumbnail(savedClip.thumbnailUrl)
            }
        }

        private fun displayNestThumbnail(savedClip: BaseSavedClipItem.SavedClipVideoItem) {
            // Nest frames are shown in the animated container instead, so the static image is
            // emptied.
            binding.videoSavedClipThumbnail.setImageDrawable(null)

            // There are three cases. With bitmaps cached, the frames are shown with the play
            // glyph. With none but a connection, the loading layout shows while frames are
            // requested. Offline, only the placeholder shows, with no play glyph.
            when {
                savedClip.bitmapThumbnails.isNotEmpty() -> {
                    addBitmaps(savedClip.bitmapThumbnails)
                    binding.videoSavedClipThumbnailAnimated.visibility = View.VISIBLE
                    updateNestThumbnailLoadingState(shouldShowPlaceholderOnly = false, shouldShowPlayButton = true, shouldShowLoadingLayout = false)
                }
                Connectivity.isConnected(binding.videoSavedClipThumbnailAnimated.context) -> {
                    updateNestThumbnailLoadingState(shouldShowPlaceholderOnly = false, shouldShowPlayButton = true, shouldShowLoadingLayout = true)
                    // Posting defers the request to the view's message queue, normally after
                    // layout, so the wrapper's width has been measured rather than reading zero.
                    binding.videoSavedClipThumbnailAnimated.post {
                        listener.generateThumbnailUrlForNestSavedClip(savedClip, binding.videoSavedClipThumbnailWrapper.width)
                    }
                }
                else -> updateNestThumbnailLoadingState(shouldShowPlaceholderOnly = true, shouldShowPlayButton = false, shouldShowLoadingLayout = false)
            }
        }

        private fun updateNestThumbnailLoadingState(
            shouldShowPlaceholderOnly: Boolean,
            shouldShowPlayButton: Boolean,
            shouldShowLoadingLayout: Boolean
        ) {
            binding.videoSavedClipLoadingLayout.setVisibilityVisibleOrGone(shouldShowLoadingLayout)
            binding.placeholder.setVisibilityVisibleOrGone(shouldShowPlaceholderOnly)
            binding.videoSavedClipPlayGlyph.setVisibilityVisibleOrGone(shouldShowPlayButton)
        }

        /**
         * Each bitmap gets its own inflated ImageView, added in list order.
         */
        private fun addBitmaps(bitmapThumbnails: List<Bitmap>) {
            with(binding.videoSavedClipThumbnailAnimated) {
                bitmapThumbnails.forEach {
                    // The container is passed for layout parameters, but with attachToRoot false;
                    // addView then attaches each view once.
                    val imageView = LayoutInflater.from(context).inflate(R.layout.viewflipper_image_saved_clip, this, false) as ImageView
                    imageView.setImageBitmap(it)
                    addView(imageView)
                }
            }
        }

        private fun displayAlarmThumbnail(thumbnailUrl: String) {
            binding.videoSavedClipThumbnail.visibility = View.VISIBLE

            // The URL is built from the selected customer id and the clip's thumbnail path. The
            // loading layout and play glyph are handed to the chain, which downloads into the
            // thumbnail view with a cross-fade.
            urlBuilder.getVideoClipFrameUrl(selectedCustomerId, thumbnailUrl, true)
                .downloadDrawableWith(binding.videoSavedClipThumbnail.context)
                .loadingViews(binding.videoSavedClipLoadingLayout)
                .displayingViews(binding.videoSavedClipPlayGlyph)
                .crossFade()
                .into(binding.videoSavedClipThumbnail)
        }
    }

    class DateViewHolder(
        private val binding: VideoSavedClipDateItemBinding
    ) : BaseSavedClipViewHolder(binding) {

        fun bind(savedClip: BaseSavedClipItem.SavedClipDateItem) {
            binding.videoSavedClipTimestamp.text = savedClip.formattedDate
            // The heading string wraps the formatted date, so accessibility services read the row
            // as a heading for that day.
            binding.videoSavedClipTimestamp.contentDescription = binding.videoSavedClipTimestamp.context.getString(
                    R.string.accessibility_heading_label,
                    savedClip.formattedDate
            )
        }
    }
}
