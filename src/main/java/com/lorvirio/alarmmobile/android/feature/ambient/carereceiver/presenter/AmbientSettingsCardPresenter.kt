/*
 * Presenter contract for the settings card, whose only extra action handles a click on its
 * settings button.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientSettingsCardView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientSettingsCardPresenter : AlarmPresenter<AmbientSettingsCardView, AlarmNoClient> {
    fun onSettingsButtonClicked()
}
