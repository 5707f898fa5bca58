/*
 * Turns event history items into rows of the timeline action sheet's composite RecyclerView
 * adapter. The cancelable status and the thumbnail URL are fixed at construction, so
 * createViewHolder builds the same kind of holder for every item and bindViewHolder gives each
 * item the same thumbnail. Diffing keys rows by eventId and compares their contents by equality.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate
import com.lorvirio.alarmmobile.android.databinding.TimelineCancelableEventContentBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventContentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.viewholder.TimelineActionSheetCancelableItemViewHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.viewholder.TimelineActionSheetSingleItemViewHolder
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.util.ImageUrl
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem

internal class TimelineActionSheetAdapterDelegate(
    private val cancelableStatus: CancelableCommandStatusEnum,
    private val thumbnailUrl: ImageUrl?
) : AdapterDelegate<EventHistoryItem, RecyclerView.ViewHolder>(EventHistoryItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Only CANCELABLE gets the cancelable layout; every other status uses the plain
        // single-event row.
        return if (cancelableStatus == CancelableCommandStatusEnum.CANCELABLE) {
            TimelineActionSheetCancelableItemViewHolder(
                TimelineCancelableEventContentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            TimelineActionSheetSingleItemViewHolder(
                TimelineSingleEventContentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Safe casts test the holder's actual type, so binding follows createViewHolder's choice: a
     * single-event row gets the thumbnail and null as its third argument, and a cancelable row
     * gets only the item.
     */
    override fun bindViewHolder(model: EventHistoryItem, viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? TimelineActionSheetSingleItemViewHolder)?.bind(
            model,
            thumbnailUrl,
            null
        ) ?: (viewHolder as? TimelineActionSheetCancelableItemViewHolder)?.bind(model)
    }

    override fun areItemsTheSame(oldItem: EventHistoryItem, newItem: EventHistoryItem): Boolean {
        // A matching eventId marks the same row even if its fields changed; areContentsTheSame
        // then decides whether it is rebound.
        return oldItem.eventId == newItem.eventId
    }

    override fun areContentsTheSame(
        oldItem: EventHistoryItem,
        newItem: EventHistoryItem
    ): Boolean {
        return oldItem == newItem
    }

}
