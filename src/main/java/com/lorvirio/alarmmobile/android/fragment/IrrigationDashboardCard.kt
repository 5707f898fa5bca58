/*
 * Describes the irrigation tile of the reorderable dashboard. It names the permission checker that
 * gates the tile, the small fragment that renders it and the screen it opens. It also gives the
 * response type that feeds it, its icon, title, type number and container views. Its data check
 * accepts any response.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.IrrigationPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse

class IrrigationDashboardCard : ReorderableCard {

    /**
     * Returns true for any response, null included, so the card is never hidden for lack of data.
     */
    override fun <T : BaseResponse> cardHasData(response: T?): Boolean {
        return true
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return IrrigationPermissionsChecker()
    }

    override fun provideFragment(): AlarmCardFragment {
        return CardIrrigationFragment()
    }

    /**
     * The tag is the card fragment's full class name, so moving or renaming that class changes the
     * tag.
     */
    override fun getTag(): String {
        return CardIrrigationFragment::class.java.canonicalName
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        return IrrigationFragment()
    }

    override fun getCardDataClass(): Class<out BaseResponse?> {
        return GetIrrigationDetailsResponse::class.java
    }

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_feature_irrigation
    }

    override fun getCardTitleResource(): Int {
        return R.string.menu_irrigation
    }

    /**
     * Fixed type number; each reorderable card shown here returns a different one.
     */
    override fun getCardTypeEnum(): Int {
        return 19
    }

    override fun getContainerId(): Int {
        return R.id.card_irrigation_item
    }

    override fun getContainerParentId(): Int {
        return R.id.card_irrigation_layout
    }
}
