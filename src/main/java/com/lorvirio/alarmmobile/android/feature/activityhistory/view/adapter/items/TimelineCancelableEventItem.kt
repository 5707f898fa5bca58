/*
 * Draws one activity timeline row for an event whose command can be cancelled, built on
 * FlexibleAdapter. The adapter takes the layout from getLayoutRes and builds a
 * CancelableEventViewHolder. bindViewHolder then fills that holder through the companion
 * updateView, which takes the content binding and an expanded flag, so any holder of that binding
 * can reuse it. A row responds to clicks by opening the presenter's action sheet only while its
 * status value equals CANCELABLE. Equality and hash use the event id alone.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstantsColorEnum
import com.lorvirio.alarmmobile.android.databinding.TimelineCancelableEventContentBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineCancelableEventItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.history.HistoryHelper
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class TimelineCancelableEventItem(
    val eventHistoryItem: EventHistoryItem,
    val timelinePresenter: ActivityHistoryTimelinePresenter?,
) : AbstractFlexibleItem<TimelineCancelableEventItem.CancelableEventViewHolder>() {

    companion object {
        /**
         * Fills the content views from one event: device and description text, the formatted event
         * time, a main glyph, and a status pill and secondary icon taken from the command status
         * enum. With isExpandedNotificationList false the description is cut to 2 lines; with true
         * it has no line limit.
         */
        fun updateView(
            item: EventHistoryItem,
            viewBinding: TimelineCancelableEventContentBinding,
            isExpandedNotificationList: Boolean,
        ) {
            val context = viewBinding.root.context

            viewBinding.timelineCancelableEventDevice.text = item.deviceDescription
            viewBinding.timelineCancelableEventDesc.text = item.eventDescription
            viewBinding.timelineCancelableEventDesc.maxLines = if (isExpandedNotificationList) Integer.MAX_VALUE else 2

            viewBinding.timelineCancelableEventTime.text = StringUtils.getSavedClipFilterTimeFormatted(
                context,
                item.eventDateParsed.time,
            )

            val commandStatus = item.commandStatus
            viewBinding.timelineCancelableEventGlyph.run {
                val glyphId = HistoryHelper.getEventGlyph(item)
                setImageResource(glyphId)

                val baseColorId = GlyphConstantsColorEnum.getColor(glyphId)
                // A CANCELED command shows its glyph in gray_80. Every other status keeps the
                // color that GlyphConstantsColorEnum maps to this glyph id.
                val colorId = if (commandStatus == CancelableCommandStatusEnum.CANCELED) R.color.gray_80 else baseColorId

                BaseBrandingUtils.setImageViewTint(this, context.getColor(colorId))
            }

            viewBinding.timelineCancelableEventStatusPill.run {
                // Each status resource is optional. When it is null the pill text, pill tint or
                // icon is not set here.
                commandStatus.stringRes?.let {
                    text = context.getString(it)
                }

                commandStatus.colorRes?.let {
                    // Tints the pill's existing background drawable rather than replacing it.
                    background.setTint(context.getColor(it))
                }
            }

            viewBinding.timelineCancelableEventSecondaryGlyph.run {
                commandStatus.iconRes?.let {
                    setImageResource(it)
                }

                commandStatus.colorRes?.let {
                    BaseBrandingUtils.setImageViewTint(this, context.getColor(it))
                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.timeline_cancelable_event_item
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
    ): CancelableEventViewHolder {
        return CancelableEventViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: CancelableEventViewHolder?,
        position: Int,
        payloads: List<Any>?,
    ) {
        // A null holder makes this whole bind a no-op, since every later call goes through a safe
        // call.
        holder?.update(eventHistoryItem)

        // Compares the raw stored value, not the commandStatus enum, to decide whether the row
        // takes clicks.
        if (eventHistoryItem.commandStatusValue == CancelableCommandStatusEnum.CANCELABLE.value) {
            holder?.itemView?.setOnClickListener {
                timelinePresenter?.showActionSheet(eventHistoryItem, null)
            }
        } else {
            // View.setOnClickListener marks a view clickable even when given null, so clickable
            // must be reset afterwards. Without that step a recycled row would still show press
            // feedback.
            holder?.itemView?.setOnClickListener(null)
            holder?.itemView?.isClickable = false
        }
    }

    /**
     * Two items for the same eventId are equal even if their other fields differ, which lets the
     * adapter match an updated event to its old row.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is TimelineCancelableEventItem) {
            eventHistoryItem.eventId == other.eventHistoryItem.eventId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return eventHistoryItem.eventId.hashCode()
    }

    class CancelableEventViewHolder(
        val view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
    ) : FlexibleViewHolder(view, adapter) {

        /**
         * The binding is created once per holder and reused on every rebind.
         */
        private val viewBinding = TimelineCancelableEventItemBinding.bind(view)

        fun update(item: EventHistoryItem) {
            // Always passes false, so timeline rows show at most 2 description lines.
            updateView(item, viewBinding.timelineCancelableEventContent, false)
        }
    }
}
