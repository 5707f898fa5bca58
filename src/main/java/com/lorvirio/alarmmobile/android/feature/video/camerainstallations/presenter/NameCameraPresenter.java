package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.NameCameraClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.NameCameraView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

/**
 * This interface is responsible for communicating between the {@link com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.NameCameraViewImpl} and {@link com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.NameCameraClientImpl}.
 */
public interface NameCameraPresenter extends AlarmPresenter<NameCameraView, NameCameraClient> {

    /**
     * A click callback for the next button
     */
    void onNextButtonClicked();

    /**
     * A change callback for the editable text field value
     */
    void onNameTextChanged();

    /**
     * Updates the state of the next button
     */
    void initOptionsMenu();

    /**
     * Set this before the view starts. onStart, name validation and the installation info request
     * all read the model from it.
     */
    void setCameraModel(InstallableModel cameraModel);
}
