/*
 * Shared base for device search presenters. findInstallableModel reads the protected camera and
 * device lists to map an identifier back to a model; nothing here adds to those lists. Three
 * helpers set the view for the searching, found and none-found states, and each shows the model
 * name on the searching card. Going back clears the application's cached uninstalled-devices
 * response.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraOfSelectedModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SearchUninstalledDevicesView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAllUninstalledDevicesInCurrentNetworkResponse;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchUninstalledDevicesPresenterImpl<V extends SearchUninstalledDevicesView, C extends SearchUninstalledDevicesClient>
        extends AlarmPresenterImpl<V, C> implements SearchUninstalledDevicesPresenter<V, C> {

    protected final List<CameraOfSelectedModel> mCameras = new ArrayList<>();
    protected final List<DeviceModel> mDevices = new ArrayList<>();

    protected String mModelName;

    public SearchUninstalledDevicesPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemAccessManager, String modelName) {
        super(alarmApplication, multiSystemAccessManager);
        mModelName = modelName;
    }

    public String getModelName() {
        return mModelName;
    }

    /**
     * Cameras are checked first, so a MAC present in both lists returns the camera's model. Camera
     * MACs are compared with no null check, so each must be non-null. Devices without a MAC are
     * skipped. Matching is exact and case-sensitive, and no match returns null.
     */
    protected InstallableModel findInstallableModel(String identifier) {
        // Search through cameras to find the matching camera
        for (CameraOfSelectedModel model : mCameras) {
            if (model.getMacAddress().equals(identifier)) {
                return model.getCameraModel();
            }
        }

        // Search through any devices for a matching device if it has a mac address
        for(DeviceModel model : mDevices) {
            final String deviceMac = model.getMacAddress();
            if(!BaseStringUtils.isNullOrEmpty(deviceMac) && deviceMac.equals(identifier)) {
                return model;
            }
        }

        // No model could be found
        return null;
    }

    protected void setSearchingForDevices() {
        getView().hideSoftKeyboard();
        getView().setTitleSearchingForDevices();
        getView().setDescriptionSearchingForDevices();
        getView().showProgress(true);
        getView().setSearchingCardLabel(mModelName);
        getView().setSearchingCardIconVideoFeature();
        getView().showSearchingCard(true);
        getView().showRecyclerView(false);
    }

    /**
     * The count is passed only to the title; this state hides the searching card and shows the
     * list.
     */
    protected void setFoundDevices(int itemCount) {
        getView().setTitleFoundDevices(itemCount);
        getView().setDescriptionFoundDevices();
        getView().showProgress(false);
        getView().setSearchingCardLabel(mModelName);
        getView().setSearchingCardIconVideoFeature();
        getView().showSearchingCard(false);
        getView().showRecyclerView(true);
    }

    /**
     * Unlike setFoundDevices, this keeps the searching card visible alongside the list.
     */
    protected void setFoundNoDevices() {
        getView().setTitleNoDeviceFound();
        getView().setDescriptionNoDeviceFound();
        getView().showProgress(false);
        getView().setSearchingCardLabel(mModelName);
        getView().setSearchingCardIconVideoFeature();
        getView().showSearchingCard(true);
        getView().showRecyclerView(true);
    }

    @Override
    public void onBackPressed() {
        // Removes the cached search response, so the next search does not reuse it.
        mAlarmApplication.clearCachedResponse(GetAllUninstalledDevicesInCurrentNetworkResponse.class);
    }
}
