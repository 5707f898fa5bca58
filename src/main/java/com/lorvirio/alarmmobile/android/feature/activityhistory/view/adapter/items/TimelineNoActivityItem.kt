/*
 * A placeholder timeline row for a period with no activity. It binds no data and shows only its
 * inflated layout, and its items compare equal by their start time string.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View

import com.lorvirio.alarmmobile.android.moni.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class TimelineNoActivityItem(private val startTime: String?) : AbstractFlexibleItem<TimelineNoActivityItem.NoEventsViewHolder>() {

    /**
     * Binds nothing, so position and payloads are ignored.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: NoEventsViewHolder?, position: Int, payloads: MutableList<Any>?) {

    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): NoEventsViewHolder {
        return NoEventsViewHolder(view, adapter)
    }

    /**
     * Equality and hashCode both use the nullable startTime. Two null times are equal, and
     * Kotlin's nullable hashCode returns 0 for null.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is TimelineNoActivityItem -> {
                return startTime == other.startTime
            }
            else -> false
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.timeline_no_activity_item
    }

    override fun hashCode(): Int {
        return startTime.hashCode()
    }

    class NoEventsViewHolder(private val view: View, adapter: FlexibleAdapter<IFlexible<*>>?) : FlexibleViewHolder(view, adapter)
}
