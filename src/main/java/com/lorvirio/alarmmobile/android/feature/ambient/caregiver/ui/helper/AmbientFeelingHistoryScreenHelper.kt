/*
 * Binds feeling-history view holders: cards that list feeling events, and cards that report a span
 * of days with no report. The events card keeps its first two children, which are the date text
 * and the first status item, and rebuilds every later divider and item row on each bind. The
 * no-report card formats one date or a range of dates and counts the days in it, including spans
 * that cross a year end. Both paths share one GregorianCalendar field on this singleton, and each
 * read sets its time first.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.model.AmbientFeelingHistoryAdapterItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientFeelingHistoryCardWithEventsViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientFeelingHistoryCardWithNoReportViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientFeelingStatusItemView
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ScreenUtils
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

object AmbientFeelingHistoryScreenHelper {

    /**
     * Reused for every date conversion. Each method sets timeInMillis before reading fields from
     * it, so a result never depends on an earlier call.
     */
    private val calendar = GregorianCalendar()

    /**
     * The "today" and "yesterday" checks reset this to the current time and compare both the year
     * and the day-of-year.
     */
    private val currentDayCalendar = GregorianCalendar()

    /**
     * The first event fills the views already in the card. Each later event adds a divider and a
     * new status item. For example, three events leave the card with 2 + 2×2 = 6 children.
     */
    fun updateFeelingHistoryCardWithEvents(
        feelingHistoryCard: AmbientFeelingHistoryCardWithEventsViewHolder,
        feelingHistoryItem: AmbientFeelingHistoryAdapterItem,
    ) {
        // A null or empty list returns before anything is removed, so the card keeps whatever rows
        // it had.
        if (feelingHistoryItem.feelingEvents.isNullOrEmpty()) return

        // remove any preexisting views first
        removeFeelingItemViews(feelingHistoryCard)

        // update the card's first FeelingEvent item
        feelingHistoryCard.feelingStatusDate.text =
            getFeelingStatusDateText(
                feelingHistoryCard.itemView.context,
                feelingHistoryItem.feelingEvents[0].feelingTimestamp
            )
        feelingHistoryCard.feelingStatusItem.update(feelingHistoryItem.feelingEvents[0])

        // if > 1 FeelingEvent, create/add any additional views
        if (feelingHistoryItem.feelingEvents.size > 1) {
            for (i in 1 until feelingHistoryItem.feelingEvents.size) {
                addFeelingItemView(feelingHistoryCard, feelingHistoryItem.feelingEvents[i])
            }
        }
    }

    /**
     * A lastDayWithNoEvents of -1L means a single day, which gets one date and the one-day
     * message. Otherwise lastDayWithNoEvents acts as the start of the range and
     * firstDayWithNoEvents as its end, both in the date text and in the day count.
     */
    fun updateFeelingHistoryCardWithNoReport(
        feelingHistoryCard: AmbientFeelingHistoryCardWithNoReportViewHolder,
        feelingHistoryItem: AmbientFeelingHistoryAdapterItem
    ) {
        // nothing to show when firstDayWithNoEvents isn't set
        if (feelingHistoryItem.firstDayWithNoEvents == -1L) return

        // All fields for the first date are read now, because the calendar is overwritten with the
        // other date below.
        calendar.timeInMillis = feelingHistoryItem.firstDayWithNoEvents
        val firstDayWithNoEventsMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
        val firstDayWithNoEventsDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        val firstDayWithNoEventsDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val firstDayWithNoEventsYear = calendar.get(Calendar.YEAR)

        if (feelingHistoryItem.lastDayWithNoEvents == -1L) {
            // update the card's 'date' text with just one date
            feelingHistoryCard.feelingStatusDate.text =
                feelingHistoryCard.itemView.resources.getString(
                    R.string.ambient_feeling_status_date_format_1,
                    firstDayWithNoEventsMonth,
                    firstDayWithNoEventsDayOfMonth
                )
            // update the card's 'no report' text
            feelingHistoryCard.noReportTextView.text =
                feelingHistoryCard.itemView.resources.getString(R.string.ambient_no_feeling_report_1_day)
        } else {
            // From here the calendar holds lastDayWithNoEvents, so calendar.get(YEAR) and
            // getActualMaximum below refer to that date's year.
            calendar.timeInMillis = feelingHistoryItem.lastDayWithNoEvents
            val lastDayWithReportEventsDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
            val lastDayWithReportEventsDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            val lastDayWithReportEventsMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())

            // Month names are compared as display strings. Equal names choose the compact format
            // with one month; different names print both months.
            val numDays = if (firstDayWithNoEventsMonth == lastDayWithReportEventsMonth) {
                // update the card's 'date' text
                feelingHistoryCard.feelingStatusDate.text =
                    feelingHistoryCard.itemView.resources.getString(
                        R.string.ambient_feeling_status_date_format_2,
                        lastDayWithReportEventsMonth,
                        lastDayWithReportEventsDayOfMonth,
                        firstDayWithNoEventsDayOfMonth
                    )
                // Calculate the number of days from end of range to beginning (e.g. the start of a new year may fall within this range)
                if (firstDayWithNoEventsYear != calendar.get(Calendar.YEAR)) {
                    // This is 365 or 366, taken from the year of the range start.
                    val daysInFirstYear = calendar.getActualMaximum(Calendar.DAY_OF_YEAR)

                    // For example, in a 365-day year, Dec 30 (day 364) to Jan 2 (day 2) gives 365
                    // - 364 + 1 = 2 days to the year end, plus 2, for 4 days in total.
                    val daysFromEndOfFirstRangeToYearEnd = daysInFirstYear - lastDayWithReportEventsDayOfYear + 1
                    daysFromEndOfFirstRangeToYearEnd + firstDayWithNoEventsDayOfYear
                } else {
                    firstDayWithNoEventsDayOfYear - lastDayWithReportEventsDayOfYear + 1
                }
            } else {
                // update the card's 'date' text
                feelingHistoryCard.feelingStatusDate.text =
                    feelingHistoryCard.itemView.resources.getString(
                        R.string.ambient_feeling_status_date_format_3,
                        lastDayWithReportEventsMonth, lastDayWithReportEventsDayOfMonth,
                        firstDayWithNoEventsMonth, firstDayWithNoEventsDayOfMonth
                    )
                // The range may cross into a new year, so count the days to the end of the earlier year first
                if (firstDayWithNoEventsYear != calendar.get(Calendar.YEAR)) {
                    // This is the same year-crossing count as the same-month branch: the days left
                    // in the start year, counting the start day, plus the end date's day of year.
                    val daysInFirstYear = calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
                    val daysFromEndOfFirstRangeToYearEnd = daysInFirstYear - lastDayWithReportEventsDayOfYear + 1
                    daysFromEndOfFirstRangeToYearEnd + firstDayWithNoEventsDayOfYear
                } else {
                    // Calculate the number of days from the end of the first range to the end of second range if in the same year
                    firstDayWithNoEventsDayOfYear - lastDayWithReportEventsDayOfYear + 1
                }
            }

            // update the card's 'no report' text
            feelingHistoryCard.noReportTextView.text =
                feelingHistoryCard.itemView.resources.getString(R.string.ambient_no_feeling_report_x_days, numDays)
        }
    }

    /**
     * Each extra event is placed after a divider, with 16dp of space above and below it, filling
     * the width of the card's container.
     */
    private fun addFeelingItemView(
        holder: AmbientFeelingHistoryCardWithEventsViewHolder,
        feelingEvent: FeelingEvent
    ) {
        val context = holder.itemView.context
        val feelingStatusItemView = AmbientFeelingStatusItemView(context)
        feelingStatusItemView.update(feelingEvent)

        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = ScreenUtils.dpToPixels(16F)
        layoutParams.bottomMargin = ScreenUtils.dpToPixels(16F)
        feelingStatusItemView.layoutParams = layoutParams

        val parentCard = holder.feelingReportCard
        parentCard.addView(getDivider(holder))
        parentCard.addView(feelingStatusItemView)
    }

    private fun removeFeelingItemViews(holder: AmbientFeelingHistoryCardWithEventsViewHolder) {
        // remove any child views that are not the 'date' text view or the first AmbientFeelingStatusItemView
        if (holder.feelingReportCard.childCount > 2) {
            // Removes everything from index 2 onward, which is the dividers and items added by
            // earlier binds of a recycled holder. With 2 or fewer children, nothing is removed.
            holder.feelingReportCard.removeViews(2, holder.feelingReportCard.childCount - 2)
        }
    }

    /**
     * Returns the today or yesterday format, with month and day, when the timestamp falls on
     * either day. Otherwise it returns a format that includes the weekday. Missing display names
     * become empty strings.
     */
    private fun getFeelingStatusDateText(
        context: Context,
        timeInMillis: Long
    ): String {
        calendar.timeInMillis = timeInMillis
        val dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) ?: ""
        val month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) ?: ""
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        val year = calendar.get(Calendar.YEAR)
        currentDayCalendar.timeInMillis = System.currentTimeMillis()
        val isToday = year == currentDayCalendar.get(Calendar.YEAR) &&
            dayOfYear == currentDayCalendar.get(Calendar.DAY_OF_YEAR)
        // Calendar.add rolls across a year boundary. When today is Jan 1, this moves to Dec 31 of
        // the previous year, so the year check still matches.
        currentDayCalendar.add(Calendar.DAY_OF_YEAR, -1)
        val isYesterday = year == currentDayCalendar.get(Calendar.YEAR) &&
            dayOfYear == currentDayCalendar.get(Calendar.DAY_OF_YEAR)
        return when {
            isToday -> {
                context.getString(R.string.ambient_feeling_status_date_today, month, dayOfMonth)
            }
            isYesterday -> {
                context.getString(R.string.ambient_feeling_status_date_yesterday, month, dayOfMonth)
            }
            else -> {
                context.getString(R.string.ambient_feeling_status_date, dayOfWeek, month, dayOfMonth)
            }
        }
    }

    private fun getDivider(holder: AmbientFeelingHistoryCardWithEventsViewHolder): View {
        // Inflating with a null parent means the root's XML layout params are not applied. That is
        // why full-width params with 16dp start and end margins are set here.
        val divider = LayoutInflater.from(holder.itemView.context).inflate(R.layout.horizontal_divider_line, null, false)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.marginStart = ScreenUtils.dpToPixels(16F)
        layoutParams.marginEnd = ScreenUtils.dpToPixels(16F)
        divider.layoutParams = layoutParams
        return divider
    }
}
