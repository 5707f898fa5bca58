/*
 * Sets out the calls the configure-cameras presenter makes to drive its screen: list updates and
 * refresh state, analytics, exit confirmation, navigation to the next screens, and loading or
 * clearing camera model images in list rows.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraViewData;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraPresenter;
import com.lorvirio.alarmmobile.android.util.AlarmClientPoller;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface ConfigureCameraView extends CameraInstallationView<ConfigureCameraPresenter> {

    /**
     * The old view data and old camera list are the state before the change, and implementations
     * diff them against the current state to animate only the rows that changed.
     */
    void notifyOfUpdate(ConfigureCameraViewData oldViewData, ConfigureCameraViewData newViewData,
                        List<SharedInstallingCamera> oldSharedInstallingCameras);

    void clearPollingRefresh();

    void trackTroubleshooting();

    void trackConfigureScreenCloseClicked(@NonNull AlarmClientPoller.PollingState pollingState);

    void trackInstallAnotherDeviceClicked(@NonNull AlarmClientPoller.PollingState pollingState);

    /**
     * This only asks the user, while exitInstallation leaves the flow directly.
     */
    void showExitInstallationMessage();

    void exitInstallation();

    void goToSelectModel();

    void goToSearchEthernet();

    void launchNextSteps(SharedInstallingCamera sharedInstallingCamera);

    /**
     * The position identifies the failed camera in the installing list.
     */
    void launchErrorPage(int position);

    /**
     * Image loading goes through the view so that ConfigureCameraFragment can tie each request to
     * its own lifecycle.
     */
    void clearImage(@NotNull ImageView image);

    void loadUrl(@NotNull ImageView image, @NotNull String imageUrl);
}
