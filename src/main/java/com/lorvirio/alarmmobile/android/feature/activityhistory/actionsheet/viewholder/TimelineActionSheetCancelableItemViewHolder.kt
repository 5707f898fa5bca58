package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.TimelineCancelableEventContentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineCancelableEventItem
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem

/**
 * An event with a cancelable command in the Events timeline on the Action Sheet, shown in full.
 */
class TimelineActionSheetCancelableItemViewHolder(private val binding: TimelineCancelableEventContentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: EventHistoryItem) {
        TimelineCancelableEventItem.updateView(item, binding, true)
    }
}
