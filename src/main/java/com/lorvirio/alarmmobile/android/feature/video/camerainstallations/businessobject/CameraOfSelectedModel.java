/*
 * Response object pairing a camera's MAC address and its CameraModel with an error message. It
 * overrides the inherited error-message accessors to use its own field. The copy constructor
 * copies the three fields but shares the same CameraModel reference, so changes to that model show
 * through both objects. Equality and hashing use only these three fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

public class CameraOfSelectedModel extends BaseResponse
{
    private String mMacAddress;
    private String mErrorMessage;
    private CameraModel mCameraModel;

    public CameraOfSelectedModel()
    {
    }

    /**
     * Shallow copy: the CameraModel object is shared with the source rather than duplicated.
     */
    public CameraOfSelectedModel(CameraOfSelectedModel cameraOfSelectedModel)
    {
        mMacAddress = cameraOfSelectedModel.mMacAddress;
        mErrorMessage = cameraOfSelectedModel.mErrorMessage;
        mCameraModel = cameraOfSelectedModel.mCameraModel;
    }

    public String getMacAddress()
    {
        return mMacAddress;
    }

    public void setMacAddress(String macAddress)
    {
        mMacAddress = macAddress;
    }

    @Override
    public String getErrorMessage()
    {
        return mErrorMessage;
    }

    @Override
    public void setErrorMessage(String errorMessage)
    {
        mErrorMessage = errorMessage;
    }

    public CameraModel getCameraModel()
    {
        return mCameraModel;
    }

    public void setCameraModel(CameraModel cameraModel)
    {
        mCameraModel = cameraModel;
    }

    /**
     * Returns an empty string instead of null when no camera model is attached, so callers can
     * display it directly.
     */
    public String getModelName()
    {
        return mCameraModel != null ? mCameraModel.getModelName() : "";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        CameraOfSelectedModel that = (CameraOfSelectedModel) o;

        if (mMacAddress != null ? !mMacAddress.equals(that.mMacAddress) : that.mMacAddress != null)
            return false;
        if (mErrorMessage != null ? !mErrorMessage.equals(that.mErrorMessage) : that.mErrorMessage != null)
            return false;
        return mCameraModel != null ? mCameraModel.equals(that.mCameraModel) : that.mCameraModel == null;
    }

    /**
     * Combines the three field hashes with the usual 31 multiplier, counting a null field as 0.
     * For example, with only a MAC address set, the result is macHash * 31 * 31.
     */
    @Override
    public int hashCode()
    {
        int result = mMacAddress != null ? mMacAddress.hashCode() : 0;
        result = 31 * result + (mErrorMessage != null ? mErrorMessage.hashCode() : 0);
        result = 31 * result + (mCameraModel != null ? mCameraModel.hashCode() : 0);
        return result;
    }
}
