/*
 * Lets the presenter drive the arming-command screen: it enables the keypad, animates the
 * invalid-code message, controls the countdown, and switches between the arming-stay, arming-away,
 * disarming and disarmed-confirmation views.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.SendArmingCommandPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface SendArmingCommandView : AlarmView<SendArmingCommandPresenter> {

    fun enableKeypadView()
    fun disableKeypadView()
    fun closeArmingView()
    fun showInvalidCodeMessageView(message: String)
    /**
     * Because of this default, callers that leave out the flag get no animation-end callback.
     */
    fun hideInvalidCodeMessageView(notifyPresenter: Boolean = false)

    fun initCountDownTimer()
    fun cancelCountDownTimer()

    fun clearCodeAndDotsView()
    fun showDisarmingViews()
    fun showDisarmingViews(delaySeconds: Long)
    fun showDisarmingProgressViews()
    fun showArmingStayViews(delaySeconds: Long)
    fun showArmingAwayViews(delaySeconds: Long)
    fun showPanelDisarmedConfirmationView(message: String)
    fun updateArmingTextViews(
        delayText: String,
        actionText: String,
        cancelButtonText: String
    )
}
