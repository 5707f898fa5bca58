package com.lorvirio.alarmmobile.android.feature.commandtimeout.ui

import com.lorvirio.alarmmobile.android.feature.commandtimeout.presenter.CancelCommandPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface CancelCommandView : AlarmView<CancelCommandPresenter> {
    /**
     * The cancel was sent: close the screen and tell the caller.
     */
    fun updateUiOnCancel()
}
