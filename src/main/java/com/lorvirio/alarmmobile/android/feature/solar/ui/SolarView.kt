package com.lorvirio.alarmmobile.android.feature.solar.ui

import com.lorvirio.alarmmobile.android.feature.solar.presenter.SolarPresenter
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarPageModel
import com.lorvirio.alarmmobile.android.presenter.AlarmView

/**
 * The solar screen: one page per period (today, yesterday, month, year).
 */
interface SolarView : AlarmView<SolarPresenter> {
    fun updatePages(pages: List<SolarPageModel>, currentPosition: Int)
    fun clearLoading()
}
