/*
 * Defines the explainer dialog presenter's contract: both methods take the integer dialog source
 * from GlobalPresenceExplainerDialogSourceEnum and match the dialog content and positive-button
 * label to it.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.presenter

import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view.GlobalPresenceExplainerDialogView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface GlobalPresenceExplainerDialogPresenter :
    AlarmPresenter<GlobalPresenceExplainerDialogView, AlarmNoClient> {
    fun setDialogElementsBasedOnDialogSource(dialogSource: Int)
    fun getDialogPositiveButtonResourceId(dialogSource: Int): Int
}
