package com.lorvirio.alarmmobile.android.presenter.doorbell;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.fragment.DoorbellSelectionView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

/**
 * The list of doorbell cameras to pick one for its settings.
 */
public interface DoorbellSelectionPresenter extends AlarmPresenter<DoorbellSelectionView, DoorbellClient> {

    void onResumeCalled(Bundle data);

    void itemClicked(int position);

    void addCameraButtonClicked();
}
