/*
 * Holds camera settings for several customers in memory. They are parsed once from a JSON string
 * supplied by CameraSettingsAdapter when the object is built. Each getter and setter reaches a
 * customer's settings by customer id, and for per-camera values also by camera MAC. Setters change
 * only the in-memory object; nothing is stored until saveCameraSettings turns the whole object
 * back into JSON and hands it to the adapter. The instruction-dialog flags skip the JSON object
 * and go straight to the adapter.
 */
package com.lorvirio.alarmmobile.android.database;

import com.lorvirio.alarmmobile.android.businessobject.video.CameraSettings;
import com.lorvirio.alarmmobile.android.businessobject.video.MultiCustomerCameraSettings;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.CameraVolumeInformation;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.google.gson.Gson;

import java.util.Map;

public class LocalCameraSettingsManager {
    private CameraSettingsAdapter mCameraPreferencesAdapter;
    /**
     * Used both to read and to write the JSON, so the fields of MultiCustomerCameraSettings decide
     * the stored format.
     */
    private Gson gson = new Gson();
    /**
     * All camera settings for all customers. The setters below change this object, and
     * saveCameraSettings writes it.
     */
    private MultiCustomerCameraSettings mMultiCustomerCameraSettings;

    public LocalCameraSettingsManager(CameraSettingsAdapter mCameraPreferencesAdapter) {
        super();
        this.mCameraPreferencesAdapter = mCameraPreferencesAdapter;
        String json = mCameraPreferencesAdapter.getAllCustomersVideoCameraSettings();
        // Parsed only here, so later changes to the stored string are not seen by this instance.
        jsonToCustomerCameraSettings(json);
    }

    private void jsonToCustomerCameraSettings(String json){
      mMultiCustomerCameraSettings = gson.fromJson(json, MultiCustomerCameraSettings.class);
    }

    private CameraSettings getCameraSettingsForCamera(int customerId, String mac) {
        // Walks from customer to camera by MAC address, then to that camera's settings.
        return mMultiCustomerCameraSettings.getCameraSettingForCustomer(customerId).getCameraForMac(mac).getCameraSettings();
    }

    public float getUpstreamCameraSpeakerVolume(int customerId, CameraListItem camera) {
        CameraVolumeInformation cameraVolumeInformation = camera.getDefaultUpstreamAudioVolume();
        // Falls back to 0 and logs an error when the camera carries no default volume information.
        float defaultLevel = 0f;
        if (cameraVolumeInformation == null) {
            BaseLogger.e("Camera volume information can't be null");
        } else {
            defaultLevel = cameraVolumeInformation.getDefaultValue();
        }
        CameraSettings cameraSettings = getCameraSettingsForCamera(customerId, camera.getMacAddress());
        // The camera's default level is passed along with the lookup into the stored settings.
        return cameraSettings.getUpstreamCameraSpeakerVolume(defaultLevel);
    }

    public void setUpstreamCameraSpeakerVolume(int customerId, CameraListItem camera, float level) {
        CameraSettings cameraSettings = getCameraSettingsForCamera(customerId, camera.getMacAddress());
        // Changes only memory; call saveCameraSettings to store it.
        cameraSettings.setUpstreamCameraSpeakerVolume(level);
    }

    public String getLastLiveCameraSelectedMac(int customerId, String modelId) {
        return mMultiCustomerCameraSettings.getCameraSettingForCustomer(customerId).getLastLiveCameraSelectedMac(modelId);
    }

    public void setLastLiveCameraSelectedMac(int customerId, String mac) {
        mMultiCustomerCameraSettings.getCameraSettingForCustomer(customerId).setLastLiveCameraSelectedMac(mac);
    }

    public void setLastLiveCameraGroupSelectedId(int customerId, String modelId, boolean isTimeLapse){
        mMultiCustomerCameraSettings.getCameraSettingForCustomer(customerId).setLastLiveCameraGroupSelectedId(modelId, isTimeLapse);
    }

    public String getLastContinuousCameraSelectedMac(int customerId, String modelId) {
        return mMultiCustomerCameraSettings.getCameraSettingForCustomer(customerId).getLastContinuousCameraSelectedMac(modelId);
    }

    public void setLastContinuousCameraSelectedMac(int customerId, String mac) {
        mMultiCustomerCameraSettings.getCameraSettingForCustomer(customerId).setLastContinuousCameraSelectedMac(mac);
    }

    public void setLastViewedCameraGroupId(int customerId, long groupId) {
        mMultiCustomerCameraSettings.getCameraSettingForCustomer(customerId).setLastViewedCameraGroupId(groupId);
    }

    public long getLastViewedCameraGroupId(int customerId) {
        return mMultiCustomerCameraSettings.getCameraSettingForCustomer(customerId).getLastViewedCameraGroupId();
    }

    public void setLastViewCameraModelForEachGroup(int customerId, Map<Long, String> lastViewedCameraModelForGroup) {
        mMultiCustomerCameraSettings.getCameraSettingForCustomer(customerId).setLastViewCameraModelForEachGroup(lastViewedCameraModelForGroup);
    }

    public Map<Long, String> getLastViewCameraModelForEachGroup(int customerId) {
        return mMultiCustomerCameraSettings.getCameraSettingForCustomer(customerId).getLastViewCameraModelForEachGroup();
    }

    public void saveCameraSettings(){
        // Serializes every customer's settings into one string and hands it to the adapter.
        mCameraPreferencesAdapter.saveAllCustomersVideoCameraSettings(gson.toJson(mMultiCustomerCameraSettings));
    }

    /**
     * These flags are read and written directly through the adapter, not through the JSON object.
     */
    public boolean hasShownPantiltInstructionDialog() {
        return mCameraPreferencesAdapter.hasShownPantiltInstructionDialog();
    }

    public void showedPantiltInstructionDialog() {
        mCameraPreferencesAdapter.showedPantiltInstructionDialog();
    }

    public boolean hasShownSingleTapToExpandInstructionDialog() {
        return mCameraPreferencesAdapter.hasShownSingleTapToExpandInstructionDialog();
    }

    public void showedSingleTapToExpandInstructionDialog() {
        mCameraPreferencesAdapter.showedSingleTapToExpandInstructionDialog();
    }

    public boolean hasShownSeasonalOverlayInstructionDialog() {
        return mCameraPreferencesAdapter.hasShownSeasonalInstructionDialog();
    }

    public void showedSeasonalOverlayInstructionDialog() {
        mCameraPreferencesAdapter.showedSeasonalInstructionInstructionDialog();
    }

}
