package com.lorvirio.alarmmobile.android.feature.csintegration.presenter;

import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient;
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsSystemTestModeView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

/**
 * Puts the system on test with the monitoring station for a chosen duration (hours), or off.
 */
public interface CsSystemTestModePresenter extends AlarmPresenter<CsSystemTestModeView, CsSystemTestModeClient> {
    void onStartTestModeClick();

    int getSelectedDuration();

    void onTurnOnTestModeConfirmed();

    void onStopTestModeClick();

    void onDurationSelected(int selectedDurationPosition);

    void onFailureRetry();

    void onFailure();
}
