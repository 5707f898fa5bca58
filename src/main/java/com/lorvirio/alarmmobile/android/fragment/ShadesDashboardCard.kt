/*
 * Describes the shades tile of the reorderable dashboard. It gives the read-permission checker,
 * the card fragment and the shades screen it opens. It also gives the shades-list response that
 * feeds it, plus its icon, title, type number and container views. The tile has data only when the
 * response lists at least one shade.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.shades.ui.fragment.CardShadesFragment
import com.lorvirio.alarmmobile.android.feature.shades.ui.fragment.ShadesFragment
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class ShadesDashboardCard : ReorderableCard {

    override fun <T : BaseResponse> cardHasData(response: T?): Boolean {
        // Null or any other response type gives false. For a shades response, an empty list gives
        // false and one or more shades give true.
        return response is GetShadesListResponse
                && (response as GetShadesListResponse).shadesList.size > 0
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return ShadesReadPermissionChecker()
    }

    override fun provideFragment(): AlarmCardFragment {
       return CardShadesFragment()
    }

    override fun getTag(): String {
        // Tag comes from the shades card fragment's full class name and changes if that class is
        // renamed or moved.
        return CardShadesFragment::class.java.canonicalName
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        // A fresh shades screen is created on every call.
        return ShadesFragment()
    }

    override fun getCardDataClass(): Class<out BaseResponse?> {
        return GetShadesListResponse::class.java
    }

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_shades_closed
    }

    override fun getCardTitleResource(): Int {
        return R.string.menu_shades
    }

    override fun getCardTypeEnum(): Int {
        // Fixed type number, distinct among the reorderable cards shown here.
        return 31
    }

    override fun getContainerId(): Int {
        return R.id.card_shades_item
    }

    override fun getContainerParentId(): Int {
        return R.id.card_shades_layout
    }
}
