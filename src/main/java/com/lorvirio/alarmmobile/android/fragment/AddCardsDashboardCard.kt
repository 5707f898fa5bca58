/*
 * Describes the dashboard card that invites the user to add cards. It renders CardAddCardsFragment
 * and opens EditDashboardFragment when launched. AddCardsPermissionsChecker gates it, and its tag
 * is the rendering fragment's canonical class name.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.AddCardsPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class AddCardsDashboardCard : DashboardCard {

    override fun getContainerId(): Int = R.id.card_add_cards_view

    override fun getContainerParentId(): Int = R.id.card_add_cards

    override fun getCardTitleResource(): Int {
        return R.string.add_cards_title
    }

    override fun provideFragment(): AlarmCardFragment {
        return CardAddCardsFragment()
    }

    /**
     * Each call builds a new fragment instance.
     */
    override fun getFragmentToLaunch(): AlarmFragment? {
        return EditDashboardFragment()
    }

    override fun getPermissionsChecker(): PermissionsChecker? {
        return AddCardsPermissionsChecker()
    }

    override fun getTag(): String? {
        return CardAddCardsFragment::class.java.canonicalName
    }
}
