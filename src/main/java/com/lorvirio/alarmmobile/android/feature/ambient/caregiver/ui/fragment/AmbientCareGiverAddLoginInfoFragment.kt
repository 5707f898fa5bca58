/*
 * A screen for entering a care receiver's nickname, email and optional profile photo. It forwards
 * each user event to the presenter and draws whatever the presenter asks for through the view
 * interface. The arguments set by newInstance hold a login id, an email and an IMEI number. They
 * decide the title, the back arrow, whether the email is read-only and how the presenter is built.
 * The photo flow runs from the add button, to a permission request (code 1001) or a gallery/camera
 * chooser (code 1002), to onActivityResult, and from the photo editor back through fragmentResults
 * in onStart.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverAddLoginInfoFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLoginModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverAddLoginInfoPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverAddLoginInfoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverAddLoginInfoView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCareGiverTextFieldHelper
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.image.ImagesEditorHelper

class AmbientCareGiverAddLoginInfoFragment :
    AlarmMvpFragment<ValidateAmbientCareReceiverLoginClient, AmbientCareGiverAddLoginInfoView, AmbientCareGiverAddLoginInfoPresenter>(),
    AmbientCareGiverAddLoginInfoView {

    /**
     * Set in onCreateView. Every access uses a safe call, so view-interface calls made while no
     * binding exists do nothing.
     */
    private var viewBinding: AmbientCareGiverAddLoginInfoFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding =
            AmbientCareGiverAddLoginInfoFragmentBinding.inflate(inflater, container, false)

        viewBinding?.let {
            // The field's top offset is read when the event fires, not when the listener is set,
            // so it reflects the laid-out position. The presenter gets it with each focus gain or
            // loss.
            it.careReceiverEmailField.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus: Boolean ->
                    presenter.onViewFocusChanged(
                        hasFocus,
                        it.careReceiverEmailField.top
                    )
                }

            it.careReceiverAddPhotoButton.setOnClickListener {
                // Permission state is checked on every click, so the presenter sees grants or
                // revocations made since the screen opened.
                presenter.onAddEditPhotoButtonClicked(
                    hasSystemPermission(Manifest.permission.CAMERA),
                    hasSystemPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                )
            }

            it.careReceiverRemovePhotoButton.setOnClickListener {
                presenter.onRemovePhotoButtonClicked()
            }

            // Naming the click parameter `_` keeps `it` bound to the binding. A missing or null
            // login id argument reaches the presenter as an empty string.
            it.nextButton.setOnClickListener { _ ->
                presenter.onNextButtonClicked(
                    it.careReceiverNicknameField.text.toString(),
                    it.careReceiverEmailField.text.toString(),
                    this.arguments?.getString("care_receiver_login_id_key") ?: ""
                )
            }

            // An existing login's email is shown read-only
            if (arguments?.getString("care_receiver_login_email_key")?.isNotEmpty() == true) {
                // The check above has already ruled out a null or empty email. TYPE_NULL stops
                // keyboard input, and clearing the background makes the field no longer look
                // editable.
                arguments?.getString("care_receiver_login_email_key")?.let { emailAddress ->
                    with (it.careReceiverEmailField) {
                        setText(emailAddress)
                        inputType = InputType.TYPE_NULL
                        background = null
                    }
                }
            }
        }

        return viewBinding?.root
    }

    /**
     * The presenter gets the IMEI argument, or an empty string when it is absent.
     */
    override fun createPresenter(): AmbientCareGiverAddLoginInfoPresenter =
        AmbientCareGiverAddLoginInfoPresenterImpl(
            alarmApplication,
            imeiNumber = arguments?.getString("mpers_device_imei_number") ?: ""
        )

    /**
     * A non-empty IMEI takes precedence over a non-empty email. With both set the title is
     * ambient_new_profile, with only the email it is ambient_profile, and with neither (or both
     * empty) it is ambient_new_login.
     */
    override fun getTitleResource(): Int = when {
        arguments?.containsKey("mpers_device_imei_number") == true &&
                arguments?.getString("mpers_device_imei_number")
                    ?.isNotEmpty() == true -> R.string.ambient_new_profile

        arguments?.containsKey("care_receiver_login_email_key") == true &&
                arguments?.getString("care_receiver_login_email_key")
                    ?.isNotEmpty() == true -> R.string.ambient_profile

        else -> R.string.ambient_new_login
    }

    override fun hasTitle(): Boolean = true

    /**
     * Uses the same non-empty IMEI condition that selects the new-profile title.
     */
    override fun showBackArrow(): Boolean =
        arguments?.getString("mpers_device_imei_number")?.isNotEmpty() ?: false

    /**
     * Always reports the back press as handled, after hiding the keyboard and notifying the
     * presenter.
     */
    override fun handleBackArrow() =
        true.also {
            hideKeyboard()
            presenter?.onToolbarIconClicked()
        }

    override fun showHistory(): Boolean = false

    override fun onStart() {
        super.onStart()

        // Picks up the result of the photo editor
        fragmentResults?.let {
            val editedProfilePhotoPath = it.getString("edited_profile_photo_key")
            val encodedProfilePhoto = it.getString("encoded_profile_photo_key")

            // The editor's result is applied only when both the edited path and the encoded photo
            // are present.
            if (editedProfilePhotoPath != null && encodedProfilePhoto != null) {
                presenter.onProfilePhotoEdited(editedProfilePhotoPath, encodedProfilePhoto)
            }

            // Results are cleared whether or not they were applied, so a later onStart does not
            // apply the same result again.
            clearFragmentResults()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1002 is the request code used by startGetPhotoActivity. Any other request or result code
        // is ignored.
        when {
            resultCode == Activity.RESULT_OK &&
                    requestCode == 1002 -> {
                // A camera capture written to EXTRA_OUTPUT may return no data URI, so Uri.EMPTY
                // stands in for null. The presenter already received the capture location before
                // the chooser opened.
                val selectedPhotoUri = data?.data ?: Uri.EMPTY

                presenter.onProfilePhotoPicked(selectedPhotoUri.toString())
            }
            resultCode == Activity.RESULT_CANCELED &&
                    requestCode == 1002 -> {
                presenter.onGetPhotoRequestCanceled()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 1001 is the code that requestPermissions always uses. Any other request code is ignored
        // here.
        when (requestCode) {
            // Camera and storage results are passed in the same order as the arguments of
            // onAddEditPhotoButtonClicked.
            1001 ->
                presenter.onPermissionsGranted(
                    isPermissionGranted(
                        permissions,
                        grantResults,
                        Manifest.permission.CAMERA
                    ),
                    isPermissionGranted(
                        permissions,
                        grantResults,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
        }
    }

    /**
     * The keyboard is hidden before the fragment finishes, so it is not left open over the next
     * screen.
     */
    override fun closeFragment() {
        hideKeyboard()
        finishFragment()
    }

    override fun scrollVertically(verticalPosition: Int) {
        viewBinding?.careReceiverScrollView?.scrollY = verticalPosition
    }

    /**
     * The elvis to Unit gives this expression body a value when the binding is null.
     */
    override fun showEmptyNicknameError() =
        viewBinding?.let {
            AmbientCareGiverTextFieldHelper.showEmptyTextFieldError(
                it.careReceiverNicknameField,
                it.careReceiverScrollView
            )
        } ?: Unit

    override fun showEmptyEmailError() =
        viewBinding?.let {
            AmbientCareGiverTextFieldHelper.showEmptyTextFieldError(
                it.careReceiverEmailField,
                it.careReceiverScrollView
            )
        } ?: Unit

    override fun showInvalidEmailError() =
        viewBinding?.let {
            AmbientCareGiverTextFieldHelper.showInvalidEmailError(
                it.careReceiverEmailField,
                it.careReceiverScrollView
            )
        } ?: Unit

    override fun showLoadingBar() {
        super.showLoadingBar()
    }

    /**
     * The photo view is restored to full size before the image is set. The path is parsed as a
     * URI.
     */
    override fun showProfilePhoto(profilePhotoPath: String, deleteOnQuit: Boolean) {
        updateProfilePhotoView()
        viewBinding?.careReceiverProfilePhoto?.setImageURI(Uri.parse(profilePhotoPath))
    }

    /**
     * The encoded string is decoded into a bitmap by ImagesEditorHelper.
     */
    override fun showEncodedProfilePhoto(encodedProfilePhoto: String) {
        updateProfilePhotoView()
        viewBinding?.careReceiverProfilePhoto?.setImageBitmap(
            ImagesEditorHelper.getDecodedImage(encodedProfilePhoto)
        )
    }

    /**
     * Fixes the request code to 1001, which is the code onRequestPermissionsResult handles.
     */
    override fun requestPermissions(permissions: Array<String>) {
        super.requestPermissions(1001,
            permissions)
    }

    override fun startGetPhotoActivity() {
        val getContentIntent =
            Intent().apply {
                type = "image/*"
                action = Intent.ACTION_GET_CONTENT
            }

        val storagePathForCameraCapturedPhoto =
            ImagesEditorHelper.getStoragePathForCameraCapturedPhoto(viewContext)

        // The capture location is reported before launching, so the presenter knows where a camera
        // photo will be written. It can later pass that location to deleteCameraCapturedPhotoFile.
        presenter.onCameraCapturedPhotoFileCreated(storagePathForCameraCapturedPhoto.toString())

        val takePhotoFromCameraIntent =
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, storagePathForCameraCapturedPhoto)
            }

        // Chooser offers the gallery picker plus the camera as an extra option
        startActivityForResult(
            Intent
                .createChooser(
                    getContentIntent,
                    getString(R.string.ambient_select_or_take_photo)
                )
                .apply {
                    // Whichever option the user picks, the result returns with request code 1002.
                    putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        arrayOf(takePhotoFromCameraIntent)
                    )
                },
            1002
        )
    }

    /**
     * Undoes updateProfilePhotoView. It shrinks the photo view to the centered plus-sign size,
     * hides the remove button and sets the add-photo label.
     */
    override fun showPlaceHolderImage() {
        val params =
            FrameLayout.LayoutParams(
                resources.getDimensionPixelSize(
                    R.dimen.ambient_care_giver_profile_photo_plus_sign_size
                ),
                resources.getDimensionPixelSize(
                    R.dimen.ambient_care_giver_profile_photo_plus_sign_size
                )
            )

        params.apply {
            gravity = Gravity.CENTER
        }

        viewBinding?.let {
            it.careReceiverProfilePhoto.layoutParams = params
            it.careReceiverProfilePhoto.setImageResource(R.drawable.icn_add)
            it.careReceiverRemovePhotoButton.visibility = View.GONE
            it.careReceiverAddPhotoButton.text =
                getString(R.string.ambient_add_photo)
        }
    }

    override fun showToolbarWithCancelButton() {
        showToolBarCancelButtonWithTitle(true)

        // The cancel button routes to the same presenter callback as the back arrow.
        toolBarCancelButton.setOnClickListener {
            presenter.onToolbarIconClicked()
        }
    }

    override fun showEmailField() {
        viewBinding?.apply {
            careReceiverEmailFieldText.visibility = View.VISIBLE
            careReceiverEmailField.visibility = View.VISIBLE
        }
    }

    override fun deleteCameraCapturedPhotoFile(cameraCapturedPhotoPath: String) {
        // The stored location is parsed as a URI and deleted through the content resolver. When
        // the fragment has no context, nothing is deleted.
        context?.contentResolver?.delete(
            Uri.parse(cameraCapturedPhotoPath),
            null,
            null
        )
    }

    override fun goToLoginValidationFragment(emailAddress: String, nickname: String, encodedProfilePhoto: String) {
        hideKeyboard()
        startNewFragment(
            AmbientCareGiverValidateLoginFragment.newInstance(emailAddress, nickname, encodedProfilePhoto),
            true)
    }

    override fun goToLoginLocationFragment(loginModel: AmbientLoginModel) {
        hideKeyboard()
        startNewFragment(
            AmbientCareGiverAddLoginLocationFragment.newInstance(loginModel),
            true)
    }

    override fun goToPhotoEditorFragment(profilePhotoPath: String) {
        hideKeyboard()
        // The editor gets this screen's current title resource, so both screens show the same
        // title.
        startNewFragment(
            AmbientPhotoEditorFragment.newInstance(
                profilePhotoPath = profilePhotoPath,
                screenTitle = titleResource
            ),
            true)
    }

    /**
     * Gives the photo view full-parent size, shows the remove button and changes the add button's
     * label to edit.
     */
    private fun updateProfilePhotoView() {
        viewBinding?.let {
            it.careReceiverProfilePhoto.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            it.careReceiverRemovePhotoButton.visibility = View.VISIBLE
            it.careReceiverAddPhotoButton.text = getString(R.string.ambient_edit_photo)
        }
    }

    companion object {
        /**
         * Id and email may be null. getString then returns null, and the readers above treat that
         * the same as empty. For example, newInstance(imeiNumber = "X") gives the new-profile
         * title, a back arrow and an editable email field.
         */
        fun newInstance(
            careReceiverLoginId: String? = "",
            careReceiverLoginEmail: String? = "",
            imeiNumber: String = ""
        ) =
            AmbientCareGiverAddLoginInfoFragment()
                .apply {
                    arguments = Bundle()
                        .apply {
                            putString("care_receiver_login_id_key",
                                careReceiverLoginId)
                            putString("care_receiver_login_email_key",
                                careReceiverLoginEmail)
                            putString("mpers_device_imei_number",
                                imeiNumber)
                        }
                }
    }
}
