/*
 * Describes the wellness dashboard card. Its tile fragment is CardWellnessFragment,
 * getFragmentToLaunch returns a new WellnessFragment and WellnessPermissionsChecker decides
 * access. The card has data only when a behavior response carries at least one behavior.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.feature.wellness.permission.WellnessPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.CardWellnessFragment
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.WellnessFragment
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class WellnessDashboardCard : ReorderableCard {
    /**
     * The is check smart-casts response so behaviorList can be read. A null or empty list, another
     * response type or a null response all give false.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean = response is GetWellnessBehaviorResponse && !response.behaviorList.isNullOrEmpty()

    override fun getPermissionsChecker(): PermissionsChecker = WellnessPermissionsChecker()

    override fun provideFragment(): AlarmCardFragment = CardWellnessFragment()

    override fun getTag(): String = CardWellnessFragment::class.java.canonicalName ?: ""

    /**
     * Builds a fresh WellnessFragment on each call, and the target never depends on any card
     * state.
     */
    override fun getFragmentToLaunch(): AlarmFragment = WellnessFragment()

    override fun getCardDataClass(): Class<out BaseResponse>? = GetWellnessBehaviorResponse::class.java

    override fun getCardTileIcon(): Int = R.drawable.icn_feature_wellness

    override fun getCardTitleResource(): Int = R.string.menu_wellness

    override fun getContainerId(): Int = 2113929233

    override fun getContainerParentId(): Int = 2097152017

    override fun getCardTypeEnum(): Int = 12
}
