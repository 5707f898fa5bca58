/*
 * Describes the global presence card to the dashboard: the fragment to create, the permission
 * check gating it and its container ids.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.ui.fragment

import com.lorvirio.alarmmobile.android.feature.globalpresence.permissions.UseGlobalPresenceReadPermissionChecker
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class GlobalPresenceDashboardCard : ReorderableCard {
    override fun getPermissionsChecker(): PermissionsChecker =
        UseGlobalPresenceReadPermissionChecker()

    override fun provideFragment(): AlarmCardFragment = CardGlobalPresenceFragment()
    /**
     * Returns the same canonical name that CardGlobalPresenceFragment puts under the tag argument
     * of its explainer dialog.
     */
    override fun getTag() = CardGlobalPresenceFragment::class.java.canonicalName

    /**
     * Returns true for every response, including null, since the card shows no response data.
     */
    override fun <T : BaseResponse?> cardHasData(response: T) = true

    override fun getCardDataClass() = BaseResponse::class.java

    override fun getCardTypeEnum() = 43

    override fun getCardTitleResource() = 0

    override fun getCardTileIcon() = -1

    override fun getContainerId() = R.id.container_global_presence

    override fun getContainerParentId() = R.id.layout_card_container
}
