/*
 * Supplies the pager with one inflated page per title taken from the delegate, tagged with its
 * position so the owner can find the current page and measure its text. A tap on any page goes to
 * delegate.onItemClick. selectedItem holds the committed index, which the owner compares with
 * swipe targets.
 */
package com.lorvirio.alarmmobile.android.view.spinnerswipeview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmTextView

class SwipeViewPagerAdapter(private val viewPager: ViewPager, val delegate: SwipeAdapterDelegate, var selectedItem: Int = 0) : PagerAdapter() {

    /**
     * The last positive text width measured, returned by getMeasuredWidth as a cached fallback.
     */
    private var width = 0

    private val msaManager = MultiSystemAccessManager()

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getCount() = delegate.getItemsCount()

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page while
     * canShowSystemGroups is true. Otherwise the default keeps existing pages.
     */
    override fun getItemPosition(any: Any): Int {
        return if (msaManager.canShowSystemGroups()) {
            POSITION_NONE
        } else {
            super.getItemPosition(any)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater
            .from(container.context)
            .inflate(R.layout.view_pager_swipe_item, container, false)

        val layout = view as ConstraintLayout
        layout.findViewById<AlarmTextView>(R.id.page_text_view).text = delegate.getItemTitle(position)
        layout.setOnClickListener {
            delegate.onItemClick()
        }

        // The boxed Int tag lets findViewWithTag match viewPager.currentItem by equality.
        layout.tag = position
        container.addView(layout)

        return layout
    }

    fun setSelectedItemPosition(position: Int) { selectedItem = position }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * If the current page is found and its text has a positive width, for example 120, that value
     * is cached and returned. A missing or unmeasured page returns the previous value instead.
     */
    fun getMeasuredWidth(): Int {
        val currentViewPagerPage =
                viewPager.findViewWithTag<ConstraintLayout>(viewPager.currentItem)
        currentViewPagerPage?.let {
            val tv = it.findViewById<AlarmTextView>(R.id.page_text_view)
            if(tv.measuredWidth > 0)
            width = tv.measuredWidth
        }

        return width
    }
}
