/*
 * Describes the fallback dashboard card that points users to support. It needs no permissions,
 * renders through its own card fragment, and opens the help page in a web view. It implements the
 * plain dashboard card contract rather than the reorderable one, and declares narrower return
 * types for its checker and fragment.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker

class NoCardsContactSupportCard : DashboardCard {

    override fun getPermissionsChecker(): NoPermissionsChecker {
       return NoPermissionsChecker()
    }

    override fun provideFragment(): CardNoCardsContactSupportFragment {
        return CardNoCardsContactSupportFragment()
    }

    override fun getTag(): String {
        return CardNoCardsContactSupportFragment::class.java.canonicalName
    }

    override fun getFragmentToLaunch(): AlarmFragment {
       // Builds a new web view fragment on each call, loading the help item under the support menu
       // title.
       return EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_HELP, R.string.menu_support)
    }

    override fun getCardTitleResource(): Int {
        return R.string.card_contact_service_provider
    }

    override fun getContainerId(): Int {
        return R.id.card_no_cards_contact_support
    }

    override fun getContainerParentId(): Int {
        return R.id.card_no_cards_contact_support_layout
    }
}
