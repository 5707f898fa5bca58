/*
 * Shows a footer row and, after layout, stretches it to the bottom of the RecyclerView it is
 * attached to; that RecyclerView is captured on attach and read later in a posted runnable.
 */
package com.lorvirio.alarmmobile.android.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.DashboardFooterBinding

class BrandingFooterAdapter : ListAdapter<Int, BrandingFooterViewHolder>(BrandingFooterDiffCall()) {

    /**
     * Set in onAttachedToRecyclerView, which has to run before any bind reads it.
     */
    private lateinit var recyclerView: RecyclerView

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandingFooterViewHolder {
        val binding = DashboardFooterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BrandingFooterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BrandingFooterViewHolder, position: Int) {
        val binding = holder.binding
        // Hidden until the stretch is done; isInvisible keeps its layout space, so the measurement
        // is not affected.
        binding.dashboardFooterImage.isInvisible = true
        binding.root.post {
            // Stretch the footer so it fills any space left below it in the list
            val differenceHeight = recyclerView.height - binding.root.bottom
            if (differenceHeight > 0) {
                // For example, with a RecyclerView height of 1200, footer bottom at 900 and footer
                // height 200, the gap is 300 and minimumHeight becomes 500.
                binding.root.minimumHeight = binding.root.height + differenceHeight
            }
            binding.dashboardFooterImage.isInvisible = false
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

}
