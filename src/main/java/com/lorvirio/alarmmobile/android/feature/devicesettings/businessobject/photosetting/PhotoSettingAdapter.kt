/*
 * Shows a list of DocumentPhotoUriFile items in a RecyclerView. ListAdapter diffs each new list
 * with DocumentPhotoUriFileDiffUtilItemCallback, and PhotoSettingImageViewHolder draws each row. A
 * click on a row goes to the callback with that row's position.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.lorvirio.alarmmobile.android.databinding.PhotoSettingImageLayoutBinding

class PhotoSettingAdapter(val callback: PhotoSettingItemCallback, private val hasPermissionToClick: Boolean)
      : ListAdapter<DocumentPhotoUriFile, PhotoSettingImageViewHolder>(DocumentPhotoUriFileDiffUtilItemCallback())
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoSettingImageViewHolder
    {
        val binding = PhotoSettingImageLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false);
        val photoSettingVh = PhotoSettingImageViewHolder(binding);

        // The listener is set once when the holder is created. It reads adapterPosition only at
        // click time, so it reports the current position even after the list shifts.
        binding.root.setOnClickListener()
        {
            callback.onItemClicked(photoSettingVh.adapterPosition);
        }

        return photoSettingVh;
    }

    override fun onBindViewHolder(holder: PhotoSettingImageViewHolder, position: Int)
    {
        // getItem reads from the list most recently submitted through ListAdapter.
        val item = getItem(position);
        holder.bind(item);
    }

}
