/*
 * Turns event history responses into timeline rows for the view and pages further results in. A
 * first load or a refresh resets the paging state and requests the saved filter range, and its
 * response replaces initialAdapterItems. After that, onLoadMore requests the next page from
 * lastEventId, and each extra page is appended to that same list, so a recreated view can be
 * refilled without a new request. latestDateHeader carries over between pages, so a day split
 * across two responses gets only one date header. Responses come back through onUpdate, which
 * dispatches on the response type.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.activityhistory.isDefaultFilterSelected
import com.lorvirio.alarmmobile.android.feature.activityhistory.lastEventId
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryTimelineView
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineCancelableEventItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineDateHeaderItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineMultipleEventsItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineNoActivityItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineSingleEventItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventHistoryDayItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2AdditionalResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.TimeGroupItem
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.ImageUrl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem

import eu.davidea.flexibleadapter.items.IFlexible

import java.util.Calendar
import java.util.Date

class ActivityHistoryTimelinePresenterImpl(application: AlarmApplication,
                                           val filtersProvider: SavedFiltersProvider,
                                           msaManager: IMultiSystemAccessManager) :
        AlarmPresenterImpl<ActivityHistoryTimelineView, ActivityHistoryClient>(application, msaManager),
        ActivityHistoryTimelinePresenter {

    companion object {

        /**
         * When no start date is saved, the range reaches this many months back from the end date,
         * so the default window is two months.
         */
        private const val DATE_DIFFERENCE = 2
    }

    /**
     * Paging cursor: the last event id of the newest loaded page, sent with the next additional
     * request. It is null before the first response and after each reset.
     */
    var lastEventId: Long? = null
        private set

    /**
     * Parsed date of the last day in the newest page. The next page compares its first day against
     * this date to avoid a duplicate header.
     */
    private var latestDateHeader: Date? = null

    /**
     * Rows from every loaded page, in order. They are reused when the view is recreated while the
     * cached response still exists.
     */
    private val initialAdapterItems = mutableListOf<IFlexible<*>>()

    /**
     * Holds only the newest page, so the view can append just those rows.
     */
    private val tempAdapterItems = mutableListOf<IFlexible<*>>()

    override fun onViewCreated() {
        super.onViewCreated()

        // With no cached response, the spinner is shown and a first request is made, and the
        // return leaves onViewCreated itself.
        val cachedResponse =
                mAlarmApplication.getCachedResponse(GetEventHistoryV2Response::class.java)
                ?: run {
                    view?.showMainLoadingSpinner(true)
                    makeEventHistoryRequest()
                    return
                }

        when {
            // Rows already built are shown again directly. Otherwise the cached response is
            // rebuilt into rows, which also restores lastEventId.
            initialAdapterItems.isNotEmpty() -> {
                view?.showMainLoadingSpinner(false)
                view?.showEventItems(initialAdapterItems, filtersProvider.isDefaultFilterSelected())
            }
            else -> handleEventHistoryV2Response(cachedResponse)
        }
    }

    override fun doRefreshCalled(shouldUpdate: Boolean) {
        // Emptying and showing the list first removes stale rows while the reload runs. In both
        // cases a first-page request follows.
        if (shouldUpdate) {
            initialAdapterItems.clear()
            view?.showEventItems(initialAdapterItems, filtersProvider.isDefaultFilterSelected())
        }

        view?.showMainLoadingSpinner(true)
        doRefreshCalled()
    }

    override fun doRefreshCalled() {
        makeEventHistoryRequest()
    }

    /**
     * Only the two event history response types are handled; any other response is ignored.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, requestParameters: Bundle?) {
        if (response is GetEventHistoryV2Response) {
            handleEventHistoryV2Response(response)
        } else if (response is GetEventHistoryV2AdditionalResponse) {
            handleEventHistoryAdditionalResponse(response)
        }
    }

    /**
     * The spinners stop and the list is cleared before the checks, so an error or an empty result
     * leaves no old rows. lastEventId is set only when there are days to show.
     */
    private fun handleEventHistoryV2Response(response: GetEventHistoryV2Response) {
        view?.showMainLoadingSpinner(false)
        view?.clearRefreshingSpinner()
        initialAdapterItems.clear()

        if (!response.isSuccess) {
            view?.showError()
            return
        }

        if (response.historyDays.isEmpty()) {
            view?.showNoEventItems()
            return
        }

        processHistoryDaysList(response.historyDays, initialAdapterItems)
        view?.showEventItems(initialAdapterItems, filtersProvider.isDefaultFilterSelected())

        lastEventId = response.lastEventId()
    }

    private fun handleEventHistoryAdditionalResponse(response: GetEventHistoryV2AdditionalResponse) {
        // Cleared before the checks, so a failed page does not leave the previous page behind. An
        // empty page signals the end and leaves lastEventId unchanged.
        tempAdapterItems.clear()

        if (!response.isSuccess) {
            view?.showError()
            return
        }

        if (response.historyDays.isEmpty()) {
            view?.showEndOfResults()
        } else {
            lastEventId = response.lastEventId()
            processHistoryDaysList(response.historyDays, tempAdapterItems)
            view?.showAdditionalEventItems(tempAdapterItems)

            // The rows are added to the full list only after the view has received them, which
            // keeps both in the same order.
            initialAdapterItems.addAll(tempAdapterItems)
        }
    }

    override fun onLoadMore(currentPage: Int) {
        // Page numbers below 1 are treated as the end: 0 shows the end of results, while 1 or more
        // requests the next page.
        if (currentPage < 1) {
            view?.showEndOfResults()
        } else {
            makeAdditionalEventHistoryRequest()
        }
    }

    /**
     * Needs a non-empty daysList because first() and last() throw on empty; both callers check for
     * that. Only the first day can skip its header, and only when it is the same calendar day as
     * the previous page's last day. For example, if a page ended with day D and the next one
     * starts with D, the rows for D continue with no second header.
     */
    private fun processHistoryDaysList(
        daysList: List<EventHistoryDayItem>,
        adapterItems: MutableList<IFlexible<*>>
    ) {
        var isSameDayAsLatestDateHeader =
                latestDateHeader.let { it != null && AlarmDateUtils.sameDay(it, daysList.first().dateParsed) }

        // Updated before the loop, so the next page compares against this page's last day.
        latestDateHeader = daysList.last().dateParsed

        daysList.forEach { historyDay ->
            if (!isSameDayAsLatestDateHeader) {
                adapterItems.add(
                        TimelineDateHeaderItem(historyDay.dateParsed)
                )
            }

            // Every day after the first always gets its header.
            isSameDayAsLatestDateHeader = false

            // A day with no time groups gets one no-activity row for the whole day. A group with
            // no events gets a no-activity row at its start time.
            if (historyDay.timeGroups.isEmpty()) {
                adapterItems.add(
                        TimelineNoActivityItem(historyDay.date)
                )
            } else {
                historyDay.timeGroups.forEach { group ->
                    if (group.events.isEmpty()) {
                        adapterItems.add(
                                TimelineNoActivityItem(group.startTime)
                        )
                    } else {
                        if (group.events.size == 1) {
                            val event = group.events[0]

                            // Only NOT_CANCELABLE events get the single row with a thumbnail; any
                            // other command status uses the cancelable row, which has no
                            // thumbnail.
                            if (event.commandStatus == CancelableCommandStatusEnum.NOT_CANCELABLE) {
                                adapterItems.add(
                                        TimelineSingleEventItem(
                                            event, this,
                                            buildThumbnailUrl(event),
                                            mAlarmApplication.isTablet
                                        )
                                )
                            } else {
                                adapterItems.add(
                                        TimelineCancelableEventItem(event, this)
                                )
                            }
                        } else {
                            // Groups of two or more events become one grouped row with a thumbnail
                            // per event.
                            adapterItems.add(
                                    TimelineMultipleEventsItem(
                                        group,
                                        buildThumbnailUrlsMap(group),
                                        this,
                                        mAlarmApplication.isTablet
                                    )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A LinkedHashMap keeps the events in order. Events without a URL are left out, and a repeated
     * eventId keeps its first position but takes the later URL.
     */
    private fun buildThumbnailUrlsMap(timeGroupItem: TimeGroupItem): LinkedHashMap<Long, ImageUrl?> {
        val thumbnailUrlsHashMap = linkedMapOf<Long, ImageUrl?>()

        timeGroupItem.events.forEach { event ->
            val url = buildThumbnailUrl(event)
            if (url != null) {
                thumbnailUrlsHashMap[event.eventId] = url
            }
        }

        return thumbnailUrlsHashMap
    }

    /**
     * Order of precedence: a video clip frame when thumbnailUrl is non-empty, then an image sensor
     * image for type 99 when permission holds, otherwise null. The frame is the last uploaded one,
     * or 0 when none exist: [3, 7] gives 7, and [] gives lastIndex -1, which falls back to 0.
     */
    private fun buildThumbnailUrl(eventHistoryItem: EventHistoryItem): ImageUrl? {
        return when {
            !eventHistoryItem.thumbnailUrl.isNullOrEmpty() ->
                mAlarmApplication.urlBuilder.getVideoClipFrameUrl(
                        mAlarmApplication.selectedCustomerId, eventHistoryItem.thumbnailUrl, false
                )
            // 99 is the image sensor event type
            eventHistoryItem.eventTypeId == 99 &&
            hasSufficientPermissions(ImageSensorReadPermissionChecker()) ->
                mAlarmApplication.urlBuilder.getImageSensorEventUrl(
                        mAlarmApplication.selectedCustomerId, eventHistoryItem.correlatedId,
                        eventHistoryItem.uploadedFrames.lastIndex.takeIf { it >= 0 }?.let { eventHistoryItem.uploadedFrames[it] } ?: 0,
                        false
                )
            else -> null
        }
    }

    /**
     * The end date defaults to now. The start date defaults to the end date plus DATE_DIFFERENCE *
     * -1 = -2 months. A null or empty event type set becomes {0}. lastEventId defaults to null, as
     * a first-page request needs.
     */
    private fun makeRequest(requestFun: (Date, Date, HashSet<Int>, Long?) -> Unit, lastEventId: Long? = null) {
        val endDate = filtersProvider.getEndDate() ?: Date()
        val startDate = filtersProvider.getStartDate() ?: AlarmDateUtils.addDate(endDate, Calendar.MONTH, DATE_DIFFERENCE * -1)

        var selectedEventTypes =
                filtersProvider.getEventTypes()?.toHashSet() ?: hashSetOf(0)

        if (selectedEventTypes.isEmpty()) {
            selectedEventTypes = hashSetOf(0)
        }

        requestFun.invoke(
                startDate, endDate, selectedEventTypes, lastEventId
        )
    }

    private fun makeEventHistoryRequest() {
        // Resetting both values means the next response starts a new list, and its first day
        // always gets a header. The state is reset even when there is no client and no request is
        // made.
        lastEventId = null
        latestDateHeader = null

        client?.let {
            makeRequest(it::doGetEventHistoryV2Request)
        }
    }

    private fun makeAdditionalEventHistoryRequest() {
        client?.let {
            // Sends the current cursor, so the server continues after the last event already
            // shown.
            makeRequest(it::doGetEventHistoryV2AdditionalRequest, lastEventId)
        }
    }

    override fun createClient(): ActivityHistoryClientImpl {
        // The client receives this presenter, and its responses are handled in onUpdate.
        return ActivityHistoryClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun showActionSheet(eventHistoryItem: EventHistoryItem,
                                 loadUrl: ImageUrl?) {
        view?.showActionSheet(eventHistoryItem, loadUrl)
    }
}
