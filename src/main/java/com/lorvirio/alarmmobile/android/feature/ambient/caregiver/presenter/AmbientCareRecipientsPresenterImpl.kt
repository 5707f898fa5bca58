/*
 * Builds the care-recipients list screen and controls its add-recipient flow. onStart shows a
 * cached receiver list at once, or a loading state if there is none, and then requestLatestData
 * sends two requests: the receiver list and the eligible logins. Replies come through onUpdate.
 * List replies are mapped to card items, with unassociated devices added only when the mpers
 * permission holds. The eligible-logins reply clears a waiting flag. A pair of flags lets a tap on
 * the add button during that wait be remembered and finished once the reply arrives, which opens
 * either a dialog or the login-info screen.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareRecipientsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareRecipientsClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientAddCareRecipientView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareRecipientsView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.CareGiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientEligibleCareReceiverLoginItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientEligibleCareReceiverLoginsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class AmbientCareRecipientsPresenterImpl(application: AlarmApplication,
                                         manager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                         injectorUtils: CareGiverInjectorUtils = CareGiverInjectorUtils()) :
        AlarmPresenterImpl<AmbientCareRecipientsView, AmbientCareRecipientsClient>(application, manager),
        AmbientCareRecipientsPresenter {

    private val manageCRPermissionChecker = injectorUtils.provideAmbientManageReceiversPermissionChecker()
    private val mpersPermissionChecker = injectorUtils.provideMpersPermissionChecker()
    private val bottomSheetHelper = injectorUtils.provideAddCareRecipientBottomSheetHelper()
    private val ambientCardItemUtils = injectorUtils.provideAmbientCardItemUtils()
    private val careGiverUtils = injectorUtils.provideAmbientCareGiverUtils()

    /**
     * True from requestLatestData until the eligible-logins reply is handled; while it is true, a
     * tap on the add button cannot rely on the cached logins.
     */
    private var isWaitingForEligibleLoginsResponse = false
    /**
     * Records a tap made during that wait so the reply handler can finish it; it is reset once the
     * tap has been acted on.
     */
    private var wasAddCareRecipientButtonClicked = false

    override fun createClient() : AmbientCareRecipientsClientImpl =
            AmbientCareRecipientsClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    /**
     * Read again on each access, so a permission change shows up on the next list reply.
     */
    private val mpersPermissionGranted: Boolean get() = mMsaManager.hasSufficientPermissions(mpersPermissionChecker)

    override fun onViewCreated() {
        super.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // A cached list is drawn first so the screen has content while the fresh request runs;
        // requestLatestData is called in both branches.
        val cachedResponse = mAlarmApplication.getCachedResponse(GetCareReceiversListResponse::class.java)
        if (cachedResponse != null) {
            handleReceiverListResponse(cachedResponse)
        } else {
            view?.showLoading()
        }
        requestLatestData()

        // The add button is only ever shown here, when the manage permission holds; this method
        // never hides it.
        if (mMsaManager.hasSufficientPermissions(manageCRPermissionChecker)) {
            view?.showAddCareRecipientButton()
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, headers: Bundle?) {
        when {
            // Any other response type matches no branch and is ignored.
            response is GetCareReceiversListResponse -> handleReceiverListResponse(response)
            response is GetAmbientEligibleCareReceiverLoginsResponse ->
                handleGetAmbientEligibleCareReceiverLoginsResponse(response.eligibleCareReceiverLoginItems)
        }
    }

    override fun doRefreshCalled() {
        requestLatestData()
    }

    override fun onAddCareRecipientButtonClicked() {
        // While the logins request is pending, the tap is deferred: the flag is set and a progress
        // bar is shown, and handleGetAmbientEligibleCareReceiverLoginsResponse finishes it.
        if (isWaitingForEligibleLoginsResponse) {
            wasAddCareRecipientButtonClicked = true
            view?.showAddCareRecipientProgressBar()
        } else {
            // A missing cached response counts as no eligible logins and leads to the login-info
            // screen; a view that is not an AmbientAddCareRecipientView gets no navigation.
            val eligibleCRLoginItems = getEligibleCareReceiverLoginItems() ?: emptyList()
            if (eligibleCRLoginItems.isNotEmpty()) {
                view?.showAddCareRecipientDialog()
            } else {
                (view as? AmbientAddCareRecipientView)?.goToLoginInfoFragment()
            }
        }
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int) {
        // With no view attached, the dialog result is dropped.
        view?.let {
            bottomSheetHelper.handleDialogResult(requestCode, resultCode, it)
        }
    }

    override fun onCareReceiverViewClicked(ambientCardItem: AmbientCardItem) {
        when {
            // inviteStatus 2 opens details, or shows the data-sharing-off dialog when detail info
            // is hidden; 1 offers to resend the invite; 3 goes to IMEI confirmation; any other
            // value does nothing.
            ambientCardItem.inviteStatus == 2 -> {
                if (ambientCardItem.shouldShowDetailInfo) {
                    view?.goToCareReceiverDetailsInfoFragment(ambientCardItem.careReceiverId)
                } else {
                    view?.showDataSharingTurnedOffDialog(ambientCardItem.nickName)
                }
            }
            ambientCardItem.inviteStatus == 1 ->
                view?.showResendInviteDialog(ambientCardItem.careReceiverId, ambientCardItem.nickName)

            ambientCardItem.inviteStatus == 3 ->
                view?.goToIMEIConfirmationScreen(ambientCardItem.imeiNumber)
        }
    }

    override fun onMpersDeviceViewClicked(imeiNumber: String) {
    }

    private fun handleGetAmbientEligibleCareReceiverLoginsResponse(loginItems: List<AmbientEligibleCareReceiverLoginItem>) {
        // Cleared and the button enabled again even when no tap is pending, so later taps read the
        // cached list directly.
        isWaitingForEligibleLoginsResponse = false
        view?.enableAddCareRecipientButton()
        if (wasAddCareRecipientButtonClicked) {
            // Uses the logins from this reply rather than the cache, with the same rule as the
            // button handler: a non-empty list opens the dialog, an empty one goes to login info.
            if (loginItems.isNotEmpty()) {
                view?.showAddCareRecipientDialog()
            } else {
                (view as? AmbientAddCareRecipientView)?.goToLoginInfoFragment()
            }
            wasAddCareRecipientButtonClicked = false
        }
    }

    private fun getEligibleCareReceiverLoginItems(): List<AmbientEligibleCareReceiverLoginItem>? {
        return mAlarmApplication.getCachedResponse(GetAmbientEligibleCareReceiverLoginsResponse::class.java)?.eligibleCareReceiverLoginItems
    }

    private fun requestLatestData() {
        // Set before the requests go out so that a tap in between is deferred; a refresh sends
        // both requests again and sets it again.
        isWaitingForEligibleLoginsResponse = true
        client?.doGetAmbientCareReceiversList()
        client?.doGetAmbientEligibleCareReceiverLoginsRequest(mAlarmApplication.selectedCustomerId)
    }

    private fun handleReceiverListResponse(response: GetCareReceiversListResponse) {
        val crListCardItems = ambientCardItemUtils.mapCRItemsToCardItems(response.ambientCareReceiverItems)
        val shouldShowMpersDevices = mpersPermissionGranted
        val mpersListCardItems = mutableListOf<AmbientCardItem>()

        if (shouldShowMpersDevices) {
            // Device cards are built with the read-only flag from careGiverUtils and placed after
            // the receiver cards in allItems.
            mpersListCardItems.addAll(ambientCardItemUtils.mapMPERSDevicesToAmbientCardItems(response.unassociatedAmbientDevices, careGiverUtils.isReadOnlyMode(mMsaManager)))
        }

        val allItems = (crListCardItems + mpersListCardItems)

        // The no-devices state needs the permission. With 0 receivers and 0 devices, permission on
        // shows no-devices, and permission off passes an empty list to updateCareRecipientsList.
        if (shouldShowMpersDevices && allItems.isEmpty()) {
            view?.showNoDevicesDetected()
            return
        }

        view?.updateCareRecipientsList(allItems)
    }
}
