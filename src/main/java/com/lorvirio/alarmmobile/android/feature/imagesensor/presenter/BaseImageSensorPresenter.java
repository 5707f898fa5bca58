/*
 * Declares the events the image sensor screens pass to their presenter: menu creation, the peek-in
 * and filter menu clicks, and the confirmed peek-in choice.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.presenter;

import com.lorvirio.alarmmobile.android.feature.imagesensor.client.BaseImageSensorClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.BaseImageSensorView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

public interface BaseImageSensorPresenter extends AlarmPresenter<BaseImageSensorView, BaseImageSensorClient> {

    /**
     * Called to decide which menu buttons the view shows.
     */
    void onCreateOptionsMenu();

    void peekInMenuItemClicked();

    void filterMenuItemClicked();

    /**
     * peekInNow 1 takes the picture now, 0 at the next motion.
     */
    void onPeekInConfirmationDialogSuccess(int deviceId, int peekInNow);
}
