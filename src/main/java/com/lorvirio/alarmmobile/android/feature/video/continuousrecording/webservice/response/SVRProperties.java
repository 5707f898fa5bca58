/*
 * Holds SVR details for one device: the SVR's own camera list item, its install date as an
 * unparsed UTC string, whether it is responding, the camera channel as text and its stream
 * connection type. Only setters are defined, and ContinuousRecordingDevice does not read these
 * values when working out the supported playback types.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamConnectionType;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;

public class SVRProperties
{
    private CameraListItem mSVR;

    private String mInstallDateUtc;
    private boolean mIsResponding;

    private String mCameraChannel;

    private StreamConnectionType mStreamConnectionType;

    public void setIsResponding(boolean isResponding)
    {
        mIsResponding = isResponding;
    }

    public void setCameraChannel(String cameraChannel)
    {
        mCameraChannel = cameraChannel;
    }

    public void setInstallDateUtc(String installDateUtc)
    {
        mInstallDateUtc = installDateUtc;
    }

    public void setStreamConnectionType(StreamConnectionType streamConnectionType)
    {
        mStreamConnectionType = streamConnectionType;
    }

    public void setSVR(CameraListItem SVR)
    {
        mSVR = SVR;
    }
}
