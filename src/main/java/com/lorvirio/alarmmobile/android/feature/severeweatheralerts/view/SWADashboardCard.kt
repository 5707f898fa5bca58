/*
 * Describes the severe weather card to the dashboard. It supplies the card title, the
 * CardSWAFragment instance, a tag taken from that fragment's class name, an SWA permission
 * checker, SWAFragment as the fragment to launch, and fixed container ids.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.permission.SWAPermissionChecker
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class SWADashboardCard : DashboardCard {
    override fun getCardTitleResource(): Int {
        return R.string.severe_weather_alerts
    }

    override fun provideFragment(): AlarmCardFragment {
       return CardSWAFragment()
    }

    override fun getTag(): String? {
        // The tag is CardSWAFragment's canonical class name, so it names the same class that
        // provideFragment builds. canonicalName is nullable, which is why the return type is
        // String?.
        return CardSWAFragment::class.java.canonicalName
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return SWAPermissionChecker()
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        return SWAFragment()
    }

    override fun getContainerId(): Int {
        return 2113929283
    }

    override fun getContainerParentId(): Int {
        return 2097152067
    }

    /**
     * Returns true for every application, so the argument is not used here.
     */
    override fun shouldShowCard(alarmApplication: AlarmApplication): Boolean {
        return true
    }
}
