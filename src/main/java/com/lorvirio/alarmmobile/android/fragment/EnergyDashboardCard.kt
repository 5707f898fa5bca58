package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.EnergyConsumptionPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

/**
 * Energy usage dashboard card; it opens EnergyUsageFragment.
 */
class EnergyDashboardCard : ReorderableCard {

    override fun provideFragment(): AlarmCardFragment {
        return CardEnergyFragment()
    }

    override val permissionsChecker: PermissionsChecker
        get() = EnergyConsumptionPermissionsChecker()

    override val tag: String?
        get() = CardEnergyFragment::class.java.canonicalName

    /**
     * A new fragment is made on each read.
     */
    override val fragmentToLaunch: AlarmFragment
        get() = EnergyUsageFragment()

    override val cardDataClass: Class<out BaseResponse>?
        get() = GetDashboardResponse::class.java

    /**
     * Always true for any response, including null, unlike cards that check the response type or
     * content.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean {
        return true
    }

    override val cardTileIcon: Int
        get() = R.drawable.icn_feature_energy

    override val cardTitleResource: Int
        get() = R.string.energy_card_title

    override val cardTypeEnum: Int
        get() = 6

    override val containerId: Int
        get() = R.id.containerEnergyUsage

    override val containerParentId: Int
        get() = R.id.energyUsageContainer

}
