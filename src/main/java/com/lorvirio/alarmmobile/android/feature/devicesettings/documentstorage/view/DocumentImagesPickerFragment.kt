/*
 * Runs a screen for picking document images. It shows images found on the device and a strip of
 * images already chosen, passes clicks to a presenter, and carries out the presenter's requests
 * for permissions, the camera, settings and leaving the screen. Arguments from newInstance set the
 * presenter's starting selection and decide how the screen closes on save. Local images load when
 * the view is created, on each resume and after storage permission is granted. On save, the
 * selection and photo setting id go to the registered callback before the fragment finishes.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lorvirio.alarmmobile.android.databinding.DocumentImagesPickerFragmentBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters.DocumentImagesPickerLocalImageAdapter
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters.DocumentImagesPickerSelectedImageAdapter
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters.UriFileToImageFileAdapter
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.ImageSelectionCompletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.DocumentImagesPickerPresenter
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.DocumentImagesPickerPresenterImpl
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.IntentUtils

class DocumentImagesPickerFragment :
    AlarmMvpFragment<AlarmNoClient, DocumentImagesPickerView, DocumentImagesPickerPresenter>(),
    DocumentImagesPickerView {

    /**
     * Set in onCreateView and cleared in onDestroy, so view methods use binding?.let and do
     * nothing while it is null.
     */
    private var binding: DocumentImagesPickerFragmentBinding? = null
    /**
     * Registered in onCreate because AndroidX requires result launchers to be registered before
     * the fragment starts; launchCamera uses it.
     */
    private lateinit var cameraResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var localImagesAdapter: DocumentImagesPickerLocalImageAdapter
    private lateinit var selectedImagesAdapter: DocumentImagesPickerSelectedImageAdapter

    /**
     * Picks between finishFragment(2) and finishFragment() in saveSelectedImages.
     */
    private var isFromPreview: Boolean = false
    /**
     * Returned with the selection on save; stays empty when the argument is missing.
     */
    private var photoSettingId: String = ""

    /**
     * Set by the host; if it is null, saving only finishes the fragment.
     */
    private var imageSelectionCompletedCallback: ImageSelectionCompletedCallback? = null

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleString(): String {
        return resources.getString(R.string.document_storage_upload_documents_fragment_title)
    }

    companion object {

        /**
         * These bundle keys must match the ones read in createPresenter and onCreate.
         */
        fun newInstance(
            isFromPreview: Boolean,
            photoSettingId: String,
            selectedImages: ArrayList<DocumentPhotoUriFile>
        ): DocumentImagesPickerFragment {
            val fragment = DocumentImagesPickerFragment()
            val bundle = Bundle()
            bundle.putBoolean("IS_FROM_PREVIEW", isFromPreview)
            bundle.putString("PHOTO_SETTING_ID", photoSettingId)
            bundle.putSerializable("SELECTED_IMAGES", selectedImages)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun createPresenter(): DocumentImagesPickerPresenter {
        val args = arguments

        return if (args == null) {
            DocumentImagesPickerPresenterImpl(alarmApplication)
        } else {
            // With no arguments the presenter starts with no preselected images; mapNotNull drops
            // any URI file the adapter turns into null, so three inputs with one null give two
            // preselected images.
            val chosenDocumentImages = args.getSerializable("SELECTED_IMAGES") as ArrayList<DocumentPhotoUriFile>
            val images: ArrayList<DocumentStorageImageFile> =
                ArrayList(chosenDocumentImages.mapNotNull { UriFileToImageFileAdapter(it).adapt() })
            DocumentImagesPickerPresenterImpl(
                alarmApplication,
                selectedImages = images
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both adapters get the presenter so that item actions reach it; they are built once per
        // fragment and reattached to each new view.
        localImagesAdapter = DocumentImagesPickerLocalImageAdapter(presenter)
        selectedImagesAdapter = DocumentImagesPickerSelectedImageAdapter(presenter)
        arguments?.let {
            isFromPreview = it.getBoolean("IS_FROM_PREVIEW", false)
            photoSettingId = it.getString("PHOTO_SETTING_ID", "")
        }

        cameraResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                presenter.onCameraImageCaptured()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DocumentImagesPickerFragmentBinding.inflate(inflater, container, false)

        binding?.let {
            it.permissionPromptTextButton.setOnClickListener {
                presenter.onPermissionPromptButtonClicked()
            }

            it.captureImagesClickable.setOnClickListener {
                presenter.onCaptureImagesButtonClicked()
            }

            it.localImagesRecyclerView.adapter = localImagesAdapter
            it.selectedPicturesRecyclerView.adapter = selectedImagesAdapter
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Together with onResume this runs loadLocalImages twice on first display.
        context?.let { presenter.loadLocalImages(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        addStringMenuItem(menu, getString(R.string.save)).apply {
            isVisible = true
            // The Save item's click comes from its action view, not from onOptionsItemSelected.
            actionView?.setOnClickListener { presenter.onSaveClicked() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here picks up changes made while away, such as a new camera photo or a
        // permission granted in settings.
        context?.let { presenter.loadLocalImages(it) }
    }

    // region View
    override fun setImages(
        localImages: List<DocumentStorageImageFile>,
        selectedImages: List<DocumentStorageImageFile>
    ) {
        // toMutableList hands each adapter a new list instance; ListAdapter ignores a submitList
        // call that passes the instance it already holds.
        localImagesAdapter.submitList(localImages.toMutableList())
        selectedImagesAdapter.submitList(selectedImages.toMutableList())
    }

    override fun hasExternalStoragePermission(): Boolean {
        return hasSystemPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun showExternalStoragePermissionPrompt() {
        binding?.let {
            it.permissionPromptText.visibility = View.VISIBLE
            it.permissionPromptTextButton.visibility = View.VISIBLE
        }
    }

    override fun hideExternalStoragePermissionPrompt() {
        binding?.let {
            it.permissionPromptText.visibility = View.GONE
            it.permissionPromptTextButton.visibility = View.GONE
        }
    }

    // Request code 0: external storage permission
    override fun requestExternalStoragePermission() {
        // Code 0 must match the first branch of onRequestPermissionsResult.
        requestPermission(
            0,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    override fun onExternalStoragePermissionGranted() {
        context?.let { presenter.loadLocalImages(it) }
    }

    // Request code 1: camera permission
    override fun requestCameraPermission() {
        // Code 1 must match the second branch of onRequestPermissionsResult.
        requestPermission(
            1,
            Manifest.permission.CAMERA
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Each result is reduced to a granted flag for its permission and passed to the presenter;
        // any other code is ignored.
        when (requestCode) {
            0 -> {
                val permissionGranted = isPermissionGranted(
                    permissions, grantResults,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                presenter.onRequestExternalStoragePermissionResult(permissionGranted)
            }
            1 -> {
                val permissionGranted =
                    isPermissionGranted(
                        permissions, grantResults,
                        Manifest.permission.CAMERA
                    )
                presenter.onRequestCameraPermissionResult(permissionGranted)
            }
        }
    }

    override fun showPermissionSettingsDialog(messageId: Int) {
        // Dialog request code 2; onDialogFinished reacts to result code 1 without checking the
        // request code.
        showFragmentDialog(
            DialogFactory.buildGoToPermissionSettingsDialogFragment(
                this, 2, messageId
            )
        )
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent) {
        when (resultCode) {
            1 -> presenter.onSettingsButtonClicked()
        }
    }

    override fun launchSettings() {
        startActivity(IntentUtils.createOpenSettingsIntent(context))
    }

    override fun launchCamera() {
        // The method silently does nothing if there is no activity or camera feature, if no app
        // handles the capture intent, or if the presenter returns no URI.
        val context = activity
        if (context != null &&
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        ) {

            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            takePictureIntent.resolveActivity(context.packageManager)?.also {
                presenter.getImageUri(context)?.also { uri ->
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    cameraResultLauncher.launch(takePictureIntent)
                }
            }
        }
    }

    override fun saveSelectedImages(selectedImages: List<DocumentStorageImageFile>) {
        // The callback runs before the fragment finishes, so the host gets the selection while
        // this screen is still attached.
        imageSelectionCompletedCallback?.onPhotoSettingImagesSelected(selectedImages, photoSettingId)
        if (isFromPreview) {
            // Uses finish code 2 only when the screen was opened from the preview.
            finishFragment(2)
        } else {
            finishFragment()
        }
    }

    // endregion

    fun setImageSelectionCompletedCallback(callback: ImageSelectionCompletedCallback) {
        // Must be set before the user saves, or the selection is lost.
        imageSelectionCompletedCallback = callback
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
