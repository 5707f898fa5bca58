/*
 * Shows the login details of one care receiver and lets the user edit them: nickname, username,
 * email and profile photo, plus removal of the login itself. Clicks, dialog answers, permission
 * results and picker results all go to the presenter. The presenter decides what happens next and
 * calls back through the view methods below to update widgets, open dialogs, request permissions,
 * launch the photo chooser or navigate. Values left by the nickname and photo editor screens
 * arrive through fragmentResults, are passed to the presenter in onStart, then cleared. The
 * binding lives only between onCreateView and onDestroyView, so every widget update goes through
 * the nullable binding.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientLoginInformationLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientLoginInformationClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientLoginInformationPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientLoginInformationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.params.AmbientLoginInformationPresenterParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientLoginInformationUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientRemoveRecipientDialogUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientLoginInformationView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.InitialDrawable
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrInvisible
import com.lorvirio.alarmmobile.android.util.image.ImagesEditorHelper
import com.bumptech.glide.Glide
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AmbientLoginInformationFragment : AlarmMvpFragment<AmbientLoginInformationClient, AmbientLoginInformationView, AmbientLoginInformationPresenter>(), AmbientLoginInformationView {

    /**
     * Set in onCreateView and nulled in onDestroyView. Because view methods use
     * viewBinding?.apply, a presenter call that arrives while no view exists changes nothing.
     */
    private var viewBinding: AmbientLoginInformationLayoutBinding? = null
    /**
     * Being lateinit, reading it before onCreate assigns it throws rather than returning null.
     */
    private lateinit var executorService: ExecutorService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        executorService =  Executors.newSingleThreadExecutor()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = AmbientLoginInformationLayoutBinding.inflate(inflater, container, false).apply {

            removeLogin.setOnClickListener {
                presenter.onRemoveRecipientClicked()
            }

            addPhotoButton.setOnClickListener {
                // Passes the current camera and storage permission states, so the presenter can
                // either request what is missing or go straight to the photo chooser.
                presenter.onAddEditPhotoButtonClicked(hasSystemPermission(Manifest.permission.CAMERA),
                        hasSystemPermission(Manifest.permission.READ_EXTERNAL_STORAGE))
            }

            removePhotoButton.setOnClickListener {
                // Removing the photo needs confirmation first. The answer returns to
                // onDialogFinished under REQUEST_CODE_CONFIRM_REMOVE_PHOTO_DIALOG, and only a
                // positive result reaches the presenter.
                val dialog = AlarmDialogFragmentNew.Builder(this@AmbientLoginInformationFragment, REQUEST_CODE_CONFIRM_REMOVE_PHOTO_DIALOG).run {
                    title(getString(R.string.ambient_remove_photo))
                    message(R.string.ambient_remove_photo_confirmation_message)
                    positiveButton(R.string.ambient_remove)
                    negativeButton(R.string.ambient_cancel)
                    build()
                }

                showFragmentDialog(dialog)
            }
        }

        return viewBinding?.root
    }

    /**
     * Routes dialog results by request code. Any result other than DIALOG_RESULT_POSITIVE is
     * ignored for the two known codes, and unknown codes go to the base class.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_CONFIRM_REMOVE_RECIPIENT_DIALOG -> {
                if (resultCode == DIALOG_RESULT_POSITIVE) {
                    presenter?.onRemoveRecipientConfirmed()
                }
            }

            REQUEST_CODE_CONFIRM_REMOVE_PHOTO_DIALOG -> {
                if (resultCode == DIALOG_RESULT_POSITIVE) {
                    presenter?.onRemovePhotoButtonClicked()
                }
            }
            else -> super.onDialogFinished(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        // Results are handed to the presenter before super.onStart runs. They are then cleared so
        // the same nickname or photo is not delivered again on the next onStart.
        fragmentResults?.run {
            getString(RESULT_KEY_NICKNAME)?.let { presenter?.onNicknameChanged(it) }

            val editedPhotoPath = getString(RESULT_KEY_EDITED_PROFILE_PHOTO_PATH)
            val encodedPhoto = getString(RESULT_KEY_ENCODED_PROFILE_PHOTO)
            // A photo edit is applied only when both the path and the encoded photo are present; a
            // result carrying just one of them is dropped and still cleared.
            if (editedPhotoPath != null && encodedPhoto != null) {
                presenter.onProfilePhotoEdited(editedPhotoPath, encodedPhoto)
            }
            clearFragmentResults()
        }

        super.onStart()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_PERMISSIONS -> {
                // Each permission's grant state is read separately, and both are passed on in one
                // call.
                val cameraPermissionGranted = isPermissionGranted(permissions, grantResults, Manifest.permission.CAMERA)
                val storagePermissionGranted = isPermissionGranted(permissions, grantResults, Manifest.permission.READ_EXTERNAL_STORAGE)

                presenter.onPermissionsGranted(cameraPermissionGranted, storagePermissionGranted)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A camera capture writes to the EXTRA_OUTPUT URI and may return no data URI. In that case
        // the string of Uri.EMPTY is passed instead of null. Results with other result codes are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GET_PHOTO) {
            presenter.onProfilePhotoPicked(data?.data?.toString() ?: Uri.EMPTY.toString())
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CODE_GET_PHOTO) {
            presenter.onGetPhotoRequestCanceled()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun createPresenter(): AmbientLoginInformationPresenter {
        // Bundle.getInt returns 0 when the key is absent, so -1 appears only when there is no
        // arguments bundle at all. The same holds for the string defaults.
        val careReceiverId : Int = arguments?.getInt(ARG_CARE_RECEIVER_ID) ?: -1
        val username : String = arguments?.getString(ARG_USERNAME) ?: ""
        val email : String = arguments?.getString(ARG_EMAIL) ?: ""

        val paramObject = AmbientLoginInformationPresenterParams(
                careReceiverId,
                username,
                email)

        return AmbientLoginInformationPresenterImpl(
                getAlarmApplication(),
                params = paramObject)

    }

    override fun goToPhotoEditorFragment(profilePhotoPath: String) {
        // As in createPresenter, this is null, and so -1, only when arguments is null; a bundle
        // without the key gives 0.
        val careReceiverId: Int? = arguments?.getInt(ARG_CARE_RECEIVER_ID)
        startNewFragment(AmbientPhotoEditorFragment.newInstance(profilePhotoPath, careReceiverId
                ?: -1, R.string.ambient_edit_photo), true)
    }

    override fun requestPermissions(permissions: Array<String>) {
        super.requestPermissions(REQUEST_CODE_PERMISSIONS, permissions)
    }

    override fun startGetPhotoActivity() {
        // ACTION_GET_CONTENT for any image type lets gallery or file apps return an existing
        // picture.
        val getPhotoIntent = Intent()
        getPhotoIntent.type = "image/*"
        getPhotoIntent.action = Intent.ACTION_GET_CONTENT

        // Camera app will save captured photo in given URI.
        val createdPhotoFileUri = ImagesEditorHelper.getStoragePathForCameraCapturedPhoto(viewContext)
        // The presenter learns the camera file URI before the chooser opens, because a camera
        // result may not carry it back. The same string can later reach
        // deleteCameraCapturedPhotoFile.
        presenter.onCameraCapturedPhotoFileCreated(createdPhotoFileUri.toString())

        val captureIntent = Intent()
        captureIntent.action = MediaStore.ACTION_IMAGE_CAPTURE
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, createdPhotoFileUri)

        // This will make the gallery app and the camera app available.
        val getPhotoIntentChooser = Intent.createChooser(getPhotoIntent, getString(R.string.ambient_select_or_take_photo))
        getPhotoIntentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent))

        // Both the gallery path and the camera path report back under REQUEST_CODE_GET_PHOTO and
        // are handled in onActivityResult.
        startActivityForResult(getPhotoIntentChooser, REQUEST_CODE_GET_PHOTO)
    }

    override fun showCharProfilePhoto(char: String) {
        // InitialDrawable needs a context, so nothing happens while detached. A char of "a" is
        // drawn as "A" on the gray background.
        if (context == null) return
        viewBinding?.apply {
            profilePhoto.setImageDrawable(InitialDrawable(viewContext, char.uppercase(Locale.getDefault()), backgroundColorRes = R.color.gray_10))
            addPhotoButton.setText(R.string.ambient_add_photo)
            // INVISIBLE rather than GONE keeps the button's layout space.
            removePhotoButton.visibility = View.INVISIBLE
        }
    }

    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoadingBar()
        } else {
            hideLoadingBar()
        }
    }

    override fun showProfilePhoto(profilePhotoPath: String, isDefaultPhoto: Boolean) {
        viewBinding?.apply {
            // The current drawable serves as placeholder, so the previous photo or initial stays
            // visible while Glide loads the new path.
            Glide.with(viewContext)
                    .load(profilePhotoPath)
                    .placeholder(profilePhoto.drawable)
                    .into(profilePhoto)

            addPhotoButton.setText(R.string.ambient_change_photo)
            // Remove is shown only when the photo is not the default one, and otherwise keeps its
            // space while invisible.
            removePhotoButton.setVisibilityVisibleOrInvisible(!isDefaultPhoto)
        }
    }

    override fun deleteCameraCapturedPhotoFile(cameraCapturedPhotoPath: String) {
        // Deletes through the content resolver using the URI string handed to the presenter
        // earlier; does nothing when detached.
        this.context?.contentResolver?.delete(Uri.parse(cameraCapturedPhotoPath), null, null)
    }

    override fun updateNickName(nickname: String) {
        viewBinding?.apply {
            this.nameRowItem?.setSecondaryText(nickname)
        }
    }

    override fun updateUsernameAndEmail(username: String, emailAddress: String) {
        viewBinding?.apply {
            usernameRowItem.setSecondaryText(username)
            emailRowItem.setSecondaryText(emailAddress)
        }
    }

    override fun navigateToEditNickname(careReceiverId: Int, nickname: String) {
        startNewFragment(AmbientEditNameFragment.newInstance(careReceiverId, nickname), true)
    }

    override fun navigateToCareReceiverList() {
        finishFragment(3)
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun setReadOnlyMode(isReadOnly: Boolean) {
        viewBinding?.apply {
            if (isReadOnly) {
                // Clearing the listener does not reset the clickable flag set by an earlier
                // setOnClickListener, which is why isClickable is also set below.
                nameRowItem?.setOnClickListener(null)
            } else {
                nameRowItem?.setOnClickListener {
                    presenter.onNicknameClicked() // Click to edit nickname
                }
            }

            // In read-only mode the remove-login and add-photo buttons are hidden completely
            // (GONE), so they take no layout space.
            removeLogin?.setVisibilityVisibleOrGone(!isReadOnly)
            addPhotoButton?.setVisibilityVisibleOrGone(!isReadOnly)

            // A read-only name row is not clickable.
            nameRowItem?.isClickable = !isReadOnly
        }

    }

    override fun updateUi(uiModel: AmbientLoginInformationUiModel) {
        // The title is set from the model even when the binding is null, because it goes to the
        // action bar rather than this view.
        setActionBarText(getString(uiModel.titleResId))
        viewBinding?.apply {
            emailRowItem?.setVisibilityVisibleOrGone(uiModel.showEmail)
            usernameRowItem?.setVisibilityVisibleOrGone(uiModel.showUserName)
            removeLogin?.setText(uiModel.removeButtonTextId)
        }
    }

    override fun showRemoveRecipientDialog(dialogModel: AmbientRemoveRecipientDialogUiModel) {
        // Same confirmation flow as photo removal, but the texts come from the model. The answer
        // is handled under REQUEST_CODE_CONFIRM_REMOVE_RECIPIENT_DIALOG.
        val dialog = AlarmDialogFragmentNew.Builder(this, REQUEST_CODE_CONFIRM_REMOVE_RECIPIENT_DIALOG).run {
            title(getString(dialogModel.titleResId))
            message(dialogModel.messageResId)
            positiveButton(R.string.ambient_remove)
            negativeButton(R.string.ambient_cancel)
            build()
        }

        showFragmentDialog(dialog)
    }

    companion object {

        /**
         * Permission and activity request codes are kept apart from the dialog codes 10 and 11
         * that onDialogFinished switches on.
         */
        private const val REQUEST_CODE_PERMISSIONS = 1001
        private const val REQUEST_CODE_GET_PHOTO = 1002

        private const val REQUEST_CODE_CONFIRM_REMOVE_PHOTO_DIALOG = 10
        private const val REQUEST_CODE_CONFIRM_REMOVE_RECIPIENT_DIALOG = 11

        // Result code reported when the dialog's positive button is pressed.
        private const val DIALOG_RESULT_POSITIVE = 1

        /**
         * Written by newInstance and read in createPresenter and goToPhotoEditorFragment.
         */
        private const val ARG_CARE_RECEIVER_ID = "care_receiver_id_key"
        private const val ARG_USERNAME = "username_key"
        private const val ARG_EMAIL = "email_key"

        /**
         * Read in onStart; the screens that fill fragmentResults must use these same strings.
         */
        private const val RESULT_KEY_NICKNAME = "nickname_key"
        private const val RESULT_KEY_EDITED_PROFILE_PHOTO_PATH = "edited_profile_photo_key"
        private const val RESULT_KEY_ENCODED_PROFILE_PHOTO = "encoded_profile_photo_key"

        /**
         * Puts all three values into the arguments bundle so createPresenter gets real values
         * instead of its defaults.
         */
        fun newInstance(careReceiverId: Int, userName: String, email: String): AmbientLoginInformationFragment {
            val fragment = AmbientLoginInformationFragment()

            val arguments = Bundle().apply {
                putInt(ARG_CARE_RECEIVER_ID, careReceiverId)
                putString(ARG_USERNAME, userName)
                putString(ARG_EMAIL, email)
            }

            fragment.arguments = arguments

            return fragment
        }

    }
}
