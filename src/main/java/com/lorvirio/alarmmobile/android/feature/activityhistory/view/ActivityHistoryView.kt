/*
 * Declares what the activity history presenter drives on its host screen: a standalone toolbar
 * title, the tab setup with an initial selection, the filter screen, the filter count on the
 * toolbar button, and tab refreshes.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface ActivityHistoryView : AlarmView<ActivityHistoryPresenter> {
    fun showStandaloneToolbar(titleResId: Int)
    fun setupTabs(titleResIds: List<Int>, selectedIndex: Int = 0)
    fun launchSelectFiltersFragment()
    fun showFiltersToolbarButton(filtersCount: Int)
    fun refreshTabs(clear: Boolean)
}
