/*
 * Declares the calls a presenter makes on the timeline screen: a first list with a more-available
 * flag, appended pages, end of results, empty and error states, an action sheet for one history
 * item, and control of both spinners.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.android.util.ImageUrl
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem

import eu.davidea.flexibleadapter.items.IFlexible

interface ActivityHistoryTimelineView : AlarmView<ActivityHistoryTimelinePresenter> {

    /**
     * isMoreAvailable is read only when the list is first built, where it sets up the loading
     * item.
     */
    fun showEventItems(items: MutableList<IFlexible<*>>, isMoreAvailable: Boolean)

    fun showAdditionalEventItems(newItems: MutableList<IFlexible<*>>)

    fun showEndOfResults()

    fun showNoEventItems()

    fun showError()

    fun showActionSheet(eventHistoryItem: EventHistoryItem, url: ImageUrl?)

    fun clearRefreshingSpinner()

    fun showMainLoadingSpinner(display: Boolean)
}
