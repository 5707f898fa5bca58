/*
 * Describes the devices card to the dashboard: its fixed container ids, title and permissions
 * checker, plus a factory that returns a new CardDevicesFragment on each call, tagged with that
 * class's simple name.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.ui.fragment

import com.lorvirio.alarmmobile.android.feature.devicescard.permission.DevicesCardPermissionsChecker
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.moni.R

class DevicesDashboardCard : DashboardCard {

    override fun getContainerId() = 2113929284

    override fun getContainerParentId() = 2097152068

    override fun provideFragment() = CardDevicesFragment()

    override fun getTag(): String = CardDevicesFragment::class.java.simpleName

    override fun getCardTitleResource() = R.string.card_devices

    override fun getPermissionsChecker() = DevicesCardPermissionsChecker()

}
