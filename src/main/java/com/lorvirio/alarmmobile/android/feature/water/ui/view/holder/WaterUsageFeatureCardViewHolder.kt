/*
 * Binds the water usage feature card. update passes the position to the adapter delegate, which
 * then calls back into the show methods of WaterUsageFeatureCardView. The status methods fill one
 * description line and decide whether the warning glyph appears. showNoUsageData and
 * showUsageCharts switch the chart area between a no-data message and a pager of usage charts. The
 * pager adapter is built on the first showUsageCharts call that finds no WaterUsagePagerAdapter
 * set, and later calls refresh its pages instead of replacing it.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view.holder

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.feature.featurecards.ui.view.holder.BaseFeatureCardViewHolder
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterUsageFeatureCardAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.water.listener.WaterUsageChartPageChangeListener
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageFeatureCardView
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsagePagerAdapter
import com.lorvirio.alarmmobile.android.fragment.DialogShower
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmRTLViewPager
import com.google.android.material.tabs.TabLayout

class WaterUsageFeatureCardViewHolder : BaseFeatureCardViewHolder, WaterUsageFeatureCardView {

    /**
     * Used only when the chart pager adapter is first created in showUsageCharts.
     */
    private val dialogShower: DialogShower
    private val delegate: WaterUsageFeatureCardAdapterDelegate

    private val statusDescription: TextView
    private val statusWarningGlyph: ImageView
    private val noDataDescription: TextView
    private val viewPager: AlarmRTLViewPager
    private val tabLayout: TabLayout

    constructor(dialogShower: DialogShower,
                itemView: View,
                cardContentsView: View,
                delegate: WaterUsageFeatureCardAdapterDelegate) : super(itemView,
            cardContentsView,
            false) {
        this.dialogShower = dialogShower
        this.delegate = delegate

        // Each child view is looked up once from itemView, so later binds of a recycled holder
        // reuse the same references.
        statusDescription = itemView.findViewById(R.id.water_water_usage_status_description)
        statusWarningGlyph = itemView.findViewById(R.id.water_water_usage_status_warning_glyph)
        noDataDescription = itemView.findViewById(R.id.water_water_usage_chart_no_data)
        viewPager = itemView.findViewById(R.id.water_water_usage_view_pager)
        tabLayout = itemView.findViewById(R.id.water_water_usage_tab_layout)
        // Done once at construction, before any adapter or tabs exist; the tabs linked in
        // showUsageCharts are what change the page.
        viewPager.disableSwipe()
    }

    /**
     * Binding is left entirely to the delegate, which receives this holder as the view to drive
     * for that position.
     */
    override fun update(position: Int) {
        delegate.onBindWaterUsageFeatureCardViewHolder(this, position)
    }

    /**
     * Hides the warning glyph and sets a plain string with no HTML or color, unlike the usage
     * descriptions.
     */
    override fun showOfflineStatusDescription() {
        statusWarningGlyph.visibility = View.GONE
        statusDescription.text = itemView.context.getString(R.string.water_water_meter_offline_status_description)
    }

    override fun showInsufficientDataStatusDescription() {
        statusWarningGlyph.visibility = View.GONE
        statusDescription.text = itemView.context.getString(R.string.water_water_meter_insufficient_data_description)
    }

    /**
     * The usage string resource is formatted with the resolved unit text and a hex color, then
     * parsed as HTML, so the color can appear in markup inside the text. The glyph is hidden
     * because standard usage carries no warning.
     */
    override fun showStandardUsageDescription(@StringRes unitStringRes: Int,
                                              @ColorRes colorRes: Int) {
        statusWarningGlyph.visibility = View.GONE
        statusDescription.text = Html.fromHtml(
                itemView.context.getString(R.string.water_water_meter_usage_description,
                        itemView.context.getString(unitStringRes),
                        getColorHex(colorRes)))

    }

    // Drops the alpha channel so the color can be used in HTML markup.
    private fun getColorHex(@ColorRes colorResourceId: Int): String {
        // Example: a resolved color of 0xFF3366CC is masked to 0x3366CC and formatted as
        // "#3366CC". The zero padding keeps six digits, so 0xFF0000FF becomes "#0000FF".
        val color = itemView.context.getColor(colorResourceId)

        return java.lang.String.format("#%06X", 0xFFFFFF and color)
    }

    /**
     * The caller picks the string resource, which gets a single format argument: the hex color.
     * This is the only status method that shows the warning glyph.
     */
    override fun showUnexpectedUsageDescription(@StringRes stringRes: Int,
                                                @ColorRes colorRes: Int) {
        statusDescription.text = Html.fromHtml(itemView.context.getString(stringRes,
                getColorHex(colorRes)))
        statusWarningGlyph.visibility = View.VISIBLE
    }

    /**
     * Only the pager and the no-data text switch visibility here. The tab layout and any existing
     * pager adapter are left unchanged.
     */
    override fun showNoUsageData() {
        noDataDescription.visibility = View.VISIBLE
        viewPager.visibility = View.GONE
    }

    override fun showUsageCharts(usagePresentables: List<WaterUsageDataPresentable>,
                                 initialTabIndex: Int) {
        viewPager.visibility = View.VISIBLE
        noDataDescription.visibility = View.GONE

        // The safe cast gives null both when no adapter is set yet and when the adapter is of
        // another type. In either case a new adapter is built below.
        val usagePagerAdapter = viewPager.adapter as? WaterUsagePagerAdapter
        if (usagePagerAdapter == null) {
            val newAdapter = WaterUsagePagerAdapter(dialogShower, itemView.context, usagePresentables)
            viewPager.adapter = newAdapter
            // The page change listener is added only alongside a newly created adapter, so it is
            // not stacked again on later refreshes.
            viewPager.addOnPageChangeListener(WaterUsageChartPageChangeListener(newAdapter))
            // Builds the tabs from the new adapter's pages and keeps the tabs and pager selection
            // in step.
            tabLayout.setupWithViewPager(viewPager)

            // initialTabIndex is applied only here, when the adapter is first created. getTabAt
            // returns null for an index outside the tab range, which leaves the tab that
            // setupWithViewPager selected.
            val initialTab = tabLayout.getTabAt(initialTabIndex)
            if (initialTab != null) {
                initialTab.select()
            }
        } else {
            // Later calls keep the adapter, listener and current tab and replace only the page
            // data. initialTabIndex is ignored.
            usagePagerAdapter.refreshPages(itemView.context, usagePresentables)
        }
    }

}
