/*
 * Commands the doorbell selection presenter sends to its screen: fill the doorbell list, add the
 * row for installing a camera, and open either a doorbell's settings or the installation flow.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSelectionPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;

import java.util.ArrayList;

public interface DoorbellSelectionView extends AlarmView<DoorbellSelectionPresenter> {

    void launchSettingsFragment(final int deviceId,
                                 final String deviceName, final boolean cameraOnline,
                                 final String manufacturer);

    void initList(ArrayList<CameraListItem> cameraListItems);

    void addCameraLayout();

    void launchInstallFragment(ArrayList<Integer> cameraStubIds);

}
