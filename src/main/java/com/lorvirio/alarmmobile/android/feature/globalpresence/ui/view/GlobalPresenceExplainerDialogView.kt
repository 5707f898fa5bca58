/*
 * View contract for an explainer dialog, with two alternative ways to fill the dialog's elements:
 * a smart-schedules variant and a generic one.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view

import com.lorvirio.alarmmobile.android.feature.globalpresence.presenter.GlobalPresenceExplainerDialogPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface GlobalPresenceExplainerDialogView : AlarmView<GlobalPresenceExplainerDialogPresenter> {
    fun setDialogElementsForSmartSchedulesExplainer()
    fun setDialogElementsForGenericExplainer()
}
