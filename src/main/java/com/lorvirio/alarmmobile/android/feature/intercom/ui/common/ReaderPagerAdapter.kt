/*
 * Supplies ViewPager pages, one ReaderPagerPage per presentable, all built in init and kept for
 * the adapter's lifetime. The page object is the pager's item key: instantiateItem adds its view
 * and returns the page, and isViewFromObject and destroyItem cast back to it.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.android.listener.CardClickListener
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection

class ReaderPagerAdapter<P : OpenCloseDevicePresentable<ReaderItem, BaseResourcesCollection<*>>>(
        context: Context?,
        readerItems: List<P>,
        clickListener: CardClickListener<Int>
) : PagerAdapter() {
    val pages: MutableList<ReaderPagerPage<P>> = ArrayList()

    init {
        readerItems.forEach { presentable ->
            pages.add(
                ReaderPagerPage(
                    context,
                    presentable,
                    clickListener
                )
            )
        }
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === (obj as ReaderPagerPage<*>).page
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val page = pages[position]
        // Index 0 puts the view first among the container's children.
        collection.addView(page.page, 0)
        return page
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView((view as ReaderPagerPage<*>).page)
    }

    fun refreshPages(readerItems: List<P>) {
        // Walks the page positions, so readerItems must keep the same order and be at least as
        // long as pages; any extra items are ignored.
        for (position in 0..pages.size - 1) {
            readerItems[position]?.let {
                pages[position].refresh(it)
            }
        }
    }

    /**
     * Makes notifyDataSetChanged re-instantiate every item, which re-adds the views of the kept
     * pages.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
