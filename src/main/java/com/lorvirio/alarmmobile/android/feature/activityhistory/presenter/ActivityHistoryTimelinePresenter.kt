/*
 * Defines the timeline tab presenter: a refresh entry point, paging through onLoadMore with the
 * page number the view reports, and passing a chosen event and its optional image URL on to an
 * action sheet.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryTimelineView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.android.util.ImageUrl
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem

interface ActivityHistoryTimelinePresenter: AlarmPresenter<ActivityHistoryTimelineView, ActivityHistoryClient> {

    fun doRefreshCalled(shouldUpdate: Boolean)

    fun onLoadMore(currentPage: Int)

    fun showActionSheet(eventHistoryItem: EventHistoryItem, loadUrl: ImageUrl?)
}
