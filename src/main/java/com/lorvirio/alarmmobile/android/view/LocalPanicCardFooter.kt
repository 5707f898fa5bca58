/*
 * Builds a card footer made of a tab header and a panic button content area, and fills it from a
 * panic item list response. The constructor inflates both bindings once, and the card gets the two
 * views through getHeader and getContent. Each updateUi call either hides both views or shows them
 * and rebuilds the buttons through LocalPanicHelper. That helper also receives the content's
 * progress bar and press-and-hold text view. activateHeader and deactivateHeader switch the
 * header's tint colour, spoken announcement and TalkBack action between the shown and hidden
 * states.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.databinding.CardSecurityFooterPanicButtonTabLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.PanicButtonContentLayoutBinding
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.LocalPanicHelper
import com.lorvirio.alarmmobile.android.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.android.webservice.response.PanicItemListResponse
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

/**
 * Card footer to hold advanced panic buttons for Local Panics.
 */
class LocalPanicCardFooter constructor(private val context: Context, footerHeaderLayout: ViewGroup) : CardFooter {
    /**
     * The same helper builds the buttons and receives the listener passed to
     * setPanicProgressBarAnimEndListener.
     */
    private val localPanicHelper: LocalPanicHelper = LocalPanicHelper(context)
    /**
     * Each updateUi call with a non-null response replaces this list, and buildPanicButtonViews
     * reads it.
     */
    private var panicItems = arrayListOf<PanicItem>()
    private var panicButtonTabbedViewBinding: CardSecurityFooterPanicButtonTabLayoutBinding
    private var panicButtonContentViewBinding: PanicButtonContentLayoutBinding

    init {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        // The header gets footerHeaderLayout's layout params but is not attached to it, so the
        // card places it through getHeader.
        panicButtonTabbedViewBinding = CardSecurityFooterPanicButtonTabLayoutBinding.inflate(layoutInflater, footerHeaderLayout, false)
        panicButtonTabbedViewBinding.footerHeaderFrameLayout.contentDescription = context.getString(R.string.accessibility_panic_button_options)
        // The initial TalkBack action offers to display the buttons, which matches the state
        // deactivateHeader sets.
        panicButtonTabbedViewBinding.footerHeaderFrameLayout.setTalkBackActionDescription(context.getString(R.string.accessibility_display_panic_buttons))

        // The content is inflated without a parent, and getContent hands it to the card.
        panicButtonContentViewBinding = PanicButtonContentLayoutBinding.inflate(layoutInflater)
    }

    fun updateUi(panicItemListResponse: PanicItemListResponse?, expandHeight: Int, panicButtonHelpText: String?) {
        // A null response and an empty list take the same path: both the header and the content
        // become GONE.
        if (panicItemListResponse == null) {
            // Hide panic button footer
            hidePanicButtonFooter()
            return
        }

        // The list is stored before the empty check, so an empty response still replaces the
        // previous items.
        panicItems = panicItemListResponse.panicItemList
        if (panicItems.isEmpty()) {
            // Hide panic button footer
            hidePanicButtonFooter()
            return
        }

        // Show panic footer
        panicButtonTabbedViewBinding.panicTabHeader.visibility = View.VISIBLE
        // Both views are set visible again because an earlier null or empty update may have left
        // them GONE.
        panicButtonContentViewBinding.panicButtonLinearLayout.visibility = View.VISIBLE

        // Add the panic buttons to the linear layout
        panicButtonContentViewBinding.customArrangeTableLayout.customArrangeTableLayout.removeAllViews()
        // The old buttons are removed first so repeated updates do not stack duplicates, and
        // expandHeight is passed through to the layout.
        panicButtonContentViewBinding.customArrangeTableLayout.customArrangeTableLayout.addViews(buildPanicButtonViews(), expandHeight)
        panicButtonContentViewBinding.cardSecurityPressHoldText.text = context.getString(R.string.panic_button_press_hold_initiate, panicButtonHelpText)
    }

    /**
     * Generate an arraylist of panic button views.
     */
    private fun buildPanicButtonViews(): ArrayList<View> = localPanicHelper.buildPanicButtonViews(
            panicItems, panicButtonContentViewBinding.cardSecurityPanicButtonProgressBar, panicButtonContentViewBinding.cardSecurityPressHoldText
    )

    /**
     * The header and content are hidden together, so the card never shows a header without its
     * buttons.
     */
    private fun hidePanicButtonFooter() {
        panicButtonTabbedViewBinding.panicTabHeader.visibility = View.GONE
        panicButtonContentViewBinding.panicButtonLinearLayout.visibility = View.GONE
    }

    override fun getHeader(): View {
        return panicButtonTabbedViewBinding.panicTabHeader
    }

    override fun getContent(): View {
        return panicButtonContentViewBinding.panicButtonLinearLayout
    }

    /**
     * The footer can always be opened, even while it is hidden.
     */
    override fun canOpen() = true

    override fun activateHeader() {
        BaseBrandingUtils.setImageViewTint(panicButtonTabbedViewBinding.panicIcon, ContextCompat.getColor(context, R.color.gray_80))
        panicButtonTabbedViewBinding.panicButtonFooterTabTitleText.setTextColor(ContextCompat.getColor(context, R.color.gray_80))
        // The change to the darker colour is also announced for accessibility, and the TalkBack
        // action switches to hiding the buttons.
        panicButtonTabbedViewBinding.panicButtonFooterTabTitleText.announceForAccessibility(panicButtonTabbedViewBinding.panicButtonFooterTabTitleText.context.getString(R.string.accessibility_panic_buttons_displayed))
        panicButtonTabbedViewBinding.panicTabHeader.setTalkBackActionDescription(panicButtonTabbedViewBinding.panicButtonFooterTabTitleText.context.getString(R.string.accessibility_hide_panic_buttons))
    }

    override fun deactivateHeader() {
        BaseBrandingUtils.setImageViewTint(panicButtonTabbedViewBinding.panicIcon,
                ContextCompat.getColor(context, R.color.gray))
        panicButtonTabbedViewBinding.panicButtonFooterTabTitleText.setTextColor(ContextCompat.getColor(context, R.color.gray))

        panicButtonTabbedViewBinding.panicButtonFooterTabTitleText.announceForAccessibility(
                panicButtonTabbedViewBinding.panicButtonFooterTabTitleText.context.getString(R.string.accessibility_panic_buttons_hidden))
        // This restores the display action that the constructor set.
        panicButtonTabbedViewBinding.panicTabHeader.setTalkBackActionDescription(panicButtonTabbedViewBinding.panicButtonFooterTabTitleText.context.getString(R.string.accessibility_display_panic_buttons))
    }

    /**
     * Opening the footer needs no extra work, because updateUi has already built the buttons.
     */
    override fun onOpen() {}

    fun setPanicProgressBarAnimEndListener(panicProgressBarAnimEndListener: LocalPanicHelper.PanicProgressBarAnimEndListener) {
        localPanicHelper.setPanicProgressBarAnimEndListener(panicProgressBarAnimEndListener)
    }
}
