/*
 * Describes the gates card to the dashboard: the permission check that gates it, the cached
 * response class that feeds it, when that data counts as present, and its title and icon
 * resources. It also names the fragments and containers used for the card and the full screen. The
 * card shows CardGatesFragment and launches GatesFragment.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui.fragment

import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class GatesDashboardCard : ReorderableCard {

    override fun getPermissionsChecker(): PermissionsChecker = GatesReadPermissionChecker()

    /**
     * The tag is the card fragment's canonical class name.
     */
    override fun getTag(): String = CardGatesFragment::class.java.canonicalName

    /**
     * True only for a GetGatesListResponse with at least one gate; any other response type, or
     * null, counts as no data.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean {

        return when (response) {
            is GetGatesListResponse -> {
                response.gatesList.isNotEmpty()
            }
            else -> {
                false
            }
        }
    }

    override fun getCardTypeEnum(): Int = 35

    override fun getCardDataClass(): Class<out BaseResponse> = GetGatesListResponse::class.java

    override fun getCardTitleResource(): Int = R.string.menu_gate

    override fun getCardTileIcon(): Int = R.drawable.icn_gate_closed

    override fun provideFragment(): AlarmCardFragment = CardGatesFragment()

    override fun getFragmentToLaunch(): AlarmFragment = GatesFragment()

    override fun getContainerId(): Int = R.id.gate_fragment_container

    override fun getContainerParentId(): Int = R.id.card_fragment_container
}
