/*
 * Shows a list of saved video clips, with date header rows between groups of clips. Each item's
 * layout resource id serves as its view type, which onCreateViewHolder uses to pick the binding
 * and ViewHolder. Click handling is attached once per clip ViewHolder when it is created. At click
 * time it looks up the item at the holder's current adapter position and forwards it to
 * SavedClipListener. DiffUtilSavedClip matches rows by id and decides which clip rows need
 * rebinding.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.NO_POSITION

import com.lorvirio.alarmmobile.android.databinding.VideoSavedClipDateItemBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSavedClipItemMvpBinding
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClipItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClipItem.SavedClipVideoItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.viewholder.BaseSavedClipViewHolder
import com.lorvirio.alarmmobile.android.feature.video.savedclips.viewholder.BaseSavedClipViewHolder.DateViewHolder
import com.lorvirio.alarmmobile.android.feature.video.savedclips.viewholder.BaseSavedClipViewHolder.SavedClipViewHolder
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilder

/**
 * Adapter for the list of saved [BaseSavedClipItem]s.
 * [BaseSavedClipItem.SavedClipDateItem]s appear between groups of saved clips.
 */
class SavedClipsAdapter(
    private val listener: SavedClipListener,
    private val selectedCustomerId: Int,
    private val urlBuilder: UrlBuilder
) : ListAdapter<BaseSavedClipItem, BaseSavedClipViewHolder>(DiffUtilSavedClip()) {

    /**
     * Returns different viewTypes based on the item at the passed in [position].
     */
    override fun getItemViewType(position: Int): Int {
        // Layout ids double as view type ids, so onCreateViewHolder must switch on these same
        // values; any item that is not a date header maps to the clip layout.
        return when (getItem(position)) {
            is BaseSavedClipItem.SavedClipDateItem -> R.layout.video_saved_clip_date_item
            else -> R.layout.video_saved_clip_item_mvp
        }
    }

    /**
     * Creates the correct ViewHolder based on the [viewType].
     *
     * @param viewType See [getItemViewType] for an explanation on view types.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseSavedClipViewHolder {
        // An unknown view type throws instead of returning a holder.
        return when (viewType) {
            R.layout.video_saved_clip_item_mvp -> {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches the row view itself.
                VideoSavedClipItemMvpBinding.inflate(inflater, parent, false).let {
                    // Listeners are wired here and not in onBindViewHolder, so each holder gets
                    // them once; they resolve the item at click time rather than capturing a bound
                    // item.
                    SavedClipViewHolder(
                        it,
                        selectedCustomerId,
                        listener,
                        urlBuilder
                    ).also { viewHolder ->
                        setUpListeners(viewHolder)
                    }
                }
            }
            R.layout.video_saved_clip_date_item -> {
                val inflater = LayoutInflater.from(parent.context)
                VideoSavedClipDateItemBinding.inflate(inflater, parent, false).let {
                    DateViewHolder(it)
                }
            }
            else -> throw IllegalArgumentException("Invalid ViewType Provided")
        }
    }

    /**
     * Both handlers do nothing when the holder has no valid adapter position.
     */
    private fun setUpListeners(viewHolder: SavedClipViewHolder) {
        viewHolder.itemView.setOnClickListener {
            getCurrentSavedClipItem(viewHolder)?.let {
                listener.onItemClicked(it)
            }
        }

        // The listener receives the state the checkbox is about to take, and the box is toggled
        // afterwards; for example, an unchecked box reports true and then becomes checked.
        viewHolder.binding.checkboxHolder.setOnClickListener {
            getCurrentSavedClipItem(viewHolder)?.let {
                val checkbox = viewHolder.binding.videoSavedClipCheckbox
                listener.onCheckBoxClicked(it, !checkbox.isChecked)
                checkbox.isChecked = !checkbox.isChecked
            }
        }
    }

    /**
     * NO_POSITION occurs when the holder is no longer tied to an adapter row, and it yields null
     * so the click is dropped.
     */
    private fun getCurrentSavedClipItem(viewHolder: SavedClipViewHolder) =
        if (viewHolder.adapterPosition == NO_POSITION) {
            null
        } else {
            // A SavedClipViewHolder is only created for SavedClipVideoItems, see getItemViewType().
            getItem(viewHolder.adapterPosition) as SavedClipVideoItem
        }

    /**
     * Binds the item at [position] to the ViewHolder matching its type.
     */
    override fun onBindViewHolder(
        holder: BaseSavedClipViewHolder,
        position: Int
    ) {
        // The casts rely on getItemViewType, which gives date items a DateViewHolder and all other
        // items a SavedClipViewHolder.
        when (holder) {
            is DateViewHolder -> {
                holder.bind(getItem(position) as BaseSavedClipItem.SavedClipDateItem)
            }
            is SavedClipViewHolder -> {
                holder.bind(getItem(position) as SavedClipVideoItem)
            }
        }
    }

    class DiffUtilSavedClip : DiffUtil.ItemCallback<BaseSavedClipItem>() {
        override fun areItemsTheSame(oldItem: BaseSavedClipItem, newItem: BaseSavedClipItem): Boolean {
            // Rows with equal ids count as the same item, so content changes rebind that row in
            // place instead of removing and inserting it.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: BaseSavedClipItem,
            newItem: BaseSavedClipItem
        ): Boolean {

            // If either item is not a clip, its contents count as unchanged, so a date header with
            // a matching id is never rebound even if formattedDate differs.
            if (oldItem !is SavedClipVideoItem) return true
            if (newItem !is SavedClipVideoItem) return true

            // Only these fields and the thumbnails are compared; a change only to description,
            // protected, donated or modelItem does not trigger a rebind.
            return when {
                oldItem.selected != newItem.selected -> return false
                oldItem.hasPlaceholder != newItem.hasPlaceholder -> return false
                oldItem.shouldShowImage != newItem.shouldShowImage -> return false
                oldItem.cameraName != newItem.cameraName -> return false
                oldItem.time != newItem.time -> return false
                !areImagesTheSame(oldItem, newItem) -> return false
                else -> true
            }
        }

        private fun areImagesTheSame(
            oldItem: SavedClipVideoItem,
            newItem: SavedClipVideoItem
        ): Boolean {
            // The old item's flag decides the comparison: clips flagged as Nest clips compare
            // their bitmap lists, all other clips compare thumbnail URLs.
            return if (oldItem.isNestSavedClip) {
                oldItem.bitmapThumbnails == newItem.bitmapThumbnails
            } else {
                oldItem.thumbnailUrl == newItem.thumbnailUrl
            }
        }
    }

    /**
     * The adapter calls onItemClicked and onCheckBoxClicked itself, and it also hands this
     * listener to every SavedClipViewHolder.
     */
    interface SavedClipListener {
        fun onItemClicked(clip: SavedClipVideoItem)
        fun onCheckBoxClicked(savedClip: SavedClipVideoItem, shouldBeChecked: Boolean)
        fun generateThumbnailUrlForNestSavedClip(
            baseSavedClipVideoItem: SavedClipVideoItem,
            adapterPosition: Int
        )
    }
}
