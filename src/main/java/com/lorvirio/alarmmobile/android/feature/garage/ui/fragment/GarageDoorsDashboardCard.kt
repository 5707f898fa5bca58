/*
 * Describes the garage-door card for the reorderable dashboard: which permission checker gates it,
 * which layout containers host it, its title and icon, and which fragments it creates. Response
 * data reaches the card through getCardDataClass and cardHasData. Each getter that calls a
 * constructor builds a fresh object on every call.
 */
package com.lorvirio.alarmmobile.android.feature.garage.ui.fragment

import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class GarageDoorsDashboardCard : ReorderableCard {
    override fun getCardTypeEnum(): Int = 8
    override fun getPermissionsChecker(): PermissionsChecker = GarageDoorsReadPermissionChecker()
    override fun getContainerParentId(): Int = R.id.card_top_left_parent_layout
    override fun getContainerId(): Int = R.id.card_garage_doors_fragment_container
    override fun getFragmentToLaunch(): AlarmFragment = GarageDoorsFragmentV2()

    override fun getCardTitleResource(): Int = R.string.menu_garage
    override fun getCardTileIcon(): Int = R.drawable.icn_feature_garage
    /**
     * The tag is built from the same class that provideFragment instantiates, so a lookup by this
     * tag finds the card fragment and not the one from getFragmentToLaunch.
     */
    override fun getTag(): String = CardGarageDoorsFragment::class.java.canonicalName

    /**
     * This class and the type check in cardHasData must name the same response type, or
     * cardHasData would always return false.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = GetGarageDoorsListResponse::class.java

    /**
     * True only for a GetGarageDoorsListResponse whose list holds at least one door; any other
     * BaseResponse subtype or an empty list gives false.
     */
    override fun <T : BaseResponse> cardHasData(response: T): Boolean {
        return response is GetGarageDoorsListResponse
                && response.garageDoorsList.isNotEmpty()
    }

    override fun provideFragment(): AlarmCardFragment = CardGarageDoorsFragment()
}
