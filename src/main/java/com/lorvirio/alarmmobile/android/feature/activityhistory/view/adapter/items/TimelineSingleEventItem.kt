/*
 * Wraps one event history entry as a FlexibleAdapter list item for the activity timeline. The
 * adapter calls createViewHolder to get a SingleEventViewHolder, then bindViewHolder, which passes
 * the item's stored event, thumbnail URL, presenter and tablet flag to the holder's update. The
 * holder works out compact mode and hands off to the companion updateView. updateView fills the
 * content binding through updateSingleEventView and shows the divider only when a thumbnail URL
 * exists. Items count as equal when their event ids match.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventContentBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateSingleEventView
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ImageUrl
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class TimelineSingleEventItem(
        private val eventHistoryItem: EventHistoryItem,
        private val timelinePresenter: ActivityHistoryTimelinePresenter?,
        private val thumbnailUrl: ImageUrl?,
        private val isTablet: Boolean)
    : AbstractFlexibleItem<TimelineSingleEventItem.SingleEventViewHolder>() {

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?) = SingleEventViewHolder(view, adapter)

    /**
     * Payloads are ignored, so every bind, partial or full, redraws the whole event from the
     * stored fields.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: SingleEventViewHolder?, position: Int, payloads: MutableList<Any?>?) {
        // With a null holder nothing is drawn.
        holder?.update(eventHistoryItem, thumbnailUrl, timelinePresenter, isTablet)
    }

    /**
     * Only eventId is compared, so two items for the same event with different thumbnails,
     * presenters or tablet flags are treated as the same item.
     */
    override fun equals(other: Any?) = other is TimelineSingleEventItem && eventHistoryItem.eventId == other.eventHistoryItem.eventId

    /**
     * Hashes the same eventId that equals compares, which keeps equal items in the same hash
     * bucket.
     */
    override fun hashCode() = eventHistoryItem.eventId.hashCode()

    override fun getLayoutRes() = R.layout.timeline_single_event_item

    class SingleEventViewHolder(val view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?)
        : FlexibleViewHolder(view, adapter) {
        /**
         * Bound once per holder and reused on every rebind, so update must set every view it
         * touches and leave nothing from the previous event.
         */
        private val viewBinding = TimelineSingleEventItemBinding.bind(view)

        fun update(item: EventHistoryItem, url: ImageUrl?, presenter: ActivityHistoryTimelinePresenter?, isTablet: Boolean) {
            // Compact is true on phones, and on tablets only while the bottom navigation is
            // active: isTablet=false gives true; isTablet=true with the bottom navigation inactive
            // gives false.
            updateView(item, url, viewBinding.timelineSingleEventContent, presenter, !isTablet || Utils.isBottomNavActive())
        }
    }

    companion object {
        /**
         * Takes the content binding directly rather than a holder, so it can fill any
         * TimelineSingleEventContentBinding.
         */
        fun updateView(item: EventHistoryItem, url: ImageUrl?, viewBinding: TimelineSingleEventContentBinding, presenter: ActivityHistoryTimelinePresenter?, isCompact: Boolean) {
            viewBinding.updateSingleEventView(item, url, presenter, isCompact, false)
            // A null url hides the divider with GONE, and any non-null url shows it.
            viewBinding.timelineSingleEventDivider.setVisibilityVisibleOrGone(url != null)
        }
    }
}
