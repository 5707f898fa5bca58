package com.lorvirio.alarmmobile.android.feature.common.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.CardPageContainerBinding
import com.lorvirio.alarmmobile.android.util.setAccessibilityViewPagerTag

/**
 * View holder object that contains a viewpager card page object
 *
 * @param binding object to insert into the viewholder
 */
class ViewPagerCardViewHolder(private val binding: CardPageContainerBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Displays a card for the given position
     */
    fun onBindViewHolder(page: CardPagerPage<*>, position: Int) {
        // Holders are recycled, so the container is cleared first and holds exactly one page at a
        // time.
        with(binding.container) {
            removeAllViews()
            (page.page.parent as? ViewGroup)?.removeView(page.page)
            addView(page.page, 0)
        }
        page.page.setAccessibilityViewPagerTag(position)
        // The page is refreshed only after it is attached and tagged with its position.
        page.refresh()
    }
}
