package com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter

import com.lorvirio.alarmmobile.android.feature.standalonepanic.client.PanicMessageClient
import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view.PanicMessageCardView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface PanicMessageCardPresenter : AlarmPresenter<PanicMessageCardView, PanicMessageClient> {

    /**
     * updateCalled rebuilds the card from the cached dashboard. onDismiss hides the card and
     * dismisses its messages.
     */
    fun updateCalled()
    fun onDismiss()

}
