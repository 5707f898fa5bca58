/*
 * Declares the user actions a wellness behavior presenter handles: moving between weeks, changing
 * pages and recording the highlighted chart node.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.presenter

import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessBehaviorClient
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.WellnessBehaviorView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface WellnessBehaviorPresenter : AlarmPresenter<WellnessBehaviorView, WellnessBehaviorClient> {
    fun onNextWeekButtonClicked()
    fun onPreviousWeekButtonClicked()
    /**
     * page is an index into the presenter's list of behavior items.
     */
    fun onPageSelected(page: Int)
    fun onItemHighlighted(selectedNode: Int)
}
