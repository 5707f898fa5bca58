/*
 * Describes the lights tile of the reorderable dashboard: its read-permission checker, its card
 * fragment, the lights screen it opens, the response type that feeds it, and its icon, title, type
 * number and container views. The tile counts as having data only when the lights response says
 * its dashboard light group has data.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightsFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLightsListResponse

class LightsDashboardCard : ReorderableCard {

    override fun <T : BaseResponse> cardHasData(response: T?): Boolean {
        // A null response or any other response type gives false. For a lights response, the
        // result is whatever its dashboard-group check returns; the smart cast after `is` lets
        // that call compile without an explicit cast.
        return response is GetLightsListResponse && response.doesDashboardLightGroupItemHaveData()
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return LightsInAppReadPermissionsChecker()
    }

    override fun provideFragment(): AlarmCardFragment {
        return CardLightsFragment()
    }

    /**
     * Derived from the card fragment's class name, so renaming or moving that class changes the
     * tag.
     */
    override fun getTag(): String {
        return CardLightsFragment::class.java.canonicalName
    }

    /**
     * A new lights screen is created on every call.
     */
    override fun getFragmentToLaunch(): AlarmFragment {
        return LightsFragment()
    }

    override fun getCardDataClass(): Class<out BaseResponse?> {
        return GetLightsListResponse::class.java
    }

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_feature_lights
    }

    override fun getCardTitleResource(): Int {
        return R.string.menu_lights
    }

    /**
     * Fixed type number, different from those of the other reorderable cards shown here.
     */
    override fun getCardTypeEnum(): Int {
        return 3
    }

    override fun getContainerId(): Int {
        return R.id.card_lights_item
    }

    override fun getContainerParentId(): Int {
        return R.id.card_lights_layout
    }
}
