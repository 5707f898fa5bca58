/*
 * Calls a ConfirmHomeFencePresenter can make on its view: go back, clear the toolbar, and pass the
 * starting fence latitude, longitude and radius.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.ConfirmHomeFencePresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface ConfirmHomeFenceView : AlarmView<ConfirmHomeFencePresenter> {
    fun returnToGeoServices()
    fun clearToolbar()
    fun setData(initialLatitude: Double, initialLongitude: Double, initialRadius: Double)
}
