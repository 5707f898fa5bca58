/*
 * Declares the calls NoiseSettingsPresenter makes on a noise settings list screen: replacing rows,
 * ending a refresh, switching between empty and populated states, and opening one device's
 * settings or notification management.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view

import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.settings.NoiseSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseSettingPresentable
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface NoiseSettingsView : AlarmView<NoiseSettingsPresenter> {
    fun updateItems(items: List<NoiseSettingPresentable>)
    fun stopRefreshing()
    fun showNoItems()
    fun showItems()
    fun goToNoiseSettings(deviceId: Int)
    fun goToManageNotifications()
}
