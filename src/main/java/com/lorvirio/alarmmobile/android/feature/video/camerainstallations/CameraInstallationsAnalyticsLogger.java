/*
 * Sends video device installation analytics events through ADCAnalyticsUtilsActions.feature, all
 * under the category "Video Device Installation". Every event except the open-wizard one uses the
 * screen "Feature Screen", where that event passes its feature name instead. Most events carry a
 * one-entry property map holding a status. The two exit trackers first pick that status from the
 * camera polling state.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations;

import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AlarmClientPoller;

import java.util.HashMap;

public class CameraInstallationsAnalyticsLogger {

    public static void trackOpenVideoDeviceInstallationWizard(String featureName) {
        ADCAnalyticsUtilsActions.feature(
                "Video Device Installation",
                featureName,
                "Open Video installation wizard"
        );
    }

    /**
     * Any state other than FINISHED counts as pending, so the status is AddDevice_InstallsComplete
     * only once polling has finished.
     */
    public static void trackInstallAnotherDeviceClicked(AlarmClientPoller.PollingState installingCamerasPollingState) {
        String status = installingCamerasPollingState == AlarmClientPoller.PollingState.FINISHED
                ? "AddDevice_InstallsComplete" : "AddInstall_Pending";

        trackExitConfigureScreen(status);
    }

    public static void trackConfigureScreenCloseClicked(AlarmClientPoller.PollingState installingCamerasPollingState) {
        String status = installingCamerasPollingState == AlarmClientPoller.PollingState.FINISHED
                ? "LeaveInstall_InstallsComplete" : "LeaveInstall_Pending";

        trackExitConfigureScreen(status);
    }

    /**
     * Shared by both exit trackers: it records the chosen status under the key "Exits" as a
     * single-entry property map.
     */
    private static void trackExitConfigureScreen(String status) {
        final HashMap<String, String> properties = new HashMap<>();
        properties.put("Exits", status);

        ADCAnalyticsUtilsActions.feature("Video Device Installation",
                "Feature Screen",
                "Exits configuring camera screen",
                properties
        );
    }

    public static void trackInstallationApproach(String status) {
        logEvent("Video device installation approach", "Install_Method", status);
    }

    public static void trackStepsHelp(String status) {
        logEvent("Tutorial wizard installation", "Steps_Help", status);
    }

    public static void trackProvisioning(String status) {
        logEvent("Provisioning", "ProvisioningMethod", status);
    }

    public static void trackTroubleshooting(String status) {
        logEvent("Troubleshoot", "Interaction", status);
    }

    public static void trackSvrPostInstall(String status) {
        logEvent("SVR post install", "Steps_Help", status);
    }

    public static void trackCallOut(String status) {
        logEvent("Call out button post install", "Interaction", status);
    }

    public static void trackObjectDetection(String status) {
        logEvent("Add_RecordingRule", "Interaction", status);
    }

    /**
     * Common path for the single-property trackers above: eventType names the event and
     * propertyKey the map key. For example, trackProvisioning(s) sends the event "Provisioning"
     * with {ProvisioningMethod: s}.
     */
    private static void logEvent(String eventType, String propertyKey, String status) {
        final HashMap<String, String> properties = new HashMap<>();
        properties.put(propertyKey, status);

        ADCAnalyticsUtilsActions.feature("Video Device Installation",
                "Feature Screen",
                eventType,
                properties
        );
    }

    /**
     * Sends its event with no property map.
     */
    public static void trackLedTroubleClicked() {
        ADCAnalyticsUtilsActions.feature("Video Device Installation", "Feature Screen", "LED Trouble");
    }
}
