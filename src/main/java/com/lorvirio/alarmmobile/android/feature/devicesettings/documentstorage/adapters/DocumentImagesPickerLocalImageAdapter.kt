/*
 * Shows local images in a RecyclerView, with DiffUtil computing the changes between submitted
 * lists. Each created holder gets a binding inflated with the parent's context. A full bind hands
 * the item and the click listener to the holder, which loads the image and wires the click. A
 * rebind that carries payloads can refresh only the selection marker, so the image is not loaded
 * again.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.lorvirio.alarmmobile.android.databinding.DocumentImagesPickerLocalImageItemBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.LocalImagesClickListener
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile

class DocumentImagesPickerLocalImageAdapter(private val listener: LocalImagesClickListener) :
    ListAdapter<DocumentStorageImageFile, DocumentImagesPickerLocalImageViewHolder>(
        DocumentImagesPickerImageDiffUtilItemCallback()
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentImagesPickerLocalImageViewHolder {
        val binding = DocumentImagesPickerLocalImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DocumentImagesPickerLocalImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DocumentImagesPickerLocalImageViewHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }

    override fun onBindViewHolder(
        holder: DocumentImagesPickerLocalImageViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the base class falls back to the two-argument onBindViewHolder, which
        // does a full bind.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only a first payload equal to true triggers the partial update; any other payload
            // leaves the holder as it was last bound.
            if (payloads[0] == true) {
                holder.bindSelectedItemPosition(getItem(position))
            }
        }
    }

}
