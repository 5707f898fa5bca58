/*
 * Draws a date section header in the activity timeline. The adapter builds a DateHeaderViewHolder
 * from getLayoutRes, and bindViewHolder passes the stored Date to it. The holder shows "today",
 * "yesterday" or a formatted date, judged against the clock at bind time. Equality and hash follow
 * the Date value.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.TimelineDateHeaderItemBinding
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.StringUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Calendar
import java.util.Date

class TimelineDateHeaderItem(
    private val date: Date,
) : AbstractFlexibleItem<TimelineDateHeaderItem.DateHeaderViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.timeline_date_header_item
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>?,
    ): DateHeaderViewHolder {
        return DateHeaderViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>?,
        holder: DateHeaderViewHolder?,
        position: Int,
        payloads: List<Any>?,
    ) {
        holder?.update(date)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is TimelineDateHeaderItem) {
            // Date equality compares exact milliseconds. Two headers for the same day are equal
            // only if they were built from the same instant.
            date == other.date
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return date.hashCode()
    }

    class DateHeaderViewHolder(
        val view: View,
        adapter: FlexibleAdapter<IFlexible<*>>?,
    ) : FlexibleViewHolder(view, adapter) {

        private val viewBinding = TimelineDateHeaderItemBinding.bind(view)

        fun update(date: Date) {
            // The label is worked out at bind time, so a header bound before midnight keeps its
            // old label until it is bound again.
            viewBinding.timelineDateHeaderText.text = when {
                AlarmDateUtils.sameDay(date, Date()) -> view.context.getString(R.string.time_frame_today)
                // Yesterday is found by moving the current time back one Calendar.DATE. For
                // example, a date from 23:00 the previous evening matches this branch.
                AlarmDateUtils.sameDay(date, AlarmDateUtils.addDate(Date(), Calendar.DATE, -1)) ->
                    view.context.getString(R.string.time_frame_yesterday)
                else -> StringUtils.getHistoryDateFormatted(view.context, date.time)
            }
        }
    }
}
