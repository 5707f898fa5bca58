package com.lorvirio.alarmmobile.android.activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import androidx.fragment.app.Fragment;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.HistoryFragmentHost;
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryFragment;
import com.lorvirio.alarmmobile.android.feature.adddevice.permission.AddDeviceWebViewPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarTroubleConditionsFragment;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.SpinnerSwipeViewCollapser;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.ActiveOverlayCardSetter;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardRequestExecutor;
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider;
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.garage.ui.fragment.GarageDoorsFragmentV2;
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.gates.ui.fragment.GatesFragment;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsFragmentMvp;
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.IntercomWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightsFragment;
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LocksFragmentV2;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcher;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcher;
import com.lorvirio.alarmmobile.android.feature.noisemonitor.permission.NoiseSensorReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorListFragment;
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions;
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.view.SecurityFragment;
import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.shades.ui.fragment.ShadesFragment;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsFragment;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.permissions.RegisterVideoCameraInAppPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.CameraInstallationsLaunchFragment;
import com.lorvirio.alarmmobile.android.feature.video.common.permissions.PrivacyZonesSettingsPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider;
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.HistoryFragment;
import com.lorvirio.alarmmobile.android.fragment.PowerOutageMapFragment;
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp;
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewAberrationEngineFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewNotificationFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.CCReferAFriendPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.DealerBasedReferAFriendPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.DoorbellWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.EditActionsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.FCMPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.HvacDashboardPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.MyDealerPortalPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.PanelWifiPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ReportPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.SavedClipsHistoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ServiceRequestPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.VideoPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.VideoRulesAndBAAPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ViewVideoRulesPermissionChecker;
import com.lorvirio.alarmmobile.android.util.AlarmLogger;
import com.lorvirio.alarmmobile.android.util.BackStackController;
import com.lorvirio.alarmmobile.android.util.BrandingProvider;
import com.lorvirio.alarmmobile.android.util.ConfigurationProvider;
import com.lorvirio.alarmmobile.android.util.DrawerController;
import com.lorvirio.alarmmobile.android.util.FooterController;
import com.lorvirio.alarmmobile.android.util.NotificationUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.collection.DeviceSelector;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class MainActivity extends BaseAlarmFragmentActivity implements SystemSwitcher, SystemGroupSwitcher,
        SpinnerSwipeViewCollapser, AllowsApptentiveInteractions, WhatsNewDialogProvider, SystemGroupWebViewProvider,
        DashboardRequestExecutor, ActiveOverlayCardSetter, HistoryFragmentHost, DrawerController, BrandingProvider,
        ConfigurationProvider, FooterController, DeviceSelector, BottomNavigationView.OnNavigationItemSelectedListener,
         BottomNavigationView.OnNavigationItemReselectedListener,BackStackController {

    /**
     * One access manager per activity. In this method it is used only for the permission checks of
     * codes 10 and 39.
     */
    private MultiSystemAccessManager mMultiSystemAccessManager = new MultiSystemAccessManager();

    /**
     * Maps an action code from a notification, shortcut or app link to a screen and returns after
     * each case; codes with no case here go to handleNewActivityAction. appName changes only the
     * saved-clip path and what the helpers receive. Failing to cancel the notification is logged
     * and never stops the dispatch.
     */
    private void handleActivityAction(Intent intent, int activityToMove, String appName) {
        if (intent.hasExtra("EXTRA_UNIQUE_ID") && !NotificationUtils
                .cancelNotificationWithId(intent.getIntExtra("EXTRA_UNIQUE_ID", 0), intent.getStringExtra("EXTRA_TAG"))) {
            // The code in this message is read again from the ACTIVITY_TO_LAUNCH extra (-1 when
            // absent), not taken from activityToMove.
            BaseLogger.w("Actionable notification with action " + intent
                    .getIntExtra("ACTIVITY_TO_LAUNCH", -1) + " could not be cancelled.");
        }

        // Used only when a nest clip opens without a clip id; every other source string is written
        // in place.
        String eventSource = "Actionable Notification";

        switch (activityToMove) {
            case 1:
                // With bottom navigation the history screen is first placed on the activity tab's
                // back stack, and launchHistory runs in both layouts.
                if (Utils.isBottomNavActive()) {
                    attachFragmentToBackstack(Utils.isNewEventHistoryUIEnabled() ? new ActivityHistoryFragment() : new HistoryFragment(), R.id.nav_activity);
                }
                launchHistory(appName);
                return;
            case 2:
                attachFragmentIfWritePermission(SecurityFragment.newInstance(intent.getExtras()),
                        new ArmingWritePermissionChecker(), appName);
                return;
            case 3:
                // The source is added to the intent before getExtras() is read, so the fullscreen
                // activity receives it with the other extras.
                intent.putExtra("EVENT_SOURCE", "App Shortcut");
                startActivity(LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(this,
                        new LandscapeFullscreenActivity.ShortcutsLazyFragmentInitializer(),
                        intent.getExtras(), true, false));
                return;
            case 4:
                attachFragment(ImageSensorDetailsFragmentMvp.newInstance(intent.getStringExtra("EXTRA_SENSOR_NAME"),
                                intent.getStringExtra("EXTRA_DATE"),
                                intent.getLongExtra("EXTRA_TIMESTAMP", 0L),
                                intent.getLongExtra("EXTRA_CORRELATED_ID", 0L), getApplicationContext()),
                        true, true);
                return;
            case 5:
                attachFragment(new PowerOutageMapFragment(), true, true);
                return;
            case 6:
                attachFragmentIfWritePermission(GarageDoorsFragmentV2.newInstance(intent.getExtras()),
                        new GarageDoorsWritePermissionChecker(), appName);
                return;
            case 7:
                attachFragmentIfWritePermission(LocksFragmentV2.newInstance(intent.getExtras()),
                        new LocksInAppWritePermissionsChecker(), appName);
                return;
            case 8:
                showGenericFragmentDialog(R.string.no_access_to_customer);
                return;
            // Only the JSON payload is forwarded, copied into a fresh bundle under the same key,
            // so no other extra reaches the fragment.
            case 9: {
                Fragment fragment = new WebViewAberrationEngineFragment();
                String jsonPayload = (intent.getStringExtra("EXTRA_JSON_PAYLOAD"));
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_JSON_PAYLOAD", jsonPayload);
                fragment.setArguments(bundle);
                attachFragment(fragment, true, true);
                return;
            }
            case 10:
                // Without doorbell write permission this falls back to history. With it, nothing
                // is shown here and only a report with the current stack trace is logged.
                if (!mMultiSystemAccessManager.hasSufficientPermissions(new DoorbellWritePermissionChecker())) {
                    launchHistory(appName);
                } else {
                    // With doorbell access this action is expected to be handled before reaching this activity
                    AlarmLogger.r(
                            String.format(
                                    "APPS-25489 Doorbell activity should have launched from Login activity not from here. Stacktrace = %s",
                                    Arrays.toString(Thread.currentThread().getStackTrace())));
                }
                return;
            case 11: {
                WebViewNotificationFragment fragment =
                        WebViewNotificationFragment.newInstance(intent.getIntExtra("ACTION_ID", -1),
                                intent.getIntExtra("ACTION_TYPE", -1),
                                intent.getStringExtra("EXTRA_JSON_PAYLOAD"));

                // Bottom navigation keeps the result on the More tab's back stack, while the older
                // layout attaches it as a normal fragment.
                if (Utils.isBottomNavActive()) {
                    attachFragmentToBackstack(fragment, R.id.nav_more);
                } else {
                    attachFragment(fragment, true, true);
                }
                return;
            }
            case 12:
                handleAppLinkAction(new DeviceNotificationsFragment(),
                        new FCMPermissionsChecker(), R.string.push_insufficient_permissions, R.id.nav_more);
                return;
            case 13: {
                // Reads the clip id and correlated id; either one selects a single clip instead of
                // the saved clips list.
                long clipId = intent.getLongExtra("EXTRA_VIDEO_CLIP_ID", -1L);
                long correlatedId = intent.getLongExtra("EXTRA_CORRELATED_ID", -1L);
                PermissionsChecker checker;
                AlarmFragment clipFragment;
                // Both ids use -1 to mean absent, so only when neither is set does this open the
                // default saved clips list under the general video permission. Any real id
                // switches to the saved-clip history permission.
                if (clipId == -1L && correlatedId == -1L) {
                    checker = new VideoPermissionsChecker();
                    clipFragment = VideoFragmentMvp.newInstanceWithDefaultSavedClips();
                } else {
                    checker = new SavedClipsHistoryPermissionsChecker();
                    Bundle data = intent.getBundleExtra("EXTRA_DATA");
                    if (data != null && data.size() > 0) {
                        SavedClip nestClip = (SavedClip) data.getParcelable("EXTRA_NEST_CLIP");
                        if (nestClip != null) {
                            clipFragment = SavedClipExoPlaybackFragment.newInstance(nestClip,
                                    clipId != -1L ? "Deep Link" : eventSource);
                        } else {
                            BaseLogger.e("There was an error getting the nest clip from notification. The nest clip found was null.");
                            // A non-empty EXTRA_DATA bundle without a nest clip falls back to the
                            // default list. The checker is reset as well, so the list is guarded
                            // by the permission that matches it.
                            checker = new VideoPermissionsChecker();
                            clipFragment = VideoFragmentMvp.newInstanceWithDefaultSavedClips();
                        }
                    } else {
                        // Clip id paired with the source that launched it
                        Pair<String, String> clipSource;
                        // A clip id wins over a correlated id. For example, clipId 42 and
                        // correlatedId 7 open clip "42" with the source "Deep Link", and only
                        // clipId -1 with correlatedId 7 opens "7" as "Actionable Notification".
                        if (clipId != -1L) {
                            clipSource = new Pair<>(String.valueOf(clipId), "Deep Link");
                        } else {
                            clipSource = new Pair<>(String.valueOf(correlatedId), "Actionable Notification");
                        }
                        clipFragment = SavedClipExoPlaybackFragment.newInstance(
                                new ArrayList<String>(Collections.singletonList(clipSource.first)),
                                true, clipSource.second);
                    }
                }
                // An empty or null appName attaches the screen directly behind the permission
                // check; otherwise it goes through handleAppLinkAction. In both paths only the
                // VideoFragmentMvp list is tied to the video tab, while a single clip is not tied
                // to a tab.
                if (BaseStringUtils.isNullOrEmpty(appName)) {
                    if (clipFragment instanceof VideoFragmentMvp) {
                        attachFragmentIfSufficientPermissions(clipFragment, checker,
                                R.string.streaming_insufficient_permissions, R.id.nav_video);
                    } else {
                        attachFragmentIfSufficientPermissions(clipFragment, checker,
                                R.string.streaming_insufficient_permissions);
                    }
                } else if (clipFragment instanceof VideoFragmentMvp) {
                    handleAppLinkAction(clipFragment, checker,
                            R.string.streaming_insufficient_permissions, R.id.nav_video);
                } else {
                    handleAppLinkAction(clipFragment, checker,
                            R.string.streaming_insufficient_permissions);
                }
                return;
            }
            case 14:
                attachFragment(new LightsFragment(), true, true);
                return;
            case 15:
                attachFragment(ThermostatsFragment.newInstance(intent.getExtras()), true, true);
                return;
            case 16: {
                ArrayList<Integer> deviceTypes = new ArrayList<>();
                // The installation launcher is limited to a single device type, the doorbell.
                deviceTypes.add(Integer.valueOf(VideoDeviceTypeEnum.DOORBELL.getValue()));
                attachFragmentIfSufficientPermissions(CameraInstallationsLaunchFragment.newInstance(deviceTypes,
                                false, null), new DoorbellReadPermissionChecker(),
                        R.string.login_dialog_insufficient_permissions_login_again);
                return;
            }
            // Codes 17 and 18 differ only in the boolean passed to the live video launcher.
            case 17:
                startLiveVideoActivityIfSufficientPermissions(intent, R.string.streaming_insufficient_permissions,
                        true);
                return;
            case 18:
                startLiveVideoActivityIfSufficientPermissions(intent, R.string.streaming_insufficient_permissions,
                        false);
                return;
            case 19:
                handleAppLinkAction(
                        ActionSetsFragment.newInstance(true),
                        new EditActionsWritePermissionChecker(), R.string.scenes_no_edit_permission);
                return;
            // Both refer-a-friend checkers are passed together, and the list overload of
            // handleAppLinkAction decides how they combine.
            case 22: {
                ArrayList<PermissionsChecker> inAppPermissionsCheckers = new ArrayList<>();
                inAppPermissionsCheckers.add(new CCReferAFriendPermissionsChecker());
                inAppPermissionsCheckers.add(new DealerBasedReferAFriendPermissionsChecker());

                handleAppLinkAction(
                        WebViewBasicFragment.newInstance(WebViewItemEnum.CC_REFER_A_FRIEND,
                                R.string.menu_cc_refer_a_friend),
                        inAppPermissionsCheckers, R.string.refer_a_friend_no_permission, R.id.nav_more);
                return;
            }
            case 23:
                handleAppLinkAction(EmberWebViewFragment.newInstance(WebViewItemEnum.REPORT,
                                        R.string.menu_commercial_reports), new ReportPermissionsChecker(),
                        R.string.commercial_reports_no_permission, R.id.nav_more);
                return;
            case 24:
                handleAppLinkAction(
                        WebViewBasicFragment.newInstance(WebViewItemEnum.MY_DEALER_PORTAL, R.string.my_dealer_title),
                        new MyDealerPortalPermissionsChecker(), R.string.my_account_no_permission, R.id.nav_more);
                return;
            // Codes 25 and 26 open the same service-request page with the same checker. 25 goes
            // through the app-link path without a tab, and 26 attaches directly and ties it to the
            // More tab.
            case 25:
                handleAppLinkAction(EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_SERVICE_REQUEST,
                                R.string.request_service),
                        new ServiceRequestPermissionsChecker(),
                        R.string.service_requests_no_permission, R.id.nav_more);
                return;
            case 26:
                attachFragmentIfSufficientPermissions(EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_SERVICE_REQUEST,
                                R.string.request_service),
                        new ServiceRequestPermissionsChecker(),
                        R.string.service_requests_no_permission, R.id.nav_more);
                return;
            case 27: {
                // A missing device id is passed on as -1 for the thermostat to select, along with
                // the flag that opens the HVAC dashboard.
                int deviceId = intent.getIntExtra("EXTRA_DEVICE_ID", -1);
                ThermostatsFragment thermostatsFragment = new ThermostatsFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_LAUNCH_HVAC_DASHBOARD", true);
                bundle.putInt("EXTRA_SELECT_THERMOSTAT_ID", deviceId);
                thermostatsFragment.setArguments(bundle);
                attachFragmentIfSufficientPermissions(thermostatsFragment,
                        new HvacDashboardPermissionsChecker(), R.string.system_performance_no_permission);
                return;
            }
            // VideoFragmentMvp reads the flag from the bundle to open on video rules. Code 54 uses
            // a different flag for a new business-activity rule and a different checker, and it is
            // not tied to the video tab.
            case 28: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_LAUNCH_VIDEO_RULES", true);
                attachFragmentIfSufficientPermissions(VideoFragmentMvp.newInstance(bundle),
                        new ViewVideoRulesPermissionChecker(), R.string.video_rules_no_permission, R.id.nav_video);
                return;
            }
            case 29:
                attachFragmentIfSufficientPermissions(new ShadesFragment(), new ShadesReadPermissionChecker(),
                        R.string.shades_no_permission);
                return;
            case 30:
                attachFragmentIfSufficientPermissions(CameraInstallationsLaunchFragment.newInstance(
                                intent.getStringExtra("CAMERA_MODEL")),
                        new RegisterVideoCameraInAppPermissionsChecker(),
                        R.string.video_install_wizard_no_permission);
                return;
            case 39:
                // Without intercom write permission this falls back to history. Otherwise a
                // missing device id reaches the stream activity as -1, and a missing call GUID as
                // null.
                if (!mMultiSystemAccessManager.hasSufficientPermissions(new IntercomWritePermissionsChecker())) {
                    launchHistory(appName);
                } else {
                    int deviceId = intent.getIntExtra("EXTRA_DEVICE_ID", -1);
                    String callGuid = intent.getStringExtra("EXTRA_CALL_GUID");
                    startActivity(DoorbellStreamActivity.getDoorbellStreamIntent(this, deviceId,
                            "Actionable Notification", LiveVideoDeviceEnum.BUTTERFLY_MX_PANEL.getValue(), callGuid));
                }
                return;
            case 41:
                attachFragmentIfWritePermission(GatesFragment.Companion.newInstance(intent.getExtras()),
                        new GatesWritePermissionChecker(), appName);
                return;
            case 43:
                attachFragmentIfSufficientPermissions(VideoFragmentMvp.newInstance(false),
                        new VideoPermissionsChecker(), R.string.streaming_insufficient_permissions, R.id.nav_video);
                return;
            case 44: {
                // A missing wizard path becomes an empty string before it reaches the fragment.
                // Without bottom navigation the back stack is cleared, so Back does not return to
                // the earlier screens.
                String wizardPath = intent.getStringExtra("EXTRA_WIZARD_URL");
                EmberWebViewFragment emberWebViewFragment = EmberWebViewFragment.newInstance(
                        WebViewItemEnum.EMBER_GENERIC_WIZARD, R.string.menu_add_device_web, false, true, false,
                        wizardPath == null ? "" : wizardPath);

                if (Utils.isBottomNavActive()) {
                    attachFragmentToBackstack(emberWebViewFragment, R.id.nav_more);
                } else {
                    attachFragmentClearingBackStack(emberWebViewFragment);
                }
                return;
            }
            case 45: {
                // The camera id is passed as it is and may be null here. Code 58 checks it before
                // choosing a screen.
                String mCameraId = intent.getStringExtra("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW");
                attachFragmentIfSufficientPermissions(
                        EmberWebViewFragment.newInstance(
                                WebViewItemEnum.ADD_DEVICE_START, mCameraId,
                                R.string.menu_add_device_web, false),
                        new AddDeviceWebViewPermissionsChecker(), R.string.add_devices_no_permissions, R.id.nav_more);
                return;
            }
            case 50: {
                // A missing device id defaults to 0 here, unlike -1 for the other device ids in
                // this method.
                int deviceId = intent.getIntExtra("EXTRA_DEVICE_ID", 0);
                attachFragmentIfSufficientPermissions(NoiseMonitorListFragment.Companion.newInstance(deviceId),
                        new NoiseSensorReadPermissionChecker(), R.string.noise_no_permission);
                return;
            }
            case 52:
                attachFragmentIfSufficientPermissions(CarTroubleConditionsFragment.newInstance(),
                        new CarsReadPermissionChecker(), R.string.car_issues_no_permissions);
                return;
            case 54: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE", true);
                attachFragmentIfSufficientPermissions(VideoFragmentMvp.newInstance(bundle),
                        new VideoRulesAndBAAPermissionChecker(), R.string.business_activity_analytics_no_permission);
                return;
            }
            case 55:
                handleAppLinkAction(EmberWebViewFragment.newInstance(WebViewItemEnum.PANEL_WIFI_SETTINGS,
                                        R.string.setting_panel_wifi), new PanelWifiPermissionsChecker(),
                        R.string.no_panel_wifi_permission);
                return;
            case 58: {
                String mCameraId = intent.getStringExtra("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW");
                // With a camera id, the privacy-zones web view for that camera opens. Without one,
                // the general video settings open under the view-video-rules permission, and the
                // same no-permission message is used for both.
                if (!BaseStringUtils.isNullOrEmpty(mCameraId)) {
                    attachFragmentIfSufficientPermissions(EmberWebViewFragment.newInstance(
                                    WebViewItemEnum.PRIVACY_ZONES_SETTINGS, mCameraId,
                                    R.string.video_settings_privacy_zones, true),
                            new PrivacyZonesSettingsPermissionChecker(),
                            R.string.video_settings_privacy_zones_no_permissions, R.id.nav_video);
                } else {
                    attachFragmentIfSufficientPermissions(VideoSettingsFragment.newInstance(),
                            new ViewVideoRulesPermissionChecker(), R.string.video_settings_privacy_zones_no_permissions
                            , R.id.nav_video);
                }
                return;
            }
            default:
                handleNewActivityAction(activityToMove);
        }
    }

}
