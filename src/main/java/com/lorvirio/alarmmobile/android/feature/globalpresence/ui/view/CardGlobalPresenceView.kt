/*
 * Contract a card view offers its presenter: one call opens an explainer dialog, the other opens a
 * webview fragment.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view

import com.lorvirio.alarmmobile.android.feature.globalpresence.presenter.CardGlobalPresencePresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface CardGlobalPresenceView: AlarmView<CardGlobalPresencePresenter> {
    fun startGlobalPresenceExplainerDialog()
    fun startGlobalPresenceWebviewFragment()
}
