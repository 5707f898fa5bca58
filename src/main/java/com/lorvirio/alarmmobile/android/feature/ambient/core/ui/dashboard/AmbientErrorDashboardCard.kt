/*
 * Describes the ambient error card to the dashboard, including its title string, its tag, the
 * container ids it is placed in, and a fresh AmbientErrorCardFragment to fill them. The card
 * always asks to be shown. Access is gated by AmbientPermissionsChecker, so only users with
 * ambient read permission get it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.ui.dashboard

import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.AmbientPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.ui.fragment.AmbientErrorCardFragment
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class AmbientErrorDashboardCard : DashboardCard {
    override fun getCardTitleResource(): Int {
        return R.string.ambient
    }

    /**
     * The tag is the fragment's class name, so every instance of this card shares the same tag.
     */
    override fun getTag(): String {
        return AmbientErrorCardFragment::class.java.canonicalName
    }

    override fun provideFragment(): AmbientErrorCardFragment {
        return AmbientErrorCardFragment()
    }

    override fun getContainerId(): Int {
        return R.id.dashboard_ambient_card_container
    }

    override fun getContainerParentId(): Int {
        return R.id.dashboard_special_ambient_error_card_container
    }

    override fun shouldShowCard(alarmApplication: AlarmApplication): Boolean {
        // Visibility is decided by the fragment itself once the cached response is known
        return true
    }

    override fun getPermissionsChecker(): AmbientPermissionsChecker {
        return AmbientPermissionsChecker()
    }
}
