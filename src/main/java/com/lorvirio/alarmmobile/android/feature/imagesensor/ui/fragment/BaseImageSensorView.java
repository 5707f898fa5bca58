package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.BaseImageSensorPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;

import java.util.ArrayList;

/**
 * What the image sensor screens show: the peek-in and filter menu buttons and the peek-in steps.
 */
public interface BaseImageSensorView extends AlarmView<BaseImageSensorPresenter> {

    void showFilterButton();

    void hideFilterButton();

    void showPeekInButton();

    void hidePeekInButton();

    void showPeekInCommandSentToast();

    void showPeekInCommandFailedToast();

    /**
     * Lets the user pick the cameras to peek in with; uploadsRemaining below 0 is not shown.
     */
    void showPeekInDialog(int uploadsRemaining, ArrayList<ImageSensorCameraItem> selectedSensors);

    void showFilterDialog();
}
