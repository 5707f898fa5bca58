/*
 * Binds one selected image. Glide loads the image from the item's URI, and a click reports that
 * item to the listener; no selection marker is shown here.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.DocumentImagesPickerSelectedImageItemBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.SelectedImagesClickListener
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile
import com.bumptech.glide.Glide

class DocumentImagesPickerSelectedImageViewHolder(private val binding: DocumentImagesPickerSelectedImageItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(documentStorageImageFile: DocumentStorageImageFile, listener: SelectedImagesClickListener) {
        Glide
            .with(binding.root.context).load(documentStorageImageFile.uri).into(binding.documentImagesPickerImageView)
        // The click listener is set again on each bind, so a recycled view stays tied to its newly
        // bound item.
        binding.documentImagesPickerImageView.setOnClickListener {
            listener.onSelectedImageClick(documentStorageImageFile)
        }
    }

}
