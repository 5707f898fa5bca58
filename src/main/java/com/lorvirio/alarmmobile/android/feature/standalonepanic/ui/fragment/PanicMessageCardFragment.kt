/*
 * Shows a dismissible dashboard card holding one block of panic message text, with parts of the
 * message colored in the confirm_alarm color. The fragment binds its layout in init and passes
 * close-button taps and refreshes to its presenter. The presenter drives the card back through
 * setMessageText, showCard and hideCard. The binding exists only between init and onDestroyView,
 * so every view access goes through a null-safe call.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.fragment

import android.view.View

import com.lorvirio.alarmmobile.android.databinding.StandalonePanicMessagesLayoutBinding
import com.lorvirio.alarmmobile.android.feature.standalonepanic.client.PanicMessageClient
import com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter.PanicMessageCardPresenter
import com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter.PanicMessageCardPresenterImpl
import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view.PanicMessageCardView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseStringUtils

/**
 * A [PanicMessageCardFragment] Fragment that handles the rendering of
 * panic message text.
 */
class PanicMessageCardFragment :
    AlarmMvpCardFragment<PanicMessageClient, PanicMessageCardView, PanicMessageCardPresenter>(),
    PanicMessageCardView {

    /**
     * Non-null only while the view exists, and cleared in onDestroyView so the fragment does not
     * keep the destroyed view hierarchy.
     */
    private var panicMessageCardBinding: StandalonePanicMessagesLayoutBinding? = null

    override fun init(view: View?) {
        // A null view leaves the binding null, which turns the close listener, the button fade and
        // every later message update into no-ops.
        panicMessageCardBinding = view?.let { StandalonePanicMessagesLayoutBinding.bind(it) }

        panicMessageCardBinding?.panicMessagesCloseButton?.setOnClickListener {
            presenter.onDismiss()
        }
        setButtonFade(panicMessageCardBinding?.panicMessagesCloseButton)
        hideCardShadow()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        panicMessageCardBinding = null
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.standalone_panic_messages_layout
    }

    override fun shouldShowCardHeader(): Boolean = false

    override fun doRefresh() {
        super.doRefresh()

        // Asks the presenter to update only after the base class refresh has run.
        presenter.updateCalled()
    }

    override fun shouldShowHeaderArrow(): Boolean = false

    override fun shouldRefreshCard(): Boolean = true

    override fun createPresenter(): PanicMessageCardPresenter {
        return PanicMessageCardPresenterImpl(alarmApplication)
    }

    override fun generateDashboardCard(): PanicMessageDashboardCard {
        return PanicMessageDashboardCard()
    }


    override fun usesCardOverlay(): Boolean = false

    override fun setMessageText(message: String) {
        // If the view is gone the message is dropped, not stored, so it appears only if the
        // presenter sends it again.
        panicMessageCardBinding?.panicMessagesText?.let {
            // Text selected by BaseStringUtils' pattern matching gets the confirm_alarm color, and
            // the rest keeps the view's default color.
            val formattedMessage =
                BaseStringUtils.setForegroundTextToPatternMatchingText(
                    message,
                    getColor(R.color.confirm_alarm),
                )
            it.text = formattedMessage
        }
    }

    override fun showCard() {
        toggleCard(true)
    }

    override fun hideCard() {
        toggleCard(false)
    }
}
