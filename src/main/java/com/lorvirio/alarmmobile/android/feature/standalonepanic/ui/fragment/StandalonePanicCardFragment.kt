/*
 * Renders the standalone panic buttons on a dashboard card and opens the panic countdown after a
 * button is pressed and held to completion. The presenter supplies items through showPanicItems,
 * and LocalPanicHelper builds the button views around the shared progress bar and press-and-hold
 * text. The helper reports a finished hold back to the presenter, and startCountdownFragment opens
 * the countdown for that item. init must run before showPanicItems, because buildPanicButtonViews
 * uses the lateinit helper that init creates.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.fragment

import android.content.Context
import android.view.View

import com.lorvirio.alarmmobile.android.databinding.PanicButtonContentLayoutBinding
import com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter.StandalonePanicCardPresenter
import com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter.StandalonePanicCardPresenterImpl
import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view.StandalonePanicCardView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.fragment.PanicAlarmCountDownFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.LocalPanicHelper
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem

import java.util.ArrayList

/**
 * The dashboard card that handles displaying the [PanicItem] buttons
 * for firing off panic scenarios.
 */
class StandalonePanicCardFragment :
    AlarmMvpCardFragment<AlarmNoClient, StandalonePanicCardView, StandalonePanicCardPresenter>(),
    StandalonePanicCardView {

    /**
     * Valid between init and onDestroyView, and view updates are skipped while it is null.
     */
    private var panicCardBinding: PanicButtonContentLayoutBinding? = null

    /**
     * Builds the [PanicItem] button views and reports when a
     * press-and-hold animation finishes.
     */
    private lateinit var localPanicHelper: LocalPanicHelper

    override fun generateDashboardCard(): StandalonePanicDashboardCard = StandalonePanicDashboardCard()

    override fun init(content: View) {
        panicCardBinding = PanicButtonContentLayoutBinding.bind(content)
        panicCardBinding?.footerContentSeparator?.setVisibilityVisibleOrGone(false)
        // The hint inserts the selected unit description as the string resource's format argument.
        panicCardBinding?.cardSecurityPressHoldText?.text =
            getString(R.string.panic_button_press_hold_initiate, selectedUnitDescription)

        // The cast throws if context is null, so init must run while the fragment is attached.
        localPanicHelper = LocalPanicHelper(context as Context)

        // Only forwards the item, and the presenter decides what follows a completed hold.
        localPanicHelper.setPanicProgressBarAnimEndListener(object : LocalPanicHelper.PanicProgressBarAnimEndListener {
            override fun onPanicProgressBarAnimFinished(lastTouchedPanicItem: PanicItem) {
                presenter.onPanicProgressBarAnimFinished(lastTouchedPanicItem)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        panicCardBinding = null
    }

    override fun shouldShowCard(card: ReorderableCard?): Boolean {
        val shouldShow = super.shouldShowCard(card)
        // The base-class rules come first, so a card they hide stays hidden whatever the dashboard
        // flag says.
        if (!shouldShow) return shouldShow

        // Show card only if standalone panic is enabled
        val getDashboardResponse: GetDashboardResponse? =
            alarmApplication.getCachedResponse(GetDashboardResponse::class.java)

        // A missing cached response or a false flag both hide the card. For example, with no
        // cached GetDashboardResponse the left side is null, and null == true is false.
        return getDashboardResponse?.useStandalonePanic == true
    }

    override fun showPanicItems(panicItems: ArrayList<PanicItem>) {

        // The binding is null once the view has been destroyed
        panicCardBinding?.let { binding ->
            binding.customArrangeTableLayout?.let { tableLayoutBinding ->
                tableLayoutBinding.customArrangeTableLayout?.let { arrangeTableLayout ->
                    arrangeTableLayout.removeAllViews()

                    val buttons = buildPanicButtonViews(panicItems)
                    // A null or empty result leaves the table empty after the clear.
                    if (!buttons.isNullOrEmpty()) {
                        arrangeTableLayout.addViews(
                            buttons,
                            4,
                        )
                    }
                }
            }
        }
    }

    override fun startCountdownFragment(lastTouchedPanicItem: PanicItem) {
        val panicCountdownFrag = PanicAlarmCountDownFragment.newInstance(
            lastTouchedPanicItem,
            1,
            getString(R.string.system),
            false,
            false,
        )
        startNewFragment(panicCountdownFrag, true)
    }

    private fun buildPanicButtonViews(panicItems: ArrayList<PanicItem>): ArrayList<View>? {
        // The progress bar and text are passed as nullable, so they are null if this runs after
        // onDestroyView.
        return localPanicHelper.buildPanicButtonViews(
            panicItems,
            panicCardBinding?.cardSecurityPanicButtonProgressBar,
            panicCardBinding?.cardSecurityPressHoldText,
        )
    }

    override fun createPresenter(): StandalonePanicCardPresenterImpl {
        return StandalonePanicCardPresenterImpl(alarmApplication)
    }

    override fun getContentLayoutResource(): Int = R.layout.panic_button_content_layout

    override fun shouldShowHeaderArrow(): Boolean = false

    override fun doRefreshCard() {
        super.doRefreshCard()
        // Lets the presenter reload its items after the base card refresh has finished.
        presenter.doRefreshCalled()
    }

    override fun shouldRefreshCard(): Boolean = true

    override fun usesCardOverlay(): Boolean = false
}
