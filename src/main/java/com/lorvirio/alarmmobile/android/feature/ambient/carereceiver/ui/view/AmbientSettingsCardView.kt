/*
 * View contract for the settings card: the presenter shows or hides it, renders one
 * AmbientSettingCardUiModel whose fields set the message and button, and triggers navigation to
 * settings.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientSettingsCardPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.model.AmbientSettingCardUiModel
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientSettingsCardView : AlarmView<AmbientSettingsCardPresenter> {
    fun setCardVisibility(visible: Boolean)
    fun updateCard(uiModel: AmbientSettingCardUiModel)
    fun navigateToAmbientSettings()
}
