package com.lorvirio.alarmmobile.android.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * The footer list holds one entry per footer kind, so equal values are the same footer.
 */
class BrandingFooterDiffCall : DiffUtil.ItemCallback<Int>() {
    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
}
