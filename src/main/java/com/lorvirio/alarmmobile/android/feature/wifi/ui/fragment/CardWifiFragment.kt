/*
 * Shows the Wi-Fi dashboard card as a pager and passes presenter requests on to dialogs, web views
 * and card visibility. init binds the inflated content and hands the pager and page-indicator
 * views to the base card. onViewCreated builds the pager adapter with the presenter as its click
 * listener, and showPager fills that adapter later. Refreshes go to the presenter, which answers
 * through the CardWifiView methods. A QR dialog that returns result 500 calls onTriggerWpsClicked
 * on the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.databinding.CardWifiFragmentBinding
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.feature.wifi.adapter.WifiPagerAdapter
import com.lorvirio.alarmmobile.android.feature.wifi.client.CardWifiClient
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentables
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.CardWifiPresenter
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.CardWifiPresenterImpl
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.android.feature.wifi.ui.bottmsheet.WifiQRCodeBottomSheetDialog
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.CardWifiView
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.moni.R
import java.util.ArrayList

class CardWifiFragment : AlarmMvpCardFragment<CardWifiClient, CardWifiView, CardWifiPresenter>(), CardWifiView {

    override fun getContentLayoutResource(): Int = R.layout.card_wifi_fragment

    override fun usesCardOverlay(): Boolean = false

    private lateinit var pagerAdapter: WifiPagerAdapter

    /**
     * Holds a value only between init and onDestroyView, which clears it so the fragment does not
     * keep the destroyed view hierarchy.
     */
    private var viewBinding: CardWifiFragmentBinding? = null

    override fun init(content: View) {

        val binding = CardWifiFragmentBinding.bind(content)
        mViewPager2 = binding.cardWifiPager
        mPageIconLayout = binding.cardWifiPageIndicatorLayout
        viewBinding = binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val newPagerAdapter = WifiPagerAdapter(presenter as WifiCardClickListener)
        pagerAdapter = newPagerAdapter
    }

    override fun onDestroyView() {

        super.onDestroyView()

        viewBinding = null
    }

    override fun shouldRefreshCard(): Boolean = true

    override fun doRefreshCard() {

        super.doRefreshCard()

        presenter.doRefreshCalled()
    }

    override fun showPager(presentables: WifiCardPresentables) {

        // Skips the update when the fragment is detached. pagerAdapter must already be set by
        // onViewCreated, because reading the lateinit property earlier throws.
        val activity = context ?: return

        val pagerAdapter = pagerAdapter

        initViewPager2(pagerAdapter)

        pagerAdapter.updatePages(activity, presentables)
    }

    override fun showQrFragment(networks: ArrayList<IQRouterWifiNetworkItem>) {

        // Exactly one network gives request code 200, and any other count, zero included, gives
        // 100; for example, three networks give 100.
        val requestCode = if (networks.size == 1) 200 else 100

        val qrDialog = WifiQRCodeBottomSheetDialog.newInstance(this, requestCode, networks)

        showFragmentDialog(qrDialog)
    }

    override fun showProfilesWebview() {

        val fragment = EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_IQR_WIFI_PROFILES, R.string.iq_router_wifi, R.string.menu_wifi)

        startNewFragment(fragment, true)
    }

    override fun hideCard() {

        toggleCard(false)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only result code 500 acts here. The request code is not checked, so dialogs opened with
        // 100 and with 200 can both reach onTriggerWpsClicked.
        if (resultCode == 500) {

            presenter.onTriggerWpsClicked()
        }
    }

    override fun generateDashboardCard(): DashboardCard = WifiDashboardCard()

    override fun createPresenter(): CardWifiPresenter = CardWifiPresenterImpl(alarmApplication)
}
