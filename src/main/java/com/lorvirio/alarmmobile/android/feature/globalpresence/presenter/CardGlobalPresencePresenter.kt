/*
 * Defines the card presenter's contract: the view reports card taps and finished dialogs, and the
 * presenter chooses between the explainer dialog and the settings screen.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.presenter

import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view.CardGlobalPresenceView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CardGlobalPresencePresenter :
    AlarmPresenter<CardGlobalPresenceView, AlarmNoClient> {
    fun globalPresenceCardClicked()
    fun dialogFinished(requestCode: Int, resultCode: Int)
}
