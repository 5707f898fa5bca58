/*
 * Gives the dashboard what it needs to place the panic message card: a new
 * PanicMessageCardFragment on each call, fixed container ids, that fragment's canonical class name
 * as tag, an empty title and no permission checks.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.fragment

import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * [DashboardCard] implementation that provides the [PanicMessageCardFragment]
 * that holds panic message data.
 */
class PanicMessageDashboardCard : DashboardCard {

    override fun provideFragment(): PanicMessageCardFragment = PanicMessageCardFragment()

    override fun getContainerParentId(): Int = 2097152072

    override fun getContainerId(): Int = 2113929288

    /**
     * Returns true for any application state, so this holder never filters the card out itself.
     */
    override fun shouldShowCard(alarmApplication: AlarmApplication): Boolean = true

    override fun getTag(): String? {
        return PanicMessageCardFragment::class.java.canonicalName
    }

    override fun getCardTitleResource(): Int = R.string.empty_string

    override fun getPermissionsChecker(): NoPermissionsChecker {
        return NoPermissionsChecker()
    }
}
