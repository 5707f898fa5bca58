package com.lorvirio.alarmmobile.android.adapter

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.DashboardFooterBinding

/**
 * The dealer branding footer at the bottom of the dashboard.
 */
class BrandingFooterViewHolder(val binding: DashboardFooterBinding) : RecyclerView.ViewHolder(binding.root)
