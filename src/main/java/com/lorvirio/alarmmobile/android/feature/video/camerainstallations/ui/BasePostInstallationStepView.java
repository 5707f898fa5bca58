package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.view.Menu;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;

/**
 * A page of the steps offered after a camera is installed: it shows next, done or skip in its
 * menu and moves on to the next step or back to the progress page.
 */
public interface BasePostInstallationStepView<P> extends CameraInstallationView<P> {
    void addNextMenuItem(Menu menu);

    void addDoneMenuItem(Menu menu);

    void addSkipMenuItem(Menu menu);

    void goToStep(SharedInstallingCamera sharedInstallingCamera, int position);

    boolean isSafeToDoFragmentTransaction();

    void goBackToConfigurePage();

    void disableMenuButton();

    void enableMenuButton();
}
