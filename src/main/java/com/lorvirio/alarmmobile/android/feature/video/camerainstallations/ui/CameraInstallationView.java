/*
 * View contract for installation screens: toggle the next button and reach the shared
 * installing-cameras helper, matching public methods in BaseCameraInstallationFragmentMVP.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;

public interface CameraInstallationView<P> extends AlarmView<P> {

    void enableNextButton();

    void disableNextButton();

    SharedInstallingCamerasHelper getSharedCameraHelper();

}
