/*
 * Declares the button, code-value, max-length, animation-end and countdown events that an
 * implementation handles for a SendArmingCommandView, which AlarmPresenter pairs with an
 * ArmingClient.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.SendArmingCommandView
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface SendArmingCommandPresenter : AlarmPresenter<SendArmingCommandView, ArmingClient>
{
    fun onClickCancelButton()
    fun onClickButtonDisarm()
    fun onCodeValueChanged(value:String)
    fun onCodeValueMaxLengthReached()
    fun onCodeMaxLengthReachedMessageViewAnimationEnd()
    fun onCountDownFinish()
}
