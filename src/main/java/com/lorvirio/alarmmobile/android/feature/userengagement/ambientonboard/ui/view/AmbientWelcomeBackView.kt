/*
 * Lets the presenter check either radio option, advance, or close the activity;
 * AmbientWelcomeBackFragment implements this by checking the matching radio button.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientWelcomeBackPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientWelcomeBackView : AlarmView<AmbientWelcomeBackPresenter> {
    fun highlightContinueUsingDevice()
    fun highlightUseThisDevice()
    fun navigateToNextPage()
    fun exitActivity()
}
