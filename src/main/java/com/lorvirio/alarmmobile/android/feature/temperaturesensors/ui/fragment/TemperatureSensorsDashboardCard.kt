/*
 * Describes the remote temperature sensors card for a reorderable dashboard. It supplies the
 * fragment to show, its title and tile icon, a tag and container ids. It also decides from a
 * dashboard response whether the card has anything to show, and no permission check guards it.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.fragment

import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class TemperatureSensorsDashboardCard : ReorderableCard {

    override fun provideFragment(): AlarmCardFragment {
        return CardTemperatureSensorsFragment()
    }

    override fun getCardTitleResource(): Int {
        return R.string.remote_temp_sensors
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return NoPermissionsChecker()
    }

    override fun getCardTypeEnum(): Int {
        return 26
    }

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_remote_temperature
    }

    override fun getCardDataClass(): Class<out BaseResponse>? {
        return GetDashboardResponse::class.java
    }

    override fun getTag(): String {
        // Built from the same fragment class that provideFragment returns, so the tag matches the
        // fragment the card creates.
        return CardTemperatureSensorsFragment::class.java.canonicalName
    }

    override fun <T : BaseResponse> cardHasData(response: T): Boolean {
        // Any response type other than GetDashboardResponse yields false, whatever it holds.
        return response is GetDashboardResponse && response.showRemoteTempSensorMobileAppCard()
    }

    override fun getContainerId(): Int {
        return 2113929256
    }

    override fun getContainerParentId(): Int {
        return 2097152040
    }
}
