/*
 * Presenter contract linking SolarView and SolarClient; the view reports which page index the user
 * selected.
 */
package com.lorvirio.alarmmobile.android.feature.solar.presenter

import com.lorvirio.alarmmobile.android.feature.solar.client.SolarClient
import com.lorvirio.alarmmobile.android.feature.solar.ui.SolarView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface SolarPresenter : AlarmPresenter<SolarView, SolarClient> {
    fun pageSelected(currentPageIndex: Int)
}
