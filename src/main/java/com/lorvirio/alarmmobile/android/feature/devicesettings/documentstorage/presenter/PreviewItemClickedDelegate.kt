/*
 * Opens the tapped preview image full screen and ignores positions outside the list. It reads the
 * presenter's shared list, so the position is checked against the list as it is at click time.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingItemCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPreviewView

import java.util.ArrayList

class PreviewItemClickedDelegate(private val view: DocumentImagesPreviewView?, private val photoSettingImages: ArrayList<DocumentPhotoUriFile>) : PhotoSettingItemCallback {

    override fun onItemClicked(position: Int) {
        if (position in 0..photoSettingImages.lastIndex) {
            view?.goToFullScreenImageFragment(photoSettingImages[position])
        }
    }
}
