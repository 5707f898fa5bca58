/*
 * Drives a screen where a caregiver picks one eligible care-receiver login, or is sent to create a
 * new one when none exist. On start it shows cached eligible logins at once, or a loading state if
 * the cache holds none, and then requests a fresh list. The reply reaches onUpdate and goes
 * through the same updateView path as the cached list. The three selected-login fields are shared
 * state: a user pick or the single-login auto-selection sets them, an empty list clears them, and
 * the action button passes the id and email onward.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEligibleCareReceiverLoginsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEligibleCareReceiverLoginsClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientSelectLoginView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientEligibleCareReceiverLoginItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientEligibleCareReceiverLoginsResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class AmbientSelectLoginPresenterImpl
    constructor(
        application: AlarmApplication?,
        msaManager: IMultiSystemAccessManager? = null,
    ) : AlarmPresenterImpl<AmbientSelectLoginView, AmbientEligibleCareReceiverLoginsClient>(application, msaManager),
    AmbientSelectLoginPresenter {
        // The three fields are written together by onLoginSelected and updateView and are never
        // set one at a time.
        private var selectedLoginId: String? = null
        private var selectedLoginName: String? = null
        private var selectedLoginEmail: String? = null

        override fun createClient(): AmbientEligibleCareReceiverLoginsClientImpl =
            AmbientEligibleCareReceiverLoginsClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

        override fun onStart() {
            super.onStart()
            // The cached list is shown before the network reply so the screen isn't blank; the
            // request below is sent in both cases.
            val cachedResponse = mAlarmApplication.getCachedResponse(GetAmbientEligibleCareReceiverLoginsResponse::class.java)
            val eligibleLogins = cachedResponse?.eligibleCareReceiverLoginItems

            if (eligibleLogins.isNullOrEmpty()) {
                view?.showLoading()
            } else {
                updateView(eligibleLogins)
            }
            // If client is null this call is skipped, and a screen that showed loading stays in
            // that state.
            client?.doGetAmbientEligibleCareReceiverLoginsRequest(mAlarmApplication.selectedCustomerId)
        }

        override fun <T : BaseResponse?> onUpdate(
            response: T,
            savedViewState: Bundle?,
        ) {
            // Other response types are ignored by this presenter.
            if (response is GetAmbientEligibleCareReceiverLoginsResponse) {
                val eligibleLogins = response.eligibleCareReceiverLoginItems
                // An empty or null response list shows the create-new-login view.
                updateView(eligibleLogins)
            }
        }

        override fun onActionButtonClicked() {
            // The id and email are null if no login was picked and no single login was
            // auto-selected, or if no login is eligible any more.
            view?.navigateToAddRecipientFragment(selectedLoginId, selectedLoginEmail)
        }

        override fun onLoginSelected(
            loginId: String?,
            loginName: String?,
            loginEmail: String?,
        ) {
            selectedLoginId = loginId
            selectedLoginName = loginName
            selectedLoginEmail = loginEmail
            view?.updateSelectedLogin(selectedLoginName)
            view?.enableNextButton()
        }

        private fun updateView(eligibleLogins: List<AmbientEligibleCareReceiverLoginItem?>?) {
            if (!eligibleLogins.isNullOrEmpty()) {
                // A single eligible login is selected automatically
                if (eligibleLogins.size == 1) {
                    // If the only entry is null, all three fields become null, and the check below
                    // leaves the next button untouched.
                    selectedLoginId = eligibleLogins[0]?.loginId
                    selectedLoginName = eligibleLogins[0]?.loginName
                    selectedLoginEmail = eligibleLogins[0]?.loginEmail
                }
                // Null entries are dropped before display. With several logins, the name passed
                // here is whatever was picked earlier, or null if nothing was picked.
                view?.showEligibleLoginsView(eligibleLogins.filterNotNull(), selectedLoginName)
                // Example: one login auto-selected enables next; three logins with no earlier pick
                // leave the button as it was, because nothing here disables it.
                if (selectedLoginId != null) {
                    view?.enableNextButton()
                }
            } else {
                // A login picked from an earlier list is no longer eligible.
                selectedLoginId = null
                selectedLoginName = null
                selectedLoginEmail = null
                view?.showCreateNewLoginView()
            }
        }
    }
