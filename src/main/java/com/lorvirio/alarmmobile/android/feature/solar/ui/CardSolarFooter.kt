/*
 * Supplies a header-only footer for the solar card: it inflates a header view and exposes it
 * through CardFooter, with no content that can open. Its only changing state is the TalkBack text
 * on that header. Init sets a neutral description, and activateHeader and deactivateHeader switch
 * it between a shown wording and a hidden wording, each paired with the action that would reverse
 * it.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.CardSolarFooterLayoutBinding
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.android.view.CardFooter

class CardSolarFooter(footerHeaderLayout: ViewGroup) : CardFooter {

    private val context: Context = footerHeaderLayout.context
    /**
     * The view is inflated without a parent, so the passed layout supplies only the context, and
     * the root is not attached to any layout here.
     */
    private val binding = CardSolarFooterLayoutBinding.inflate(LayoutInflater.from(context))
    private val cardFooterHeader: View = binding.root

    init {
        with(cardFooterHeader) {
            // Before either header method runs, the header offers the same "display" action that
            // deactivateHeader sets, so the first state matches the hidden one.
            contentDescription = this@CardSolarFooter.context.getText(R.string.accessibility_solar_efficiency)
            setTalkBackActionDescription(this@CardSolarFooter.context.getText(R.string.accessibility_solar_display_efficiency))
        }
    }

    /**
     * There is never content and canOpen is false, so onOpen has nothing to expand.
     */
    override fun getContent(): View? = null

    override fun getHeader(): View = cardFooterHeader

    override fun onOpen() {
        // No-op
    }

    override fun canOpen(): Boolean = false

    override fun activateHeader() {
        with(cardFooterHeader) {
            contentDescription = this@CardSolarFooter.context.getText(R.string.accessibility_solar_efficiency_displayed)
            setTalkBackActionDescription(this@CardSolarFooter.context.getText(R.string.accessibility_solar_hide_efficiency))
        }
    }

    override fun deactivateHeader() {
        with(cardFooterHeader) {
            contentDescription = this@CardSolarFooter.context.getText(R.string.accessibility_solar_efficiency_hidden)
            setTalkBackActionDescription(this@CardSolarFooter.context.getText(R.string.accessibility_solar_display_efficiency))
        }
    }
}
