/*
 * Collects a care receiver's nickname and, for a phone user, an email address, then moves on to
 * the login-location screen; a non-empty imeiNumber switches to the device flow, where only the
 * nickname is needed. Photo work is delegated to profilePhotoPresenter, and this class also
 * implements AmbientProfilePhotoPresenter by forwarding every photo call to it. When no login id
 * is given, a valid Next click stores the trimmed email and nickname in fields and sends a
 * validation request through the client. onUpdate then reads those stored fields to choose between
 * the login-location and login-validation screens, so they must be set before the request goes
 * out.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLoginModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverAddLoginInfoView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientProfilePhotoView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCareGiverTextInputUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.ValidateAmbientCareReceiverLoginResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.presenter.ViewProperties
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * imeiNumber defaults to an empty string, which selects the phone-user flow in onStart,
 * onNextButtonClicked and their helpers. Any non-empty value selects the device flow instead.
 */
class AmbientCareGiverAddLoginInfoPresenterImpl(application: AlarmApplication,
                                                private val profilePhotoPresenter: AmbientProfilePhotoPresenter = AmbientProfilePhotoPresenterImpl(application),
                                                private val imeiNumber: String = "")
    : AlarmPresenterImpl<AmbientCareGiverAddLoginInfoView, ValidateAmbientCareReceiverLoginClient>(application),
        AmbientCareGiverAddLoginInfoPresenter, AmbientProfilePhotoPresenter {

    private var textInputUtil = AmbientCareGiverTextInputUtil()

    /**
     * emailAddress and nickname hold the values from the last Next click that passed validation.
     * onUpdate reads them when the validation response arrives.
     */
    private var emailAddress: String = ""
    private var nickname: String = ""

    override fun attachView(view: AmbientCareGiverAddLoginInfoView, properties: ViewProperties) {
        super.attachView(view, properties)
        // The photo presenter gets the same view, so its photo results reach this screen.
        profilePhotoPresenter.attachView(view)
    }

    override fun onStart() {
        //If imei number is not provided, this is a normal care giver, meaning we have to ask for email address
        if (imeiNumber.isEmpty()) {
            view?.showToolbarWithCancelButton()
            view?.showEmailField()
        }
    }

    override fun createClient(): ValidateAmbientCareReceiverLoginClientImpl {
        return ValidateAmbientCareReceiverLoginClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onToolbarIconClicked() {
        view?.closeFragment()
    }

    override fun onViewFocusChanged(hasFocus: Boolean, offset: Int) {
        if (hasFocus) {
            view?.scrollVertically(offset)
        }
    }

    override fun onNextButtonClicked(nickname: String, emailAddress: String, loginId: String) {
        // Both flows trim the nickname, only the phone flow trims the email, and loginId is passed
        // on untrimmed.
        if (imeiNumber.isNotEmpty()) {
            handleNextButtonClickedForMpers(nickname.trim())
        } else {
            handleNextButtonClickedForPhone(nickname.trim(), emailAddress.trim(), loginId)
        }
    }

    override fun onRemovePhotoButtonClicked() {
        profilePhotoPresenter.onRemovePhotoButtonClicked()
        view?.showPlaceHolderImage()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // A photo that was already encoded is shown again whenever the view is created. Otherwise
        // the view keeps its own default image.
        if (profilePhotoPresenter.getEncodedProfilePhoto().isNotEmpty()) {
            view?.showEncodedProfilePhoto(profilePhotoPresenter.getEncodedProfilePhoto())
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        // Responses of any other type are ignored. A valid response passes emailAddress as both
        // loginName and emailAddress. An invalid one hands the email, nickname and photo to the
        // validation screen.
        if (response is ValidateAmbientCareReceiverLoginResponse) {
            if (response.isValid()) {
                view?.goToLoginLocationFragment(AmbientLoginModel(loginName = emailAddress, nickname = nickname,
                        emailAddress = emailAddress, encodedProfilePhoto = getEncodedProfilePhoto()))
            } else {
                view?.goToLoginValidationFragment(emailAddress, nickname, getEncodedProfilePhoto())
            }
        }
    }

    private fun handleNextButtonClickedForMpers(nickname: String) {
        // The device flow never sets emailAddress, and its model carries the IMEI instead of an
        // email.
        if (nickname.isEmpty()) {
            view?.showEmptyNicknameError()
        } else {
            this.nickname = nickname
            view?.goToLoginLocationFragment(AmbientLoginModel(nickname = nickname, imeiNumber = imeiNumber,
                    encodedProfilePhoto = getEncodedProfilePhoto()))
        }
    }

    private fun handleNextButtonClickedForPhone(nickname: String, emailAddress: String, loginId: String) {
        // Checks run in order and only the first failure is shown. For example, an empty nickname
        // with a malformed email shows only the nickname error.
        if (nickname.isEmpty()) {
            view?.showEmptyNicknameError()
        } else if (emailAddress.isEmpty()) {
            view?.showEmptyEmailError()
        } else if (!textInputUtil.hasValidEmailFormat(emailAddress)) {
            view?.showInvalidEmailError()
        } else {
            // Both fields are stored before the request is sent, so onUpdate can build the model
            // from them.
            this.emailAddress = emailAddress
            this.nickname = nickname

            //if loginId is not provided, check if user login exists using the entered email address
            if (loginId.isEmpty()) {
                view?.showLoadingBar()
                client?.doValidateAmbientCareReceiverLoginRequest(emailAddress)
            }
            //if loginId is provided, continue to the login location with it
            else {
                view?.goToLoginLocationFragment(AmbientLoginModel(nickname = nickname,
                        emailAddress = emailAddress, loginId = loginId, encodedProfilePhoto = getEncodedProfilePhoto()))
            }
        }
    }

    /**
     * An empty string means no photo, as the check in onViewCreated relies on.
     */
    override fun getEncodedProfilePhoto(): String {
        return profilePhotoPresenter.getEncodedProfilePhoto()
    }

    /**
     * This overload only attaches the photo view to the delegate. The attachView above also calls
     * super.attachView.
     */
    override fun attachView(view: AmbientProfilePhotoView) {
        profilePhotoPresenter.attachView(view)
    }

    /**
     * The remaining photo callbacks are passed to the delegate unchanged.
     */
    override fun onPermissionsGranted(cameraGranted: Boolean, galleryGranted: Boolean) {
        profilePhotoPresenter.onPermissionsGranted(cameraGranted, galleryGranted)
    }

    override fun onAddEditPhotoButtonClicked(withCamera: Boolean, withGallery: Boolean) {
        profilePhotoPresenter.onAddEditPhotoButtonClicked(withCamera, withGallery)
    }

    override fun onCameraCapturedPhotoFileCreated(cameraCapturedPhotoPath: String) {
        profilePhotoPresenter.onCameraCapturedPhotoFileCreated(cameraCapturedPhotoPath)
    }

    override fun onProfilePhotoPicked(galleryPhotoPath: String) {
        profilePhotoPresenter.onProfilePhotoPicked(galleryPhotoPath)
    }

    override fun onGetPhotoRequestCanceled() {
        profilePhotoPresenter.onGetPhotoRequestCanceled()
    }

    override fun onProfilePhotoEdited(profilePhotoPath: String, encodedImage: String) {
        profilePhotoPresenter.onProfilePhotoEdited(profilePhotoPath, encodedImage)
    }
}
