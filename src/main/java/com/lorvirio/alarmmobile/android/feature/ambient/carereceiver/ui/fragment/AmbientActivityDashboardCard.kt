/*
 * Registers the step-activity card with the dashboard. It supplies the container ids, icon, title,
 * card type and response class the dashboard uses to place and feed it. cardHasData returns true
 * for any response, so data never hides the card. Each provideFragment call creates a new
 * fragment, tagged by that fragment class's canonical name. Read permission is checked by the
 * ambient care receiver checker.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions.AmbientCareReceiverReadPermissionsChecker
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class AmbientActivityDashboardCard : ReorderableCard {
    override fun getContainerId() = R.id.dashboard_ambient_activity_fragment
    override fun getContainerParentId() = R.id.remote_services_card_container
    override fun getCardTileIcon() = R.drawable.icn_wellness_activity
    override fun getCardTitleResource() = R.string.ambient_activity
    override fun getCardTypeEnum() = 37
    override fun getCardDataClass() = GetDashboardResponse::class.java
    override fun <T : BaseResponse> cardHasData(data: T) = true
    override fun provideFragment() = AmbientActivityCardFragment()
    override fun getTag() = AmbientActivityCardFragment::class.java.canonicalName
    override fun getPermissionsChecker() = AmbientCareReceiverReadPermissionsChecker()
}
