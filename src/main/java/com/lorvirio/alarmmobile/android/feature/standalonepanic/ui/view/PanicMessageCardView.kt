/*
 * Declares the view side of the panic message card: a presenter slot, setting the message text,
 * and hiding or showing the card.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view

import com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter.PanicMessageCardPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface PanicMessageCardView : AlarmView<PanicMessageCardPresenter?> {
    fun setMessageText(message: String)
    fun hideCard()
    fun showCard()
}
