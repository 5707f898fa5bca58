package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import androidx.recyclerview.widget.DiffUtil

/**
 * Photos are the same item when their document image ids match, and unchanged while their file
 * stays the same.
 */
class DocumentPhotoUriFileDiffUtilItemCallback : DiffUtil.ItemCallback<DocumentPhotoUriFile>() {

    override fun areItemsTheSame(oldItem: DocumentPhotoUriFile, newItem: DocumentPhotoUriFile): Boolean =
        oldItem.documentImageId == newItem.documentImageId

    override fun areContentsTheSame(oldItem: DocumentPhotoUriFile, newItem: DocumentPhotoUriFile): Boolean =
        oldItem.fileUri == newItem.fileUri
}
