/*
 * Builds the caregiver dashboard card from cached responses. Care receivers and unassociated
 * ambient devices are mapped to card items. Permission checks then decide whether the card shows
 * those items, a get-started prompt with an invite button, a no-devices message, or nothing at
 * all. reloadCard runs on start and on each refresh, and when it shows the invite button it also
 * sends the eligible-logins request. Two flags tie that request to the invite button: a click made
 * while the request is pending is remembered and shows a progress bar, and onUpdate completes it
 * when the response arrives.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEligibleCareReceiverLoginsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEligibleCareReceiverLoginsClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.CardAmbientCareGiverView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.CareGiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientEligibleCareReceiverLoginItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientEligibleCareReceiverLoginsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class CardAmbientCareGiverPresenterImpl
    constructor(
        application: AlarmApplication?,
        msaManager: IMultiSystemAccessManager? = MultiSystemAccessManager(),
        injector: CareGiverInjectorUtils = CareGiverInjectorUtils(),
    ) : AlarmPresenterImpl<CardAmbientCareGiverView, AmbientEligibleCareReceiverLoginsClient>(application, msaManager),
        CardAmbientCareGiverPresenter {

        private val manageCareReceiverPermissionChecker = injector.provideAmbientManageReceiversPermissionChecker()
        private val mPersPermissionChecker = injector.provideMpersPermissionChecker()
        private val ambientPermissionChecker = injector.provideAmbientPermissionChecker()
        private val bottomSheetHelper = injector.provideAddCareRecipientBottomSheetHelper()
        private val ambientCardItemUtils = injector.provideAmbientCardItemUtils()
        private val careGiverUtils = injector.provideAmbientCareGiverUtils()

        // The getter is re-evaluated on every read, so each reload uses the current permissions
        // rather than a value taken at construction.
        private val mPersPermissionGranted: Boolean
            get() = mMsaManager.hasSufficientPermissions(mPersPermissionChecker)

        // Set only when a click arrives while the request is in flight, and cleared once onUpdate
        // has acted on it.
        private var wasInviteCareRecipientButtonClicked: Boolean = false
        // True from the moment reloadCard sends the request until an eligible-logins response
        // arrives; while it is true, clicks wait instead of reading the cache.
        private var isWaitingForEligibleLoginsResponse: Boolean = false

        override fun onStart() {
            super.onStart()
            reloadCard()
        }

        override fun doRefreshCalled() {
            super.doRefreshCalled()
            reloadCard()
        }

        override fun <T : BaseResponse?> onUpdate(
            response: T,
            savedViewState: Bundle?,
        ) {
            // The base presenter handles the response first, then this class adds its own
            // handling.
            super.onUpdate(response, savedViewState)
            if (response is GetAmbientEligibleCareReceiverLoginsResponse) {
                isWaitingForEligibleLoginsResponse = false
                // The button is enabled on every eligible-logins response, whether or not a click
                // is pending.
                view?.enableInviteCareRecipientButton()
                if (wasInviteCareRecipientButtonClicked) {
                    val eligibleLoginItems = response.eligibleCareReceiverLoginItems
                    // The deferred click decides from the fresh response; an immediate click
                    // decides from the cached copy in getEligibleCareReceiverLoginItems.
                    if (eligibleLoginItems.isNotEmpty()) {
                        view?.showAddCareRecipientDialog()
                    } else {
                        view?.goToLoginInfoFragment()
                    }
                    // Reset so that a later response, for example after a refresh, doesn't reopen
                    // the dialog without a new click.
                    wasInviteCareRecipientButtonClicked = false
                }
            }
        }

        override fun createClient(): AmbientEligibleCareReceiverLoginsClientImpl =
            AmbientEligibleCareReceiverLoginsClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

        override fun onInviteCareRecipientButtonClicked() {
            if (isWaitingForEligibleLoginsResponse) {
                wasInviteCareRecipientButtonClicked = true
                view?.showInviteCareRecipientProgressBar()
            } else {
                // No request is in flight, so the cache decides; a null cache or an empty list
                // leads to the login info screen.
                val eligibleCareReceiverLoginItems = getEligibleCareReceiverLoginItems()
                if (!eligibleCareReceiverLoginItems.isNullOrEmpty()) {
                    view?.showAddCareRecipientDialog()
                } else {
                    view?.goToLoginInfoFragment()
                }
            }
        }

        override fun onAddCareRecipientButtonClicked() {
            // Example: with no cached dashboard the list is empty, and an empty IMEI string is
            // passed on.
            val mpersDevices = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)?.unassociatedAmbientDevices ?: emptyList()
            val imeiNumber = mpersDevices.firstOrNull()?.imei ?: ""
            view?.goToIMEIConfirmationScreen(imeiNumber)
        }

        override fun onDialogFinished(requestCode: Int, resultCode: Int) {
            // Does nothing when no view is attached.
            view?.let { safeView -> bottomSheetHelper.handleDialogResult(requestCode, resultCode, safeView) }
        }

        // An inviteStatus outside the three handled values does nothing. An accepted receiver
        // opens its details only if shouldShowDetailInfo is set; otherwise the data-sharing-off
        // dialog is shown.
        override fun onCareReceiverViewClicked(ambientCardItem: AmbientCardItem) {
            // Invite status codes: 2 = accepted, 1 = pending, 3 = MPERS device awaiting setup
            if (ambientCardItem.inviteStatus == 2) {
                if (ambientCardItem.shouldShowDetailInfo) {
                    view?.goToCareReceiverDetailsInfoFragment(ambientCardItem.careReceiverId)
                } else {
                    view?.showDataSharingTurnedOffDialog(ambientCardItem.nickName)
                }
            } else if (ambientCardItem.inviteStatus == 1) {
                view?.showResendInviteDialog(ambientCardItem.careReceiverId, ambientCardItem.nickName)
            } else if (ambientCardItem.inviteStatus == 3) {
                view?.goToIMEIConfirmationScreen(ambientCardItem.imeiNumber)
            }
        }

        override fun onMpersDeviceViewClicked(imeiNumber: String) {
            view?.goToIMEIConfirmationScreen(imeiNumber)
        }

        // Returns null when no eligible-logins response is cached.
        private fun getEligibleCareReceiverLoginItems(): List<AmbientEligibleCareReceiverLoginItem?>? {
            val cachedResponse =
                mAlarmApplication.getCachedResponse(
                    GetAmbientEligibleCareReceiverLoginsResponse::class.java,
                )
            return cachedResponse?.eligibleCareReceiverLoginItems
        }

        private fun reloadCard() {
            val careReceivers =
                mAlarmApplication.getCachedResponse(GetCareReceiversListResponse::class.java)?.ambientCareReceiverItems
                    ?: emptyList()
            val careReceiverCardItems = ambientCardItemUtils.mapCRItemsToCardItems(careReceivers)

            val mPersDevice = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)?.unassociatedAmbientDevices ?: emptyList()
            // The read-only check shapes the mapped device items and is checked again below to
            // decide on the add button.
            val mPersDeviceCardItems = ambientCardItemUtils.mapMPERSDevicesToAmbientCardItems(mPersDevice, careGiverUtils.isReadOnlyMode(mMsaManager))

            // With no care receivers, the card shows either setup prompts or, without ambient
            // permission, the unassociated device items.
            if (careReceiverCardItems.isEmpty()) {
                if (mMsaManager.hasSufficientPermissions(ambientPermissionChecker)) {
                    view?.showGetStartedText()
                    // Inviting needs the manage permission. This is the only path that sends the
                    // eligible-logins request.
                    if (mMsaManager.hasSufficientPermissions(manageCareReceiverPermissionChecker)) {
                        view?.showInviteCareRecipientButton()
                        // The flag is set before sending, so a click during the round trip is
                        // deferred rather than judged from a stale cache.
                        isWaitingForEligibleLoginsResponse = true
                        client?.doGetAmbientEligibleCareReceiverLoginsRequest(
                            mAlarmApplication.selectedCustomerId,
                        )
                    } else {
                        view?.hideSetupCareRecipientButton()
                    }
                } else {
                    // Without ambient permission, device items appear only when MPERS permission
                    // is granted.
                    if ((mPersPermissionGranted) && mPersDeviceCardItems.isNotEmpty()) {
                        // Example: one device and not read-only hides that item's status
                        // description and shows the add button; two devices, or read-only mode,
                        // hide the button but still list the items.
                        if (mPersDeviceCardItems.size == 1 && !careGiverUtils.isReadOnlyMode(mMsaManager)) {
                            // The item is changed before it is mapped to presentable form below,
                            // so the change shows on the card.
                            mPersDeviceCardItems.firstOrNull()?.showStatusDescription = false
                            view?.showAddCareRecipientButton()
                        } else {
                            view?.hideSetupCareRecipientButton()
                        }
                        view?.updateCardItems(ambientCardItemUtils.mapItemsToCardsPresentable(mPersDeviceCardItems))
                    } else if (mPersPermissionGranted) {
                        view?.showNoDevicesDetectedText()
                        view?.hideSetupCareRecipientButton()
                    } else {
                        // Lacking both ambient and MPERS permission, the card is hidden.
                        view?.hideCard()
                    }
                }
            } else {
                // Receivers come first, then devices if MPERS is permitted. Example: two receivers
                // and one device give three items, and the setup button is hidden whenever any
                // receiver exists.
                view?.updateCardItems(
                    ambientCardItemUtils.mapItemsToCardsPresentable(
                        careReceiverCardItems + (if (mPersPermissionGranted) mPersDeviceCardItems else emptyList()),
                    ),
                )
                view?.hideSetupCareRecipientButton()
            }
        }
    }
