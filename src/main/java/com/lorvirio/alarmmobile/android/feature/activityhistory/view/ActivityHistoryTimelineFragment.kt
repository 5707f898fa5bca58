/*
 * Displays the activity history timeline as a sticky-header list that the presenter fills through
 * the view interface, and asks the presenter for another page when the user scrolls to the end.
 * The view binding is created in onCreateView. The adapter is created on the first showEventItems.
 * Both are cleared in onDestroyView, so the next showEventItems after the view is recreated builds
 * and attaches a fresh adapter. The presenter answers refresh and load-more requests with
 * showEventItems, showAdditionalEventItems, showEndOfResults, showNoEventItems or showError, and
 * each of these switches between the list and the error text.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryTimelineFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenterImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineLoadingItem
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ImageUrl
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.core.util.BaseLogger

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class ActivityHistoryTimelineFragment :
    AlarmMvpFragment<ActivityHistoryClient, ActivityHistoryTimelineView, ActivityHistoryTimelinePresenter>(),
    ActivityHistoryTimelineView,
    ActivityHistoryTab,
    FlexibleAdapter.EndlessScrollListener {

    companion object

    /**
     * Set only between onCreateView and onDestroyView. Every use goes through a safe call, so view
     * calls that arrive after the view is destroyed do nothing.
     */
    private var viewBinding: ActivityHistoryTimelineFragmentBinding? = null
    /**
     * Null until the first showEventItems, and again after onDestroyView. That null check decides
     * whether the list is built and attached or only has its data replaced.
     */
    private var timelineAdapter: FlexibleAdapter<IFlexible<*>>? = null

    override fun getTitleResource(): Int = R.string.activity_history_timeline

    override fun canRefresh(): Boolean = true

    override fun hasTitle(): Boolean = false

    override fun getRefreshableView(): SwipeRefreshLayout? = viewBinding?.activityHistoryTimelineSwipeRefreshLayout

    override fun shouldUpdateForProperties(): Boolean = false

    /**
     * The application object is passed both as the client and as the source of the filter
     * preferences. Each presenter gets its own MultiSystemAccessManager.
     */
    override fun createPresenter(): ActivityHistoryTimelinePresenter {
        val client = alarmApplication
        return ActivityHistoryTimelinePresenterImpl(
            client,
            client.activityHistoryFiltersPreferencesAdapter,
            MultiSystemAccessManager()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = ActivityHistoryTimelineFragmentBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
        timelineAdapter = null
    }

    override fun doRefresh() {
        presenter.doRefreshCalled()
    }

    override fun doRefresh(animate: Boolean) {
        presenter.doRefreshCalled(animate)
    }

    override fun scrollToTop() {
        viewBinding?.activityHistoryTimelineRecyclerView?.smoothScrollToPosition(0)
    }

    override fun showActionSheet(eventHistoryItem: EventHistoryItem, url: ImageUrl?) {
        // The request is dropped when this fragment is not hosted inside an
        // ActivityHistoryFragment.
        val parent = parentFragment
        if (parent is ActivityHistoryFragment) {
            parent.showActionSheet(eventHistoryItem, url)
        }
    }

    override fun showEventItems(items: MutableList<IFlexible<*>>, isMoreAvailable: Boolean) {
        viewBinding?.apply {
            activityHistoryTimelineError.setVisibilityVisibleOrGone(false)
            activityHistoryTimelineRecyclerView.setVisibilityVisibleOrGone(true)
        }

        // A plain let, not ?.let, is used so that the null case runs as well and creates the
        // adapter.
        timelineAdapter.let { adapter ->
            if (adapter == null) {
                timelineAdapter = FlexibleAdapter(items).apply {
                    setStickyHeaders(true)
                }
                viewBinding?.activityHistoryTimelineRecyclerView?.apply {
                    layoutManager = LinearLayoutManager(context)
                    this.adapter = timelineAdapter
                    itemAnimator = DefaultItemAnimator()
                    // The endless listener is attached only when the adapter is first built. Later
                    // calls to showEventItems keep the existing listener, and onRefresh attaches
                    // it again.
                    initEndlessScrollListener(isMoreAvailable)
                }
            } else {
                // Replaces the whole data set, with the animate flag set to true. The layout
                // manager and listener stay as they are.
                adapter.updateDataSet(items, true)
            }
        }
    }

    override fun showAdditionalEventItems(newItems: MutableList<IFlexible<*>>) {
        // Appends the new page and ends the pending load. 2500 is passed as the library's delay
        // argument.
        timelineAdapter?.onLoadMoreComplete(newItems, 2500)
    }

    override fun showEndOfResults() {
        // Passing no items ends endless loading, and FlexibleAdapter then calls noMoreLoad.
        timelineAdapter?.onLoadMoreComplete(null, -1)
    }

    /**
     * Hides the list and shows the shared error text view with the no-events message.
     */
    override fun showNoEventItems() {
        viewBinding?.apply {
            activityHistoryTimelineError.run {
                setVisibilityVisibleOrGone(true)
                text = getText(R.string.activity_history_timeline_no_events)
            }
            activityHistoryTimelineRecyclerView.setVisibilityVisibleOrGone(false)
        }
    }

    /**
     * Uses the same layout toggle as showNoEventItems; only the message differs.
     */
    override fun showError() {
        viewBinding?.apply {
            activityHistoryTimelineError.run {
                setVisibilityVisibleOrGone(true)
                text = getText(R.string.activity_history_timeline_error)
            }
            activityHistoryTimelineRecyclerView.setVisibilityVisibleOrGone(false)
        }
    }

    /**
     * Attaches this fragment as the endless scroll listener, with a loading item built from [hasMore].
     */
    private fun initEndlessScrollListener(hasMore: Boolean = false) {
        timelineAdapter?.apply {
            setEndlessScrollListener(this@ActivityHistoryTimelineFragment, TimelineLoadingItem(mutableListOf(), hasMore))
            // A page size of 1 means any non-empty batch keeps loading enabled, while an empty
            // batch stops it.
            setEndlessPageSize(1)
            // A target count of 0 sets no limit on the total number of items.
            setEndlessTargetCount(0)
        }
    }

    override fun onLoadMore(lastPosition: Int, currentPage: Int) {
        // Only the last position reaches the presenter; the adapter's page number is ignored.
        presenter.onLoadMore(lastPosition)
    }

    override fun noMoreLoad(newItemsSize: Int) {
        // Only logs the final counts; the list is not changed.
        BaseLogger.d("newItemsSize = $newItemsSize")
        BaseLogger.d("Total pages loaded=" + timelineAdapter?.endlessCurrentPage)
        BaseLogger.d("Total items loaded=" + timelineAdapter?.mainItemCount)
    }

    override fun onRefresh() {
        super.onRefresh()
        // Re-enable endless scroll listener
        initEndlessScrollListener()
    }

    override fun showMainLoadingSpinner(display: Boolean) {
        viewBinding?.activityHistoryTimelineProgressBar?.setVisibilityVisibleOrGone(display)
    }

    override fun clearRefreshingSpinner() {
        // Forwards to the base fragment's clearRefreshing so the presenter can stop the
        // pull-to-refresh spinner.
        clearRefreshing()
    }
}
