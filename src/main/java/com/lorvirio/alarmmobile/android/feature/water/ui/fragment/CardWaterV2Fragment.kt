/*
 * Runs the water dashboard card as the view for its presenter. init wires up a pager, a device
 * list and a tabbed footer, and the presenter then calls the show and hide methods to switch
 * between pager and list, fill the footer and open valve overlays. The footer tab selection is
 * stored through footerController, keyed by this fragment's class. A one-shot layout listener
 * reports the selected tab to the presenter after the footer content is first laid out. init must
 * run before any show method, because it assigns the lateinit list, adapter and footer fields.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.fragment

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListDiffCallback
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterV2DeviceRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2Client
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.feature.water.presenter.CardWaterV2Presenter
import com.lorvirio.alarmmobile.android.feature.water.presenter.CardWaterV2PresenterImpl
import com.lorvirio.alarmmobile.android.feature.water.ui.view.CardWaterV2ClickListener
import com.lorvirio.alarmmobile.android.feature.water.ui.view.CardWaterV2OverlayAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.CardWaterV2View
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterMeterValvePagerAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterV2CardFooter
import com.lorvirio.alarmmobile.android.feature.water.util.WaterViewUtils
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.CardFooterLayout

class CardWaterV2Fragment :
    AlarmMvpCardFragment<WaterV2Client, CardWaterV2View, CardWaterV2Presenter>(), CardWaterV2View {

    /**
     * Nullable because it is built in init only after a context is available; the methods that use
     * it quietly do nothing while it is null.
     */
    private var cardFooterLayout: CardFooterLayout? = null
    private lateinit var waterDeviceRecyclerView: RecyclerView
    private lateinit var waterDeviceRecyclerViewAdapter: WaterV2DeviceRecyclerViewAdapter
    private lateinit var waterV2CardFooter: WaterV2CardFooter

    /**
     * Removes itself before calling the presenter, so it fires only on the first layout pass, not
     * on every later relayout.
     */
    private val footerContentLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        removeFooterContentGlobalLayoutListener()
        presenter?.onGlobalLayout(selectedFooterTabIndex)
    }

    override fun init(content: View) {
        // Without a context init returns early, which leaves the lateinit fields unassigned, so
        // later show calls would fail.
        val context = this.context ?: return

        mViewPager2 = content.findViewById(R.id.card_water_v2_pager)
        mPageIconLayout = content.findViewById(R.id.card_water_v2_page_indicator_layout)

        waterDeviceRecyclerView = content.findViewById(R.id.card_water_v2_recycler_view)
        WaterViewUtils.applyDefaultDeviceListConfiguration(waterDeviceRecyclerView)
        waterDeviceRecyclerViewAdapter = WaterV2DeviceRecyclerViewAdapter()
        waterDeviceRecyclerView.adapter = waterDeviceRecyclerViewAdapter

        val layout = CardFooterLayout(context, false)
        cardFooterLayout = layout
        waterV2CardFooter = WaterV2CardFooter(layout.footerHeaderLayout, layout.footerContentLayout)
        // Restores the tab stored for this card class, or passes -1 when there is no
        // footerController.
        layout.setUpWithFooter(waterV2CardFooter, footerController?.getSelectedTabbedFooterTab(CardWaterV2Fragment::class.java) ?: -1)
        layout.setFooterTabClickListener(object : CardFooterLayout.FooterTabClickListener {
            override fun onTabClick(position: Int) {
                // Tapping the tab that is already selected clears the stored selection; any other
                // tab is stored as the new selection.
                if (selectedTab == position) {
                    footerController?.removeSelectedTabbedFooterTab(CardWaterV2Fragment::class.java)
                } else {
                    footerController?.setSelectedTabbedFooterTab(CardWaterV2Fragment::class.java, position)
                }
            }

            override fun getSelectedTab(): Int = selectedFooterTabIndex
        })
        mCardContainer.addView(layout)
        // Must run after the footer is added to the card, so that its content view exists and gets
        // laid out.
        measureHeightsForAnimations()
    }

    private val selectedFooterTabIndex: Int
        get() = selectedTabFooterHelper

    /**
     * Registers footerContentLayoutListener, which waits for the footer content's next global
     * layout before notifying the presenter.
     */
    private fun measureHeightsForAnimations() {
        val body = cardFooterLayout?.footerContentLayout ?: return
        val contentObserver = body.viewTreeObserver ?: return
        contentObserver.addOnGlobalLayoutListener(footerContentLayoutListener)
    }

    private fun removeFooterContentGlobalLayoutListener() {
        val body = cardFooterLayout?.footerContentLayout ?: return
        val contentObserver = body.viewTreeObserver ?: return
        contentObserver.removeOnGlobalLayoutListener(footerContentLayoutListener)
    }

    /**
     * The base refresh runs first, and then the presenter is told that a refresh happened.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun generateDashboardCard(): DashboardCard = WaterV2DashboardCard()

    override fun createPresenter(): CardWaterV2Presenter = CardWaterV2PresenterImpl(getAlarmApplication())

    override fun getContentLayoutResource(): Int = R.layout.card_water_v2_fragment

    override fun hideCard() {
        toggleCard(false)
    }

    /**
     * A null list is ignored and leaves the current view unchanged.
     */
    override fun showPagerView(waterMeterValveList: List<WaterMeterValvePresentable>?) {
        if (waterMeterValveList == null) return

        val context = this.context ?: return
        mViewPager2.setVisibilityVisibleOrGone(true)
        waterDeviceRecyclerView.setVisibilityVisibleOrGone(false)

        val existingAdapter = mViewPager2.adapter as? WaterMeterValvePagerAdapter
        val adapter: WaterMeterValvePagerAdapter
        // The first call creates the pager adapter and attaches it with initViewPager2; later
        // calls reuse it and only submit the new list.
        if (existingAdapter == null) {
            adapter = WaterMeterValvePagerAdapter(context, waterMeterValveList.toMutableList())
            initViewPager2(adapter)
        } else {
            adapter = existingAdapter
            adapter.submitList(context, waterMeterValveList)
        }
        // Click listeners are set again on every call, whether the adapter is new or reused, so
        // the presenter receives pager clicks.
        adapter.setClickListeners(presenter as CardWaterV2ClickListener)
    }

    override fun showListView(items: List<WaterDeviceListAdapterItem>) {
        waterDeviceRecyclerView.setVisibilityVisibleOrGone(true)
        mViewPager2.setVisibilityVisibleOrGone(false)

        // The diff is computed against the adapter's current items before they are replaced.
        val diffCallback = WaterDeviceListDiffCallback(waterDeviceRecyclerViewAdapter.items, items)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // Items must be swapped in before the updates are dispatched, so that rebinding reads the
        // new list. For example, if the callback matches items by identity, going from [A, B] to
        // [A, C, B] dispatches one insert at position 1.
        waterDeviceRecyclerViewAdapter.items = items
        diffResult.dispatchUpdatesTo(waterDeviceRecyclerViewAdapter)
    }

    override fun showFooter(items: List<WaterDeviceListAdapterItem>) {
        cardFooterLayout?.showFooter()
        waterV2CardFooter.showItems(items)
    }

    override fun hideFooter() {
        cardFooterLayout?.hideFooter()
    }

    override fun openFooter(newTab: Int) {
        cardFooterLayout?.openFooter(newTab)
    }

    override fun setFooterWaterStatusGlyphColor(waterStatusColorRes: Int) {
        waterV2CardFooter.setFooterHeaderGlyph(waterStatusColorRes)
    }

    override fun showFooterWaterStatusCount(waterStatusCount: Int) {
        waterV2CardFooter.showFooterHeaderCount(waterStatusCount)
    }

    override fun hideFooterWaterStatusCount() {
        waterV2CardFooter.hideFooterHeaderCount()
    }

    override fun usesCardOverlay(): Boolean = true

    override fun shouldRefreshCard(): Boolean = true

    /**
     * Builds a new overlay adapter on every call, with the presenter as its listener. It fills the
     * overlay with update and then shows it; with no overlay or no context it returns without
     * doing anything.
     */
    override fun showOverlay(waterMeterValveName: String, deviceId: Int, openState: Int) {
        val cardOverlay = mCardOverlay ?: return
        val context = this.context ?: return
        val adapter = CardWaterV2OverlayAdapter(
            cardOverlay,
            context,
            waterMeterValveName,
            deviceId,
            openState,
            ItemResourceUtils.getWaterMeterValveResources(context)
        )
        adapter.setListener(presenter)
        adapter.update()
        showOverlay()
    }


    /**
     * Does nothing unless accessibility is enabled. Otherwise it passes openState together with
     * both the open and close messages, each naming the valve, to speakOpenClose.
     */
    override fun speakCommand(openState: Int, waterMeterValveName: String) {
        if (!isAccessibilityEnabled) {
            return
        }
        speakOpenClose(
            openState,
            getString(R.string.water_valve_open_command_sent_for, waterMeterValveName),
            getString(R.string.water_valve_close_command_sent_for, waterMeterValveName)
        )
    }

    override fun onDestroyView() {
        // Removes the listener here too, in case the first layout never happened and it is still
        // registered.
        removeFooterContentGlobalLayoutListener()
        super.onDestroyView()
    }
}
