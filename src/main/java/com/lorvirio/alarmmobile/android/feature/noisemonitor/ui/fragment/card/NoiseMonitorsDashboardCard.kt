/*
 * Tells the dashboard how to build and show the noise monitors card: which fragment to create,
 * which permission checker applies and which full screen opens from it. Whether the card has data
 * is decided from a GetDashboardResponse, the class named in getCardDataClass. The other members
 * return fixed ids and resource values.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.card

import com.lorvirio.alarmmobile.android.feature.noisemonitor.permission.NoiseSensorReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorListFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

/**
 * Defines the Noise Monitors dashboard card.
 *
 */
class NoiseMonitorsDashboardCard : ReorderableCard {
    override fun provideFragment(): AlarmCardFragment {
        return CardNoiseMonitorsFragment()
    }

    override fun getPermissionsChecker(): PermissionsChecker? {
        return NoiseSensorReadPermissionChecker()
    }

    override fun getTag(): String {
        // The tag is the fragment's canonical class name, so it is the same for every instance of
        // this card.
        return CardNoiseMonitorsFragment::class.java.canonicalName
    }

    override fun <T : BaseResponse?> cardHasData(response: T?): Boolean {
        return when (response) {
            is GetDashboardResponse -> {
                // A null or empty monitor list counts as no data; for example, 0 monitors gives
                // false and 2 gives true.
                response.noiseMonitors?.isNotEmpty() == true
            }
            else -> false
        }
    }

    override fun getFragmentToLaunch(): AlarmFragment? {
        // Opens the list with no selected monitor, unlike a row click on the card.
        return NoiseMonitorListFragment.newInstance()
    }

    override fun getCardDataClass(): Class<GetDashboardResponse> {
        return GetDashboardResponse::class.java
    }

    override fun getCardTileIcon(): Int {
        return -1
    }

    override fun getContainerParentId(): Int {
        return 2097152071
    }

    override fun getContainerId(): Int {
        return 2113929287
    }

    override fun getCardTitleResource(): Int {
        return R.string.menu_noise_monitors
    }

    override fun getCardTypeEnum(): Int {
        return 42
    }
}
