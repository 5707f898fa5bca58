/*
 * Moves the pager to a tapped thumbnail with animation and updates the one-based page indicator.
 * Positions outside the shared image list are ignored.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingItemCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPreviewView

import java.util.ArrayList

class ThumbnailItemClickedDelegate(private val view: DocumentImagesPreviewView?, private val photoSettingImages: ArrayList<DocumentPhotoUriFile>) : PhotoSettingItemCallback {

    companion object {}

    override fun onItemClicked(position: Int) {
        if (position in 0..photoSettingImages.lastIndex) {
            // Only the view is changed here. This delegate does not update the presenter's
            // selected index itself.
            view?.setViewPagerIndex(position, true)
            view?.setPageIndicatorText(position + 1, photoSettingImages.size)
        }
    }
}
