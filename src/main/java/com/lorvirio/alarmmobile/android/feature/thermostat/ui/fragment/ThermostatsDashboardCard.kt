/*
 * Describes the thermostats card for a reorderable dashboard: which fragment renders the card,
 * which one opens on tap, which response type feeds it, and which permission checker, icon and
 * title it uses. Each member returns a constant or a new object and keeps no state, so the order
 * in which they are called does not matter.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class ThermostatsDashboardCard : ReorderableCard {
    override fun getContainerId(): Int {
        return 2113929226
    }

    override fun getContainerParentId(): Int {
        return 2097152010
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        return ThermostatsFragment()
    }

    override fun getTag(): String? {
        // The tag is the canonical name of CardThermostatsFragment, the same class that
        // provideFragment creates.
        return CardThermostatsFragment::class.java.canonicalName
    }

    override fun getCardDataClass(): Class<out BaseResponse> {
       return  GetThermostatsListResponse::class.java
    }

    /**
     * True only for a GetThermostatsListResponse with at least one thermostat; any other response
     * type, including null, gives false.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean {
        if (response is GetThermostatsListResponse) {
            return !response.thermostatsList.isEmpty();
        }
        return false

    }

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_feature_thermostat
    }

    override fun getCardTitleResource(): Int {
        return R.string.menu_thermostats
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return ThermostatsReadPermissionChecker()
    }

    override fun provideFragment(): AlarmCardFragment {
        return CardThermostatsFragment()
    }

    override fun getCardTypeEnum(): Int {
        return 4
    }
}
