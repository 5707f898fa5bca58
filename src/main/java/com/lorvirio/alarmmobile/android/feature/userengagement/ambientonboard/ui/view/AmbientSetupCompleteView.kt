/*
 * Gives its presenter a single call, goToDashboard, for leaving this screen once setup is done.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientSetupCompletePresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientSetupCompleteView : AlarmView<AmbientSetupCompletePresenter> {

    fun goToDashboard()
}
