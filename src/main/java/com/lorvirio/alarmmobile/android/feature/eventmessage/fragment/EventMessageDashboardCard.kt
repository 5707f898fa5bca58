/*
 * Describes the event message card for the reorderable dashboard, supplying its fragment,
 * permission checker, expected response class and container ids. The fragment's canonical class
 * name also serves as the card tag.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.fragment

import com.lorvirio.alarmmobile.android.feature.eventmessage.permissions.EventMessagePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.GetEventMessageDetailsResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class EventMessageDashboardCard : ReorderableCard {

    override fun getPermissionsChecker(): PermissionsChecker {
        return EventMessagePermissionsChecker()
    }

    override fun provideFragment(): AlarmCardFragment = CardEventMessageFragment()

    override fun getTag(): String = CardEventMessageFragment::class.java.canonicalName

    /**
     * Returns true for any response, including null, so the card always counts as having data.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean = true

    override fun getCardDataClass(): Class<out BaseResponse> = GetEventMessageDetailsResponse::class.java

    override fun getCardTileIcon(): Int = -1

    override fun getCardTitleResource(): Int = 0

    /**
     * The card type is a fixed number here and does not come from FeatureCardTypeEnum.
     */
    override fun getCardTypeEnum(): Int = 30

    /**
     * The card goes into event_message_data_card, whose parent is card_featureX_group.
     */
    override fun getContainerId(): Int = R.id.event_message_data_card

    override fun getContainerParentId(): Int = R.id.card_featureX_group
}
