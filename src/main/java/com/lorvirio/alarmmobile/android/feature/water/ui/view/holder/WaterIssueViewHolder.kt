/*
 * Binds one water issue row: an icon, a description, and a start/end block whose labels depend on
 * which detection times are present.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view.holder

import com.lorvirio.alarmmobile.android.databinding.WaterIssuesItemBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemViewHolder
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterIssuePresentable
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

class WaterIssueViewHolder(binding: WaterIssuesItemBinding) :
        BaseRecyclableItemViewHolder<WaterIssuePresentable, OnRecyclerViewClickListener<WaterIssuePresentable>>(binding.root) {

    private val binding: WaterIssuesItemBinding

    init {
        this.binding = binding
    }

    override fun onBind(item: WaterIssuePresentable, listener: OnRecyclerViewClickListener<WaterIssuePresentable>) {
        binding.glyph.setImageResource(item.icon.image)
        binding.issueDescription.text = item.primaryText
        // Holders are recycled, so the start block is reset to visible before the checks below may
        // hide it again.
        binding.startDescriptionPrimary.setVisibilityVisibleOrGone(true)
        binding.startDescriptionSecondary.setVisibilityVisibleOrGone(true)
        binding.startDescriptionDivider.root.setVisibilityVisibleOrGone(true)

        if (item.detectedStart.isNullOrEmpty()) {
            hideStartDescription()
        }

        // A missing end time means the issue is unresolved. The start block is then hidden even if
        // a start time exists, and the secondary end text is cleared so a recycled row shows no
        // stale time.
        if (item.detectedEnd.isNullOrEmpty()) {
            hideStartDescription()
            binding.endDescriptionPrimary.text = itemView.context.getString(R.string.water_issue_not_resolved)
            binding.endDescriptionSecondary.text = ""
        } else {
            // Reached whenever an end time exists; if the start time was empty, these start texts
            // are still set but stay hidden.
            binding.startDescriptionPrimary.text = itemView.context.getString(R.string.water_issue_start_time)
            binding.startDescriptionSecondary.text = item.detectedStart
            binding.endDescriptionPrimary.text = itemView.context.getString(R.string.water_issue_resolved)
            binding.endDescriptionSecondary.text = item.detectedEnd
        }
    }

    private fun hideStartDescription() {
        binding.startDescriptionPrimary.setVisibilityVisibleOrGone(false)
        binding.startDescriptionSecondary.setVisibilityVisibleOrGone(false)
        binding.startDescriptionDivider.root.setVisibilityVisibleOrGone(false)
    }
}
