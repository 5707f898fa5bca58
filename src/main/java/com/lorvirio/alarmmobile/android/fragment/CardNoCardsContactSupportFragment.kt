/*
 * Shows a card asking the user to contact their service provider, using card_no_cards_fragment
 * with no icon. After the base refresh, it is shown only when no editable cards exist and no cards
 * are shown; otherwise it is hidden.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.moni.R

class CardNoCardsContactSupportFragment : CardNoCardsFragment() {

    override fun doRefresh() {
        super.doRefresh()
        toggleCard(!doEditableCardsExist() && noCardsShown())
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.card_no_cards_fragment
    }

    override fun getCardDescriptionTextId(): Int {
        return R.string.card_contact_service_provider
    }

    override fun shouldShowCardIcon(): Boolean {
        return false
    }

    override fun generateDashboardCard(): NoCardsContactSupportCard {
        return NoCardsContactSupportCard()
    }
}
