/*
 * Describes the access control card on a reorderable dashboard: which fragment shows it, which
 * response feeds it, and which permission gates it.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.view

import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class AccessControlDashboardCard : ReorderableCard {
    /**
     * Container ids are fixed literals, not generated resource references.
     */
    override fun getContainerId(): Int {
        return 2113929243
    }

    override fun getContainerParentId(): Int {
        return 2097152027
    }

    /**
     * The tag is the canonical name of the class that provideFragment creates.
     */
    override fun getTag(): String {
        return CardAccessControlFragment::class.java.canonicalName
    }

    /**
     * Needs access control read permission, not the doors permission.
     */
    override fun getPermissionsChecker(): PermissionsChecker? {
        return AccessControlReadPermissionChecker()
    }

    /**
     * False for null or other response types; true only when there is at least one reader item.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean {
        return response is GetReadersListResponse &&
                response.readerItems.size > 0
    }

    /**
     * Opens a different fragment from the one shown inside the card.
     */
    override fun getFragmentToLaunch(): AlarmFragment? {
        return AccessControlFragmentV2()
    }

    override fun provideFragment(): AlarmCardFragment {
        return CardAccessControlFragment()
    }

    /**
     * This is the same response type that cardHasData checks for.
     */
    override fun getCardDataClass(): Class<out BaseResponse?> {
        return GetReadersListResponse::class.java
    }

    override fun getCardTitleResource(): Int {
        return R.string.menu_access_control
    }

    override fun getCardTypeEnum(): Int {
        return 23
    }

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_user_control_closed
    }
}
