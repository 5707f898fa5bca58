/*
 * Merges the location request, service enabling and setting request contracts with AlarmView, so a
 * single screen answers its presenter for all of them. The presenter can also trigger a location
 * setting check, move to the next page and show or hide a progress bar.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientLocationSharingPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.LocationServiceEnabler
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.view.LocationSettingRequestView
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientLocationSharingView : AlarmView<AmbientLocationSharingPresenter>, LocationRequestView, LocationServiceEnabler, LocationSettingRequestView {
    fun checkLocationSetting()
    fun goToNextPage()
    fun showProgressBar(show: Boolean)
}
