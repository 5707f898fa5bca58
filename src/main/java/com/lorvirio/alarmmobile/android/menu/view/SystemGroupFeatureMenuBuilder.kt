/*
 * Builds the side-menu entries for the currently selected system group by combining that group's
 * menu items with fixed local entries. buildFeatureMenuItems reads the group's items from
 * MultiSystemAccessManager and drops disallowed types via getFilteredMenuItems. addFeatureMenuItem
 * then turns each remaining item into a FeatureMenuItem using featureMenuResources, and
 * addLocalMenuItems appends the local entries. Every click lambda forwards to the
 * FeatureMenuItemClickListener. The summary icon is chosen once, when the map is built during
 * construction, from the selected group's commercial flag, so it reflects the group selected at
 * that moment.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItem
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItemEnum
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItemEnum.*
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsChecker
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.Utils

class SystemGroupFeatureMenuBuilder(
        private val context: Context,
        private val listener: FeatureMenuItemClickListener,
        menuTheme: MenuTheme,
        private val msaManager: MultiSystemAccessManager = MultiSystemAccessManager()) {

    /**
     * Theme colours are read once and shared by every item this builder creates, both group items
     * and local ones.
     */
    private val iconColor = menuTheme.iconColorRes
    private val textColor = menuTheme.textColorRes

    // Icon, click action and enabled flag for each system group menu type
    private val featureMenuResources = mapOf(
            SUMMARY to Triple(
                    if (msaManager.getSelectedSystemGroup()?.isCommercial == true)
                        R.drawable.icn_enterprise_group
                    else
                        R.drawable.icn_property_manage,
                    { listener.systemGroupSummaryMenuClicked() },
                    true),
            OCCUPANCY to Triple(
                    R.drawable.icn_house_ready_early,
                    { listener.systemGroupOccupancyMenuClicked() },
                    true),
            THERMOSTATS to Triple(
                    R.drawable.icn_feature_thermostat,
                    { listener.systemGroupThermostatsMenuClicked() },
                    true),
            REPORTS to Triple(
                    R.drawable.icn_feature_reports,
                    { listener.systemGroupReportsMenuClicked() },
                    true),
            USER_ACCESS to Triple(
                    R.drawable.icn_badge,
                    { listener.systemGroupUserAccessMenuClicked() },
                    true),
            TEMPERATURES to Triple(
                    R.drawable.icn_remote_temperature,
                    { listener.systemGroupTemperaturesMenuClicked() },
                    true),
            VIDEO to Triple(
                    R.drawable.icn_feature_video,
                    { listener.systemGroupVideoMenuClicked() },
                    true),
            USERS to Triple(
                    R.drawable.icn_badge,
                    { listener.systemGroupUsersMenuClicked() },
                    true),
            LOGIN_INFORMATION to Triple(
                    R.drawable.icn_feature_login_info,
                    { listener.systemGroupLoginInfoMenuClicked() },
                    true),
            SUPPORT to Triple(
                    R.drawable.icn_feature_contact,
                    { listener.systemGroupContactSupportMenuClicked() },
                    true)
    )

    /**
     * Group items come first, in the order the manager returns them, followed by the optional
     * wallet entry, then About and Logout. If the group has no items, the list still holds About
     * and Logout.
     */
    fun buildFeatureMenuItems(): List<FeatureMenuItem> {
        val systemGroupMenuItems = msaManager.selectedSystemGroupMenuItems
        val filteredMenuItemEnums = getFilteredMenuItems()
        val featureMenuItems = mutableListOf<FeatureMenuItem>()

        val filteredSystemGroupMenuItems = mutableListOf<SystemGroupMenuItem>()
        // This only tests membership in the allowed set, so items keep their original order and
        // any repeated menu types pass through as repeats.
        systemGroupMenuItems.filterTo(filteredSystemGroupMenuItems, {filteredMenuItemEnums.contains(it.menuType)})

        filteredSystemGroupMenuItems.forEach {
            addFeatureMenuItem(systemGroupMenuItem = it, featureMenuItems = featureMenuItems)
        }
        addLocalMenuItems(featureMenuItems)
        return featureMenuItems
    }

    /**
     * UNKNOWN is excluded in both cases, and bottom navigation also removes THERMOSTATS and VIDEO.
     * For example, group items SUMMARY, VIDEO, REPORTS with bottom navigation active yield SUMMARY
     * and REPORTS.
     */
    private fun getFilteredMenuItems(): Set<SystemGroupMenuItemEnum> {
        return when {
            Utils.isBottomNavActive() -> {
                SystemGroupMenuItemEnum.values()
                        .filter { it != UNKNOWN && it != THERMOSTATS && it != VIDEO }
                        .toSet()
            }
            else -> {
                SystemGroupMenuItemEnum.values()
                        .filter { it != UNKNOWN }
                        .toSet()
            }
        }
    }

    private fun addLocalMenuItems(featureMenuItems: MutableList<FeatureMenuItem>) {
        // The credential check runs on every build, so the wallet entry appears or disappears
        // according to the state at the time of the call.
        if (MobileCredentialsChecker().hasMobileCredentialsDownloaded(context)) {
            val walletTitle = context.getString(R.string.menu_wallet)

            featureMenuItems.add(FeatureMenuItem(
                    R.string.menu_wallet,
                    walletTitle,
                    R.drawable.icn_mobile_credential,
                    iconColor,
                    textColor,
                    onItemClicked = { listener.walletMenuClicked() }
            ))
        }

        val aboutTitle = context.getString(R.string.menu_about)

        featureMenuItems.add(FeatureMenuItem(R.string.menu_about,
                aboutTitle, R.drawable.icn_feature_about, iconColor, textColor, onItemClicked = { listener.aboutMenuClicked() }))

        val logoutTitle = context.getString(R.string.menu_logout)

        featureMenuItems.add(FeatureMenuItem(R.string.menu_logout,
                logoutTitle, R.drawable.icn_logout, iconColor, textColor, onItemClicked = { listener.logoutMenuClicked() }))
    }

    private fun addFeatureMenuItem(systemGroupMenuItem: SystemGroupMenuItem, featureMenuItems: MutableList<FeatureMenuItem>) {
        // A menu type with no entry in featureMenuResources is skipped without error. Every entry
        // in the map has its enabled flag set to true, so the second check drops nothing at
        // present.
        val resourceSet = featureMenuResources[systemGroupMenuItem.menuType] ?: return
        if (!resourceSet.third) return

        val icon = resourceSet.first
        val onClick = resourceSet.second
        // The title resource comes from the enum constant itself rather than from
        // featureMenuResources, so the map supplies only the icon and the click action.
        val titleResId = systemGroupMenuItem.menuType.title
        val titleString = context.getString(titleResId)

        val item = FeatureMenuItem(titleResId, titleString, icon, iconColor, textColor, 0, null, onItemClicked = onClick)
        featureMenuItems.add(item)
    }
}
