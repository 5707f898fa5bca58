/*
 * Describes the action sets dashboard card: its layout ids, title, icon, the fragment that renders
 * it, the screen it opens and the permission check that gates it. It counts as having data only
 * when a GetActionSetsResponse holds at least one action set whose baseActions list is non-empty.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse

class ActionSetDashboardCard : ReorderableCard {
    override fun getContainerId(): Int = R.id.card_action_sets_view

    override fun getContainerParentId(): Int = R.id.card_action_sets

    override fun getCardTitleResource(): Int {
        return R.string.action_set_title
    }

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_feature_scenes
    }

    override fun getFragmentToLaunch(): AlarmFragment? {
        return ActionSetsFragment.newInstance()
    }

    override fun getPermissionsChecker(): PermissionsChecker? {
        return ExecuteActionsWritePermissionChecker()
    }

    override fun getCardTypeEnum(): Int {
        return 14
    }

    /**
     * A null response or any other response type gives false. An empty actionSets list also gives
     * false, since any() is false on an empty list.
     */
    override fun <T : BaseResponse> cardHasData(response: T?): Boolean {
        return if (response is GetActionSetsResponse) {
            response.actionSets.any { it.baseActions.isNotEmpty() }
        } else {
            false
        }
    }

    override fun provideFragment(): AlarmCardFragment {
        return CardActionSetsFragment()
    }

    override fun getCardDataClass(): Class<out BaseResponse> {
        return GetActionSetsResponse::class.java
    }

    /**
     * The tag is the canonical name of the same fragment class that provideFragment creates.
     */
    override fun getTag(): String? {
        return CardActionSetsFragment::class.java.canonicalName
    }
}
