/*
 * Checks the location fields of AddAmbientCareReceiverParams and, if all are filled, sends one of
 * two add requests depending on whether an IMEI is present. On a successful add response it
 * navigates to the next screen and then uploads the profile photo for the care receiver id in that
 * response. The photo and its type are copied from the params into fields on each click, because
 * the upload can only start once the add response supplies the id. If no photo was encoded, the
 * upload is skipped.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AddAmbientCareReceiverClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AddAmbientCareReceiverClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AddAmbientCareReceiverParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverAddLoginLocationView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddAmbientCareReceiverResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddMpersDeviceAsCareReceiverResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class AmbientCareGiverAddLoginLocationPresenterImpl(application: AlarmApplication)
    : AlarmPresenterImpl<AmbientCareGiverAddLoginLocationView, AddAmbientCareReceiverClient>(application),
        AmbientCareGiverAddLoginLocationPresenter {

    private var encodedProfilePhoto: String = ""
    private var encodedProfilePhotoType: String = ""

    override fun createClient(): AddAmbientCareReceiverClientImpl {
        return AddAmbientCareReceiverClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onViewFocusChanged(hasFocus: Boolean, offset: Int) {
        if (hasFocus) {
            view?.scrollVertically(offset)
        }
    }

    /**
     * The photo fields are saved before validation, so a click that fails validation still
     * replaces them.
     */
    override fun onCreateLoginButtonClicked(addCareReceiverParams: AddAmbientCareReceiverParams) {
        this.encodedProfilePhoto = addCareReceiverParams.encodedProfilePhoto
        this.encodedProfilePhotoType = addCareReceiverParams.encodedProfilePhotoType

        // Fields are checked in order, and the first empty one shows its error with no request
        // sent. Only emptiness is tested, so a value of just spaces passes.
        if (addCareReceiverParams.locationName.isEmpty()) {
            view?.showEmptyLocationNameError()
        } else if (addCareReceiverParams.address.isEmpty()) {
            view?.showEmptyAddressError()
        } else if (addCareReceiverParams.city.isEmpty()) {
            view?.showEmptyCityError()
        } else if (addCareReceiverParams.state.isEmpty()) {
            view?.showEmptyStateProvinceError()
        } else if (addCareReceiverParams.zipCode.isEmpty()) {
            view?.showEmptyZipCodeError()
        } else {
            view?.showLoadingBar()

            //If imei number is provided, add mpers device as care receiver
            if (addCareReceiverParams.imeiNumber.isNotEmpty()) {
                client?.doAddMpersDeviceAsCareReceiverRequest(addCareReceiverParams)
            }
            //Else, add phone user as care receiver
            else {
                client?.doAddAmbientCareReceiverRequest(addCareReceiverParams)
            }
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {


        // A successful response of any other type matches no branch and does nothing. A null
        // response shows the dialog with a null message.
        if (response != null && response.isSuccess) {
            when (response) {
                is AddAmbientCareReceiverResponse -> {
                    view?.goToInviteInfoFragment()
                    // Navigation comes first, and the upload is then started with the id taken
                    // from the response.
                    uploadProfilePhoto(response.getCareReceiverId())
                }
                is AddMpersDeviceAsCareReceiverResponse -> {
                    view?.goToDeviceSetupCompletedFragment()
                    uploadProfilePhoto(response.careReceiverId)
                }
            }
        } else {
            view?.showLocationErrorDialog(response?.errorMessage)
        }
    }

    private fun uploadProfilePhoto(careReceiverId: Int) {
        // An empty encoded photo means none was chosen, so no request is made.
        if (encodedProfilePhoto.isNotEmpty()) {
            client?.doAddAmbientCareReceiverProfilePictureRequest(careReceiverId, encodedProfilePhotoType, encodedProfilePhoto)
        }
    }
}
