package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.AmbientSettingsRowItemLayoutBinding

/**
 * One care giver row of a care receiver's settings.
 */
class AmbientCareGiverViewHolder(val viewBinding: AmbientSettingsRowItemLayoutBinding) : RecyclerView.ViewHolder(viewBinding.root)
