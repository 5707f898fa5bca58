/*
 * Presents an image picker that lists device images from MediaStore and camera captures, keeping
 * the user's picks in selectedImages. Data enters through loadLocalImages or
 * onCameraImageCaptured, and every change ends in updateView. updateView sorts, copies and marks
 * the local list, then pushes it to the view together with selectedImages. Permission and camera
 * steps bounce between the view and the presenter: the view makes each request and reports the
 * result back here. getImageUri must run before onCameraImageCaptured because it sets the path
 * that the capture handler reads.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPickerView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.FileUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Both lists can be passed in, and by default each instance starts with empty ones. localImages
 * mirrors the device query, while selectedImages holds picks from it and from the camera.
 */
class DocumentImagesPickerPresenterImpl(
	application: AlarmApplication,
	msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
	private val localImages: ArrayList<DocumentStorageImageFile> = ArrayList(),
	private val selectedImages: ArrayList<DocumentStorageImageFile> = ArrayList(),
) : AlarmPresenterImpl<DocumentImagesPickerView, AlarmNoClient>(application, msaManager),
	DocumentImagesPickerPresenter {

	/**
	 * Set by createImageFile when getImageUri runs; onCameraImageCaptured throws
	 * UninitializedPropertyAccessException if no file was created before it.
	 */
	private lateinit var currentPhotoPath: String // Initialized first and then used

	override fun createClient(): AlarmNoClientImpl {
		return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
	}

	/**
	 * Populate [localImages] from the device's storage.
	 */
	override fun loadLocalImages(context: Context) {
		// Cleared first so repeated loads replace rather than append; if the query returns null,
		// the list stays empty and the view is not refreshed.
		localImages.clear()

		val projection = arrayOf(
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.SIZE,
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DATE_ADDED,
		)

		// The provider already returns rows newest first, and updateView sorts again by dateAdded
		// anyway.
		context.contentResolver.query(
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			projection,
			null,
			null,
			"${MediaStore.Images.Media.DATE_ADDED} DESC",
		)?.use { cursor ->
			val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
			val displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
			val fileSizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
			val dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)

			while (cursor.moveToNext()) {
				val id = cursor.getLong(idColumn)
				val displayName = cursor.getString(displayNameColumn)

				// Converts bytes to whole megabytes by integer division: 2,500,000 becomes 2, and
				// anything under 1,000,000 becomes 0.
				@Suppress("MagicNumber")
				val fileSize = (cursor.getInt(fileSizeColumn)) / 1_000 / 1_000

				val dateAdded = cursor.getInt(dateAddedColumn)

				val contentUri = ContentUris.withAppendedId(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					id,
				)

				// For "scan.page.jpg" the extension is "jpg" and the name is "scan.page"; with no
				// dot, the extension is empty and the name is the whole display name.
				val fileExtension = displayName.substringAfterLast('.', "")
				val fileName = displayName.substringBeforeLast(".")

				localImages.add(DocumentStorageImageFile(id, contentUri, false, fileExtension, fileSize, fileName, dateAdded))
			}

			// Refreshes only after every row has been read, so each load produces a single view
			// update.
			updateView()
		}
	}

	/**
	 * If [image] hasn't been selected, add to [selectedImages]. Otherwise remove.
	 */
	override fun onLocalImageClicked(image: DocumentStorageImageFile) {
		// Matches by id, so a different copy of the same image, such as the copies the view
		// receives from updateView, still toggles off.
		val selectedImageIndex = selectedImages.indexOfFirst { it.id == image.id }

		if (selectedImageIndex < 0) {
			selectedImages += image
		} else {
			selectedImages.removeAt(selectedImageIndex)
		}

		updateView()
	}

	override fun onSelectedImageClick(image: DocumentStorageImageFile) {
		// Unlike onLocalImageClicked, this removes by data-class equality across all fields,
		// including isSelected, and only the first equal entry; if nothing matches, the list is
		// unchanged.
		selectedImages -= image
		updateView()
	}

	/**
	 * Creates a new image file and builds a URI for it through the app's [FileProvider].
	 *
	 * @param context Valid context instance
	 * @return [Uri] reference to the newly created image file, or null if the file could not be created
	 */
	override fun getImageUri(context: Context): Uri? {
		// On IOException it logs and returns null, and currentPhotoPath keeps its previous value,
		// if it had one.
		val imageFile: File = try {
			createImageFile(context)
		} catch (ex: IOException) {
			// Error occurred while creating the File
			BaseLogger.e(ex, "Unable to create image file")
			return null
		}
		return FileProvider.getUriForFile(context, FileUtils.getAuthority(context), imageFile)
	}

	override fun onPermissionPromptButtonClicked() {
		getView()?.requestExternalStoragePermission()
	}

	/**
	 * A denial shows a settings dialog instead of asking again; onSettingsButtonClicked then opens
	 * the settings.
	 */
	override fun onRequestExternalStoragePermissionResult(granted: Boolean) {
		if (granted) {
			getView()?.onExternalStoragePermissionGranted()
		} else {
			getView()?.showPermissionSettingsDialog(R.string.document_settings_request_storage_permission)
		}
	}

	override fun onCaptureImagesButtonClicked() {
		getView()?.requestCameraPermission()
	}

	override fun onRequestCameraPermissionResult(granted: Boolean) {
		if (granted) {
			getView()?.launchCamera()
		} else {
			getView()?.showPermissionSettingsDialog(R.string.document_settings_request_camera_permission)
		}
	}

	override fun onSettingsButtonClicked() {
		getView()?.launchSettings()
	}

	override fun onCameraImageCaptured() {
		val capturedFile = File(currentPhotoPath)
		val capturedUri = Uri.fromFile(capturedFile)

		// Uses a file: URI built from currentPhotoPath rather than the FileProvider URI from
		// getImageUri. The entry keeps the default id of -1 and dateAdded of 0, with its size
		// truncated to whole megabytes. It is added only to selectedImages, so it never appears in
		// localImages.
		selectedImages += DocumentStorageImageFile(
			uri = capturedUri,
			fileExtension = capturedFile.extension,
			originalFileSize = (capturedFile.length() / 1_000 / 1_000).toInt(),
			originalFileName = capturedFile.nameWithoutExtension,
		)

		updateView()
	}

	override fun onSaveClicked() {
		// Hands the view the presenter's own selectedImages list.
		getView()?.saveSelectedImages(selectedImages)
	}

	@Throws(IOException::class)
	private fun createImageFile(context: Context): File {
		// Create an image file name
		val timeStamp: String = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())
		// getExternalFilesDir can return null, and createTempFile then falls back to the system
		// temporary directory.
		val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

		// createTempFile inserts random characters between prefix and suffix, giving names like
		// JPEG-<timestamp>-<random>.jpg that do not collide within one second.
		return File.createTempFile(
			"JPEG-${timeStamp}-",  /* prefix */
			".jpg",  /* suffix */
			storageDir,  /* directory */
		).apply {
			// Remember the path so the captured image can be picked up afterwards
			currentPhotoPath = absolutePath
		}
	}

	/**
	 * Ensure the `isSelected` values of [list] match [selectedImages].
	 */
	private fun updateSelectedImages(list: List<DocumentStorageImageFile>) {
		// For an empty list the range 0..-1 is empty and the loop does nothing; each item costs
		// one scan of selectedImages.
		for (i in 0..list.lastIndex) {
			val selectedImage = selectedImages.firstOrNull { it.id == list[i].id }
			list[i].isSelected = selectedImage != null
		}
	}

	private fun updateView() {
		// With no view attached nothing happens, not even the sort.
		getView()?.let { view ->

			// Newest images first
			if (localImages.size > 1) {
				localImages.sortByDescending { it.dateAdded }
			}

			// Copy localImages to another new list so equality checks will notice selected status changes
			val localImagesCopy = ArrayList<DocumentStorageImageFile>(localImages.size).apply {
				for (image in localImages) {
					this += image.copy()
				}
			}

			// Marks only the copies, so items in localImages keep the isSelected value they were
			// created with.
			updateSelectedImages(localImagesCopy)

			view.setImages(localImagesCopy, selectedImages)

			// Rechecked on every refresh, so once permission is granted the prompt hides on the
			// next update.
			if (view.hasExternalStoragePermission()) {
				view.hideExternalStoragePermissionPrompt()
			} else {
				view.showExternalStoragePermissionPrompt()
			}
		}
	}

}
