/*
 * Defines the calls the presenter makes on the preview screen: toggling the picker option and
 * delete button, pushing the image list, pager position and "current of total" text, and
 * navigating to the documents, full-screen or picker screens. Through ImagePickerLauncher, it also
 * carries the permission methods the fragment implements.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.DocumentImagesPreviewPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface DocumentImagesPreviewView : AlarmView<DocumentImagesPreviewPresenter>, ImagePickerLauncher {
    fun showImagePickerOption()

    fun hideImagePickerOption()

    fun updateImages(imagesList: List<DocumentPhotoUriFile>)

    fun setViewPagerIndex(index: Int, smoothScroll: Boolean)

    fun setPageIndicatorText(current: Int, total: Int)

    fun showDeleteButton()

    fun hideDeleteButton()

    fun goToDocumentsScreen()

    fun showDownloadSuccessToast()

    fun goToFullScreenImageFragment(currentImage: DocumentPhotoUriFile)

    /**
     * The view passes the image on to its deletion listener.
     */
    fun onImageDeleted(imageToDelete: DocumentPhotoUriFile)
}
