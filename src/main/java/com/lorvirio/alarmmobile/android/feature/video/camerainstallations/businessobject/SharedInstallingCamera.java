package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStep;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;

import java.util.List;

/**
 * A camera (or other video device) that the installation screens work on together: what the user
 * chose on the way (model, installation mode, name, Wi-Fi) and, once it is installing, the latest
 * progress the server reported for it. Parceled for the post-installation pages; the doorbell
 * recovery info is only needed while setting up and is not parceled.
 */
public class SharedInstallingCamera implements Parcelable {

    private InstallingCamera mCamera;
    private InstallableModel mInstallableModel;
    private InstallationModeEnum mInstallationModeEnum;
    private DoorbellRecoveryInfo mRecoveryInfo;
    private String mWifiName;
    private long mProvisionStartTime;
    private boolean mPostInstallationComplete;

    public SharedInstallingCamera() {
        mCamera = new InstallingCamera();
    }

    /**
     * A snapshot of another camera. The progress held is shared until the next update replaces it.
     */
    public SharedInstallingCamera(SharedInstallingCamera other) {
        mCamera = other.mCamera;
        mInstallableModel = other.mInstallableModel;
        mInstallationModeEnum = other.mInstallationModeEnum;
        mRecoveryInfo = other.mRecoveryInfo;
        mWifiName = other.mWifiName;
        mProvisionStartTime = other.mProvisionStartTime;
        mPostInstallationComplete = other.mPostInstallationComplete;
    }

    /**
     * Built for a camera the user installed from the web site, so only its progress is followed.
     */
    public SharedInstallingCamera(CameraInstalledFromWeb cameraInstalledFromWeb) {
        this();
        setIdentifier(cameraInstalledFromWeb.getMacAddress());
        mCamera.setDeviceName(cameraInstalledFromWeb.getDeviceName());
        mCamera.setModelName(cameraInstalledFromWeb.getDeviceModel());
        mProvisionStartTime = System.currentTimeMillis();
    }

    public InstallingCamera getCamera() {
        return mCamera;
    }

    /**
     * Takes the progress the server reported for this camera.
     */
    public void update(InstallingCamera responseCamera) {
        mCamera = responseCamera;
    }

    /**
     * A camera is ready to be installed once it has an identifier (MAC address or invite token).
     */
    public boolean isValid() {
        String identifier = mCamera.getIdentifier();
        return identifier != null && !identifier.isEmpty();
    }

    /**
     * Starts following this camera's installation again from the beginning.
     */
    public void resetInstallation() {
        mCamera.setInstalledFinished(false);
        mCamera.setInstallSuccess(false);
        mCamera.setProgress(0);
        mCamera.setErrorHandlingMessage("");
        mPostInstallationComplete = false;
        mProvisionStartTime = System.currentTimeMillis();
    }

    public String getIdentifier() {
        return mCamera.getIdentifier();
    }

    /**
     * A null identifier clears it.
     */
    public void setIdentifier(String identifier) {
        mCamera.setIdentifier(identifier == null ? "" : identifier);
    }

    public String getDeviceName() {
        return mCamera.getDeviceName();
    }

    public void setDeviceName(String deviceName) {
        mCamera.setDeviceName(deviceName == null ? "" : deviceName);
    }

    /**
     * The chosen model's name, or the one the server reported when no model was chosen here.
     */
    public String getModelName() {
        return mInstallableModel != null ? mInstallableModel.getModelName() : mCamera.getModelName();
    }

    public String getImageUrl() {
        return mInstallableModel != null ? mInstallableModel.getImageUrl() : "";
    }

    public String getStatusMessage() {
        return mCamera.getStatusMessage();
    }

    public String getErrorHandlingMessage() {
        return mCamera.getErrorHandlingMessage();
    }

    public int getProgress() {
        return mCamera.getProgress();
    }

    public void setProgress(int progress) {
        mCamera.setProgress(progress);
    }

    public boolean isInstalledFinished() {
        return mCamera.isInstalledFinished();
    }

    public boolean isInstallSuccess() {
        return mCamera.isInstallSuccess();
    }

    public boolean isErrorState() {
        return mCamera.isErrorState();
    }

    public List<PostInstallationStep> getPostInstallationSteps() {
        return mCamera.getPostInstallationSteps();
    }

    /**
     * Complete once the user went through the steps after installation, or when there are none.
     */
    public boolean isPostInstallationComplete() {
        return mPostInstallationComplete || getPostInstallationSteps().isEmpty();
    }

    public void setPostInstallationComplete(boolean postInstallationComplete) {
        mPostInstallationComplete = postInstallationComplete;
    }

    public InstallableModel getInstallableModel() {
        return mInstallableModel;
    }

    public void setInstallableModel(InstallableModel installableModel) {
        mInstallableModel = installableModel;
    }

    public InstallationModeEnum getInstallationModeEnum() {
        return mInstallationModeEnum;
    }

    public void setInstallationModeEnum(InstallationModeEnum installationModeEnum) {
        mInstallationModeEnum = installationModeEnum;
    }

    public DoorbellRecoveryInfo getRecoveryInfo() {
        return mRecoveryInfo;
    }

    public void setRecoveryInfo(DoorbellRecoveryInfo recoveryInfo) {
        mRecoveryInfo = recoveryInfo;
    }

    /**
     * The flow was started to reconnect a doorbell that lost its network.
     */
    public boolean isAttemptingToRecover() {
        return mRecoveryInfo != null;
    }

    public String getWifiName() {
        return mWifiName;
    }

    public void setWifiName(String wifiName) {
        mWifiName = wifiName;
    }

    public long getProvisionStartTime() {
        return mProvisionStartTime;
    }

    public void setProvisionStartTime(long provisionStartTime) {
        mProvisionStartTime = provisionStartTime;
    }

    protected SharedInstallingCamera(Parcel in) {
        mCamera = in.readParcelable(InstallingCamera.class.getClassLoader());
        mInstallableModel = in.readParcelable(InstallableModel.class.getClassLoader());
        int mode = in.readInt();
        mInstallationModeEnum = mode == -1 ? null : InstallationModeEnum.values()[mode];
        mWifiName = in.readString();
        mProvisionStartTime = in.readLong();
        mPostInstallationComplete = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mCamera, flags);
        dest.writeParcelable(mInstallableModel, flags);
        dest.writeInt(mInstallationModeEnum == null ? -1 : mInstallationModeEnum.ordinal());
        dest.writeString(mWifiName);
        dest.writeLong(mProvisionStartTime);
        dest.writeInt(mPostInstallationComplete ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SharedInstallingCamera> CREATOR = new Creator<SharedInstallingCamera>() {
        @Override
        public SharedInstallingCamera createFromParcel(Parcel source) {
            return new SharedInstallingCamera(source);
        }

        @Override
        public SharedInstallingCamera[] newArray(int size) {
            return new SharedInstallingCamera[size];
        }
    };
}
