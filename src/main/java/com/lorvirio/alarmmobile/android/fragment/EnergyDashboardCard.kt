/*
 * Describes the energy usage dashboard card: the fragment that draws it, the dashboard response
 * class tied to it, its title, icon, containers, the energy consumption permission checker and the
 * usage screen it launches. Every value is fixed.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.EnergyConsumptionPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class EnergyDashboardCard : ReorderableCard {

    override fun provideFragment(): AlarmCardFragment {
        return CardEnergyFragment()
    }

    override fun getPermissionsChecker(): PermissionsChecker =
        EnergyConsumptionPermissionsChecker()

    override fun getTag(): String? =
        CardEnergyFragment::class.java.canonicalName

    override fun getFragmentToLaunch(): AlarmFragment =
        EnergyUsageFragment()

    override fun getCardDataClass(): Class<out BaseResponse>? =
        GetDashboardResponse::class.java

    /**
     * Returns true for any argument, even null or a response of another type, so the response
     * content never decides whether this card has data.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean {
        return true
    }

    override fun getCardTileIcon(): Int =
        R.drawable.icn_feature_energy

    override fun getCardTitleResource(): Int =
        R.string.energy_card_title

    override fun getCardTypeEnum(): Int =
        6

    override fun getContainerId(): Int =
        R.id.containerEnergyUsage

    override fun getContainerParentId(): Int =
        R.id.energyUsageContainer

}
