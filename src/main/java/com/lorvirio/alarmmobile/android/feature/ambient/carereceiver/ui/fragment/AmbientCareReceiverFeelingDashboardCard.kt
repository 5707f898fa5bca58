/*
 * Describes the feeling card to the dashboard: its fragment and tag, its container and parent ids,
 * its title and icon, its data class and its permission checker. provideFragment and getTag refer
 * to the same fragment class.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions.AmbientCareReceiverReadPermissionsChecker
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class AmbientCareReceiverFeelingDashboardCard : ReorderableCard {
    /**
     * A fixed card type number.
     */
    override fun getCardTypeEnum(): Int = 39

    /**
     * Returns true for any response, including null, so the card never counts as empty.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean {
        return true
    }

    override fun getCardDataClass(): Class<GetDashboardResponse> {
        return GetDashboardResponse::class.java
    }

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_wellness_feeling_good
    }

    override fun getCardTitleResource(): Int {
        return R.string.ambient_feeling_card_title
    }

    override fun provideFragment(): AmbientCareReceiverFeelingCardFragment {
        return AmbientCareReceiverFeelingCardFragment()
    }

    override fun getTag(): String? {
        // The tag is the canonical name of the class that provideFragment builds.
        return AmbientCareReceiverFeelingCardFragment::class.java.canonicalName
    }

    override fun getContainerId() = R.id.ambient_care_receiver_feeling_card_container

    override fun getPermissionsChecker() = AmbientCareReceiverReadPermissionsChecker()

    override fun getContainerParentId() = R.id.dashboard_card_container
}
