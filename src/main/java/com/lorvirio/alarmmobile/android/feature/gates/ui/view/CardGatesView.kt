/*
 * Contract a gate card screen implements for its presenter: a pager of gates or one gate's
 * overlay, progress and card visibility, and spoken open/close announcements.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui.view

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GatePresentable
import com.lorvirio.alarmmobile.android.feature.gates.presenter.CardGatesPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface CardGatesView : AlarmView<CardGatesPresenter> {
    fun showOverlay(gate: GatePresentable)
    fun showPagerView(gates: List<GatePresentable>)
    fun showProgressIndicator(show: Boolean)
    fun showCard(showCard: Boolean)
    fun hideOverlay()
    fun speakOpenClose(gateState: Int, gateName: String, contentDescription: String?)
}
