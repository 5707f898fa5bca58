/*
 * Display contract for the wellness behavior screen, driven by its presenter. It covers loading
 * and content visibility, a message when there is no wellness data, the week label with its
 * previous and next week buttons, and the pager of behavior pages with its page icons.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment

import com.lorvirio.alarmmobile.android.feature.wellness.model.WellnessBehaviorItemModel
import com.lorvirio.alarmmobile.android.feature.wellness.presenter.WellnessBehaviorPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

/**
 * One page per behavior, each showing a week of values against the usual range.
 */
interface WellnessBehaviorView : AlarmView<WellnessBehaviorPresenter> {
    fun showPreviousWeekButton()
    fun showNextWeekButton()
    fun hidePreviousWeekButton()
    fun hideNextWeekButton()
    fun showNoWellnessMessage()
    fun hideNoWellnessMessage()
    fun hideLoading()
    fun setTimeFrameText(text: String)
    fun showContent()
    fun hideContent()
    fun refreshPages(wellnessBehaviorItems: List<WellnessBehaviorItemModel>, selectedIndex: Int, defaultPageToShow: Int)
    fun refreshPage(wellnessBehaviorItems: List<WellnessBehaviorItemModel>, indexSelected: Int, listIndex: Int)
    fun initializePageIcons(pageToShow: Int, totalPageCount: Int)
}
