/*
 * Refreshes each chart page in the pager the first time it is selected, and ignores scroll events.
 */
package com.lorvirio.alarmmobile.android.feature.water.listener

import androidx.viewpager.widget.ViewPager

import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageChartPagerPage
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsagePagerAdapter

class WaterUsageChartPageChangeListener(private val adapter: WaterUsagePagerAdapter)
    : ViewPager.OnPageChangeListener {

    /**
     * Holds the positions already refreshed. Because add returns false for a repeat, selecting a
     * page again does not refresh it again. Entries are never removed.
     */
    private val positionRefreshedCache = linkedSetOf<Int>()

    override fun onPageScrollStateChanged(state: Int) {
        // required method by interface
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // required method by interface
    }

    override fun onPageSelected(position: Int) {
        // Every page selected for the first time must be a WaterUsageChartPagerPage, or the cast
        // in the next line throws.
        if (positionRefreshedCache.add(position)) {
            (adapter.pages[position] as WaterUsageChartPagerPage).refresh()
        }
    }

}
