/*
 * A pager adapter that makes one WaterUsageChartPagerPage per presentable, through the base class
 * setup, and uses each page's own title as the tab title.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.common.view.BaseCardPagerAdapter
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable
import com.lorvirio.alarmmobile.android.fragment.DialogShower

class WaterUsagePagerAdapter(private val dialogShower: DialogShower,
                             context: Context,
                             waterUsageData: List<WaterUsageDataPresentable>) : BaseCardPagerAdapter<WaterUsageChartPagerPage, WaterUsageDataPresentable>() {
    /**
     * dialogShower is a constructor property, so it is already set when init is called here and
     * later when getPageForItem builds pages.
     */
    init {
        init(context, waterUsageData)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // position must be a valid index into the base class's pages list.
        return pages[position].title
    }

    override fun getPageForItem(context: Context, item: WaterUsageDataPresentable): WaterUsageChartPagerPage =
            WaterUsageChartPagerPage(dialogShower, context, item)
}
