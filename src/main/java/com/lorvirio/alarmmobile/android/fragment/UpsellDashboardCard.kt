/*
 * Describes the upsell offer dashboard card. It shows CardUpsellFragment, takes
 * GetUpsellOfferDetailsResponse as its data type and lets UpsellPermissionsChecker decide access.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.permission.UpsellPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetUpsellOfferDetailsResponse

class UpsellDashboardCard : ReorderableCard {
    override fun getPermissionsChecker(): PermissionsChecker = UpsellPermissionsChecker()

    override fun provideFragment(): AlarmCardFragment = CardUpsellFragment()

    override fun getTag(): String = CardUpsellFragment::class.java.canonicalName ?: ""

    /**
     * 0 is never a valid Android resource id, so this card has no title resource.
     */
    override fun getCardTitleResource(): Int = 0

    override fun getContainerId(): Int = 2113929239

    override fun getContainerParentId(): Int = 2097152023

    override fun getCardDataClass(): Class<out BaseResponse>? = GetUpsellOfferDetailsResponse::class.java

    /**
     * Reports data for any response, including null, without inspecting it.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean = true

    override fun getCardTileIcon(): Int = -1

    override fun getCardTypeEnum(): Int = 22
}
