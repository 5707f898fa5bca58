/*
 * Drives the pages of wellness behavior cards, and every card is shown for the same week offset.
 * Responses from the client, or a cached one on start, become WellnessBehaviorItemModel objects.
 * Each model is told the current weekOffset and most recent behavior date before the view is
 * refreshed. The week buttons change the shared weekOffset, re-notify every model and refresh the
 * pages. updateControls then reads the current page's model for the date text and for which arrows
 * to show.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessBehaviorClient
import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessBehaviorClientImpl
import com.lorvirio.alarmmobile.android.feature.wellness.model.WellnessBehaviorItemModel
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.WellnessBehaviorView
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import java.util.Date

class WellnessBehaviorPresenterImpl(application: AlarmApplication) : AlarmPresenterImpl<WellnessBehaviorView, WellnessBehaviorClient>(application), WellnessBehaviorPresenter {
    /**
     * Index into behaviorItems; updateControls needs the list to be non-empty and this index to be
     * in range.
     */
    private var currentPage = 0
    /**
     * 0 is the latest week, and larger values go further back.
     */
    private var weekOffset = 0
    private val behaviorItems: ArrayList<WellnessBehaviorItemModel> = ArrayList()
    private var mostRecentBehaviorDateParsed: Date = Date()
    /**
     * Only stored from onItemHighlighted and handed back to the view, so the highlight survives
     * refreshes.
     */
    private var selectedNode = 6

    override fun createClient(): WellnessBehaviorClient {
        return WellnessBehaviorClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onStart() {
        super.onStart()
        val cachedWellnessBehaviorResponse = mAlarmApplication.getCachedResponse(GetWellnessBehaviorResponse::class.java)
        if (behaviorItems.isNotEmpty()) { //if we have an up-to-date list of behaviorItems, immediately render those, otherwise load up a cached response
            updateView()
        } else if (cachedWellnessBehaviorResponse != null) {
            handleGetWellnessBehaviorResponse(cachedWellnessBehaviorResponse)
        }
        // A fresh request is sent on every start, even after drawing stored or cached items, and
        // its result replaces them through onUpdate.
        getWellnessBehaviorItems(mAlarmApplication.selectedCustomerId)
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        getWellnessBehaviorItems(mAlarmApplication.selectedCustomerId)
    }

    private fun updateNavigationArrows(maxWeeksBack: Int) {
        //show or hide the week arrows depending on how far back the current week is
        val view = view
        if (null != view) {
            // With maxWeeksBack 2, offset 0 shows only previous, offset 1 shows both, and offset 2
            // shows only next.
            if (weekOffset == 0) {
                if (maxWeeksBack > 0) {
                    view.showPreviousWeekButton()
                } else {
                    view.hidePreviousWeekButton()
                }
                view.hideNextWeekButton()
            } else {
                // Reaching the earliest week hides the previous arrow.
                if (weekOffset >= maxWeeksBack) {
                    view.hidePreviousWeekButton()
                    view.showNextWeekButton()
                } else {
                    view.showPreviousWeekButton()
                    view.showNextWeekButton()
                }
            }
        }
    }

    override fun onNextWeekButtonClicked() {
        // weekOffset is not bounded here; its range is held by the arrows that
        // updateNavigationArrows shows.
        --weekOffset
        for (item in behaviorItems) {
            item.notifyWeekOffsetChanged(mAlarmApplication.context, weekOffset, mostRecentBehaviorDateParsed)
        }
        view?.refreshPages(behaviorItems, selectedNode, currentPage)
        updateControls()
    }

    override fun onPreviousWeekButtonClicked() {
        ++weekOffset
        for (item in behaviorItems) {
            item.notifyWeekOffsetChanged(mAlarmApplication.context, weekOffset, mostRecentBehaviorDateParsed)
        }
        view?.refreshPages(behaviorItems, selectedNode, currentPage)
        updateControls()
    }

    private fun getWellnessBehaviorItems(customerId: Int) {
        client?.doWellnessBehaviorRequest(customerId)
    }

    override fun onPageSelected(page: Int) {
        currentPage = page
        val viewPagerItem = behaviorItems.getOrNull(page)
        // A page without a full seven-value week hides the content and both arrows, and getOrNull
        // covers a page index past the list.
        if (viewPagerItem != null && viewPagerItem.hasSufficientData) {
            view?.showContent()
            updateControls()
            view?.refreshPage(behaviorItems, selectedNode, currentPage)
        } else {
            view?.hideNextWeekButton()
            view?.hidePreviousWeekButton()
            view?.hideContent()
        }
    }

    override fun onItemHighlighted(selectedNode: Int) {
        this.selectedNode = selectedNode
    }

    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        if (response is GetWellnessBehaviorResponse) {
            val wellnessBehaviorResponse = response
            handleGetWellnessBehaviorResponse(wellnessBehaviorResponse)
        }
    }

    private fun handleGetWellnessBehaviorResponse(wellnessBehaviorResponse: GetWellnessBehaviorResponse) {
        //if we don't have any data at all, show the no data message and exit
        val behaviorList = wellnessBehaviorResponse.behaviorList
        // Clears before returning, so items from an earlier response are not kept.
        if (behaviorList == null || behaviorList.isEmpty()) {
            behaviorItems.clear()
            view?.showNoWellnessMessage()
            return
        }
        view?.hideLoading()

        //set the most recent behavior date; this is needed to calculate individual week's date ranges on the card flipper
        wellnessBehaviorResponse.mostRecentBehaviorDateParsed?.let { mostRecentBehaviorDateParsed = it } ?: run { mostRecentBehaviorDateParsed = Date() }

        behaviorItems.clear()
        for (item in behaviorList) {
            val itemModel = WellnessBehaviorItemModel(item)
            // Built with the current weekOffset, so a refresh keeps the week the user was viewing.
            itemModel.notifyWeekOffsetChanged(mAlarmApplication.context, weekOffset, mostRecentBehaviorDateParsed)
            behaviorItems.add(itemModel)
        }
        // Keeps the page in range when the new list is shorter: page 4 with 3 items becomes 2.
        currentPage = currentPage.coerceAtMost(behaviorItems.size - 1)
        updateView()
    }

    private fun updateView() {
        //update the view
        view?.let { view ->
            view.hideNoWellnessMessage()
            // updateControls reads behaviorItems[currentPage], so the list must be non-empty here.
            updateControls()

            view.refreshPages(behaviorItems, selectedNode, currentPage)
            view.initializePageIcons(behaviorItems.size, currentPage)
        }
    }

    private fun updateControls() {
        // The arrows follow this page's maxWeeksBack, which can differ between items.
        val item = behaviorItems[currentPage]
        view?.setTimeFrameText("${item.startDateText} - ${item.endDateText}")
        updateNavigationArrows(item.maxWeeksBack)
    }
}
