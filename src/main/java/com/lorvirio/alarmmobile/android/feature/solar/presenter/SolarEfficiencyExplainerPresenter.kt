/*
 * Contract for the efficiency explainer dialog presenter: a recyclable-items dialog presenter with
 * no web client, plus updateUi to push the list and texts to the view.
 */
package com.lorvirio.alarmmobile.android.feature.solar.presenter

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.BaseRecyclableItemsDialogPresenter
import com.lorvirio.alarmmobile.android.feature.solar.ui.SolarEfficiencyExplainerDialogView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient

interface SolarEfficiencyExplainerPresenter :
    BaseRecyclableItemsDialogPresenter<SolarEfficiencyExplainerDialogView, AlarmNoClient> {
    fun updateUi()
}
