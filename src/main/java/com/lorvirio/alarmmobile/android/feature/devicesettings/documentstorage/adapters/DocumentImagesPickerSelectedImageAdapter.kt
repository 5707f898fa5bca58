/*
 * Shows selected images in a RecyclerView and reuses the same DiffUtil item callback as the local
 * image list. Each holder is inflated with the parent's context, and each bind hands the item and
 * the click listener to the holder.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.lorvirio.alarmmobile.android.databinding.DocumentImagesPickerSelectedImageItemBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.SelectedImagesClickListener
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile

class DocumentImagesPickerSelectedImageAdapter(private val listener: SelectedImagesClickListener) :
    ListAdapter<DocumentStorageImageFile, DocumentImagesPickerSelectedImageViewHolder>(
        DocumentImagesPickerImageDiffUtilItemCallback()
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentImagesPickerSelectedImageViewHolder {
        val binding = DocumentImagesPickerSelectedImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DocumentImagesPickerSelectedImageViewHolder(binding)
    }

    /**
     * This adapter has no payload override, so every change does a full rebind and the image is
     * loaded again.
     */
    override fun onBindViewHolder(holder: DocumentImagesPickerSelectedImageViewHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }

}
