/*
 * Binds one local image item. Glide loads the image from the item's URI into the image view, and a
 * click forwards the item to the listener. A selection icon is shown or hidden according to the
 * item's isSelected flag. bindSelectedItemPosition can also be called on its own to refresh just
 * the icon without reloading the image.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.DocumentImagesPickerLocalImageItemBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.LocalImagesClickListener
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile
import com.bumptech.glide.Glide

class DocumentImagesPickerLocalImageViewHolder(private val binding: DocumentImagesPickerLocalImageItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(documentStorageImageFile: DocumentStorageImageFile, listener: LocalImagesClickListener) {
        Glide
            .with(binding.root.context).load(documentStorageImageFile.uri).into(binding.documentImagesPickerImageView)
        // The listener is replaced on every bind, so a recycled holder reports the item it
        // currently shows.
        binding.documentImagesPickerImageView.setOnClickListener {
            listener.onLocalImageClicked(documentStorageImageFile)
        }
        bindSelectedItemPosition(documentStorageImageFile)
    }

    fun bindSelectedItemPosition(documentStorageImageFile: DocumentStorageImageFile) {
        if (documentStorageImageFile.isSelected) {
            binding.selectedPositionIcon.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE also removes the icon from layout, so it takes no space
            // when the item is unselected.
            binding.selectedPositionIcon.visibility = View.GONE
        }
    }

}
