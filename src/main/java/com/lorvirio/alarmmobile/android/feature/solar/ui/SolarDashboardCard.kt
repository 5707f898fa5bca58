/*
 * Describes the solar card to the dashboard. It gives the title, tile icon and container ids, the
 * card fragment and the full SolarFragment, a permissions checker, and the response class the card
 * needs. Every method returns a fixed value or a new instance, so the object holds no state.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import com.lorvirio.alarmmobile.android.feature.solar.permission.SolarPermissionsChecker
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class SolarDashboardCard : ReorderableCard {

    override fun getCardTypeEnum(): Int = 27

    override fun getCardTitleResource(): Int = R.string.solar_energy

    override fun getContainerId(): Int = R.id.fragment_container

    override fun getContainerParentId(): Int = R.id.content_frame

    override fun getCardTileIcon(): Int = R.drawable.icn_solar_production

    /**
     * Each call returns a new full-screen SolarFragment, separate from the card fragment from
     * provideFragment.
     */
    override fun getFragmentToLaunch(): AlarmFragment = SolarFragment()

    override fun <T : BaseResponse?> cardHasData(response: T): Boolean {
        // Any GetDashboardResponse counts as data whatever its contents, while null or any other
        // response type gives false.
        return response is GetDashboardResponse
    }

    override fun getPermissionsChecker(): PermissionsChecker = SolarPermissionsChecker()

    override fun provideFragment(): AlarmCardFragment = CardSolarFragment()

    /**
     * The tag is the canonical name of the same class provideFragment creates, so the tag and the
     * card fragment match.
     */
    override fun getTag(): String = CardSolarFragment::class.java.canonicalName

    override fun getCardDataClass(): Class<out BaseResponse?> = GetDashboardResponse::class.java
}
