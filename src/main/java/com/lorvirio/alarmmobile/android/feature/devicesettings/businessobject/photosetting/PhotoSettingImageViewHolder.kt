/*
 * Binds one photo row by loading the photo's Uri into the image view.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.PhotoSettingImageLayoutBinding
import com.bumptech.glide.Glide

class PhotoSettingImageViewHolder(private val binding: PhotoSettingImageLayoutBinding) : RecyclerView.ViewHolder(binding.root)
{
    fun bind(photo: DocumentPhotoUriFile)
    {
        // Glide loads the image asynchronously. A new load into the same view replaces the earlier
        // request, which matters because holders are recycled.
        Glide.with(binding.root.context)
                .load(photo.fileUri)
                .into(binding.photoSettingImage);
    }
}
