/*
 * Declares the view for the standalone panic card, which shows a list of panic items and starts a
 * countdown fragment for one chosen item.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view

import com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter.StandalonePanicCardPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem

import java.util.ArrayList

interface StandalonePanicCardView : AlarmView<StandalonePanicCardPresenter?> {
    fun showPanicItems(itemList: ArrayList<PanicItem>)
    fun startCountdownFragment(item: PanicItem)
}
