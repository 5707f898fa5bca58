/*
 * The contract the presenter uses to show or hide the card and to replace its tiles or clear them.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.ui.view

import com.lorvirio.alarmmobile.android.feature.devicescard.presenter.CardDevicesPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface CardDevicesView : AlarmView<CardDevicesPresenter> {
    fun showCard(visible: Boolean)
    fun addTiles(cardTiles: List<Any>)
    fun removeAllTiles()
}
