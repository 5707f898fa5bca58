/*
 * Fills a caller-owned map of menu rows for the current account and uses a PermissionsManager to
 * decide which feature entries exist. An instance works as a plain function of PermissionsManager.
 * The caller supplies the map, a resolver from integer resource ids to map keys, a string lookup,
 * the shared builder and the multi-system access manager, then calls it with the permissions to
 * evaluate. Each row is a FeatureMenuItem built from the builder's colors, view type and context.
 * Each tappable row gets a MenuAction constructed with that same builder. Rows are only added or
 * overwritten here and never removed, so the caller decides whether entries from an earlier run
 * survive.
 */
package com.lorvirio.alarmmobile.android.menu.view

import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWebViewPermissionChecker
import com.lorvirio.alarmmobile.android.feature.accountmanagement.permission.AccountManagementReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.adddevice.permission.AddDeviceWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission.AmbientCareGiverPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions.AmbientCareReceiverPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions.AmbientElevatedCareReceiverPermissionChecker
import com.lorvirio.alarmmobile.android.feature.audio.permission.AudioReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPreferences
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ExportContactReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ViewChangeCentralStationInfoPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.geoservices.permission.GeoServicesPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.IntercomReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.logininformation.permission.LoginInformationWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.managedevices.permission.ManageDevicesPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsChecker
import com.lorvirio.alarmmobile.android.feature.movingportal.permissions.MovingPortalWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.noisemonitor.permission.NoiseSensorReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.rules.permissions.RulesWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.solar.permission.SolarPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.switches.permissions.SwitchesReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.usersmanagement.permission.UsersManagementWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.water.permission.WaterReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.wellness.permission.WellnessPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.wifi.permission.WifiPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.zwavescenes.permission.ZWaveScenesPermissionChecker
import com.lorvirio.alarmmobile.android.permission.AccessDealerPortalPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.AddEquipmentDealerPortalPermissionChecker
import com.lorvirio.alarmmobile.android.permission.BillingViewBillingHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.CCReferAFriendPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.DealerBasedReferAFriendPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.DigitalLockerPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker
import com.lorvirio.alarmmobile.android.permission.EnergyConsumptionPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.FCMPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.HomeDealerPortalPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.IrrigationPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.MyDealerPortalPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PronetMyAccountPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ReferAFriendPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ReportPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ReviewThisAppPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.RouterLimitsDealerPortalPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ShopDealerPortalPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.TwitterPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.UpsellMenuPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoPermissionsChecker
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.google.android.gms.common.util.DeviceProperties

/**
 * Holds no state of its own beyond the constructor values. menuItemsMap is written in place, so
 * the caller sees the results through the same HashMap it passed in. menuId turns an integer
 * resource id into the key stored for that row, and getString turns a string resource id into the
 * label text. Because it implements (PermissionsManager) -> Unit, an instance can be passed
 * wherever such a callback is expected and called as populator(permissionsManager).
 */
