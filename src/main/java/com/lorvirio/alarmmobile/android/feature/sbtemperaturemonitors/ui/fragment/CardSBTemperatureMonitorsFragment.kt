/*
 * Shows the temperature monitors card on the dashboard as a RecyclerView fed by
 * SBTemperatureMonitorItemAdapter, with a footer tab that switches between the short list and the
 * full list. init builds the list and the footer. The tab listener tells the presenter to expand
 * or collapse and stores the selected tab in footerController. The presenter then calls back
 * updateTemperatureMonitors and showExpandArrow or hideExpandArrow, so the footer appears only
 * when there are more monitors than the collapsed list holds.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.databinding.CardSbtmBinding
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter.CardSBTemperatureMonitorsPresenter
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter.CardSBTemperatureMonitorsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.view.CardSBTemperatureMonitorsView
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.view.CardFooterLayout
import com.lorvirio.alarmmobile.android.view.ListDividerNoLineAtLastItemDecorator
import com.lorvirio.alarmmobile.android.view.SensorsCardFooter

class CardSBTemperatureMonitorsFragment : AlarmMvpCardFragment<AlarmNoClient, CardSBTemperatureMonitorsView, CardSBTemperatureMonitorsPresenter>(),
        CardSBTemperatureMonitorsView {

    private lateinit var viewBinding: CardSbtmBinding

    private lateinit var sbItemsAdapter: SBTemperatureMonitorItemAdapter
    private lateinit var cardFooterLayout: CardFooterLayout
    private lateinit var sensorsCardFooter: SensorsCardFooter

    override fun usesCardOverlay() = false

    override fun shouldShowHeaderArrow() = false

    override fun shouldRefreshCard(): Boolean = true

    override fun getContentLayoutResource() = R.layout.card_sbtm

    override fun createPresenter(): CardSBTemperatureMonitorsPresenter {
        return CardSBTemperatureMonitorsPresenterImpl(alarmApplication)
    }

    /**
     * This must run before any presenter callback, because the adapter and footer fields are
     * lateinit and reading them earlier throws.
     */
    override fun init(content: View) {
        sbItemsAdapter = SBTemperatureMonitorItemAdapter()

        viewBinding = CardSbtmBinding.bind(content)
        viewBinding.sbtmsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(ListDividerNoLineAtLastItemDecorator(context))
            adapter = sbItemsAdapter
        }

        cardFooterLayout = CardFooterLayout(context, true)
        sensorsCardFooter = SensorsCardFooter(context, cardFooterLayout.footerHeaderLayout)
        // Restores the tab stored for this card class, or -1 when there is no footerController or
        // no stored tab.
        cardFooterLayout.setUpWithFooter(sensorsCardFooter, footerController?.getSelectedTabbedFooterTab(
                CardSBTemperatureMonitorsFragment::class.java) ?: -1)

        // The footer stays hidden until showExpandArrow runs, so a card with five or fewer
        // monitors never shows it.
        cardFooterLayout.visibility = View.GONE
        mCardContainer.addView(cardFooterLayout)

        cardFooterLayout.setFooterTabClickListener(object : CardFooterLayout.FooterTabClickListener {
            // Each new listener starts at false, matching the presenter's collapsed start, so its
            // first click always expands, whatever tab was restored.
            private var expanded = false

            override fun onTabClick(tab: Int) {
                expanded = !expanded

                if (expanded) {
                    presenter.expandClicked()
                } else {
                    presenter.collapsedClicked()
                }

                // Clicking the tab already stored clears the stored selection, and clicking any
                // other tab stores that tab.
                if (getSelectedTab() == tab) {
                    footerController?.removeSelectedTabbedFooterTab(this@CardSBTemperatureMonitorsFragment.javaClass)
                } else {
                    footerController?.setSelectedTabbedFooterTab(this@CardSBTemperatureMonitorsFragment.javaClass, tab)
                }
            }

            override fun getSelectedTab(): Int =
                footerController?.getSelectedTabbedFooterTab(this@CardSBTemperatureMonitorsFragment.javaClass) ?: -1
        })
    }

    /**
     * Each card refresh reruns the presenter's refresh, so the list and the arrow follow the
     * latest cached dashboard response.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun updateTemperatureMonitors(temperatureMonitors: List<RemoteTemperatureSensorItem>) {
        sbItemsAdapter.setTemperatureSensorItems(temperatureMonitors)
    }

    override fun hideExpandArrow() {
        cardFooterLayout.visibility = View.GONE
    }

    override fun showExpandArrow() {
        cardFooterLayout.visibility = View.VISIBLE
    }

    override fun setHeaderTalkBackActionDescription(itemView: View?) {
        // Accessibility services read the card title as the header's description.
        itemView?.contentDescription = getString(cardTitleResource)
    }

    /**
     * Returns the descriptor that holds this card's ids, permission checker and data check.
     */
    override fun generateDashboardCard(): DashboardCard = SBTemperatureMonitorsDashboardCard()

}
