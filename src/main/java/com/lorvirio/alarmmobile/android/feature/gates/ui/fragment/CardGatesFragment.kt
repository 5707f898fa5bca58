/*
 * Shows the gate list as a dashboard card with one swipeable page per gate and an overlay for a
 * single gate. shouldRefreshCard compares the latest cached GetGatesListResponse with the last one
 * it saw. A refresh runs doRefreshCard, which notifies the presenter, and the view callbacks
 * showPagerView, showOverlay and showCard then draw the result. showPagerView reads the pager
 * bound in init. Each pager page wraps a SimpleDeviceView and routes its clicks to the presenter
 * by device id.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui.fragment

import android.content.Context
import android.view.View

import com.lorvirio.alarmmobile.android.feature.common.view.BaseCardPagerAdapter
import com.lorvirio.alarmmobile.android.feature.common.view.CardPagerPage
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GatePresentable
import com.lorvirio.alarmmobile.android.feature.gates.client.GatesClient
import com.lorvirio.alarmmobile.android.feature.gates.presenter.CardGatesPresenter
import com.lorvirio.alarmmobile.android.feature.gates.presenter.CardGatesPresenterImpl
import com.lorvirio.alarmmobile.android.feature.gates.ui.view.CardGateOverlayAdapter
import com.lorvirio.alarmmobile.android.feature.gates.ui.view.CardGatesView
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.listener.CardClickListener
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.DevicePresentableStateAdapter
import com.lorvirio.alarmmobile.android.view.SimpleDeviceView

class CardGatesFragment :
    AlarmMvpCardFragment<GatesClient, CardGatesView, CardGatesPresenter>(),
    CardGatesView {

    /**
     * Last cached response seen by shouldRefreshCard; it stays null until a response is cached, so
     * the first cached response refreshes the card.
     */
    private var lastResponse: GetGatesListResponse? = null
    private val viewSelectedCustomerId = selectedCustomerId

    /**
     * Builds one GatePagerPage per presentable; showPagerView creates this adapter once and
     * afterwards only refreshes its pages.
     */
    private inner class GatePagerAdapter(
        context: Context,
        items: List<GatePresentable>
    ) : BaseCardPagerAdapter<GatePagerPage, GatePresentable>(context, items) {

        override fun getPageForItem(context: Context, item: GatePresentable): GatePagerPage =
            GatePagerPage(item)
    }

    override fun getTitleResource(): Int = R.string.menu_gate
    override fun canClickTitle() = false

    override fun getContentLayoutResource(): Int = R.layout.card_gates_fragment

    override fun usesCardOverlay(): Boolean = true

    // Refresh on the first cached response and whenever it differs from the previous one.
    override fun shouldRefreshCard(): Boolean {
        // Example: with nothing cached the card does not refresh; the first cached response
        // returns true, the same response again returns false, and a response unequal to the
        // stored one returns true and replaces it.
        val latestResponse = getCachedResponse<GetGatesListResponse>(GetGatesListResponse::class.java)
        val shouldRefresh = when {
            latestResponse == null -> false
            lastResponse == null -> {
                lastResponse = latestResponse
                true
            }
            lastResponse == latestResponse -> {
                lastResponse = latestResponse
                false
            }
            else -> {
                lastResponse = latestResponse
                true
            }
        }
        return shouldRefresh
    }

    override fun getPollingIds(): Set<Int> {
        return alarmApplication.uberPollingManager.pollingGateIds
    }

    override fun init(content: View) {
        mViewPagerPage = content.findViewById(R.id.card_gate_pager)
        mPageIconLayout = content.findViewById(R.id.card_gate_page_indicator_layout)
    }

    override fun generateDashboardCard(): GatesDashboardCard = GatesDashboardCard()
    override fun doRefreshCard() {
        // The base refresh runs first, then the presenter is notified through doRefreshCalled.
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun showOverlay(gate: GatePresentable) {
        // Returns without showing anything if the card has no overlay view or the fragment is
        // detached from its context.
        val overlay = mCardOverlay ?: return
        val context = context ?: return
        val adapter = CardGateOverlayAdapter(
            overlay,
            context,
            gate.deviceDescription,
            gate.deviceStatus.toInt(),
            gate.id,
            gate.supportsRemoteClose
        )
        // The presenter handles the overlay's actions, and update fills the overlay from the gate
        // values before the base showOverlay is called.
        adapter.setListener(presenter)
        adapter.update()
        showOverlay()
    }

    override fun showPagerView(presentables: List<GatePresentable>) {
        val context = context ?: return
        mViewPagerPage.setVisibilityVisibleOrGone(true)
        // Sets the off-screen page limit to the gate count so pages are kept rather than rebuilt
        // while swiping.
        mViewPagerPage.offscreenPageLimit = presentables.size
        when (mViewPagerPage.adapter) {
            null -> initViewPager(GatePagerAdapter(context, presentables))
            else -> {
                // The cast assumes any existing adapter is the GatePagerAdapter created above;
                // refreshPages updates it in place instead of rebuilding the pager.
                val adapter = mViewPagerPage.adapter as GatePagerAdapter
                adapter.refreshPages(context, presentables)
            }
        }
    }

    override fun showCard(show: Boolean) {
        show.let {
            toggleCard(it)
        }
    }

    /**
     * One pager page per gate, holding the device view and the adapter that binds the gate's state
     * into it.
     */
    inner class GatePagerPage(gate: GatePresentable) :
        CardPagerPage<GatePresentable>, CardClickListener<Int> {

        private val view = SimpleDeviceView(context, SimpleDeviceView.ViewStyle.CARD)
        private var gateStateAdapter = DevicePresentableStateAdapter(view, gate)

        init {
            // Only enabled gates get a click listener, so taps on a disabled gate's page never
            // reach the presenter.
            if (gateStateAdapter.isEnabled) {
                gateStateAdapter.setCardClickListener(this)
            }
        }

        override fun getPage(): SimpleDeviceView {
            return view
        }

        override fun refresh() = gateStateAdapter.updateView()

        override fun refresh(item: GatePresentable) = gateStateAdapter.setItemAndUpdate(item)

        /**
         * The Int passed by the click is ignored; the gate's own device id from the state adapter
         * is sent instead.
         */
        override fun cardClicked(t: Int) = presenter.cardClicked(gateStateAdapter.deviceId)
    }

    override fun createPresenter(): CardGatesPresenterImpl =
        CardGatesPresenterImpl(alarmApplication)
}
