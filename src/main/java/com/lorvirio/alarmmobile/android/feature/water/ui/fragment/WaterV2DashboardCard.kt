/*
 * Registers the water feature as a reorderable dashboard card. It ties the card to
 * CardWaterV2Fragment, to GetWaterListResponse as its data class, to a water read permission
 * checker, and to the container, title, icon and full-screen WaterV2Fragment. cardHasData decides
 * whether a fetched response has anything for the card to show.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.fragment

import com.lorvirio.alarmmobile.android.feature.water.permission.WaterReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Feature Card for Water across the app
 */
class WaterV2DashboardCard : ReorderableCard {
    override fun getCardTypeEnum(): Int = 32

    override fun getCardDataClass(): Class<out BaseResponse> = GetWaterListResponse::class.java

    override fun provideFragment(): AlarmCardFragment = CardWaterV2Fragment()

    override fun getPermissionsChecker(): PermissionsChecker = WaterReadPermissionChecker()

    /**
     * Uses the card fragment's canonical class name as the tag, so the tag matches the fragment
     * that provideFragment returns.
     */
    override fun getTag(): String? = CardWaterV2Fragment::class.java.canonicalName

    override fun getContainerId(): Int = R.id.container_feature_water_v2

    override fun getContainerParentId(): Int = R.id.dashboard_dragndrop_parent_layout

    override fun getCardTitleResource(): Int = R.string.menu_water

    override fun getFragmentToLaunch(): AlarmFragment = WaterV2Fragment()

    override fun getCardTileIcon(): Int = R.drawable.icn_feature_water

    /**
     * Returns true when at least one of the three lists has an entry. For example, empty valves,
     * two sensors and no pumps give true, while all three lists empty give false.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean {
        if (response is GetWaterListResponse) {
            return response.waterMeterValvesList.isNotEmpty() ||
                response.waterSensorsList.isNotEmpty() ||
                response.sumpPumpsList.isNotEmpty()
        }
        // Any response that is not a GetWaterListResponse, including null, counts as having no
        // data.
        return false
    }
}
