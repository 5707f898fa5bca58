/*
 * Fragment view for the activity history filters screen. It inflates a view binding, sends each
 * button, radio, date field, time field and checkbox tap to the presenter, and the presenter
 * pushes state back through the ActivityHistoryFiltersView methods. Date and time pickers open as
 * dialogs tagged with numeric ids, and onDialogFinished uses that id to route the picked values
 * back to the presenter. The fullscreen flag from the arguments decides whether the tablet
 * toolbar, the back arrow and the history alongside are shown. Views are reached through the
 * nullable binding, so those calls do nothing once onDestroyView clears it.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.adapter.CheckBoxRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.businessobject.TimeConstraint
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryFiltersFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryTimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.EventFilterAdapterItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryFiltersPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryFiltersPresenterImpl
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.android.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import java.util.ArrayList
import java.util.Date

class ActivityHistoryFiltersFragment : AlarmMvpFragment<ActivityHistoryClient, ActivityHistoryFiltersView, ActivityHistoryFiltersPresenter>(), ActivityHistoryFiltersView, EventHistoryFragmentInterface {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view lifecycle;
     * that is why every use goes through ?.
     */
    private var viewBinding: ActivityHistoryFiltersFragmentBinding? = null

    /**
     * Read from the arguments on each access and defaults to true when there are no arguments or
     * no key, so a fragment built without newInstance counts as fullscreen.
     */
    private val isFullscreenFragment: Boolean
        get() = arguments?.getBoolean(EXTRA_IS_FULLSCREEN, true) ?: true

    /**
     * Created in onCreateView; calling initializeEventFilters or updateEventFilterItem before that
     * throws, because a lateinit property is read before it is set.
     */
    private lateinit var recyclerViewAdapter: CheckBoxRecyclerViewAdapter<EventFilterAdapterItem>

    companion object {

        private const val EXTRA_IS_FULLSCREEN = "EXTRA_IS_FULLSCREEN"

        // Pass false to embed the filters beside the history; that shows the tablet toolbar, hides
        // the back arrow and makes showHistory return true.
        fun newInstance(isFullscreen: Boolean): ActivityHistoryFiltersFragment {
            val bundle = Bundle().apply {
                putBoolean(EXTRA_IS_FULLSCREEN, isFullscreen)
            }
            return ActivityHistoryFiltersFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = ActivityHistoryFiltersFragmentBinding.inflate(inflater, container, false)

        // Must run after the binding is inflated, since refreshFilterButtonBranding does nothing
        // while viewBinding is null.
        refreshFilterButtonBranding()

        // Toolbar and shadow show only in embedded mode, e.g. newInstance(false) makes both
        // visible.
        viewBinding?.activityHistoryFiltersTabletToolbar?.setVisibilityVisibleOrGone(!isFullscreenFragment)
        viewBinding?.activityHistoryFiltersTabletToolbarShadow?.setVisibilityVisibleOrGone(!isFullscreenFragment)

        viewBinding?.activityHistoryFiltersApplyButton?.setOnClickListener {
            presenter?.filtersApplyClicked()
        }

        viewBinding?.activityHistoryFiltersClearButton?.setOnClickListener {
            presenter?.filtersClearClicked()
        }

        // This listener also fires when updateSelectedTimeFrameFilter calls check() with a
        // different id, so the presenter hears about choices it made itself; unknown ids are
        // ignored.
        viewBinding?.activityHistoryFiltersRadioGroup?.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.activity_history_recent_activity -> presenter?.recentActivityClicked()
                R.id.activity_history_specified_date_range -> presenter?.specifiedDateRangeClicked()
            }
        }

        viewBinding?.activityHistoryFiltersSelectedDateRange?.apply {
            specifiedDateRangeStart.setOnClickListener { presenter?.startDateClicked() }
            specifiedTimeRangeStart.setOnClickListener { presenter?.startTimeClicked() }
            specifiedDateRangeEnd.setOnClickListener { presenter?.endDateClicked() }
            specifiedTimeRangeEnd.setOnClickListener { presenter?.endTimeClicked() }
        }

        // A checkbox toggle passes only the item id to the presenter, not its position.
        recyclerViewAdapter = CheckBoxRecyclerViewAdapter<EventFilterAdapterItem>({ item ->
            presenter?.eventFilterChecked(item.id)
        })

        viewBinding?.activityHistoryFiltersRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerViewAdapter
        }

        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding lets the view tree be released; later presenter calls that touch
        // views become no-ops.
        viewBinding = null
    }

    override fun createPresenter(): ActivityHistoryFiltersPresenter? {
        return ActivityHistoryFiltersPresenterImpl(getAlarmApplication(), getAlarmApplication().activityHistoryFiltersPreferencesAdapter)
    }

    override fun updateSelectedTimeFrameFilter(timeFrameFilter: ActivityHistoryTimeFrameFilterEnum) {
        when(timeFrameFilter) {
            ActivityHistoryTimeFrameFilterEnum.RecentActivity -> {
                viewBinding?.activityHistoryFiltersRadioGroup?.check(R.id.activity_history_recent_activity)
            }
            ActivityHistoryTimeFrameFilterEnum.SpecifiedDateRange -> {
                viewBinding?.activityHistoryFiltersRadioGroup?.check(R.id.activity_history_specified_date_range)
            }
        }
    }

    override fun showSpecifiedDateRangeSelector(show: Boolean) {
        viewBinding?.activityHistoryFiltersSelectedDateRange?.root?.setVisibilityVisibleOrGone(show)
    }

    /**
     * The flag picks the start or end date label; both use the same clip filter date format.
     */
    override fun setDateText(millis: Long, isStartTimeFrame: Boolean) {
        if(isStartTimeFrame) {
            viewBinding?.activityHistoryFiltersSelectedDateRange?.specifiedDateRangeStart?.text = StringUtils.getSavedClipFilterDateFormatted(context, millis)
        }
        else if(!isStartTimeFrame) {
            viewBinding?.activityHistoryFiltersSelectedDateRange?.specifiedDateRangeEnd?.text = StringUtils.getSavedClipFilterDateFormatted(context, millis)
        }
    }

    /**
     * Same split as setDateText, but it writes the time labels with the time format.
     */
    override fun setTimeText(millis: Long, isStartTimeFrame: Boolean) {
        if(isStartTimeFrame) {
            viewBinding?.activityHistoryFiltersSelectedDateRange?.specifiedTimeRangeStart?.text = StringUtils.getSavedClipFilterTimeFormatted(context, millis)
        }
        else if(!isStartTimeFrame) {
            viewBinding?.activityHistoryFiltersSelectedDateRange?.specifiedTimeRangeEnd?.text = StringUtils.getSavedClipFilterTimeFormatted(context, millis)
        }
    }

    // Dialog ids: 0 start date, 1 end date, 2 start time, 3 end time
    override fun showDatePickerDialog(date: Date, minDate: Long, maxDate: Long, isStartTimeFrame: Boolean) {
        val title = if (isStartTimeFrame) R.string.event_filter_set_start_date else R.string.event_filter_set_end_date
        val id = if (isStartTimeFrame) 0 else 1
        // This id comes back as dialogId in onDialogFinished, which decides there which presenter
        // method gets the result.
        showFragmentDialog(DialogFactory.buildFilterDateDialog(date, minDate, maxDate, title, listenerTag, id))
    }

    override fun showTimePickerDialog(time: Date, isStartTimeFrame: Boolean, constraint: TimeConstraint?) {
        val titleResource = if (isStartTimeFrame) R.string.event_filter_set_start_time else R.string.event_filter_set_end_time
        val id = if (isStartTimeFrame) 2 else 3
        // The constraint may be null and is passed to the dialog unchanged.
        showFragmentDialog(DialogFactory.buildFilterTimeDialog(time, titleResource, listenerTag, id, constraint))
    }

    override fun showEventFiltersLoadingSpinner(show: Boolean) {
        viewBinding?.activityHistoryFiltersSpinner?.setVisibilityVisibleOrGone(show)
    }

    override fun initializeEventFilters(eventTypes: ArrayList<EventFilterAdapterItem>) {
        recyclerViewAdapter.setItems(eventTypes)
    }

    override fun updateEventFilterItem(position: Int) {
        // A RecyclerView throws if its adapter is notified during a layout pass, so that case is
        // skipped; a null binding gives null, which is not equal to false, so nothing is notified
        // after the view is gone.
        if (viewBinding?.activityHistoryFiltersRecyclerView?.isComputingLayout == false) {
            recyclerViewAdapter.notifyItemChanged(position)
        }
    }

    override fun showOverlay(show: Boolean) {
        viewBinding?.activityHistoryFiltersViewOverlay?.setVisibilityVisibleOrGone(show)
    }

    override fun refreshFilterButtonBranding() {
        viewBinding?.activityHistoryFiltersTabletToolbar?.setBackgroundColor(getAlarmApplication().brandingManager.toolbarColor)
    }

    override fun setClearButtonEnabled(enabled: Boolean) {
        viewBinding?.activityHistoryFiltersClearButton?.setEnabledAndAlpha(enabled)
    }

    /**
     * A system change closes the filters instead of reloading them.
     */
    override fun onSystemChanged(systemID: Bundle?) {
        finishFragment()
    }

    override fun showHistory(): Boolean {
        // Embedded mode shows the history alongside; fullscreen mode does not.
        return !isFullscreenFragment
    }

    /**
     * These interface callbacks are left empty because this screen holds no history list.
     */
    override fun clearAndDisplayLoadingSpinner() {}

    override fun displayNoHistory() {}

    override fun doRefresh(refreshProperty: Boolean) {}

    /**
     * Any hide request closes the fragment, whatever the hide flag is.
     */
    override fun hideHistoryFilters(hide: Boolean) {
        finishFragment()
    }

    override fun getTitleResource(): Int {
        return R.string.activity_history_filters
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        // The back arrow shows only in fullscreen, the opposite of the tablet toolbar.
        return isFullscreenFragment
    }

    override fun toggleEnabled(enabled: Boolean) {}

    override fun onDialogFinished(dialogId: Int, resultCode: Int, returnValues: Intent?) {
        // Results are used only when the bundle is present and resultCode is 1; otherwise nothing
        // runs, not even the super call.
        val responseData = returnValues?.getBundleExtra("extra_args")
        if (responseData != null && resultCode == 1) {
            // The date and time keys are all read whichever picker answered; getInt gives 0 for an
            // absent key, and dialogId decides which values are used.
            val returnMonth = responseData.getInt("DATE_PICKER_MONTH")
            val returnYear = responseData.getInt("DATE_PICKER_YEAR")
            val returnDayOfMonth = responseData.getInt("DATE_PICKER_DAY")

            val returnHour = responseData.getInt("TIME_PICKER_HOUR")
            val returnMinute = responseData.getInt("TIME_PICKER_MINUTE")
            // E.g. dialogId 2 with hour 14 and minute 30 calls startTimeSelected(14, 30); month,
            // year and day are passed on as read, without adjustment.
            when (dialogId) {
                0 -> {
                    presenter.startDateSelected(returnYear, returnMonth, returnDayOfMonth)
                }
                1 -> {
                    presenter.endDateSelected(returnYear, returnMonth, returnDayOfMonth)
                }
                2 -> {
                    presenter.startTimeSelected(returnHour, returnMinute)
                }
                3 -> {
                    presenter.endTimeSelected(returnHour, returnMinute)
                }
            }
            // The super call runs only after the presenter has received the new value.
            super.onDialogFinished(dialogId, resultCode, returnValues)
        }
    }

    override fun shouldUpdateForProperties(): Boolean {
        // Only the fullscreen instance updates for properties; the embedded one skips that.
        return isFullscreenFragment
    }
}
