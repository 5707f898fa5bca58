/*
 * Drives a paged preview of a photo setting's document images. It holds the image list and the
 * selected index, pushes them to the view, and keeps the pager and page indicator in step as pages
 * change or images are deleted. The list comes straight from the params, and the same instance is
 * handed to the click delegates and the picker delegate, so removals here are seen by all of them.
 * onViewCreated must run before the click delegates are read. Picker actions need an attached
 * view, and after detachView they do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.util.DocumentStorageCachingUtil
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPreviewView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.presenter.ViewProperties
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

import java.util.ArrayList

class DocumentImagesPreviewPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    params: DocumentImagesPreviewPresenterParams
) : AlarmPresenterImpl<DocumentImagesPreviewView, AlarmNoClient>(application, msaManager), DocumentImagesPreviewPresenter {

    companion object {}

    /**
     * Assigned only in onViewCreated, so reading it earlier throws because it is lateinit.
     */
    override lateinit var previewItemClickedDelegate: PreviewItemClickedDelegate
    override lateinit var thumbnailItemClickedDelegate: ThumbnailItemClickedDelegate
    private val photoSettingId: String = params.photoSettingId
    /**
     * This is the params list itself, not a copy, so deletions here also change the caller's list.
     */
    private val photoSettingImages: ArrayList<DocumentPhotoUriFile> = params.photoSettingImages

    /**
     * Zero-based index into photoSettingImages. It becomes -1 only when the last image is deleted,
     * just before the screen is left.
     */
    private var currentlySelectedImageIndex: Int = params.currentlySelectedImageIndex
    private val isEditMode: Boolean = params.isEditMode
    /**
     * Built from the attached view and dropped on detach, so picker calls are silent no-ops while
     * no view is attached.
     */
    private var imagePickerLauncherPresenterDelegate: ImagePickerLauncherPresenterDelegate? = null

    private val cachingUtil: DocumentStorageCachingUtil by lazy {
        DocumentStorageCachingUtil(application.context)
    }

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        previewItemClickedDelegate = PreviewItemClickedDelegate(view, photoSettingImages)
        thumbnailItemClickedDelegate = ThumbnailItemClickedDelegate(view, photoSettingImages)
    }

    override fun initUI() {
        view?.apply {
            if (isEditMode) {
                showDeleteButton()
            } else {
                hideDeleteButton()
            }

            updateImages(photoSettingImages)
            setViewPagerIndex(currentlySelectedImageIndex, false)
            // The indicator is one-based, so index 0 of 3 images shows as 1 of 3.
            setPageIndicatorText(currentlySelectedImageIndex + 1, photoSettingImages.size)
        }
    }

    override fun attachView(view: DocumentImagesPreviewView?, properties: ViewProperties) {
        super.attachView(view, properties)

        view?.let {
            imagePickerLauncherPresenterDelegate = ImagePickerLauncherPresenterDelegate(it)
        }
    }

    override fun detachView() {
        super.detachView()
        imagePickerLauncherPresenterDelegate = null
    }

    override fun onCreateOptionsMenu() {
        if (isEditMode) {
            view?.showImagePickerOption()
        } else {
            view?.hideImagePickerOption()
        }
    }

    override fun onViewPagerPageSelected(pageIndex: Int) {
        // Reselecting the current page or passing an index outside the list leaves both the state
        // and the indicator unchanged.
        if (pageIndex != currentlySelectedImageIndex && isValidImageIndex(pageIndex)) {
            currentlySelectedImageIndex = pageIndex
            view?.setPageIndicatorText(currentlySelectedImageIndex + 1, photoSettingImages.size)
        }
    }

    override fun deleteCurrentlySelectedImage() {
        if (photoSettingImages.size > 0 && isValidImageIndex(currentlySelectedImageIndex)) {
            val selectedImage = photoSettingImages[currentlySelectedImageIndex]
            cachingUtil.deleteCachedImage(selectedImage.documentImageId)
            photoSettingImages.removeAt(currentlySelectedImageIndex)
            // Clamps to the new last index. Deleting index 2 of 3 leaves index 1. Deleting index 0
            // of 3 keeps 0, which now shows the former second image. Deleting the only image gives
            // -1.
            currentlySelectedImageIndex = currentlySelectedImageIndex.coerceAtMost(photoSettingImages.lastIndex)
            
            view?.apply {
                onImageDeleted(selectedImage)

                // An empty list leaves nothing to preview, so the screen is left instead of
                // redrawn.
                if (photoSettingImages.isEmpty()) {
                    goToDocumentsScreen()
                } else {
                    updateImages(photoSettingImages)
                    setPageIndicatorText(currentlySelectedImageIndex + 1, photoSettingImages.size)
                }
            }
        }
    }

    /**
     * Clear all images of this photo setting item, notify [callback], then call [goToDocumentsScreen]
     */
    override fun deleteAllImages(callback: PhotoSettingImageDeletedCallback?) {
        // Unlike single deletion, this leaves cached images in place, empties the shared list, and
        // notifies the callback before navigating away.
        photoSettingImages.clear()
        callback?.deleteAllImages()
        view?.goToDocumentsScreen()
    }

    override fun downloadCurrentlySelectedImage() {
        // The toast appears only when downloadImage returns true. Nothing is shown on false.
        if (cachingUtil.downloadImage(photoSettingImages[currentlySelectedImageIndex].documentImageId)) {
            view?.showDownloadSuccessToast()
        }
    }

    private fun isValidImageIndex(index: Int): Boolean {
        return index in 0..photoSettingImages.lastIndex
    }

    override fun onOpenImagePickerClicked() {
        imagePickerLauncherPresenterDelegate?.checkPermissionsAndLaunchImagePicker(photoSettingId, photoSettingImages)
    }

    override fun onImagePickerRequestPermissionsResult() {
        imagePickerLauncherPresenterDelegate?.onRequestPermissionsResult(photoSettingId, photoSettingImages)
    }

    override fun onLaunchAppSettingsClicked() {
        view?.launchSystemAppSettings()
    }
}
