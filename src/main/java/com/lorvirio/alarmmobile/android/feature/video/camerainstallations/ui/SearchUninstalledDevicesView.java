/*
 * View contract for a device-search screen, generic over its presenter type so different search
 * presenters can share it. A presenter uses it to move the header through searching, one or
 * several devices found, none found, and found with an error. The same interface also drives the
 * searching card, the list of InstallableModelItemView rows, the progress indicator, and the
 * footer choice between "can't find device" and "show all devices". Selection continues with
 * navigateToNameCamera, or with launchSelectModelPage when the model is to be chosen by hand.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.InstallableModelItemView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SearchUninstalledDevicesPresenter;

import java.util.ArrayList;
import java.util.List;

public interface SearchUninstalledDevicesView<P extends SearchUninstalledDevicesPresenter> extends CameraInstallationView<P> {
    void showSearchingCard(boolean show);

    void updateCamerasList(List<InstallableModelItemView> cameraList);

    void setTitleSearchingForDevices();

    void setDescriptionSearchingForDevices();

    /**
     * size is the number of devices the title reports. The single-device case has its own
     * setTitleFoundDevice.
     */
    void setTitleFoundDevices(int size);

    void setTitleFoundDevice();

    void setDescriptionFoundDevices();

    void setTitleNoDeviceFound();

    void setDesciptionFoundDeviceWithError(String errorString);

    void setDescriptionNoDeviceFound();

    void showProgress(boolean show);

    void hideSoftKeyboard();

    void setSearchingCardLabel(String errorString);

    void setSearchingCardIconVideoFeature();

    void navigateToNameCamera(InstallableModel installableModel);

    void setFooterCantFindDevice();

    void setFooterShowAllDevices();

    /**
     * Model ids listed here are the ones the select-model page is asked to leave out.
     */
    void launchSelectModelPage(ArrayList<Integer> modelIdToExclude);

    void showMessage(String message);

    void showHeaderEndText(boolean show);

    void showRecyclerView(boolean show);

    void showFooterButton(boolean show);
}
