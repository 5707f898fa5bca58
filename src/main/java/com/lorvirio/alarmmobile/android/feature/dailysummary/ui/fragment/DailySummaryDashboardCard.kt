/*
 * Describes the daily summary card on the dashboard: its container views, tag, icon, title, data
 * class and permission checker. The dashboard uses provideFragment to create a
 * CardDailySummaryFragment, and cardHasData decides from a GetDashboardResponse whether the card
 * has data to show.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment

import com.lorvirio.alarmmobile.android.feature.dailysummary.permission.DailySummaryPermissionChecker
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class DailySummaryDashboardCard : ReorderableCard {
    override fun getContainerId(): Int = R.id.card_daily_summary_view

    override fun getContainerParentId(): Int {
        return R.id.card_daily_summary_layout
    }

    override fun getTag(): String {
        // Uses the canonical name of the same class that provideFragment creates, so the tag
        // matches the card's fragment.
        return CardDailySummaryFragment::class.java.canonicalName
    }

    override fun getCardTypeEnum(): Int = 29

    override fun getCardTileIcon(): Int = R.drawable.icn_daily_summary

    override fun getCardTitleResource(): Int = R.string.daily_summary

    override fun getCardDataClass(): Class<out BaseResponse> = GetDashboardResponse::class.java

    override fun getPermissionsChecker(): PermissionsChecker? {
        // Returns a new checker on each call.
        return DailySummaryPermissionChecker()
    }

    override fun provideFragment(): AlarmCardFragment = CardDailySummaryFragment()

    override fun <T : BaseResponse> cardHasData(response: T): Boolean {
        // A safe cast, so any other BaseResponse type gives null here, and the card reports no
        // data.
        val responseData = response as? GetDashboardResponse
        // Only a non-null dsActivityLevel counts as data; the other fields of the response are not
        // checked.
        return responseData?.dsActivityLevel != null
    }
}
