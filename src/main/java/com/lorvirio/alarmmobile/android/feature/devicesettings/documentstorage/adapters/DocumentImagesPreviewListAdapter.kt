/*
 * Lists document photo previews, with DiffUtil computing the changes between submitted lists.
 * Clicks are wired once per created holder rather than on every bind. They report the holder's
 * adapter position to the callback instead of the item itself, so the callback has to resolve the
 * item from that position.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.lorvirio.alarmmobile.android.databinding.DocumentImagesPreviewListImageLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFileDiffUtilItemCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingItemCallback

class DocumentImagesPreviewListAdapter(
    val callback: PhotoSettingItemCallback
) : ListAdapter<DocumentPhotoUriFile, DocumentImagesPreviewViewHolder>(
    DocumentPhotoUriFileDiffUtilItemCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentImagesPreviewViewHolder {
        val binding = DocumentImagesPreviewListImageLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val holder = DocumentImagesPreviewViewHolder(binding)
        // adapterPosition is read when the click happens, not at creation, so it reflects any
        // moves made since the holder was built.
        binding.root.setOnClickListener { callback.onItemClicked(holder.adapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: DocumentImagesPreviewViewHolder, position: Int) {
        // Only the item is passed here, because click handling was already attached in
        // onCreateViewHolder.
        holder.bind(getItem(position))
    }
}
