/*
 * Gives the dashboard what it needs to place the standalone panic card: a new
 * StandalonePanicCardFragment on each call, fixed container ids, that fragment's canonical class
 * name as tag, a title, an icon and a card type number. It also decides from a
 * GetDashboardResponse whether the card has anything to show, and it needs no permission checks.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.fragment

import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

/**
 * The panic button [ReorderableCard] fragment holder
 */
class StandalonePanicDashboardCard : ReorderableCard {

    override fun provideFragment(): StandalonePanicCardFragment {
        return StandalonePanicCardFragment()
    }

    override fun getContainerParentId(): Int {
        return 2097152069
    }

    override fun getContainerId(): Int {
        return 2113929285
    }

    override fun getTag(): String? {
        return StandalonePanicCardFragment::class.java.canonicalName
    }

    override fun getCardTitleResource(): Int {
        return R.string.panic_button_panic
    }

    override fun getCardTypeEnum(): Int {
        return 40
    }

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_police_panic
    }

    /**
     * The card has data only when the response is a GetDashboardResponse with at least one panic
     * item and useStandalonePanic set. For example, five items with the flag false gives false,
     * and so does a null response, because null fails the is check.
     */
    override fun <T : BaseResponse?> cardHasData(response: T?): Boolean {
        return response is GetDashboardResponse &&
            response.panicItems.isNotEmpty() &&
            response.useStandalonePanic
    }

    /**
     * Names the same response type that cardHasData checks for.
     */
    override fun getCardDataClass(): Class<GetDashboardResponse> = GetDashboardResponse::class.java

    override fun getPermissionsChecker() = NoPermissionsChecker()
}
