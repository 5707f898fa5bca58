/*
 * Defines the presenter for an image preview screen bound to DocumentImagesPreviewView: it pages
 * through images, deletes or downloads the current one, and deletes all of them with an optional
 * callback. It also opens the image picker and exposes delegates for clicks on preview and
 * thumbnail items.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPreviewView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface DocumentImagesPreviewPresenter :
	AlarmPresenter<DocumentImagesPreviewView, AlarmNoClient>,
	ImagePickerLauncherPresenter {

	val previewItemClickedDelegate: PreviewItemClickedDelegate
	val thumbnailItemClickedDelegate: ThumbnailItemClickedDelegate

	fun deleteAllImages(callback: PhotoSettingImageDeletedCallback?)
	fun deleteCurrentlySelectedImage()
	fun downloadCurrentlySelectedImage()
	fun initUI()
	fun onCreateOptionsMenu()
	fun onOpenImagePickerClicked()
	fun onViewPagerPageSelected(position: Int)
}
