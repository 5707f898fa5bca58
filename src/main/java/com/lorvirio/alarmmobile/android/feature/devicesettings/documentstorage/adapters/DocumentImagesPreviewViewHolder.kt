/*
 * Shows one photo of a document as a thumbnail, loading the image from its file uri.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvirio.alarmmobile.android.databinding.DocumentImagesPreviewListImageLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile

/**
 * One thumbnail of a document's photos.
 */
class DocumentImagesPreviewViewHolder(private val binding: DocumentImagesPreviewListImageLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(photo: DocumentPhotoUriFile) {
        // Glide loads the image asynchronously. Binding this holder again starts a new load into
        // the same view, which replaces the earlier request.
        Glide.with(binding.root.context)
            .load(photo.fileUri)
            .into(binding.documentImagesPreviewListImage)
    }
}
