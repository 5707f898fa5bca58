/*
 * Declares the location step of adding a login. It has one error call for each empty required
 * field, and a dialog for other location errors whose message may be null. It then navigates to
 * either the invite info screen or the setup-completed screen.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverAddLoginLocationPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientCareGiverAddLoginLocationView : AlarmView<AmbientCareGiverAddLoginLocationPresenter> {

    fun scrollVertically(scrollPosition: Int)

    fun goToInviteInfoFragment()

    fun goToDeviceSetupCompletedFragment()

    fun showEmptyLocationNameError()

    fun showEmptyAddressError()

    fun showEmptyStateProvinceError()

    fun showEmptyCityError()

    fun showEmptyZipCodeError()

    fun showLoadingBar()

    fun showLocationErrorDialog(errorMessage: String?)
}
