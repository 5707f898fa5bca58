/*
 * Describes the temperature monitors card to the dashboard: its ids, title, type, data class,
 * fragment factory and permission checker. The card reads GetDashboardResponse and counts as
 * having data only when that response lists at least one monitor.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.fragment

import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.permissions.SBTMReadPermissionChecker
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class SBTemperatureMonitorsDashboardCard : ReorderableCard {

    override fun getContainerId() = 2113929286

    override fun getContainerParentId() = 2097152070

    override fun getCardTitleResource() = R.string.sbtm_title

    override fun getCardTypeEnum() = 41

    /**
     * The tag is the fragment's canonical class name, which ties this descriptor to the fragment
     * it creates.
     */
    override fun getTag(): String = CardSBTemperatureMonitorsFragment::class.java.canonicalName

    override fun getCardTileIcon() = -1

    override fun getCardDataClass() = GetDashboardResponse::class.java

    override fun provideFragment(): AlarmCardFragment = CardSBTemperatureMonitorsFragment()

    override fun getPermissionsChecker(): PermissionsChecker = SBTMReadPermissionChecker()

    /**
     * A null or empty monitor list, or a response of any other type, gives false.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean {
        return response is GetDashboardResponse && response.sbTemperatureMonitorItems?.isEmpty() == false
    }

}
