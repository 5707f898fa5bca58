/*
 * Runs the solar dashboard card as a passive view whose state the CardSolarPresenterImpl built in
 * createPresenter drives through CardSolarView calls. The presenter picks either setup
 * instructions, whose button click goes back to it, or the production panel, which has a
 * current-value slot and a today-total slot. The efficiency footer takes one of three ratings.
 * Each rating tints the glyph, sets the label and rebuilds the footer, which carries a click
 * listener holding that rating. A card refresh runs the base refresh first, then tells the
 * presenter.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import android.view.View
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.databinding.CardSolarEnergyBinding
import com.lorvirio.alarmmobile.android.feature.adddevice.businessobject.AddDeviceCategoryEnum
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.solar.businessobject.SolarEfficiencyRatingEnum
import com.lorvirio.alarmmobile.android.feature.solar.client.SolarClient
import com.lorvirio.alarmmobile.android.feature.solar.listener.SolarEfficiencyOnClickListener
import com.lorvirio.alarmmobile.android.feature.solar.presenter.CardSolarPresenter
import com.lorvirio.alarmmobile.android.feature.solar.presenter.CardSolarPresenterImpl
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setTint
import com.lorvirio.alarmmobile.android.util.viewBinding
import com.lorvirio.alarmmobile.android.view.CardFooterLayout
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

class CardSolarFragment :
    AlarmMvpCardFragment<SolarClient, CardSolarView, CardSolarPresenter>(),
    CardSolarView {

    /**
     * By the view-binding naming rule, this binds the card_solar_energy layout returned by
     * getContentLayoutResource.
     */
    private val binding by viewBinding(CardSolarEnergyBinding::bind)

    override fun getContentLayoutResource(): Int {
        return R.layout.card_solar_energy
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun generateDashboardCard(): DashboardCard {
        return SolarDashboardCard()
    }

    /**
     * Clickability and the arrow change together, so the arrow shows only when tapping the header
     * does something.
     */
    override fun enableHeaderClick() {
        with(baseCardHeaderBinding) {
            root.isClickable = true
            cardArrow.visibility = View.VISIBLE
        }
    }

    override fun disableHeaderClick() {
        with(baseCardHeaderBinding) {
            root.isClickable = false
            cardArrow.visibility = View.GONE
        }
    }

    override fun showSetupInstructions(instructions: String, buttonText: String) {
        with(binding.setupInstructionsView) {
            root.visibility = View.VISIBLE
            setupInstructions.text = instructions
            setupButton.text = buttonText
            // setOnClickListener replaces any earlier listener, so calling this again does not
            // stack click handlers.
            setupButton.setOnClickListener { presenter.onSetupButtonClicked() }
        }
    }

    override fun hideSetupInstructions() {
        with(binding.setupInstructionsView) {
            root.visibility = View.GONE
        }
    }

    override fun enableSetupButton() {
        binding.setupInstructionsView.setupButton.isEnabled = true
    }

    override fun disableSetupButton() {
        binding.setupInstructionsView.setupButton.isEnabled = false
    }

    override fun launchSolarAddDeviceWizard() {
        // Opens the add-device web flow with the solar category value passed as a string.
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.ADD_DEVICE_START,
            AddDeviceCategoryEnum.SOLAR.value.toString(),
            R.string.menu_add_device_web, "", -1,
            true, false, true
        )
        startNewFragment(fragment, true)
    }

    override fun showProductionData() {
        binding.todayProductionView.visibility = View.VISIBLE
    }

    override fun hideProductionData() {
        binding.todayProductionView.visibility = View.GONE
    }

    override fun updateCurrentProduction(currentProduction: String, unit: String) {
        with(binding.todayProductionView) {
            // The first slot holds current production and the second holds today's total, and each
            // slot has its own unit.
            setFirstValue(currentProduction)
            setFirstUnit(unit)
        }
    }

    override fun updateTodayProduction(totalProduction: String, unit: String) {
        with(binding.todayProductionView) {
            setSecondValue(totalProduction)
            setSecondUnit(unit)
        }
    }

    override fun showNoCurrentData() {
        // This replaces only the value with dashes and leaves the unit last set by
        // updateCurrentProduction. A detached fragment has a null context, which gives an empty
        // string instead of a crash.
        binding.todayProductionView.setFirstValue(context?.getString(R.string.solar_dashes).orEmpty())
    }

    override fun showNoTodayData() {
        binding.todayProductionView.setSecondValue(context?.getString(R.string.solar_dashes).orEmpty())
    }

    override fun doRefreshCard() {
        // The base refresh runs before the presenter is told, so the presenter reacts after the
        // card's own refresh work.
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun createPresenter(): CardSolarPresenter {
        // Each presenter gets its own new MultiSystemAccessManager.
        return CardSolarPresenterImpl(alarmApplication, MultiSystemAccessManager())
    }

    /**
     * The body is empty, so a request that fails for lack of connection causes no visible change
     * on this card.
     */
    override fun <T : BaseTokenRequest<*>?> onNoConnection(request: T) {}

    override fun hideCardFooter() {
        binding.cardSolarFooter.root.visibility = View.GONE
    }

    override fun shouldRefreshCard(): Boolean = true

    /**
     * Each of the three label setters follows one pattern: tint, text, then setCardFooter with the
     * matching rating. For example, low gives red and LOW_PRODUCTION, average gives orange, and
     * high gives green.
     */
    override fun setLowEnergyProductionLabel() {
        (binding.cardSolarFooter.solarFooterGlyph)
            .setTint(R.color.action_icon_red)
        binding.cardSolarFooter.solarFooterLabel.text = context?.getText(R.string.low_production)
        setCardFooter(SolarEfficiencyRatingEnum.LOW_PRODUCTION)
    }

    override fun setAverageProductionLabel() {
        (binding.cardSolarFooter.solarFooterGlyph)
            .setTint(R.color.action_icon_orange)
        binding.cardSolarFooter.solarFooterLabel.text = context?.getText(R.string.average_production)
        setCardFooter(SolarEfficiencyRatingEnum.AVERAGE_PRODUCTION)
    }

    override fun setHighProductionLabel() {
        (binding.cardSolarFooter.solarFooterGlyph)
            .setTint(R.color.action_icon_green)
        binding.cardSolarFooter.solarFooterLabel.text = context?.getText(R.string.high_production)
        setCardFooter(SolarEfficiencyRatingEnum.HIGH_PRODUCTION)
    }

    /**
     * Builds a CardFooterLayout around a new CardSolarFooter and restores the tab selected for
     * this fragment class, or -1 when there is no footerController. It then binds the click
     * listener to the rating and shows the footer, which undoes hideCardFooter.
     */
    private fun setCardFooter(sere: SolarEfficiencyRatingEnum) {
        val footer = CardFooterLayout(context, false)
            .apply {
                setUpWithFooter(
                    CardSolarFooter(footerHeaderLayout),
                    footerController?.getSelectedTabbedFooterTab(this@CardSolarFragment::class.java) ?: -1
                )
            }

        binding.cardSolarFooter.root.apply {
            // The listener is replaced on each call, so a click always carries the rating from the
            // latest label call.
            setOnClickListener(
                SolarEfficiencyOnClickListener(this@CardSolarFragment, this@CardSolarFragment.context, sere)
            )
            visibility = View.VISIBLE
        }
    }

    override fun init(view: View?) {
        // No-op
    }
}
