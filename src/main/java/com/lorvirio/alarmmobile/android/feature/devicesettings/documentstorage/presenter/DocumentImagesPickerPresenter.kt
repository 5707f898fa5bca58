/*
 * Defines the presenter for an image-picking screen that is bound to DocumentImagesPickerView and
 * has no client. It also receives clicks from both the local-image and selected-image lists. The
 * view asks for permissions and launches the camera, then reports the results back through these
 * methods.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import android.content.Context
import android.net.Uri
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.LocalImagesClickListener
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.SelectedImagesClickListener
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPickerView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface DocumentImagesPickerPresenter :
	AlarmPresenter<DocumentImagesPickerView, AlarmNoClient>,
	LocalImagesClickListener,
	SelectedImagesClickListener {

	/**
	 * In the implementation this call also records the file path that onCameraImageCaptured later
	 * reads, so it must come first.
	 */
	fun getImageUri(context: Context): Uri?
	fun loadLocalImages(context: Context)
	fun onCameraImageCaptured()
	fun onCaptureImagesButtonClicked()
	fun onPermissionPromptButtonClicked()
	fun onRequestCameraPermissionResult(granted: Boolean)
	fun onRequestExternalStoragePermissionResult(granted: Boolean)
	fun onSaveClicked()
	fun onSettingsButtonClicked()

}
