/*
 * Describes the dashboard's ambient settings card: its title and container ids, a read-permission
 * checker, and a tag taken from AmbientSettingsCardFragment's simple class name. Each
 * provideFragment call returns a fresh AmbientSettingsCardFragment for the dashboard to place in
 * the container.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions.AmbientCareReceiverReadPermissionsChecker
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.moni.R

class AmbientSettingsDashboardCard : DashboardCard {

    override fun getCardTitleResource() = R.string.ambient
    override fun getContainerId() = R.id.core_dashboard_ambient_settings_container
    override fun getContainerParentId() = R.id.core_dashboard_ambient_settings_container_parent
    override fun getTag(): String? =
        AmbientSettingsCardFragment::class.java.simpleName

    override fun getPermissionsChecker() = AmbientCareReceiverReadPermissionsChecker()

    override fun provideFragment(): AmbientSettingsCardFragment {
        return AmbientSettingsCardFragment()
    }

}
