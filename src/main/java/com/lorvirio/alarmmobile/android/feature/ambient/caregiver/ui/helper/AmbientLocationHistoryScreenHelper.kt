/*
 * Sets up and refreshes the location-history timeline chart, the time labels under it, and the
 * accessibility descriptions and touch handling for the map, day switch and screen overlays.
 * initLineChart configures an MPAndroidChart LineChart once: it hides axes, legend and scaling,
 * then attaches a TimeSelectorMarkerView and a value-selected listener. updateLineChart then
 * replaces the chart data with one entry per LocationEvent and fits the x-range to the chosen day,
 * and updateTimeOfDayTimestamps writes matching labels. The event lists are read with the first
 * element as the start and the last as the end. All displayed times go through the shared
 * AmbientEventsUtil.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTimelineValueSelectedListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.OnLocationTimeFrameSelectedListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.TimeSelectorMarkerView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.removeClickTalkBackDescription
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import java.util.Calendar
import java.util.GregorianCalendar

object AmbientLocationHistoryScreenHelper {
    /**
     * One instance is shared by every time-formatting call in this object.
     */
    private val ambientEventsUtil = AmbientEventsUtil()

    fun initLineChart(
        lineChart: LineChart,
        listener: OnLocationTimeFrameSelectedListener
    ): LineChart {
        with(lineChart) {
            with(axisLeft) {
                // A fixed 0..100 range places the y=50 entries from updateLineChart on the
                // vertical middle of the chart.
                axisMinimum = 0f
                axisMaximum = 100f
                setDrawGridLines(false)
                setDrawLabels(false)
                setDrawAxisLine(false)
            }
            // All three axes hide grid lines, labels and axis lines, leaving only the entries and
            // the marker to draw.
            with(axisRight) {
                setDrawGridLines(false)
                setDrawLabels(false)
                setDrawAxisLine(false)
            }
            with(xAxis) {
                setDrawGridLines(false)
                setDrawLabels(false)
                setDrawAxisLine(false)
            }
            legend.isEnabled = false
            description.isEnabled = false
            setScaleEnabled(false)
            setDrawGridBackground(false)
            // Raises the entry count above which the chart stops drawing values, so a long day of
            // events does not hit that limit.
            setMaxVisibleValueCount(10000)

            // The marker keeps a reference back to the chart, forwards time-frame selections to
            // listener, and installs itself as the chart's marker inside apply.
            TimeSelectorMarkerView(context).apply {
                chartView = lineChart
                onLocationTimeFrameSelected = listener

                lineChart.marker = this
            }
            setOnChartValueSelectedListener(AmbientTimelineValueSelectedListener(lineChart))
        }
        // Returns the same chart it was given, so the call can be chained.
        return lineChart
    }

    fun updateLineChart(
        context: Context,
        lineChart: LineChart,
        locationEvents: List<LocationEvent>,
        timestampInTodayTab: Boolean
    ) {
        val markerView = ContextCompat.getDrawable(
            context,
            R.drawable.ambient_location_history_time_stamp
        )
        // Each event becomes an entry with x set to its timestamp as a Float and a constant y of
        // 50, and every entry carries the same drawable.
        val values = locationEvents.map { Entry(it.locationTs.toFloat(), 50f, markerView) }
        val cal = GregorianCalendar()

        // The today tab loads the current UTC time. Otherwise the calendar moves back one day from
        // now, so the midnight set below falls on yesterday.
        if (timestampInTodayTab) cal.timeInMillis = BaseDateUtils.getCurrentTimeUtc().time
        else cal.add(Calendar.DAY_OF_YEAR, -1)

        // The axis minimum is 00:00:00 of the chosen day. updateCalendarTime mutates cal in place,
        // so the later steps start from this midnight.
        lineChart.xAxis.axisMinimum = cal
            .updateCalendarTime(0, 0, 0).timeInMillis.toFloat()

        // For today, the axis ends 5 minutes after the last event. For example, an event at 14:58
        // gives 15:03, because MINUTE 63 rolls into the next hour on a lenient calendar. With no
        // events, cal stays at midnight and the maximum equals the minimum. For yesterday, the
        // axis ends at 23:59:59.
        if (timestampInTodayTab) {
            // extend the last timestamp by 5 minutes
            locationEvents.lastOrNull()?.let {
                // This reads the unsorted list's last element, while the chart entries are sorted
                // separately below.
                cal.timeInMillis = it.locationTs
                cal.set(
                    Calendar.MINUTE,
                    cal.get(Calendar.MINUTE) + 5
                )
            }
        } else {
            cal.updateCalendarTime(23, 59, 59)
        }
        lineChart.xAxis.axisMaximum = cal.timeInMillis.toFloat()

        // keep the entries ordered by timestamp
        val sortedValues = values.sortedBy { it.x }

        // The line colour is transparent, and circles, values and highlight lines are off. The
        // empty label goes unused because the legend is disabled.
        LineDataSet(sortedValues, "").apply {
            setColor(ContextCompat.getColor(context, R.color.transparent))
            setDrawValues(false)
            setDrawCircles(false)
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(false)

            // Assigning new LineData replaces any earlier data. This method calls no invalidate or
            // refresh itself.
            lineChart.data = LineData(this)
        }
    }

    fun updateTimeOfDayTimestamps(
        startTime: TextView,
        middleTime: TextView,
        endTime: TextView,
        locationEvents: List<LocationEvent>,
        timestampInTodayTab: Boolean,
        is24HourFormat: Boolean
    ) {
        // Midnight today on the device's default calendar.
        val cal = GregorianCalendar().updateCalendarTime(0, 0, 0)

        val startTimeFormatted = ambientEventsUtil.getEventTimeFormatted(cal.timeInMillis, is24HourFormat)
        startTime.text = startTimeFormatted

        // For today, the middle label is hidden and the end label shows the last event's time;
        // with no events, the end label keeps its previous text. For yesterday, the labels read
        // 00:00, 12:00 and 00:00 again.
        if (timestampInTodayTab) {
            middleTime.visibility = View.GONE
            locationEvents.lastOrNull()?.let {
                endTime.text = ambientEventsUtil.getEventTimeFormatted(it.locationTs, is24HourFormat)
            }
        } else {
            cal.updateCalendarTime(12, 0, 0)
            middleTime.text = ambientEventsUtil.getEventTimeFormatted(cal.timeInMillis, is24HourFormat)
            middleTime.visibility = View.VISIBLE
            endTime.text = startTimeFormatted
        }
    }

    fun updateTalkBackMessageForMapWithWithLocations(
        context: Context,
        mapOverlay: View,
        careReceiverNickname: String,
        isToday: Boolean,
        locationEvents: List<LocationEvent>
    ) {
        // remove the image from the overlay view
        mapOverlay.background = null
        // The overlay is shown with its background cleared, so the map stays visible while the
        // overlay carries the spoken description.
        mapOverlay.visibility = View.VISIBLE
        val is24HourFormat = DateFormat.is24HourFormat(context)
        // locationEvents[0] throws on an empty list, so at least one event is required here.
        val startOfDay = ambientEventsUtil.getEventTimeFormatted(locationEvents[0].locationTs, is24HourFormat)
        val dayText = if (isToday) context.getString(R.string.today_tab_title) else context.getString(R.string.yesterday_tab_title)

        // One event uses the single-event string. More events add the last event's time and the
        // count; for example, 5 events pass 5 as the final format argument.
        if (locationEvents.size == 1) {
            mapOverlay.contentDescription = context.getString(R.string.ambient_accessibility_location_history_map_single_event, careReceiverNickname, startOfDay, dayText)
        } else if (locationEvents.size > 1) {
            val endOfDay = ambientEventsUtil.getEventTimeFormatted(locationEvents[locationEvents.size - 1].locationTs, is24HourFormat)
            mapOverlay.contentDescription = context.getString(R.string.ambient_accessibility_location_history_map, careReceiverNickname, startOfDay, endOfDay, dayText, locationEvents.size)
        }
    }

    fun updateTalkBackMessageForMapWithNoLocationInfo(context: Context,
                                                      mapOverlay: View,
                                                      isToday: Boolean) {
        val dayText = if (isToday) context.getString(R.string.today_tab_title) else context.getString(R.string.yesterday_tab_title)
        // Unlike the with-locations variant, this one sets a semi-transparent background on the
        // overlay instead of clearing it.
        mapOverlay.visibility = View.VISIBLE
        mapOverlay.contentDescription = context.getString(R.string.ambient_accessibility_location_history_no_location_info, dayText)
        mapOverlay.setBackgroundResource(R.color.ambient_map_view_overlay_80_transparent)
    }


    fun updateTalkBackMessageForSwitch(context: Context,
                                       switchOverlay: View,
                                       daysSwitch: SwitchCompat,
                                       onDayChangedAction: (Boolean) -> Unit) {
        switchOverlay.apply {
            removeClickTalkBackDescription()
            // The description reflects the switch state at setup time, and the click listener
            // below does not update it.
            contentDescription = getSwitchAccessibilityText(context, daysSwitch.isChecked)
            setOnClickListener {
                // Toggles the real switch, then passes the new checked state to the callback.
                // getSwitchAccessibilityText treats true as today.
                daysSwitch.isChecked = !daysSwitch.isChecked
                onDayChangedAction(daysSwitch.isChecked)
            }
        }
    }

    fun updateTalkBackMessageForTimeline(context: Context,
                                         lineChart: LineChart,
                                         isToday: Boolean) {
        val timelineText = if (isToday) R.string.ambient_accessibility_location_history_today_timeline else R.string.ambient_accessibility_location_history_yesterday_timeline
        // make the timeline reachable by accessibility services
        lineChart.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
        // The description depends only on the day, not on how many events are plotted.
        lineChart.contentDescription = context.getString(timelineText)
    }

    /**
     * This checks whether touch exploration is enabled, which any explore-by-touch screen reader
     * turns on, not only TalkBack.
     */
    fun isTalkBackEnabled(context: Context) = (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isTouchExplorationEnabled

    fun setScreenTouchEvent(
        screenOverlay: View,
        onSwipeUpAction: () -> Unit,
        onSwipeDownAction: () -> Unit,

    ) {
        // setOnTouchListener replaces any earlier touch listener on the overlay.
        screenOverlay.setOnTouchListener(
            AmbientLocationTouchEventsHandler(
                onSwipeUpAction,
                onSwipeDownAction
            )
        )
    }

    fun getSwitchAccessibilityText(context: Context, isToday: Boolean): String {
        // Today pairs the today title with the previous string, and yesterday pairs the yesterday
        // title with the next string.
        val isTodayText = context.getString(if (isToday) R.string.today_tab_title else R.string.yesterday_tab_title)
        val isTodayAccessibilityText = context.getString(if (isToday)  R.string.ambient_previous else R.string.ambient_next)
        return context.getString(R.string.ambient_accessibility_location_history_switch, isTodayText, isTodayAccessibilityText)
    }

    /**
     * Changes only hour, minute and second, in place, and returns the same calendar. The date and
     * the millisecond field keep their current values.
     */
    private fun GregorianCalendar.updateCalendarTime(hour: Int, minute: Int, second: Int): GregorianCalendar {
        this.set(Calendar.HOUR_OF_DAY, hour)
        this.set(Calendar.MINUTE, minute)
        this.set(Calendar.SECOND, second)
        return this
    }
}
