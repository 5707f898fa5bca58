/*
 * Declares the presenter for one post-installation step screen, which builds that step's options
 * menu and reacts to Next, Done, Skip and back presses for a view and client of the given types.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.view.Menu;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.BasePostInstallationStepView;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

public interface BasePostInstallationStepPresenter<V extends BasePostInstallationStepView, C extends AlarmClient>
        extends AlarmPresenter<V, C> {

    void initOptionsMenu(BasePostInstallationStepView view, Menu menu);

    void onNextClicked();

    void onDoneClicked();

    void onSkipClicked();

    void onBackPressed();
}
