/*
 * Drives the screen that shows a care receiver's nickname, profile photo and, for some device
 * types, username and email. On start it paints from local fields or from a cached events summary
 * for the same care receiver. It then requests a fresh summary, which arrives in onUpdate and
 * repaints those fields. Photo work goes to photoPresenter, either by Kotlin delegation or through
 * the overrides that call it. Removal runs from click to confirmation dialog to remove request,
 * and on success navigates back to the list.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientLoginInformationClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientLoginInformationClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.params.AmbientLoginInformationPresenterParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.UiModelFactory
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientLoginInformationView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCareGiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.DeleteAmbientCareReceiverProfilePictureResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.RemoveAmbientCareReceiverResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.presenter.ViewProperties
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class AmbientLoginInformationPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager? = MultiSystemAccessManager(),
        params: AmbientLoginInformationPresenterParams,
        private val utils: AmbientCareGiverUtils = AmbientCareGiverUtils(),
        private val photoPresenter: AmbientProfilePhotoPresenter = AmbientProfilePhotoPresenterImpl(application), //Separate presenter instance handles all photo work
        private val modelFactory: UiModelFactory = UiModelFactory()) :
        AlarmPresenterImpl<AmbientLoginInformationView, AmbientLoginInformationClient>(application, msaManager), //Photo presenter calls are delegated to photoPresenter
        AmbientLoginInformationPresenter, AmbientProfilePhotoPresenter by photoPresenter {
    //Immutable
    private val careReceiverId: Int = params.careReceiverId
    /**
     * Username and email come only from params and never from the summary response. They are shown
     * only when the layout model asks for both.
     */
    private val username: String = params.username
    private val emailAddress: String = params.emailAddress

    /**
     * Recomputed on each read, so it follows the current state of mMsaManager rather than its
     * state at construction.
     */
    private val isReadOnly: Boolean
        get() = utils.isReadOnlyMode(mMsaManager)

    //Mutable
    private var nickname: String = ""
    /**
     * Empty means no photo. Both onStart and the summary handler use that emptiness to choose
     * between a real photo and the nickname initial.
     */
    private var profilePhotoPath: String = ""

    override fun createClient(): AmbientLoginInformationClientImpl {
        return AmbientLoginInformationClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    /**
     * The photo presenter gets the same view so that its photo calls land on this screen.
     */
    override fun attachView(view: AmbientLoginInformationView, properties: ViewProperties) {
        super.attachView(view, properties)
        photoPresenter.attachView(view)
    }

    override fun onStart() {
        super.onStart()

        //Attempt to grab cached response so the ui and possibly photo can be set up before the request returns
        val summaryResponse = mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)

        // Branch order matters: local values win over the cache, so a photo stored by
        // onProfilePhotoEdited is not replaced by an older cached summary. If either the nickname
        // or the photo path is empty, this first branch is skipped.
        when {
            profilePhotoPath.isNotEmpty() && nickname.isNotEmpty() -> { //We already have values so just update view directly
                view?.showProfilePhoto(profilePhotoPath, isReadOnly)
                view?.updateNickName(nickname)
                updateUiLayout(summaryResponse)
            }
            // The cached summary is looked up by class only, so it may belong to another care
            // receiver. The id check makes sure it is used only for this one.
            summaryResponse != null && summaryResponse.ambientCareReceiverItem?.careReceiverId == careReceiverId -> //We have cached summary info for this care receiver so we can go ahead
                handleGetAmbientCareReceiverEventsSummaryResponse(summaryResponse)
            else -> //We have no data to fall back on so put things in a loading state and request the data.
                view?.showLoading(true)
        }

        //Set up button actions based on mode of MSA manager and send off request for get summary
        view?.setReadOnlyMode(isReadOnly)
        // Sent on every start, whichever branch ran, so cached or local values are replaced once
        // the response reaches onUpdate.
        client?.doGetAmbientCareReceiverEventsSummaryRequest(mAlarmApplication.selectedCustomerId, careReceiverId, 1)
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        when (response) {
            is RemoveAmbientCareReceiverResponse -> handleRemoveAmbientCareReceiverResponse(response)
            is GetAmbientCareReceiverEventsSummaryResponse -> handleGetAmbientCareReceiverEventsSummaryResponse(response)
            is DeleteAmbientCareReceiverProfilePictureResponse -> //The delete response does not alter anything locally so request the summary again to collect the photo URL
                client?.doGetAmbientCareReceiverEventsSummaryRequest(mAlarmApplication.selectedCustomerId, careReceiverId, 1)
        }
    }

    override fun onAddEditPhotoButtonClicked(isPermissionGranted: Boolean, hasShouldShowRequestPermissionRationale: Boolean) {
        // The photo presenter's remove step runs first. Then its add/edit flow starts, with both
        // permission flags passed through unchanged.
        photoPresenter.onRemovePhotoButtonClicked()
        photoPresenter.onAddEditPhotoButtonClicked(isPermissionGranted, hasShouldShowRequestPermissionRationale)
    }

    override fun onNicknameClicked() {
        view?.navigateToEditNickname(careReceiverId, nickname)
    }

    /**
     * Keeping the new value locally lets later initial placeholders and edit navigation use it
     * without waiting for a new summary.
     */
    override fun onNicknameChanged(newNickName: String) {
        nickname = newNickName
        view?.updateNickName(nickname)
    }

    override fun onRemoveRecipientConfirmed() {
        view?.showLoading(true)
        client?.doRemoveAmbientCareReceiverRequest(mAlarmApplication.selectedCustomerId, careReceiverId)
    }

    override fun onRemoveRecipientClicked() {
        val summaryResponse = mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)
        // Falls back to device type 0 when there is no cached summary, no item or no devices. Only
        // the first device counts.
        val type = summaryResponse
                ?.ambientCareReceiverItem
                ?.devices
                ?.firstOrNull()
                ?.type
                ?: 0

        view?.showRemoveRecipientDialog(modelFactory.getRemoveRecipientDialogModel(type))
    }

    override fun onRemovePhotoButtonClicked() {
        photoPresenter.onRemovePhotoButtonClicked()
        // onUpdate answers the delete response with a new summary request, which picks up the
        // resulting photo URL.
        client?.doDeleteAmbientCareReceiverProfilePictureRequest(mAlarmApplication.selectedCustomerId, careReceiverId)
        // The placeholder is the nickname's first character, so "abc" gives "a"; an empty nickname
        // gives a single space.
        view?.showCharProfilePhoto(nickname.firstOrNull()?.toString() ?: " ")
    }

    override fun onProfilePhotoEdited(profilePhotoPath: String, encodedImage: String) {
        // Stored so that a later onStart can take its first branch and show this photo instead of
        // a cached one.
        this.profilePhotoPath = profilePhotoPath
        photoPresenter.onProfilePhotoEdited(profilePhotoPath, encodedImage)
    }

    private fun handleRemoveAmbientCareReceiverResponse(response: RemoveAmbientCareReceiverResponse) {
        // On failure only the loading state is cleared, and the view stays on this screen.
        if (response.isSuccess) view?.navigateToCareReceiverList()
        else view?.showLoading(false)
    }

    private fun handleGetAmbientCareReceiverEventsSummaryResponse(response: GetAmbientCareReceiverEventsSummaryResponse) {
        view?.showLoading(false)

        //Grab nick name we need this even if someone has a picture
        nickname = response.ambientCareReceiverItem?.nickName ?: ""
        // A missing item or field becomes an empty string, so a summary without a photo URL
        // switches the view to the nickname initial.
        profilePhotoPath = response.ambientCareReceiverItem?.profilePhotoUrl ?: ""

        if (profilePhotoPath.isEmpty()) view?.showCharProfilePhoto(nickname.firstOrNull()?.toString() ?: " ")
        else view?.showProfilePhoto(profilePhotoPath, isReadOnly)
        view?.updateNickName(nickname)

        updateUiLayout(response)
    }

    private fun updateUiLayout(response: GetAmbientCareReceiverEventsSummaryResponse?) {
        //Get and apply optional ui elements for login information section
        val device = response?.ambientCareReceiverItem?.devices?.firstOrNull()
        // The device type chooses the layout model. A null response or a missing device gives type
        // 0, which happens when onStart's first branch passes a null cached response.
        val uiModel = modelFactory.getLoginInformationUiModel(device?.type ?: 0)

        view?.updateUi(uiModel)

        if(uiModel.showUserName && uiModel.showEmail)
            view?.updateUsernameAndEmail(username, emailAddress)
    }
}
