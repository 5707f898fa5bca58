/*
 * Defines the calls a presenter uses to drive the central station settings screen: section and
 * loading visibility, the test mode status value, error handling, navigation to each sub-screen
 * and the failure dialog. CsIntegrationMainFragment implements it.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsIntegrationMainPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface CsIntegrationMainView : AlarmView<CsIntegrationMainPresenter> {

    fun showLoading(show: Boolean)

    fun showLocationSubSection(show: Boolean)

    fun showUpdateVerbalPasswordSubSection(show: Boolean)

    fun showEmergencyContactsSubSection(show: Boolean)

    /**
     * show controls visibility, while hasPermissions separately controls whether the row can be
     * tapped.
     */
    fun showSystemTestModeSubsection(show: Boolean, hasPermissions: Boolean)

    fun showSaveContactSubsection(show: Boolean)

    fun showValueForSystemOnTestMode(isOn: Boolean)

    fun handleResponseError()

    fun showLocationPhoneNumberFragment()

    fun showEmergencyContactsFragment()

    fun showVerbalPasscodeFragment()

    fun showSystemTestModeFragment()

    fun showSaveContactFragment()

    fun showTurnOnOffSystemFailureDialog(isOn: Boolean)
}
