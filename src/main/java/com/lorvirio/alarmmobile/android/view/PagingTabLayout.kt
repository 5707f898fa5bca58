/*
 * Sizes the tabs of a TabLayout bound to a ViewPager so each tab is as wide as the widest page
 * title allows. It hides the indicator and shows selection only by text alpha. setupWithViewPager
 * registers this view as the pager's measure listener. After that, every measure pass, of either
 * the pager or this layout, runs configureTabs. configureTabs does real work only when the pager's
 * nonzero width differs from the last width it handled.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ScreenUtils
import com.google.android.material.tabs.TabLayout

class PagingTabLayout(context: Context, attributeSet: AttributeSet) : TabLayout(context, attributeSet), TabLayout.OnTabSelectedListener, AlarmRTLViewPager.OnMeasureListener {
    private var lastMeasuredWidth: Int = 0
    private var viewPager: ViewPager? = null

    override fun onTabReselected(tab: Tab?) = Unit

    override fun onTabUnselected(tab: Tab?) { updateTab(tab, false) }

    override fun onTabSelected(tab: Tab?) { updateTab(tab, true) }

    fun setupWithViewPager(viewPager: AlarmRTLViewPager?) {
        // The indicator is made transparent, so the only selection cue is the alpha set in
        // updateTab.
        setSelectedTabIndicatorColor(Color.TRANSPARENT)
        super.setupWithViewPager(viewPager)
        this.viewPager = viewPager
        viewPager?.setMeasureListener(this)
    }

    private fun getTextWidth(view: TextView, text: String): Int {
        val bounds = Rect()
        view.paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.width()
    }

    private fun configureTabs(pager: ViewPager) {
        val adapter = pager.adapter ?: return
        val measuredWidth = pager.measuredWidth
        // A zero width is skipped because the pager has not been laid out yet, and an unchanged
        // width is skipped to avoid redoing the layout on every pass.
        if (measuredWidth != lastMeasuredWidth && measuredWidth != 0) {
            lastMeasuredWidth = measuredWidth
            var largestWidth = -1
            // This view is never shown; only its paint is used to measure the titles.
            val tempView = AlarmTextView(context)
            val count = adapter.count

            // Find the widest page title
            if (count > 0) {
                for (i in 0..(count - 1)) {
                    val title = "${adapter.getPageTitle(i)}"
                    val width = getTextWidth(tempView, title)
                    if (width > largestWidth) {
                        largestWidth = width
                    }
                }
            }

            if (adapter.count > 0) {
                for (i in 0..(adapter.count - 1)) {
                    val tab = getTabAt(i)
                    // An existing custom view is reused; otherwise one is inflated and installed,
                    // so later passes find it.
                    val view: AlarmTextView = if (tab?.customView != null) {
                        getTabAt(i)?.customView as AlarmTextView
                    } else {
                        (LayoutInflater.from(context).inflate(R.layout.paging_tab_textview, this, false) as AlarmTextView).also {
                            getTabAt(i)?.customView = it
                        }
                    }
                    view.text = adapter.getPageTitle(i)

                    val parentView = view.parent as ViewGroup
                    parentView.setPadding(0, 0, 0, 0)

                    // The tab width works out to (W - L) / 2, and the start margin to (W + L) / 4.
                    // For example, with W = 1080 and L = 200, width = 240 + 200 = 440 and
                    // startMargin = (1080 - 440) / 2 = 320.
                    val width = (measuredWidth - 3 * largestWidth) / 2 + largestWidth
                    val startMargin = (measuredWidth - width) / 2

                    // Margins go on the parent's existing params, and only the first and last tabs
                    // get one; when there is a single tab, only the start margin applies.
                    val lp = parentView.layoutParams as LinearLayout.LayoutParams
                    view.layoutParams = LinearLayout.LayoutParams(width, ScreenUtils.dpToPixels(48f), 1f)

                    when (i) {
                        0 -> lp.setMargins(startMargin, 0, 0, 0)
                        (adapter.count - 1) -> lp.setMargins(0, 0, startMargin, 0)
                    }
                }
            }

            addOnTabSelectedListener(this)
            // After layout, the currently selected tab is shown at full opacity.
            updateTab(getTabAt(selectedTabPosition), true)
        }
    }

    override fun onViewPagerMeasured(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The tab layout is measured with the pager's specs before the tabs are configured.
        super.measure(widthMeasureSpec, heightMeasureSpec)
        viewPager?.let { configureTabs(it) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewPager?.let { configureTabs(it) }
    }

    /**
     * A selected tab gets alpha 1 and others get 0.5; a tab whose custom view is not an
     * AlarmTextView is left as it is.
     */
    private fun updateTab(tab: Tab?, isPressed: Boolean) {
        val alpha: Float
        if (isPressed) {
            alpha = 1f
        } else {
            alpha = 0.5f
        }
        val textView = if (tab?.customView is AlarmTextView) {
             tab.customView as AlarmTextView
        } else null
        textView?.alpha = alpha
    }

    companion object
}
