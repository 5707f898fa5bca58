/*
 * Adds one action to the base post-installation step presenter: a click on a recording rule's
 * configuration button. The click is identified by the web view item it should open.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepRecordingScheduleClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepRecordingScheduleView;

/**
 * Binds the base step presenter to the recording-schedule view and client.
 */
public interface PostInstallationStepRecordingSchedulePresenter
        extends BasePostInstallationStepPresenter<PostInstallationStepRecordingScheduleView, PostInstallationStepRecordingScheduleClient> {
    /**
     * @param webViewItemEnumId the web view that configures the clicked recording rule
     */
    void onConfigurationButtonClick(int webViewItemEnumId);
}