internal class FeatureMenuItemsPopulator(
    private val menuItemsMap: HashMap<Int, FeatureMenuItem>,
    private val menuId: (Int) -> Int,
    private val builder: FeatureMenuBuilder,
    private val msaManager: MultiSystemAccessManager,
    private val getString: (Int) -> String
) : (PermissionsManager) -> Unit {

    /**
     * Evaluates each gate in turn and writes one entry for each gate that passes. The target is a
     * HashMap, so the order of these statements sets no display order, and a second write to the
     * same key replaces the first. Every checker is created fresh on each call, so nothing is
     * cached between invocations. The home row comes from builder.buildHomeMenuItem, which also
     * receives a flag saying whether msaManager marks the currently selected customer id as a
     * commercial unit.
     */
    override fun invoke(permissionsManager: PermissionsManager) {
        // Home button
        menuItemsMap[menuId(R.integer.menu_home)] = builder.buildHomeMenuItem(permissionsManager, msaManager.isCommercialUnit(msaManager.getSelectedCustomerId()))

        // Main menu static items
        menuItemsMap[menuId(R.integer.menu_section)] = FeatureMenuItem(-1, "", -1, -1, -1, 1, null, false, false, null) // Menu spacer
        // Header rows pass the string id and its resolved text. Where action rows pass a drawable
        // and builder.iconColor, they pass -1. They pass the literal 4 where action rows pass
        // builder.menuItemViewType, true where action rows pass false, and null where action rows
        // pass their MenuAction, so no action object is attached to a header.
        menuItemsMap[menuId(R.integer.menu_account_header)] = FeatureMenuItem(R.string.menu_account_header, getString(R.string.menu_account_header), -1, -1, builder.textColor, 4, null, true, false, null) // Account section
        // Same header shape as the account header; only the string id and resolved label differ.
        menuItemsMap[menuId(R.integer.menu_settings_header)] = FeatureMenuItem(R.string.menu_settings_header, getString(R.string.menu_settings_header), -1, -1, builder.textColor, 4, null, true, false, null) // Settings section
        // Same shape again. The three header keys and the spacer are written on every call,
        // whatever the permissions.
        menuItemsMap[menuId(R.integer.menu_about_header)] = FeatureMenuItem(R.string.menu_about_header, getString(R.string.menu_about_header), -1, -1, builder.textColor, 4, null, true, false, null) // About section

        // Settings, about and logout have no gate, so every account gets them. Each action
        // receives the shared builder, as every gated row below does.
        menuItemsMap[menuId(R.integer.menu_settings)] = FeatureMenuItem(R.string.menu_app_settings, getString(R.string.menu_app_settings), R.drawable.icn_feature_settings, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, AppSettingsMenuAction(builder))
        menuItemsMap[menuId(R.integer.menu_about)] = FeatureMenuItem(R.string.menu_about, getString(R.string.menu_about), R.drawable.icn_feature_about, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, AboutMenuAction(builder))
        // Logout stays unconditional, like settings and about.
        menuItemsMap[menuId(R.integer.menu_log_out)] = FeatureMenuItem(R.string.menu_logout, getString(R.string.menu_logout), R.drawable.icn_logout, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, LogoutMenuAction(builder))

        // Main menu - Scenes
        if (ExecuteActionsWritePermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // The scenes row depends on ExecuteActionsWritePermissionChecker. If that check fails,
            // the menu_scenes key is not written on this call.
            menuItemsMap[menuId(R.integer.menu_scenes)] = FeatureMenuItem(R.string.action_set_title, getString(R.string.action_set_title), R.drawable.icn_feature_scenes, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, ScenesMenuAction(builder))
        }

        // Main menu - Devices
        if (ArmingReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // From here on each feature follows the same pattern: one checker call, and on success
            // one write under the feature's own key. The label id is passed twice, once as the raw
            // id and once resolved through getString.
            menuItemsMap[menuId(R.integer.menu_security)] = FeatureMenuItem(R.string.menu_security, getString(R.string.menu_security), R.drawable.icn_feature_system, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, SecurityMenuAction(builder))
        }
        if (ImageSensorReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // Images is gated only by the image-sensor read check. No other row depends on that
            // checker.
            menuItemsMap[menuId(R.integer.menu_images)] = FeatureMenuItem(R.string.menu_images, getString(R.string.menu_images), R.drawable.icn_feature_images, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, ImagesMenuAction(builder))
        }
        if (AccessControlReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // This in-app access-control row is independent of the web access-control row further
            // down. Each has its own checker and key, so an account can receive both.
            menuItemsMap[menuId(R.integer.menu_access_control)] = FeatureMenuItem(R.string.menu_access_control, getString(R.string.menu_access_control), R.drawable.icn_user_control_closed, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, AccessControlMenuAction(builder))
        }
        if (LocksInAppReadPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Locks uses the in-app read checker. Its key and action are separate from any other
            // row.
            menuItemsMap[menuId(R.integer.menu_locks)] = FeatureMenuItem(R.string.menu_locks, getString(R.string.menu_locks), R.drawable.icn_feature_locks, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, LocksMenuAction(builder))
        }
        if (GarageDoorsReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // Garage doors show one fixed drawable; the icon does not follow the state of any
            // door.
            menuItemsMap[menuId(R.integer.menu_garage)] = FeatureMenuItem(R.string.menu_garage, getString(R.string.menu_garage), R.drawable.icn_feature_garage, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, GarageMenuAction(builder))
        }
        if (DoorbellReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // The doorbell row's label comes from R.string.doorbell, not from a menu_ string like
            // most neighbouring rows.
            menuItemsMap[menuId(R.integer.menu_doorbell)] = FeatureMenuItem(R.string.doorbell, getString(R.string.doorbell), R.drawable.icn_feature_doorbell, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, DoorbellMenuAction(builder))
        }
        if (VideoPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Video is gated by VideoPermissionsChecker alone.
            menuItemsMap[menuId(R.integer.menu_video)] = FeatureMenuItem(R.string.menu_video, getString(R.string.menu_video), R.drawable.icn_feature_video, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, VideoMenuAction(builder))
        }
        if (LightsInAppReadPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Lights use the in-app read checker and the builder's default view type.
            menuItemsMap[menuId(R.integer.menu_lights)] = FeatureMenuItem(R.string.menu_lights, getString(R.string.menu_lights), R.drawable.icn_feature_lights, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, LightsMenuAction(builder))
        }
        if (SwitchesReadPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Switches use the fixed FeatureMenuItem.VIEW_TYPE_ACTION instead of
            // builder.menuItemViewType, as do the wallet, noise monitor and both ambient rows. A
            // builder configured with another view type therefore does not change how these rows
            // are typed.
            menuItemsMap[menuId(R.integer.menu_switches)] = FeatureMenuItem(R.string.menu_switches, getString(R.string.menu_switches), R.drawable.icn_switch_on, builder.iconColor, builder.textColor, FeatureMenuItem.VIEW_TYPE_ACTION, null, false, false, SwitchesMenuAction(builder))
        }
        // The wallet gate ignores permissionsManager. It asks MobileCredentialsChecker, through
        // builder.context, whether credentials are already downloaded. The row therefore follows
        // device-local state and can appear or disappear between calls even when permissions are
        // unchanged.
        if (MobileCredentialsChecker().hasMobileCredentialsDownloaded(builder.context)) {
            menuItemsMap[menuId(R.integer.menu_wallet)] = FeatureMenuItem(R.string.menu_wallet, getString(R.string.menu_wallet), R.drawable.icn_mobile_credential, builder.iconColor, builder.textColor, FeatureMenuItem.VIEW_TYPE_ACTION, null, false, false, WalletMenuAction(builder))
        }

        // Main menu - Climate
        if (NoiseSensorReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // The noise monitor row uses the idle-state sensor drawable as a fixed icon and the
            // fixed action view type.
            menuItemsMap[menuId(R.integer.menu_noise_sensor)] = FeatureMenuItem(R.string.menu_noise_monitors, getString(R.string.menu_noise_monitors), R.drawable.icn_noise_sensor_idle, builder.iconColor, builder.textColor, FeatureMenuItem.VIEW_TYPE_ACTION, null, false, false, NoiseMonitorsMenuAction(builder))
        }
        if (ThermostatsReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // Thermostats are gated by the thermostat read check and use the builder's default
            // view type.
            menuItemsMap[menuId(R.integer.menu_thermostats)] = FeatureMenuItem(R.string.menu_thermostats, getString(R.string.menu_thermostats), R.drawable.icn_feature_thermostat, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, ThermostatsMenuAction(builder))
        }
        if (IrrigationPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Irrigation is gated by IrrigationPermissionsChecker alone.
            menuItemsMap[menuId(R.integer.menu_irrigation)] = FeatureMenuItem(R.string.menu_irrigation, getString(R.string.menu_irrigation), R.drawable.icn_feature_irrigation, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, IrrigationMenuAction(builder))
        }

        // Main menu - Energy
        if (EnergyConsumptionPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Energy consumption and solar are independent checks, so an account may get either
            // row, both or neither.
            menuItemsMap[menuId(R.integer.menu_energy)] = FeatureMenuItem(R.string.menu_energy, getString(R.string.menu_energy), R.drawable.icn_feature_energy, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, EnergyMenuAction(builder))
        }
        if (SolarPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Solar uses the production drawable as its only icon.
            menuItemsMap[menuId(R.integer.menu_solar)] = FeatureMenuItem(R.string.menu_solar, getString(R.string.menu_solar), R.drawable.icn_solar_production, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, SolarMenuAction(builder))
        }
        if (WaterReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // Water is gated by the water read check alone.
            menuItemsMap[menuId(R.integer.menu_water)] = FeatureMenuItem(R.string.menu_water, getString(R.string.menu_water), R.drawable.icn_feature_water, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, WaterMenuAction(builder))
        }

        if (WellnessPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // The wellness row shares its drawable with both ambient rows further down; the label
            // and action tell them apart.
            menuItemsMap[menuId(R.integer.menu_wellness)] = FeatureMenuItem(R.string.menu_wellness, getString(R.string.menu_wellness), R.drawable.icn_feature_wellness, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false,WellnessMenuAction(builder))
        }
        if (AudioReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // Audio uses the generic sound drawable and the default view type.
            menuItemsMap[menuId(R.integer.menu_audio)] = FeatureMenuItem(R.string.menu_audio, getString(R.string.menu_audio), R.drawable.icn_sound, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, AudioMenuAction(builder))
        }

        // Main menu - Digital Locker
        if (DigitalLockerPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // The digital locker label comes from R.string.digital_locker, with its own key and
            // action.
            menuItemsMap[menuId(R.integer.menu_digital_locker)] = FeatureMenuItem(R.string.digital_locker, getString(R.string.digital_locker), R.drawable.icn_feature_digital_locker, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, DigitalLockerMenuAction(builder))
        }

        // Main menu - Push Notifications
        if (FCMPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // The push notification row depends only on FCMPermissionsChecker.
            menuItemsMap[menuId(R.integer.menu_push)] = FeatureMenuItem(R.string.menu_push, getString(R.string.menu_push), R.drawable.icn_feature_notifications, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, PushMenuAction(builder))
        }

        // Other
        if (RulesWebViewPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Rules are shown through a web-view action and gated by the web-view rules checker.
            menuItemsMap[menuId(R.integer.menu_rules_web)] = FeatureMenuItem(R.string.menu_rules_web, getString(R.string.menu_rules_web), R.drawable.icn_feature_automation, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, RulesWebMenuAction(builder))
        }

        if (AccessControlWebViewPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // This row is separate from the in-app access-control row above, with a different
            // checker, key and badge icon.
            menuItemsMap[menuId(R.integer.menu_access_control_web)] = FeatureMenuItem(R.string.menu_access_control_web, getString(R.string.menu_access_control_web), R.drawable.icn_badge, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, AccessControlWebMenuAction(builder))
        }

        if (AccountManagementReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // Account management is gated by its read checker alone.
            menuItemsMap[menuId(R.integer.menu_account_management)] = FeatureMenuItem(R.string.menu_account_management, getString(R.string.menu_account_management), R.drawable.icn_account_management, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, AccountManagementMenuAction(builder))
        }

        // Places is hidden on tablets and for care receivers without elevated permissions
        if (GeoServicesPermissionsChecker().hasSufficientPermissions(permissionsManager)
            && (!AmbientCareReceiverPermissionsChecker().hasSufficientPermissions(permissionsManager)
                    || AmbientElevatedCareReceiverPermissionChecker().hasSufficientPermissions(permissionsManager))
            && !DeviceProperties.isTablet(builder.context.resources)) {
            // Places needs all three conditions to hold, and DeviceProperties.isTablet reads
            // builder.context.resources. For example, geo services allowed, care receiver true and
            // elevated false gives !true || false = false, so no row is added. The same account
            // with elevated true passes the middle term, and on a phone (isTablet false) it gets
            // the row. An account that is not a care receiver passes the middle term without the
            // elevated check running, because || stops at the first true. A tablet never gets this
            // row.
            menuItemsMap[menuId(R.integer.menu_places)] = FeatureMenuItem(R.string.menu_places, getString(R.string.menu_places), R.drawable.icn_feature_geo_services, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, PlacesMenuAction(builder))
        }

        if (ZWaveScenesPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // Keyed as menu_remotes but gated by the Z-Wave scenes checker and drawn with the
            // scene-button icon.
            menuItemsMap[menuId(R.integer.menu_remotes)] = FeatureMenuItem(R.string.menu_remotes, getString(R.string.menu_remotes), R.drawable.icn_feature_scenes_button, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, RemotesMenuAction(builder))
        }

        // Billing Link
        if (BillingViewBillingHistoryPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Billing is gated by the view-billing-history check and labelled with
            // R.string.billing_title.
            menuItemsMap[menuId(R.integer.menu_billing)] = FeatureMenuItem(R.string.billing_title, getString(R.string.billing_title), R.drawable.icn_feature_billing, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, BillingMenuAction(builder))
        }

        // Central Station
        if (ViewChangeCentralStationInfoPermissionsChecker().hasSufficientPermissions(permissionsManager) ||
            (ExportContactReadPermissionChecker().hasSufficientPermissions(permissionsManager) &&
                    CallerIDSharedPreferences(builder.context).getPhoneList().size > 0)) {
            // There are two ways to get this row. The view/change central-station permission is
            // enough on its own. Otherwise the row needs the export-contact permission plus at
            // least one stored caller-ID phone number. For example, no view/change permission,
            // export allowed and getPhoneList() returning two entries gives false || (true && 2 >
            // 0) = true, so the row is added; with zero entries it is not. Because of
            // short-circuiting, CallerIDSharedPreferences is created and read only when the first
            // check fails and the export check passes.
            menuItemsMap[menuId(R.integer.menu_central_station)] = FeatureMenuItem(R.string.cs_settings, getString(R.string.cs_settings), R.drawable.icn_feature_centralstation, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, CentralStationMenuAction(builder))
        }

        // Pronet; the build-time value is empty, so this item stays disabled
        if ("".isNotEmpty() && PronetMyAccountPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            menuItemsMap[menuId(R.integer.menu_pronet_my_account_dealer_portal)] = FeatureMenuItem(R.string.my_account, getString(R.string.my_account), R.drawable.icn_feature_pronet, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, PronetMyAccountMenuAction(builder))
        }

        // Upsell
        if (UpsellMenuPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Keyed as menu_feature_suggestion, while its label and checker use the upsell name.
            // Any lookup of this row must use that key.
            menuItemsMap[menuId(R.integer.menu_feature_suggestion)] = FeatureMenuItem(R.string.menu_upsell, getString(R.string.menu_upsell), R.drawable.icn_feature_upsell, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, FeatureSuggestionMenuAction(builder))
        }

        // Menu section
        menuItemsMap[menuId(R.integer.menu_whats_new)] = FeatureMenuItem(R.string.menu_whats_new, getString(R.string.menu_whats_new), R.drawable.icn_announcement, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, WhatsNewMenuAction(builder))
        // The what's-new row just above is added with no gate. The app tour ignores permissions
        // completely and depends only on StringUtils.isValidTourCulture().
        if (StringUtils.isValidTourCulture()) {
            menuItemsMap[menuId(R.integer.menu_app_tour)] = FeatureMenuItem(R.string.menu_app_tour, getString(R.string.menu_app_tour), R.drawable.icn_feature_tour, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, AppTourMenuAction(builder))
        }
        if (CCReferAFriendPermissionsChecker().hasSufficientPermissions(permissionsManager) || DealerBasedReferAFriendPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Either refer-a-friend checker is enough. Both lead to the single key
            // menu_cc_refer_a_friend, so this block adds at most one row, separate from the
            // menu_refer_a_friend row below.
            menuItemsMap[menuId(R.integer.menu_cc_refer_a_friend)] = FeatureMenuItem(R.string.menu_cc_refer_a_friend, getString(R.string.menu_cc_refer_a_friend), R.drawable.icn_group, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, CcReferAFriendMenuAction(builder))
        }
        // Contact support is unconditional, like what's new, so every account can reach it.
        menuItemsMap[menuId(R.integer.menu_contact_support)] = FeatureMenuItem(R.string.menu_support, getString(R.string.menu_support), R.drawable.icn_feature_contact, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, SupportMenuAction(builder))
        if (ReviewThisAppPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // The review row appears only when ReviewThisAppPermissionsChecker passes.
            menuItemsMap[menuId(R.integer.menu_review_this_app)] = FeatureMenuItem(R.string.menu_review, getString(R.string.menu_review), R.drawable.icn_feature_feedback, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, ReviewThisAppMenuAction(builder))
        }
        if (ReferAFriendPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // A second referral row with its own key and checker. An account that passes this
            // check and one of the two checks above gets two referral rows.
            menuItemsMap[menuId(R.integer.menu_refer_a_friend)] = FeatureMenuItem(R.string.menu_refer_a_friend, getString(R.string.menu_refer_a_friend), R.drawable.icn_feature_refer, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, ReferAFriendMenuAction(builder))
        }
        if (TwitterPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Keyed as menu_dealer_news, while it is labelled with R.string.menu_twitter and runs
            // TwitterMenuAction.
            menuItemsMap[menuId(R.integer.menu_dealer_news)] = FeatureMenuItem(R.string.menu_twitter, getString(R.string.menu_twitter), R.drawable.icn_feature_dealernews, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, TwitterMenuAction(builder))
        }

        if (CarsReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // Cars are gated by the car read check alone.
            menuItemsMap[menuId(R.integer.menu_cars)] = FeatureMenuItem(R.string.menu_cars, getString(R.string.menu_cars), R.drawable.icn_feature_car, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, CarsMenuAction(builder))
        }

        if (ShadesReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // Shades always show the closed-shade drawable, whatever state any shade is in.
            menuItemsMap[menuId(R.integer.menu_shades)] = FeatureMenuItem(R.string.menu_shades, getString(R.string.menu_shades), R.drawable.icn_shades_closed, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, ShadesMenuAction(builder))
        }

        // The build-time value is empty, so this item stays disabled
        if ("".isNotEmpty() && MovingPortalWebViewPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            menuItemsMap[menuId(R.integer.menu_moving_portal_web)] = FeatureMenuItem(R.string.moving_portal, getString(R.string.moving_portal), R.drawable.icn_truck, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, MovingPortalMenuAction(builder))
        }

        // Gates
        if (GatesReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // Gates likewise use a fixed closed-gate drawable and the R.string.menu_gate label.
            menuItemsMap[menuId(R.integer.menu_gates)] = FeatureMenuItem(R.string.menu_gate, getString(R.string.menu_gate), R.drawable.icn_gate_closed, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, GatesMenuAction(builder))
        }

        // Dealer portal links
        if (MyDealerPortalPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Both dealer-portal rows here use R.string.my_dealer_title as their label. They
            // differ only in key, icon and action, so an account passing both checks sees two rows
            // with the same text.
            menuItemsMap[menuId(R.integer.menu_my_dealer_portal)] = FeatureMenuItem(R.string.my_dealer_title, getString(R.string.my_dealer_title), R.drawable.icn_feature_dealerportal_my, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, MyDealerPortalMenuAction(builder))
        }
        if (HomeDealerPortalPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Home dealer portal gets its own key and home icon, and shares the label of the row
            // above.
            menuItemsMap[menuId(R.integer.menu_home_dealer_portal)] = FeatureMenuItem(R.string.my_dealer_title, getString(R.string.my_dealer_title), R.drawable.icn_feature_dealerportal_home, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, HomeDealerPortalMenuAction(builder))
        }
        if (AddEquipmentDealerPortalPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            menuItemsMap[menuId(R.integer.menu_access_dealer_portal)] = FeatureMenuItem(R.string.add_equipment, getString(R.string.add_equipment), R.drawable.icn_feature_dealerportal_addequipment, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, AddEquipmentDealerPortalMenuAction(builder))
        }
        if (ShopDealerPortalPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // The shop row is labelled with R.string.shop and gated by its own dealer-portal
            // checker.
            menuItemsMap[menuId(R.integer.menu_shop_dealer_portal)] = FeatureMenuItem(R.string.shop, getString(R.string.shop), R.drawable.icn_feature_dealerportal_shop, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, ShopDealerPortalMenuAction(builder))
        }
        if (RouterLimitsDealerPortalPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Router limits is labelled with R.string.internet and uses its own checker, key and
            // icon.
            menuItemsMap[menuId(R.integer.menu_router_limits_dealer_portal)] = FeatureMenuItem(R.string.internet, getString(R.string.internet), R.drawable.icn_feature_fluent_internet, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, RouterLimitsDealerPortalMenuAction(builder))
        }
        if (AccessDealerPortalPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            menuItemsMap[menuId(R.integer.menu_move_dealer_portal)] = FeatureMenuItem(R.string.move, getString(R.string.move), R.drawable.icn_feature_dealerportal_move, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, MoveDealerPortalMenuAction(builder))
        }

        if (ReportPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Reports come from ReportPermissionsChecker alone. The commercial-unit flag passed
            // for the home row plays no part in this gate.
            menuItemsMap[menuId(R.integer.menu_commercial_report)] = FeatureMenuItem(R.string.menu_commercial_reports, getString(R.string.menu_commercial_reports), R.drawable.icn_feature_reports, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, CommercialReportMenuAction(builder))
        }

        if (UsersManagementWebViewPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // User management, login information, add device and manage devices each open through
            // a web-view action and each use their own checker.
            menuItemsMap[menuId(R.integer.menu_users_management_web)] = FeatureMenuItem(R.string.menu_users_management_web, getString(R.string.menu_users_management_web), R.drawable.icn_feature_users, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, UsersManagementWebMenuAction(builder))
        }

        if (LoginInformationWebViewPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Login information is gated only by its web-view checker.
            menuItemsMap[menuId(R.integer.menu_login_information_web)] = FeatureMenuItem(R.string.menu_login_information_web, getString(R.string.menu_login_information_web), R.drawable.icn_feature_login_info, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, LoginInformationWebMenuAction(builder))
        }

        if (AddDeviceWebViewPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Add device uses the generic add drawable and its own web-view checker.
            menuItemsMap[menuId(R.integer.menu_add_device_web)] = FeatureMenuItem(R.string.menu_add_device_web, getString(R.string.menu_add_device_web), R.drawable.icn_add, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, AddDeviceWebMenuAction(builder))
        }

        if (ManageDevicesPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Manage devices is keyed as menu_manage_devices_web and gated by
            // ManageDevicesPermissionsChecker.
            menuItemsMap[menuId(R.integer.menu_manage_devices_web)] = FeatureMenuItem(R.string.menu_manage_devices_web, getString(R.string.menu_manage_devices_web), R.drawable.icn_feature_manage_devices, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, ManageDevicesWebMenuAction(builder))
        }

        if (IntercomReadPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // Intercom is gated by its read checker and labelled with R.string.intercom_title.
            menuItemsMap[menuId(R.integer.menu_intercom)] = FeatureMenuItem(R.string.intercom_title, getString(R.string.intercom_title), R.drawable.icn_intercom, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, IntercomMenuAction(builder))
        }

        // Ambient
        if (AmbientCareGiverPermissionChecker().hasSufficientPermissions(permissionsManager)) {
            // The caregiver row and the care-receiver settings row below share the wellness icon
            // and the fixed action view type, and can both be present.
            menuItemsMap[menuId(R.integer.menu_ambient)] = FeatureMenuItem(R.string.ambient, getString(R.string.ambient), R.drawable.icn_feature_wellness, builder.iconColor, builder.textColor, FeatureMenuItem.VIEW_TYPE_ACTION, null, false, false, AmbientMenuAction(builder))
        }

        if (AmbientCareReceiverPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // This care-receiver check is the same one that can hide Places above. Here it adds
            // settings and removes nothing, so a care receiver without elevated permission gets
            // ambient settings but no Places row.
            menuItemsMap[menuId(R.integer.menu_ambient_settings)] = FeatureMenuItem(R.string.ambient_settings, getString(R.string.ambient_settings), R.drawable.icn_feature_wellness, builder.iconColor, builder.textColor, FeatureMenuItem.VIEW_TYPE_ACTION, null, false, false, AmbientSettingsMenuAction(builder))
        }

        if (WifiPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
            // This is the last gate, and wifi uses the builder's default view type. When the
            // method returns, the map holds every row written here plus whatever the caller had
            // already left in it.
            menuItemsMap[menuId(R.integer.menu_wifi_web)] = FeatureMenuItem(R.string.menu_wifi, getString(R.string.menu_wifi), R.drawable.icn_wifi, builder.iconColor, builder.textColor, builder.menuItemViewType, null, false, false, WifiMenuAction(builder))
        }

    }

}
