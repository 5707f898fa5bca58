package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.AmbientLocationRowItemBinding

/**
 * One location (fence) row with its primary-location radio button.
 */
class AmbientLocationViewHolder(val viewBinding: AmbientLocationRowItemBinding) : RecyclerView.ViewHolder(viewBinding.root)
