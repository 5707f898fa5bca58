/*
 * Describes one installable camera model: its name, image URL, camera and video-device types,
 * grouped install methods, pre-installation steps and whether it can be installed, with a reason
 * when it can't. The camera type drives behavior: it supplies the command response parser and
 * decides which Wi-Fi provisioning item is built. Instances cross Android component boundaries as
 * Parcelables, and writeToParcel and the Parcel constructor mirror each other field by field.
 * Equality and hashing cover all eight fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.CommandResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SercommWifiProvisionItem;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CameraModel implements InstallableModel
{
    private String mModelName;
    private String mImageUrl;
    private CameraTypeEnum mCameraType;
    private ArrayList<InstallMethodsGroupProperties> mInstallMethodsGroupPropertiesList;
    private VideoDeviceTypeEnum mVideoDeviceTypeEnum;
    private List<PreInstallationStep> mPreInstallationSteps;
    private boolean mCanInstall;
    private String mCantInstallReason;

    /**
     * Starts with empty name and image URL and not installable; the types, lists and reason stay
     * null until set.
     */
    public CameraModel ()
    {
        mModelName = "";
        mImageUrl = "";
        mCanInstall = false;
    }

    /**
     * Only the name is set here, so the image URL is null rather than empty, unlike the
     * no-argument constructor.
     */
    public CameraModel(String modelName)
    {
        mModelName = modelName;
    }

    public String getModelName()
    {
        return mModelName;
    }

    public void setModelName(String modelName)
    {
        mModelName = modelName;
    }

    public String getImageUrl()
    {
       return mImageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        mImageUrl = imageUrl;
    }


    public CameraTypeEnum getCameraType()
    {
        return mCameraType;
    }

    /**
     * Takes the numeric type id and stores the enum that CameraTypeEnum.fromTypeId maps it to.
     */
    public void setCameraType(int cameraType)
    {
        mCameraType = CameraTypeEnum.fromTypeId(cameraType);
    }

    /**
     * When no list was set, a fresh empty list is returned but not stored, so items added to it
     * are lost; call the setter to attach a list.
     */
    public ArrayList<InstallMethodsGroupProperties> getInstallMethodsGroupPropertiesList()
    {
        return mInstallMethodsGroupPropertiesList == null ? new ArrayList<>() : mInstallMethodsGroupPropertiesList;
    }

    public void setInstallMethodsGroupPropertiesList(ArrayList<InstallMethodsGroupProperties> installMethodsGroupPropertiesList)
    {
        mInstallMethodsGroupPropertiesList = installMethodsGroupPropertiesList;
    }

    public VideoDeviceTypeEnum getVideoDeviceTypeEnum()
    {
        return mVideoDeviceTypeEnum;
    }

    public void setVideoDeviceTypeEnum(int deviceType)
    {
        mVideoDeviceTypeEnum = VideoDeviceTypeEnum.fromVideoDeviceTypeId(deviceType);
    }

    @Override
    public List<PreInstallationStep> getPreInstallationSteps()
    {
        return mPreInstallationSteps;
    }

    public void setPreInstallationSteps(List<PreInstallationStep> preInstallationSteps)
    {
        mPreInstallationSteps = preInstallationSteps;
    }

    /**
     * Delegates to the camera type, so setCameraType must be called first.
     */
    public CommandResponseParser getCommandResponseParser(Map<String, WirelessEncryptionProperties> encryptionTypeMapper,
                                                          Map<String, WirelessEncryptionAlgorithmProperties> encryptionAlgorithmMapper)
    {
        return mCameraType.getCommandResponseParser(encryptionTypeMapper, encryptionAlgorithmMapper);
    }

    public boolean canInstall()
    {
        return mCanInstall;
    }

    public void setCanInstall(boolean canInstall)
    {
        mCanInstall = canInstall;
    }

    @Override
    public String getCantInstallReason()
    {
        return mCantInstallReason;
    }

    /**
     * Returns the same flag as canInstall, to satisfy InstallableModel.
     */
    @Override
    public boolean getCanInstall()
    {
        return mCanInstall;
    }

    @Override
    public List<InstallMethodsGroupProperties> getInstallMethodGroup()
    {
        return getInstallMethodsGroupPropertiesList();
    }

    public void setCantInstallReason(String cantInstallReason)
    {
        mCantInstallReason = cantInstallReason;
    }

    /**
     * The camera type must be set, because a switch on a null enum throws. ADC builds a
     * VivotekWifiProvisioner and SERCOMM builds a SercommWifiProvisionItem. Only the SERCOMM case
     * uses the encryption list passed in; every other type gets a plain WifiProvisionItem.
     */
    public WifiProvisionItem getWifiProvisionItem(List<WirelessEncryptionProperties> interactionDetailsForCommands)
    {
        switch (mCameraType)
        {
            case ADC:
                return new VivotekWifiProvisioner();
            case SERCOMM:
                return new SercommWifiProvisionItem(interactionDetailsForCommands);
            default:
                return new WifiProvisionItem();
        }
    }

    /**
     * Scans the groups in list order and returns the first one whose install method is enabled. It
     * returns null when none is enabled or the list is empty or unset.
     */
    public InstallMethodsGroupProperties getFirstEnabledInstallationMode()
    {
        for (InstallMethodsGroupProperties item : getInstallMethodsGroupPropertiesList())
        {
            if (item.getInstallMethod().isEnabled())
                return item;
        }

        return null;

    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        CameraModel that = (CameraModel) o;
        return mCanInstall == that.mCanInstall &&
            Objects.equals(mModelName, that.mModelName) &&
            Objects.equals(mImageUrl, that.mImageUrl) &&
            mCameraType == that.mCameraType &&
            Objects.equals(mInstallMethodsGroupPropertiesList, that.mInstallMethodsGroupPropertiesList) &&
            mVideoDeviceTypeEnum == that.mVideoDeviceTypeEnum &&
            Objects.equals(mPreInstallationSteps, that.mPreInstallationSteps) &&
            Objects.equals(mCantInstallReason, that.mCantInstallReason);
    }

    @Override
    public int hashCode()
    {

        return Objects.hash(mModelName, mImageUrl, mCameraType, mInstallMethodsGroupPropertiesList, mVideoDeviceTypeEnum, mPreInstallationSteps, mCanInstall, mCantInstallReason);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly. Enums are written as their
     * ordinal, with -1 standing for null, and the flag is written as one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.mModelName);
        dest.writeString(this.mImageUrl);
        dest.writeInt(this.mCameraType == null ? -1 : this.mCameraType.ordinal());
        dest.writeTypedList(this.mInstallMethodsGroupPropertiesList);
        dest.writeInt(this.mVideoDeviceTypeEnum != null ? this.mVideoDeviceTypeEnum.ordinal() : -1);
        dest.writeTypedList(this.mPreInstallationSteps);
        dest.writeByte(this.mCanInstall ? (byte) 1 : (byte) 0);
        dest.writeString(this.mCantInstallReason);
    }

    /**
     * Enum ordinals are read back through values(). For example, 1 becomes the second declared
     * constant, so reordering enum constants changes what a parceled value means. A byte other
     * than zero restores canInstall as true.
     */
    protected CameraModel(Parcel in)
    {
        this.mModelName = in.readString();
        this.mImageUrl = in.readString();
        int tmpMCameraType = in.readInt();
        this.mCameraType = tmpMCameraType == -1 ? null : CameraTypeEnum.values()[tmpMCameraType];
        this.mInstallMethodsGroupPropertiesList = in.createTypedArrayList(InstallMethodsGroupProperties.CREATOR);
        int tmpMVideoDeviceTypeEnum = in.readInt();
        this.mVideoDeviceTypeEnum = tmpMVideoDeviceTypeEnum == -1 ? null : VideoDeviceTypeEnum.values()[tmpMVideoDeviceTypeEnum];
        this.mPreInstallationSteps = in.createTypedArrayList(PreInstallationStep.CREATOR);
        this.mCanInstall = in.readByte() != 0;
        this.mCantInstallReason = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild CameraModel instances from a Parcel.
     */
    public static final Parcelable.Creator<CameraModel> CREATOR = new Parcelable.Creator<CameraModel>()
    {
        @Override
        public CameraModel createFromParcel(Parcel source)
        {
            return new CameraModel(source);
        }

        @Override
        public CameraModel[] newArray(int size)
        {
            return new CameraModel[size];
        }
    };
}
