package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventContentBinding
import com.lorvirio.alarmmobile.android.feature.actionsheet.view.SimpleDividerItemDecoration
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateSingleEventView
import com.lorvirio.alarmmobile.android.util.ImageUrl
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem

/**
 * Custom viewholder for a single event item in the Events timeline on the Action Sheet.
 */
class TimelineActionSheetSingleItemViewHolder(private val binding: TimelineSingleEventContentBinding) :
    RecyclerView.ViewHolder(binding.root), SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration {

    /**
     * The divider visibility is set after the shared view update, so this url check decides the
     * final state. A null url hides the divider entirely rather than leaving blank space.
     */
    fun bind(item: EventHistoryItem, url: ImageUrl?, presenter: ActivityHistoryTimelinePresenter?) {
        binding.updateSingleEventView(item, url, presenter, false, true)

        // The divider is only shown when an image url is present.
        binding.timelineSingleEventDivider.setVisibilityVisibleOrGone(url != null)
    }
}
