/*
 * Shows wellness behavior statistics as a horizontal pager of charts, one page per behavior item,
 * inside a swipe refresh layout. The fragment is the view half of a presenter pair: page swipes,
 * chart taps and previous/next week clicks go to the presenter, which calls back into the
 * show/hide methods and into refreshPages or refreshPage with new item lists. The adapter builds
 * one page object per item on the first refreshPages call, and later refreshes reuse those pages
 * by index. Toolbar and refresh settings come from the parent fragment, which must be a
 * WellnessFragment.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.android.databinding.WellnessPagerPageBinding
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.BehaviorSubTypeEnum
import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessBehaviorClient
import com.lorvirio.alarmmobile.android.feature.wellness.model.WellnessBehaviorItemModel
import com.lorvirio.alarmmobile.android.feature.wellness.presenter.WellnessBehaviorPresenter
import com.lorvirio.alarmmobile.android.feature.wellness.presenter.WellnessBehaviorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.wellness.util.WellnessChartUtil
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.android.view.ViewPagerIconsLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class WellnessBehaviorFragmentMvp : AlarmMvpFragment<WellnessBehaviorClient, WellnessBehaviorView, WellnessBehaviorPresenter>(), WellnessBehaviorView {

    private lateinit var noWellnessText: TextView
    private lateinit var navigationButtonsLayout: LinearLayout
    private lateinit var timeFrame: TextView
    private lateinit var prevWeekButton: LinearLayout
    private lateinit var nextWeekButton: LinearLayout
    private lateinit var legendView: RelativeLayout
    private lateinit var wellnessPager: ViewPager2
    private lateinit var pageIconLayout: ViewPagerIconsLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var roomSensorDivider: View

    /**
     * Passes the pager's selected index to the presenter. It is registered in onCreateView and
     * unregistered in onDestroyView, so the pager stops calling into this fragment once its view
     * is torn down.
     */
    private val pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            presenter.onPageSelected(position)
        }
    }

    /**
     * The entry's x value is truncated to an Int and used as the highlighted item index, so an
     * entry at x = 3.0 reports 3. A null entry is ignored, and clearing the selection does
     * nothing.
     */
    private val chartValueSelectedListener: OnChartValueSelectedListener = object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            e?.let { presenter.onItemHighlighted(e.x.toInt()) }
        }
        override fun onNothingSelected() { return }
    }

    override fun createPresenter(): WellnessBehaviorPresenterImpl {
        return WellnessBehaviorPresenterImpl(alarmApplication)
    }

    /**
     * Each show/hide pair sets both the enabled state and the visibility, so a hidden arrow cannot
     * take clicks. INVISIBLE keeps the arrow's space in the navigation row.
     */
    override fun showPreviousWeekButton() {
        prevWeekButton.isEnabled = true
        prevWeekButton.visibility = View.VISIBLE
    }

    override fun showNextWeekButton() {
        nextWeekButton.isEnabled = true
        nextWeekButton.visibility = View.VISIBLE
    }

    override fun hidePreviousWeekButton() {
        prevWeekButton.isEnabled = false
        prevWeekButton.visibility = View.INVISIBLE
    }

    override fun hideNextWeekButton() {
        nextWeekButton.isEnabled = false
        nextWeekButton.visibility = View.INVISIBLE
    }

    /**
     * The progress bar is also cleared here, so this state alone ends loading. Navigation is
     * INVISIBLE, keeping its space, while the pager, legend and page icons are GONE.
     */
    override fun showNoWellnessMessage() {
        navigationButtonsLayout.visibility = View.INVISIBLE
        progressBar.visibility = View.GONE
        wellnessPager.visibility = View.GONE
        legendView.visibility = View.GONE
        noWellnessText.visibility = View.VISIBLE
        pageIconLayout.visibility = View.GONE
    }

    /**
     * Page icons stay GONE in both the empty and non-empty states. The progress bar is left as it
     * is and is cleared by hideLoading or when a chart is drawn.
     */
    override fun hideNoWellnessMessage() {
        wellnessPager.visibility = View.VISIBLE
        navigationButtonsLayout.visibility = View.VISIBLE
        legendView.visibility = View.VISIBLE
        noWellnessText.visibility = View.GONE
        pageIconLayout.visibility = View.GONE
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    override fun setTimeFrameText(text: String) {
        timeFrame.text = text
    }

    override fun showContent() {
        legendView.visibility = View.VISIBLE
        timeFrame.visibility = View.VISIBLE
        roomSensorDivider.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE rather than GONE, so the legend, time frame and divider keep their space while
     * hidden.
     */
    override fun hideContent() {
        legendView.visibility = View.INVISIBLE
        timeFrame.visibility = View.INVISIBLE
        roomSensorDivider.visibility = View.INVISIBLE
    }

    /**
     * initViews must run first because the callback and click listeners below touch lateinit
     * views, which throw if read before assignment. The progress bar stays visible until a chart
     * is drawn, hideLoading runs or the empty message is shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val root = initViews(inflater, container)

        wellnessPager.registerOnPageChangeCallback(pageChangeListener)

        initNavigationView()

        progressBar.visibility = View.VISIBLE

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        wellnessPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Two layouts are inflated. The behavior layout is attached to the refresh layout, so inflate
     * returns the refresh layout itself, and findViewById is needed to reach the scrollable
     * content. The empty-message text and the progress bar are looked up from the root, not from
     * that content.
     */
    private fun initViews(inflater: LayoutInflater, container:ViewGroup?): View {
        val root = inflater.inflate(R.layout.wellness_fragment, container, false)

        swipeRefreshLayout = root.findViewById(R.id.wellness_refresh_layout)

        // The behavior content is inflated into the refresh layout
        val scrollableContent = inflater.inflate(R.layout.wellness_fragment_behavior, swipeRefreshLayout, true).findViewById<LinearLayout>(R.id.wellness_scrollable_content)
        navigationButtonsLayout = scrollableContent.findViewById(R.id.navigation_buttons_layout)
        noWellnessText = root.findViewById(R.id.wellness_no_wellness_found_text)
        prevWeekButton = scrollableContent.findViewById(R.id.wellness_prev_arrow)
        nextWeekButton = scrollableContent.findViewById(R.id.wellness_next_arrow)
        timeFrame = scrollableContent.findViewById(R.id.wellness_time_frame)
        legendView = scrollableContent.findViewById(R.id.legend_view)
        progressBar = root.findViewById(R.id.wellness_activity_progress_bar)
        pageIconLayout = scrollableContent.findViewById(R.id.page_indicator_layout)
        wellnessPager = scrollableContent.findViewById(R.id.wellness_view_pager)
        roomSensorDivider = scrollableContent.findViewById(R.id.room_sensor_divider)

        return root
    }

    /**
     * These four overrides cast parentFragment directly, so the cast fails if this fragment is
     * hosted anywhere other than inside a WellnessFragment.
     */
    override fun canRefresh(): Boolean {
        return (parentFragment as WellnessFragment).canRefresh()
    }

    override fun hasTitle(): Boolean {
        return (parentFragment as WellnessFragment).hasTitle()
    }

    override fun hasActionBarShadow(): Boolean {
        return (parentFragment as WellnessFragment).hasActionBarShadow()
    }

    override fun getTitleResource(): Int {
        return (parentFragment as WellnessFragment).titleResource
    }

    /**
     * The adapter and the default page are set only on the first call, so defaultPageToShow is
     * ignored later. The adapter refresh still runs on that first call, and it is what first draws
     * each new page. Later lists are read by page index, so they need at least as many items as
     * the first list; any extra items are ignored.
     */
    override fun refreshPages(wellnessBehaviorItems: List<WellnessBehaviorItemModel>, selectedIndex: Int, defaultPageToShow: Int) {

        if (wellnessPager.adapter == null) {
            wellnessPager.adapter = WellnessPagerAdapter(wellnessBehaviorItems, selectedIndex)
            wellnessPager.setCurrentItem(defaultPageToShow)
        }

        (wellnessPager.adapter as? WellnessPagerAdapter)?.refreshPages(wellnessBehaviorItems, selectedIndex)

        clearRefreshing()
    }

    /**
     * If no adapter exists yet, the safe cast yields null and no page is touched, but
     * clearRefreshing still runs.
     */
    override fun refreshPage(wellnessBehaviorItems: List<WellnessBehaviorItemModel>, indexSelected: Int, listIndex: Int) {
        (wellnessPager.adapter as? WellnessPagerAdapter)?.refreshPage(wellnessBehaviorItems, indexSelected, listIndex)
        clearRefreshing()
    }

    /**
     * The arrows only forward clicks; the presenter decides which weeks are reachable through the
     * show/hide button methods.
     */
    private fun initNavigationView() {
        prevWeekButton.setOnClickListener { presenter.onPreviousWeekButtonClicked() }
        nextWeekButton.setOnClickListener { presenter.onNextWeekButtonClicked() }

        setButtonDim(prevWeekButton)
        setButtonDim(nextWeekButton)
    }

    override fun initializePageIcons(pageToShow: Int, totalPageCount: Int) {
        pageIconLayout.init(wellnessPager, pageToShow, totalPageCount, false)
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        return swipeRefreshLayout
    }

    override fun isPageFragment(): Boolean {
        return true
    }

    /**
     * A page object owns a view inflated against the pager without attaching it. wellnessItem and
     * selectedIndex are vars so the adapter can swap in new data and then call refresh.
     */
    inner class WellnessPagerPage(var wellnessItem: WellnessBehaviorItemModel, var selectedIndex: Int) {
        val page: View = LayoutInflater.from(activity).inflate(R.layout.wellness_pager_page, wellnessPager, false)
        private val chartContainer: FrameLayout = page.findViewById(R.id.chart_container)
        private val title: TextView = page.findViewById(R.id.wellness_page_title)
        private val avgText: TextView = page.findViewById(R.id.wellness_average_text)
        private val noDataText: TextView = page.findViewById(R.id.wellness_no_data_text)

        /**
         * Bed and wake times get early/late axis labels, and every other subtype gets below/above.
         * The three time subtypes format the average as a clock time. For total sleep, the chart
         * label is a duration instead: an average of 450.0 becomes 27,000,000 ms for
         * getHoursAndMinutes. Other subtypes show two decimals in the view locale, such as 7.456
         * as 7.46, followed by the description.
         */
        private fun createAndDisplayChartView() {
            lateinit var xAxisStart: String
            lateinit var xAxisEnd: String

            when (wellnessItem.behaviorSubType) {
                BehaviorSubTypeEnum.GO_TO_BED_TIME,
                BehaviorSubTypeEnum.WAKE_UP_TIME -> {
                    xAxisStart = getString(R.string.wellness_early_text)
                    xAxisEnd = getString(R.string.wellness_late_text)
                }
                else -> {
                    xAxisStart = getString(R.string.wellness_below_text)
                    xAxisEnd = getString(R.string.wellness_above_text)
                }
            }


            val avgBldrText = StringBuilder(getString(R.string.wellness_average_text))
            avgBldrText.append(":  ")

            val totalTimeStr = when (wellnessItem.behaviorSubType) {
                BehaviorSubTypeEnum.GO_TO_BED_TIME,
                BehaviorSubTypeEnum.WAKE_UP_TIME,
                BehaviorSubTypeEnum.TOTAL_SLEEP_TIME -> {
                    val isTotalSleep = wellnessItem.behaviorSubType == BehaviorSubTypeEnum.TOTAL_SLEEP_TIME

                    val date = getDisplayDateFromValue(wellnessItem.behaviorAverage)
                    avgBldrText.append(StringUtils.getWellnessTimeFormatted(viewContext, date.time, isTotalSleep, true))

                    if (isTotalSleep) {
                        AlarmDateUtils.getHoursAndMinutes(context, TimeUnit.MINUTES.toMillis(wellnessItem.behaviorAverage.toLong()))
                    } else {
                        StringUtils.getWellnessTimeFormatted(viewContext, date.time, false, false)
                    }
                }
                else -> {
                    val totalStr = String.format(viewLocale, "%.2f", wellnessItem.behaviorAverage)
                    avgBldrText.append(totalStr)
                    avgBldrText.append("  ")
                    avgBldrText.append(wellnessItem.behaviorDescription)

                    totalStr
                }
            }
            setAverageText(avgBldrText.toString())

            val chartView = WellnessChartUtil.createBehaviorChartView(viewContext, wellnessItem, xAxisStart, xAxisEnd, totalTimeStr, selectedIndex)

            // The container is emptied first so a repeated refresh replaces the old chart instead
            // of stacking a second one.
            chartContainer.removeAllViews()
            chartContainer.addView(chartView)
            chartView.setOnChartValueSelectedListener(chartValueSelectedListener)

            // Hides the fragment-wide progress bar as soon as any page draws its chart.
            progressBar.visibility = View.GONE
        }

        /**
         * Treats the value as minutes since midnight and returns today's date with that hour and
         * minute. For 1395.0, 1395 % 60 = 15 and 1395 / 60 = 23.25 → 23, giving 23:15. Any
         * fraction of a minute is dropped, and seconds and milliseconds keep the current time's
         * values. A lenient Calendar rolls values of 1440 or more into the next day.
         */
        private fun getDisplayDateFromValue(value: Double): Date {
            val minute = value.toInt() % 60
            val hour = (value / 60).toInt()

            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            return calendar.time
        }

        private fun setChartTitleText(text: String) {
            title.text = text
        }

        fun setAverageText(text: String) {
            avgText.text = text
        }

        private fun showChart() {
            avgText.visibility = View.VISIBLE
            noDataText.visibility = View.GONE
            chartContainer.visibility = View.VISIBLE
        }

        fun hideChart() {
            avgText.visibility = View.GONE
            noDataText.visibility = View.VISIBLE
            chartContainer.visibility = View.GONE
        }

        private fun showDataNotAvailable() {
            noDataText.setText(R.string.wellness_data_not_available)
        }

        private fun showDataNotAvailableYet() {
            noDataText.setText(R.string.wellness_data_not_available_yet)
        }

        /**
         * The title is always updated. With sufficient data, the chart is shown and rebuilt.
         * Otherwise the chart is hidden, and dataNotAvailableYet chooses between the two no-data
         * messages.
         */
        fun refresh() {
            setChartTitleText(wellnessItem.behaviorName)

            if (wellnessItem.hasSufficientData) {
                showChart()
                createAndDisplayChartView()
            } else {
                hideChart()

                when {
                    wellnessItem.dataNotAvailableYet -> {
                        showDataNotAvailableYet()
                    }
                    else -> {
                        showDataNotAvailable()
                    }
                }
            }
        }
    }

    /**
     * The page list is fixed at construction, one page per item, so getItemCount never changes
     * afterwards. Each holder gets a freshly inflated page binding, and binding hands the holder
     * the page object at that position.
     */
    inner class WellnessPagerAdapter(wellnessItems: List<WellnessBehaviorItemModel>, selectedIndex: Int): RecyclerView.Adapter<WellnessBehaviorViewHolder>() {

        private var pages: ArrayList<WellnessPagerPage> = ArrayList(wellnessItems.map { WellnessPagerPage(it, selectedIndex) })

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WellnessBehaviorViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            return WellnessBehaviorViewHolder(WellnessPagerPageBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: WellnessBehaviorViewHolder, position: Int) {
            holder.onBindViewHolder(pages[position])
        }

        override fun getItemCount(): Int {
            return pages.size
        }

        /**
         * The current pager position is read before the redraw and reported to the presenter
         * afterwards, so presenter state tied to the visible page follows the new data even when
         * no swipe happens.
         */
        fun refreshPages(wellnessItems: List<WellnessBehaviorItemModel>, selectedIndex: Int) {

            val selectedPageIndex = wellnessPager.currentItem

            for (index in this.pages.indices) {
                refreshPage(wellnessItems, selectedIndex, index)
            }

            presenter.onPageSelected(selectedPageIndex)
        }

        /**
         * The item and the page share the same index. A list shorter than the page list throws
         * IndexOutOfBoundsException here. The item and selected index are replaced before refresh,
         * because refresh reads both fields.
         */
        fun refreshPage(wellnessItems: List<WellnessBehaviorItemModel>, selectedIndex: Int, pageToRefreshIndex: Int) {

            val item = wellnessItems[pageToRefreshIndex]
            val existingPage = pages[pageToRefreshIndex]

            existingPage.selectedIndex = selectedIndex
            existingPage.wellnessItem = item
            existingPage.refresh()
        }
    }
}
