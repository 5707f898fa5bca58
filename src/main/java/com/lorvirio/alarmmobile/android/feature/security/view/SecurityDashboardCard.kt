/*
 * Describes the security system card on the reorderable dashboard. It pairs a compact card
 * fragment (CardSecurityFragment) with the full screen it opens (SecurityFragment) and names the
 * response class that supplies its data. The card is gated by an arming-read permission checker.
 * Its layout placement comes from the container and parent ids.
 */
package com.lorvirio.alarmmobile.android.feature.security.view

import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class SecurityDashboardCard : ReorderableCard {
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean {
        // The is check also smart-casts response so armingStateItems can be read. A null response,
        // another response type or an empty item list all count as no data.
        return response is GetSecuritySystemListResponse && response.armingStateItems.isNotEmpty()
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return ArmingReadPermissionChecker()
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        return SecurityFragment()
    }

    override fun provideFragment(): AlarmCardFragment {
        return CardSecurityFragment()
    }

    override fun getTag(): String {
        // The tag is built from the same class that provideFragment instantiates, so each card
        // instance yields the same tag.
        return CardSecurityFragment::class.java.canonicalName
    }

    override fun getCardDataClass(): Class<out BaseResponse?> {
        // Keep this in step with the type that cardHasData tests for.
        return GetSecuritySystemListResponse::class.java
    }

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_feature_system
    }

    override fun getCardTitleResource(): Int {
        return R.string.menu_security
    }

    override fun getCardTypeEnum(): Int {
        return 0
    }

    override fun getContainerId(): Int {
        return R.id.cardSecurityContainer
    }

    override fun getContainerParentId(): Int {
        return R.id.uberSecureContainer
    }
}
