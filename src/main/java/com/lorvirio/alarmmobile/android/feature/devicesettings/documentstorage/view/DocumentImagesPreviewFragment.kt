/*
 * Shows one document's images as a swipeable pager with a horizontal thumbnail strip, and offers
 * delete, download and add-image actions for them. newInstance stores the arguments, and
 * createPresenter reads them back into presenter params. onViewCreated then wires both adapters
 * and the buttons to the presenter and calls initUI, and from there the presenter drives the
 * screen through the DocumentImagesPreviewView methods. The two callbacks are set from outside and
 * handed on: the selection callback goes to the picker fragment, and the deletion callback goes to
 * the presenter or is invoked per image. Dialog and permission results are routed back to the
 * presenter by the request ids in the companion.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.lorvirio.alarmmobile.android.databinding.DocumentImagesPreviewFragmentBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingAdapter
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters.DocumentImagesPreviewListAdapter
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.ImageSelectionCompletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.DocumentImagesPreviewPresenter
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.DocumentImagesPreviewPresenterImpl
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.DocumentImagesPreviewPresenterParams
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.IntentUtils
import com.lorvirio.alarmmobile.android.util.viewBinding
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

/**
 * This fragment is responsible for displaying a single document's images.
 */
class DocumentImagesPreviewFragment :
    AlarmMvpFragment<AlarmNoClient, DocumentImagesPreviewView,
            DocumentImagesPreviewPresenter>(R.layout.document_images_preview_fragment),
    DocumentImagesPreviewView {

    /**
     * Built from the generated bind function of the layout passed to the superclass constructor,
     * so view access goes through this binding.
     */
    private val binding by viewBinding(
        DocumentImagesPreviewFragmentBinding::bind
    )

    /**
     * Both adapters are created in onViewCreated, so updateImages and the delete dialog may only
     * run after that point.
     */
    private lateinit var viewPagerAdapter: PhotoSettingAdapter
    private lateinit var recyclerViewAdapter: DocumentImagesPreviewListAdapter
    /**
     * Both callbacks are nullable and are only reached through safe calls, so when none is set,
     * deletion notices and picker results are dropped without error.
     */
    private var imageDeletionCallback: PhotoSettingImageDeletedCallback? = null
    private var imageSelectionCompletedCallback: ImageSelectionCompletedCallback? = null
    /**
     * Assigned in onCreateOptionsMenu. showImagePickerOption and hideImagePickerOption must not be
     * called before then, or the lateinit access throws.
     */
    private lateinit var imagePickerGlyphButton: MenuItem

    /**
     * Sets an image selection callback to be called when selecting an image in
     * the [DocumentImagesPickerFragment].
     */
    fun setImageSelectionCompletedCallback(imageSelectionCompletedCallback: ImageSelectionCompletedCallback?) {
        this.imageSelectionCompletedCallback = imageSelectionCompletedCallback
    }

    /**
     * Sets an image deletion callback to be called when this document's
     * associated images are deleted.
     */
    fun setImageDeletionCallback(imageDeletionCallback: PhotoSettingImageDeletedCallback?) {
        this.imageDeletionCallback = imageDeletionCallback
    }

    override fun hasTitle(): Boolean = true

    override fun showHistory(): Boolean = false

    override fun showBackArrow(): Boolean = true

    /**
     * A missing or empty FRAGMENT_TITLE falls back to the default title resource, so
     * newInstance(..., fragmentTitle = "") shows that default. With no arguments bundle at all,
     * the result is null.
     */
    override fun getTitleString(): String? {
        return arguments?.getString(FRAGMENT_TITLE, "")
            ?.ifEmpty { resources.getString(R.string.document_images_preview_fragment_title) }
    }

    override fun createPresenter(): DocumentImagesPreviewPresenter {
        // A fragment created without newInstance gets a presenter with default params instead of
        // failing on absent arguments.
        if (arguments == null) {
            return DocumentImagesPreviewPresenterImpl(
                alarmApplication,
                MultiSystemAccessManager(),
                DocumentImagesPreviewPresenterParams()
            )
        }

        // These keys match what newInstance writes. An absent index, edit flag or id falls back to
        // 0, false or "".
        val images = arguments?.getSerializable(IMAGES_KEY) as ArrayList<DocumentPhotoUriFile>
        val currentlySelectedImageIndex = requireArguments().getInt(SELECTED_IMAGE_INDEX_KEY, 0)
        val isEditMode = requireArguments().getBoolean(IS_EDIT_MODE, false)
        val photoSettingId = requireArguments().getString(PHOTO_SETTING_ID, "")
        return DocumentImagesPreviewPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            DocumentImagesPreviewPresenterParams(
                photoSettingId, images,
                currentlySelectedImageIndex, isEditMode
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters receive the presenter's delegates, so taps on a page or a thumbnail go
        // straight to the presenter and bypass this fragment.
        viewPagerAdapter = PhotoSettingAdapter(presenter.previewItemClickedDelegate, true)
        recyclerViewAdapter =
            DocumentImagesPreviewListAdapter(presenter.thumbnailItemClickedDelegate)

        with(binding) {
            with(imageViewPager) {
                adapter = viewPagerAdapter
                // ViewPager2 reports both swipes and programmatic setCurrentItem calls here, so
                // the presenter learns every position change, including the ones it requested
                // itself.
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        presenter.onViewPagerPageSelected(position)
                    }
                })
            }

            with(documentImagesPreviewRecyclerView) {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = recyclerViewAdapter
            }

            documentImagePreviewDeleteButton.setOnClickListener {
                showDeleteImageConfirmationDialog()
            }

            documentImagePreviewDownloadButton.setOnClickListener {
                presenter.downloadCurrentlySelectedImage()
            }
        }

        // Called last, so the adapters, pager callback and button listeners all exist before the
        // presenter pushes its first state.
        presenter.initUI()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The tap handler only notifies the presenter, which decides whether to check permissions
        // or open the picker.
        imagePickerGlyphButton = initializeMenuGlyphButton(
            menu, 0,
            R.string.document_storage_preview_open_picker_text,
            R.string.accessibility_open_image_picker,
            R.drawable.icn_camera
        ) { presenter.onOpenImagePickerClicked() }
        // Runs after imagePickerGlyphButton is assigned, so the presenter can safely show or hide
        // it from this call.
        presenter.onCreateOptionsMenu()
    }

    override fun showImagePickerOption() {
        imagePickerGlyphButton.isVisible = true
    }

    override fun hideImagePickerOption() {
        imagePickerGlyphButton.isVisible = false
    }

    override fun updateImages(imagesList: List<DocumentPhotoUriFile>) {
        // Each adapter gets its own fresh copy, so later changes to imagesList can't alter the
        // lists the adapters hold.
        viewPagerAdapter.submitList(imagesList.toList())
        recyclerViewAdapter.submitList(imagesList.toList())
    }

    override fun setViewPagerIndex(index: Int, smoothScroll: Boolean) {
        with(binding) {
            // Posting defers the page change to the pager's message queue, so an index set right
            // after updateImages is applied on a later pass rather than immediately.
            imageViewPager.post {
                imageViewPager.setCurrentItem(index, smoothScroll)
            }
        }
    }

    override fun setPageIndicatorText(current: Int, total: Int) {
        // Fills the shared format string with both numbers; for example, 2 and 5 give the
        // second-of-five indicator.
        binding.documentImagesPreviewImageNumberTextView.text =
            getString(R.string.car_image_number_of_total, current, total)
    }

    override fun showDeleteButton() {
        binding.documentImagePreviewDeleteButton.setVisibilityVisibleOrGone(true)
    }

    override fun hideDeleteButton() {
        binding.documentImagePreviewDeleteButton.setVisibilityVisibleOrGone(false)
    }

    override fun goToDocumentImagesPicker(photoSettingId: String, photoSettingImages: ArrayList<DocumentPhotoUriFile>) {
        val documentImagesPickerFragment = DocumentImagesPickerFragment.newInstance(true, photoSettingId, photoSettingImages)
        // The callback is forwarded only if one was set, so the picker's result reaches the same
        // listener this screen was given.
        imageSelectionCompletedCallback?.let { callback ->
            documentImagesPickerFragment.setImageSelectionCompletedCallback(callback)
        }
        startNewFragment(documentImagesPickerFragment, true)
    }

    override fun hasCameraPermission() = hasSystemPermission(Manifest.permission.CAMERA)

    override fun hasStoragePermission() = hasSystemPermission(Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * The fixed request id lets onRequestPermissionsResult pick out this request's response.
     */
    override fun requestPermissions(permissions: Array<String>) =
        requestPermissions(DOCUMENT_STORAGE_PREVIEW_IMAGE_PICKER_PERMISSION_REQUEST_ID, permissions)

    override fun showPermissionSettingsDialog(messageId: Int) = showFragmentDialog(
        DialogFactory.buildGoToPermissionSettingsDialogFragment(
            this,
            PHOTO_SETTING_GO_TO_APP_SETTINGS_REQUEST_ID, messageId
        )
    )

    override fun launchSystemAppSettings() = startActivity(IntentUtils.createOpenSettingsIntent(viewContext))

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Grant results are not passed on: the presenter is only told the request finished.
        // Responses with other request codes are ignored.
        if (requestCode == DOCUMENT_STORAGE_PREVIEW_IMAGE_PICKER_PERMISSION_REQUEST_ID) {
            presenter.onImagePickerRequestPermissionsResult()
        }
    }

    override fun goToDocumentsScreen() {
        finishFragment()
    }

    override fun showDownloadSuccessToast() {
        showToastFromBackground(getString(R.string.document_images_preview_download_successful_message))
    }

    override fun goToFullScreenImageFragment(currentImage: DocumentPhotoUriFile) {
        // Only the file URI is passed, so the full-screen screen gets no index or list context.
        val fullScreenFragment = FullScreenImageFragment.newInstance(currentImage.fileUri)
        startNewFragment(fullScreenFragment, true)
    }

    override fun onImageDeleted(imageToDelete: DocumentPhotoUriFile) {
        imageDeletionCallback?.deleteImage(imageToDelete)
    }

    private fun showDeleteImageConfirmationDialog() {
        // Not cancelable, so the dialog closes only through a button, and that result arrives in
        // onDialogFinished.
        val dialogBuilder = AlarmDialogFragmentNew.Builder(this, DELETE_IMAGE_CONFIRMATION_DIALOG_ID)
            .message(R.string.document_storage_delete_image_dialog_message)
            .positiveButton(R.string.document_storage_delete_current_image_text)
            .neutralButton(R.string.cancel)
            .cancelable(false)
        // "Delete all" is offered only with two or more images; with one image, the dialog offers
        // just "delete current" and "cancel".
        if (recyclerViewAdapter.currentList.size > 1) {
            dialogBuilder.negativeButton(R.string.document_storage_delete_all_images_text)
        }
        val dialog = dialogBuilder.build()
        showFragmentDialog(dialog)
    }

    override fun onDialogFinished(dialogRequestCode: Int, dialogResultCode: Int, data: Intent?) {
        super.onDialogFinished(dialogRequestCode, dialogResultCode, data)
        when (dialogRequestCode) {
            DELETE_IMAGE_CONFIRMATION_DIALOG_ID -> {
                // Any other result code, such as the Cancel button's, matches no branch and
                // changes nothing.
                when (dialogResultCode) {
                    // Negative button: delete all images
                    0 -> presenter.deleteAllImages(imageDeletionCallback)
                    // Positive button: delete the currently selected image
                    1 -> presenter.deleteCurrentlySelectedImage()
                }
            }

            // Only result code 1 leads to the settings launch; dismissing the dialog any other way
            // does nothing.
            PHOTO_SETTING_GO_TO_APP_SETTINGS_REQUEST_ID -> {
                // User clicked to go to app settings from "Go To App Settings" dialog
                if (dialogResultCode == 1) {
                    presenter.onLaunchAppSettingsClicked()
                }
            }
        }
    }

    companion object {

        /**
         * These ids must stay distinct, because onDialogFinished and onRequestPermissionsResult
         * tell the responses apart only by these numbers.
         */
        private const val DELETE_IMAGE_CONFIRMATION_DIALOG_ID = 1
        private const val DOCUMENT_STORAGE_PREVIEW_IMAGE_PICKER_PERMISSION_REQUEST_ID = 2
        private const val PHOTO_SETTING_GO_TO_APP_SETTINGS_REQUEST_ID = 3
        private const val IMAGES_KEY = "IMAGES_KEY"
        private const val SELECTED_IMAGE_INDEX_KEY = "SELECTED_IMAGE_INDEX_KEY"
        private const val IS_EDIT_MODE = "IS_EDIT_MODE"
        private const val PHOTO_SETTING_ID = "PHOTO_SETTING_ID"
        private const val FRAGMENT_TITLE = "FRAGMENT_TITLE"

        /**
         * Stores each value under the key createPresenter reads. The images go in as a
         * Serializable ArrayList, which is why that type is required.
         */
        fun newInstance(
            images: ArrayList<DocumentPhotoUriFile>,
            selectedImageIndex: Int,
            isEditMode: Boolean,
            photoSettingId: String,
            fragmentTitle: String
        ): DocumentImagesPreviewFragment {
            val documentImagesPreviewFragment = DocumentImagesPreviewFragment()
            documentImagesPreviewFragment.arguments = Bundle().apply {
                putSerializable(IMAGES_KEY, images)
                putInt(SELECTED_IMAGE_INDEX_KEY, selectedImageIndex)
                putBoolean(IS_EDIT_MODE, isEditMode)
                putString(PHOTO_SETTING_ID, photoSettingId)
                putString(FRAGMENT_TITLE, fragmentTitle)
            }
            return documentImagesPreviewFragment
        }
    }
}
