/*
 * Builds the water card's footer: a header tab with a tinted glyph and an optional active-sensor
 * count, and a content panel holding a device list. Both views are inflated once in init and
 * handed out through getHeader and getContent, and the footer always reports that it can open.
 * activateHeader and deactivateHeader keep TalkBack announcements and the tab's action hint in
 * step with whether the content is shown. showItems diffs each new device list into the footer's
 * own adapter.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListDiffCallback
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterV2DeviceRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.water.util.WaterViewUtils
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.android.util.setTint
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.CardFooter

class WaterV2CardFooter(footerHeaderLayout: ViewGroup, footerContentLayout: ViewGroup) : CardFooter {
    private val context = footerHeaderLayout.context

    private val cardFooterHeaderTab: View
    private val cardFooterHeaderGlyph: ImageView
    private val cardFooterHeaderCount: TextView

    private val cardFooterContent: View
    private val waterDeviceRecyclerView: RecyclerView
    private val waterDeviceRecyclerViewAdapter = WaterV2DeviceRecyclerViewAdapter()

    init {
        val inflater = LayoutInflater.from(context)

        // Inflated with attachToRoot false, so the parent layouts only supply layout params; the
        // views are not added here and are handed out through getHeader and getContent.
        cardFooterHeaderTab = inflater.inflate(R.layout.card_water_v2_footer_tab_layout, footerHeaderLayout, false)
        cardFooterHeaderGlyph = cardFooterHeaderTab.findViewById(R.id.water_v2_footer_header_glyph)
        cardFooterHeaderCount = cardFooterHeaderTab.findViewById(R.id.water_v2_footer_header_count)

        cardFooterHeaderTab.contentDescription = context.getString(R.string.accessibility_water_status)
        // Starts with the "display status" hint, which matches the state that deactivateHeader
        // restores.
        cardFooterHeaderTab.setTalkBackActionDescription(context.getString(R.string.accessibility_water_display_status))

        cardFooterContent = inflater.inflate(R.layout.card_water_v2_footer_content_layout, footerContentLayout, false)
        waterDeviceRecyclerView = cardFooterContent.findViewById(R.id.water_v2_footer_recycler_view)

        WaterViewUtils.applyDefaultDeviceListConfiguration(waterDeviceRecyclerView)

        waterDeviceRecyclerView.adapter = waterDeviceRecyclerViewAdapter
    }

    override fun getHeader(): View {
        return cardFooterHeaderTab
    }

    override fun canOpen(): Boolean {
        return true
    }

    override fun onOpen() {
    }

    /**
     * Announces the change and swaps the hint, so the next action on the tab is described as
     * hiding the status.
     */
    override fun activateHeader() {
        cardFooterHeaderTab.announceForAccessibility(
                cardFooterHeaderTab.context.getString(R.string.accessibility_water_status_displayed))
        cardFooterHeaderTab.setTalkBackActionDescription(context.getString(R.string.accessibility_water_hide_status))
    }

    override fun deactivateHeader() {
        cardFooterHeaderTab.announceForAccessibility(
                cardFooterHeaderTab.context.getString(R.string.accessibility_water_status_hidden))
        cardFooterHeaderTab.setTalkBackActionDescription(context.getString(R.string.accessibility_water_display_status))
    }

    override fun getContent(): View {
        return cardFooterContent
    }

    fun showItems(items: List<WaterDeviceListAdapterItem>) {
        // The diff must be computed against the adapter's current list before that list is
        // replaced, and it is dispatched after the new list is set so the adapter binds from it.
        // For example, an old list [A, B] and a new list [A, C, B] give a single insert at
        // position 1 instead of a full refresh.
        val result =
                DiffUtil.calculateDiff(WaterDeviceListDiffCallback(waterDeviceRecyclerViewAdapter.items, items))

        waterDeviceRecyclerViewAdapter.items = items
        result.dispatchUpdatesTo(waterDeviceRecyclerViewAdapter)
    }

    fun setFooterHeaderGlyph(@ColorRes colorRes: Int) {
        cardFooterHeaderGlyph.setTint(colorRes)
    }

    @SuppressLint("SetTextI18n")
    fun showFooterHeaderCount(count: Int) {
        // Made visible first, because hideFooterHeaderCount may have set the view to gone.
        cardFooterHeaderCount.setVisibilityVisibleOrGone(true)
        cardFooterHeaderCount.text = "$count"
        // The visible text is the bare number, but the spoken description picks a plural form by
        // count, so 1 and 3 read differently; count also fills the format argument.
        cardFooterHeaderCount.contentDescription =
                context.resources.getQuantityString(R.plurals.accessibility_active_sensors_count, count, count)
    }

    fun hideFooterHeaderCount() {
        cardFooterHeaderCount.setVisibilityVisibleOrGone(false)
    }
}
