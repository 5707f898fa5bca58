package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile

/**
 * Images are the same item when they point at the same file. When only the selection changed, the
 * change payload is true, so the row just redraws its selection mark.
 */
class DocumentImagesPickerImageDiffUtilItemCallback : DiffUtil.ItemCallback<DocumentStorageImageFile>() {

    override fun areItemsTheSame(oldItem: DocumentStorageImageFile, newItem: DocumentStorageImageFile): Boolean =
        oldItem.uri == newItem.uri

    override fun areContentsTheSame(oldItem: DocumentStorageImageFile, newItem: DocumentStorageImageFile): Boolean =
        oldItem == newItem

    override fun getChangePayload(oldItem: DocumentStorageImageFile, newItem: DocumentStorageImageFile): Any? =
        if (oldItem.copy(isSelected = newItem.isSelected) == newItem) true else null
}
