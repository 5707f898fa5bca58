/*
 * Declares the calls NoisePresenter makes on a noise monitor list screen: replacing its rows,
 * ending a refresh, switching between empty and populated states, and opening settings or one
 * device's activity graph.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view

import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.list.NoisePresenter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemPresentable
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface NoiseMonitorView : AlarmView<NoisePresenter> {
    fun updateItems(items: List<NoiseMonitorItemPresentable>)
    fun stopRefreshing()
    fun showNoItems()
    fun showItems()
    fun goToSettingsScreen()
    fun goToActivityGraphScreen(deviceId: Int)
}
