/*
 * Declares the troubleshooting page's three user actions: retry, restart and back. It uses
 * AlarmNoClient, so the presenter has no server client of its own.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraTroubleshootingView;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

public interface ConfigureCameraTroubleshootingPresenter extends AlarmPresenter<ConfigureCameraTroubleshootingView, AlarmNoClient> {
    void onRetryButtonClicked();

    void onRestartButtonClicked();

    void onBackPressed();
}
