/*
 * Puts a ready-made page view into this holder. It clears the holder's root, detaches the page
 * from any earlier parent, inserts the page at index 0 and then refreshes it.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.WellnessPagerPageBinding

class WellnessBehaviorViewHolder(private val binding: WellnessPagerPageBinding) : RecyclerView.ViewHolder(binding.root) {

    fun onBindViewHolder(page: WellnessBehaviorFragmentMvp.WellnessPagerPage) {
        binding.root.removeAllViews()
        (page.page.parent as? ViewGroup)?.removeView(page.page)
        binding.root.addView(page.page, 0)
        page.refresh()
    }
}
