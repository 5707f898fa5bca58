/*
 * Declares the recording-schedule step page: the presenter hides its spinner, shows the recordings
 * once they arrive, and opens a web view for a rule.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepRecordingSchedulePresenter;
import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;

import java.util.List;

public interface PostInstallationStepRecordingScheduleView extends BasePostInstallationStepView<PostInstallationStepRecordingSchedulePresenter> {
    void hidePageProgress();

    void showRecordingScheduleLayout(List<RecordingsListItem> recordingsList);

    /**
     * customUrl receives the camera's MAC address from the presenter.
     */
    void launchWebView(int webViewIdentifier, String customUrl);
}
