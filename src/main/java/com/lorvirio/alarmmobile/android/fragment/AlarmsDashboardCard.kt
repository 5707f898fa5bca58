/*
 * Describes the alarms dashboard card: its title, container ids, and CardAlarmsFragment as
 * renderer, tagged with that fragment's canonical class name. It uses NoPermissionsChecker and
 * defines no launch fragment of its own.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class AlarmsDashboardCard : DashboardCard {
    override fun getCardTitleResource(): Int {
        return R.string.alarms_card_title
    }

    override fun getContainerId(): Int = R.id.card_alarm_view

    override fun getContainerParentId(): Int = R.id.card_alarm

    override fun getPermissionsChecker(): PermissionsChecker? {
        return NoPermissionsChecker()
    }

    override fun provideFragment(): AlarmCardFragment {
        return CardAlarmsFragment()
    }

    override fun getTag(): String? {
        return CardAlarmsFragment::class.java.canonicalName
    }

}
