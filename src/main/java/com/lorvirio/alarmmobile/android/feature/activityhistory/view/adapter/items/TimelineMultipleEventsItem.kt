/*
 * Renders one time group of history events as a list row that switches between a collapsed summary
 * and an expanded list of per-event rows. The item holds the group, its thumbnail URLs keyed by
 * event id, and the expanded flag. The view holder reads these in update and fills only the half
 * that is visible, recording which half it has filled. A click on the collapsed root or on the
 * expanded time label fills the other half if it is still empty, flips the item's flag through
 * toggle, and asks the adapter to rebind the row, which runs update again.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.TimelineEventIconBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineMultipleEventsItemBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventContentBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineThumbnailHolderBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.downloadThumbnail
import com.lorvirio.alarmmobile.android.feature.activityhistory.setEventIcon
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateSingleEventView
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.TimeGroupItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ImageUrl
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import java.util.LinkedHashMap

import kotlin.math.floor
import kotlin.math.min

class TimelineMultipleEventsItem(
    val timeGroup: TimeGroupItem,
    val thumbnailUrls: LinkedHashMap<Long, ImageUrl?>?,
    private val timelinePresenter: ActivityHistoryTimelinePresenter?,
    private val isTablet: Boolean
) : AbstractFlexibleItem<TimelineMultipleEventsItem.MultipleEventsViewHolder>() {

    /**
     * Read by update to choose which half to show and set only by toggle. Because it lives on the
     * item rather than the holder, the state survives view recycling.
     */
    var expanded: Boolean = false

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: MultipleEventsViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder?.update(this, position)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): MultipleEventsViewHolder {
        return MultipleEventsViewHolder(view, adapter, timelinePresenter, isTablet)
    }

    /**
     * Items are equal when their groups share a start time, whatever their events or thumbnails.
     * hashCode uses the same key, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is TimelineMultipleEventsItem -> {
                timeGroup.startTime == other.timeGroup.startTime
            }
            else -> false
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.timeline_multiple_events_item
    }

    override fun hashCode(): Int {
        return timeGroup.startTime.hashCode()
    }

    class MultipleEventsViewHolder(
        val view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        val timelinePresenter: ActivityHistoryTimelinePresenter?,
        private val isTablet: Boolean
    ) : FlexibleViewHolder(view, adapter) {

        val viewBinding = TimelineMultipleEventsItemBinding.bind(view)

        /**
         * There are four fixed slots. updateThumbnails fills them in order and counts any URLs
         * left over as overflow.
         */
        private val thumbnailHolders: Array<TimelineThumbnailHolderBinding> = with(viewBinding.collapsed) {
            arrayOf(timelineMultipleEventsThumbnail1, timelineMultipleEventsThumbnail2, timelineMultipleEventsThumbnail3, timelineMultipleEventsThumbnail4)
        }

        /**
         * Both flags are reset on every bind. The click listeners use them to fill the hidden half
         * once, before it is shown.
         */
        private var collapsedViewIsInitialized = false
        private var expandedViewIsInitialized = false
        private var item: TimelineMultipleEventsItem? = null
        /**
         * Null until the first update. While it is null, toggle asks the adapter for nothing.
         */
        private var position: Int? = null

        init {
            with(viewBinding.collapsed.root) {
                setOnClickListener {
                    // If the row was bound collapsed, the expanded half has not been filled yet,
                    // so it is built here before it becomes visible.
                    if (!expandedViewIsInitialized) {
                        item?.also {
                            updateExpanded(it)
                        }
                    }

                    toggle(true)
                }
            }

            with(viewBinding.expanded.timelineMultipleEventsTime) {
                setOnClickListener {
                    if (!collapsedViewIsInitialized) {
                        item?.also {
                            updateCollapsed(it)
                        }
                    }

                    toggle(false)
                }
            }
        }

        fun isTablet(): Boolean = isTablet

        /**
         * Clears both flags because the holder may be recycled from another item. It then fills
         * only the half chosen by the item's flag.
         */
        fun update(adapterItem: TimelineMultipleEventsItem, position: Int) {
            item = adapterItem
            this.position = position

            expandedViewIsInitialized = false
            collapsedViewIsInitialized = false

            item?.also {

                viewBinding.expanded.root.setVisibilityVisibleOrGone(it.expanded)
                viewBinding.collapsed.root.setVisibilityVisibleOrGone(!it.expanded)

                when (it.expanded) {
                    true -> updateExpanded(it)
                    false -> updateCollapsed(it)
                }
            }
        }

        fun updateCollapsed(item: TimelineMultipleEventsItem) {
            updateTimestamp(viewBinding.collapsed.header.timelineMultipleEventsTime, item.timeGroup)
            updateEventIcons(item.timeGroup.events)
            updateThumbnails(item.thumbnailUrls?.values)

            collapsedViewIsInitialized = true
        }

        private fun updateThumbnails(thumbnailUrls: MutableCollection<ImageUrl?>?) {
            // The divider shows only when at least one thumbnail URL exists.
            viewBinding.collapsed.header.timelineMultipleEventsDivider.setVisibilityVisibleOrGone(!thumbnailUrls.isNullOrEmpty())

            // number of thumbnails not shown, starting from all available ones
            var overflowCount = thumbnailUrls?.size ?: 0

            for (i in 0..thumbnailHolders.lastIndex) {

                //Do we have an image to show
                val thumbnailFound = !thumbnailUrls.isNullOrEmpty() && i <= thumbnailUrls.size - 1
                val thumbnailHolder = thumbnailHolders[i]
                thumbnailHolder.root.setVisibilityVisibleOrGone(thumbnailFound)

                // if thumbnail found then decrement to remove from display count
                if (thumbnailFound) {
                    overflowCount--

                    thumbnailHolder.downloadThumbnail(thumbnailUrls?.elementAt(i))
                }
            }

            // show the overflow count if some thumbnails could not be displayed
            val showOverflow = overflowCount > 0


            with(viewBinding.collapsed.timelineMultipleEventsThumbnailOverflow) {
                setVisibilityVisibleOrGone(showOverflow)

                if (showOverflow) {
                    text = String.format(view.context.getString(R.string.activity_history_overflow_number), overflowCount)
                }
            }
        }

        private fun updateEventIcons(events: List<EventHistoryItem>) {
            val eventIconsContainer = viewBinding.collapsed.header.timelineMultipleEventsIconContainer
            // Deferred until the container has been measured, because the number of icons depends
            // on its measured width.
            OneShotPreDrawListener.add(eventIconsContainer) {
                // Removes every child but the last, which is kept. New icons are inserted before
                // it at index i.
                eventIconsContainer.removeViewsInLayout(0, eventIconsContainer.childCount - 1)

                // if not showing any icon layout then overflow for all
                val iconCount = floor((eventIconsContainer.measuredWidth - eventIconsContainer.resources.getDimension(R.dimen.activity_history_overflow_count_size).toInt()) / eventIconsContainer.resources.getDimension(R.dimen.activity_history_glyph_icon_size)).toInt().coerceAtLeast(0)
                val min = min(events.size, iconCount)

                for (i in 0 until min) {

                    val rootView = LayoutInflater.from(eventIconsContainer.context).inflate(R.layout.timeline_event_icon, null, false)

                    with(TimelineEventIconBinding.bind(rootView)) {
                        glyph.setEventIcon(events[i])
                        // Each drawn icon shows its dash except the last one.
                        dash.setVisibilityVisibleOrGone(i < (min - 1))
                        eventIconsContainer.addView(rootView, i)
                    }
                }

                // With 8 events and an iconCount of 5, the label reads 3. When iconCount exceeds
                // the event count, this value is negative and the label stays hidden.
                val overflow = events.size - iconCount
                with(viewBinding.collapsed.header.timelineMultipleEventsOverflow) {
                    if (overflow > 0) {
                        visibility = View.VISIBLE
                        text = String.format(view.context.getString(R.string.activity_history_overflow_number), overflow)
                    } else {
                        // INVISIBLE rather than GONE, so the label keeps its space in the header.
                        this.visibility = View.INVISIBLE
                    }
                }
            }
        }

        private fun updateExpanded(item: TimelineMultipleEventsItem) {
            updateTimestamp(viewBinding.expanded.timelineMultipleEventsTime, item.timeGroup)
            updateEventRows(item.timeGroup, item.thumbnailUrls)

            expandedViewIsInitialized = true
        }

        private fun updateEventRows(timeGroup: TimeGroupItem, thumbnailUrls: LinkedHashMap<Long, ImageUrl?>?) {
            with(viewBinding.expanded.timelineMultipleEventsListContainer) {

                removeAllViews()

                // Every row is rebuilt on each call, since removeAllViews drops the earlier ones.
                // Thumbnails are looked up by event id, so an event with no entry gets null.
                for (i in 0..timeGroup.events.lastIndex) {

                    val eventItem = timeGroup.events[i]

                    View.inflate(view.context, R.layout.timeline_single_event_content, null)
                        .apply {

                            val singleEventViewBinding = TimelineSingleEventContentBinding.bind(this)

                            val thumbnailUrl = thumbnailUrls?.get(eventItem.eventId)

                            singleEventViewBinding.updateSingleEventView(
                                eventItem,
                                thumbnailUrl,
                                timelinePresenter,
                                !isTablet() || Utils.isBottomNavActive(),
                                false
                            )

                            //Show this divider if no thumbnail and not last item
                            singleEventViewBinding.timelineSingleEventDivider.setVisibilityVisibleOrGone(thumbnailUrl == null && i < timeGroup.events.lastIndex)

                            //Show this divider if thumbnail and not last item
                            singleEventViewBinding.timelineSingleEventDividerBottom.setVisibilityVisibleOrGone(thumbnailUrl != null && i < timeGroup.events.lastIndex)

                            this@with.addView(this, i)
                        }

                }
            }
        }

        /**
         * Sets the item's flag and shows the chosen half at once, then notifies the adapter so the
         * row is rebound from the item's state.
         */
        private fun toggle(expand: Boolean) {
            item?.expanded = expand
            viewBinding.expanded.root.setVisibilityVisibleOrGone(expand)
            viewBinding.collapsed.root.setVisibilityVisibleOrGone(!expand)

            // Uses the current adapter position. Nothing is refreshed until update has run.
            position?.also {
                val current = adapterPosition
                // NO_POSITION means the holder is no longer attached to an adapter position, so no
                // change is reported.
                if (current != RecyclerView.NO_POSITION) {
                    mAdapter.notifyItemChanged(current)
                }
            }
        }

        /**
         * Shows a single time when the start and end format to the same text, and otherwise a
         * range built from the date-range string.
         */
        private fun updateTimestamp(label: TextView, timeGroup: TimeGroupItem) {
            val start = StringUtils.getSavedClipFilterTimeFormatted(view.context, timeGroup.startTimeParsed)
            val end = StringUtils.getSavedClipFilterTimeFormatted(view.context, timeGroup.endTimeParsed)

            if (start == end) {
                label.text = start
            } else {
                label.text = String.format(view.context.getString(R.string.activity_history_date_range), start, end)
            }
        }
    }
}
