/*
 * Contract for a login-selection screen: its presenter shows loading, then either a
 * create-new-login view or a list of eligible logins with the current one, can enable the next
 * step, and navigates on with the name parts.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientSelectLoginPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientEligibleCareReceiverLoginItem
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientSelectLoginView: AlarmView<AmbientSelectLoginPresenter> {
    fun showLoading()
    /**
     * login is nullable, so implementers must handle the case where nothing is selected.
     */
    fun updateSelectedLogin(login: String?)
    fun showCreateNewLoginView()
    fun showEligibleLoginsView(listOfLogins: List<AmbientEligibleCareReceiverLoginItem>, login: String?)
    fun navigateToAddRecipientFragment(firstName: String?, lastName: String?)
    fun enableNextButton()
}
