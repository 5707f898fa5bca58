/*
 * Pairs a camera with its optional recording sources (SVR, cloud and SD card) and works out which
 * playback types and speeds apply. Support for a type depends only on whether its properties
 * object is non-null, so setting the cloud or SD card properties to null removes that type. The
 * SVR properties take no part in these checks.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.ContinuousRecordingPlaybackType;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.SupportedPlaybackSpeed;

import java.util.ArrayList;
import java.util.List;

public class ContinuousRecordingDevice
{
    private CameraListItem mAssociatedCamera;

    private SVRProperties mSVRProperties;

    private CloudRecordingProperties mCloudRecordingProperties;
    private SDCardRecordingProperties mSDCardRecordingProperties;

    public CameraListItem getAssociatedCamera()
    {
        return mAssociatedCamera;
    }

    public void setAssociatedCamera(CameraListItem associatedCamera)
    {
        mAssociatedCamera = associatedCamera;
    }

    public void setSVRProperties(SVRProperties svrProperties)
    {
        mSVRProperties = svrProperties;
    }

    public CloudRecordingProperties getCloudRecordingProperties()
    {
        return mCloudRecordingProperties;
    }

    public void setCloudRecordingProperties(CloudRecordingProperties cloudRecordingProperties)
    {
        mCloudRecordingProperties = cloudRecordingProperties;
    }

    public SDCardRecordingProperties getSDCardRecordingProperties()
    {
        return mSDCardRecordingProperties;
    }

    public void setSDCardRecordingProperties(SDCardRecordingProperties sdCardRecordingProperties)
    {
        mSDCardRecordingProperties = sdCardRecordingProperties;
    }


    /**
     * Builds a new list on each call, with cloud before SD card, so callers may change it freely.
     * The list is empty when neither properties object is set.
     */
    public ArrayList<ContinuousRecordingPlaybackType> getSupportedPlaybackTypes()
    {
        ArrayList<ContinuousRecordingPlaybackType> supportedTypes = new ArrayList<>();

        if(supportsCloudRecording()){
            supportedTypes.add(ContinuousRecordingPlaybackType.CLOUD_RECORDING);
        }


        if(supportsSDCardRecording()){
            supportedTypes.add(ContinuousRecordingPlaybackType.SD_CARD_RECORDING);
        }

        return supportedTypes;
    }

    /**
     * Rebuilds the whole list for each query, which stays cheap because the list holds at most two
     * entries.
     */
    public boolean supportsPlaybackType(ContinuousRecordingPlaybackType playbackType)
    {
        return getSupportedPlaybackTypes().contains(playbackType);
    }

    private boolean supportsCloudRecording(){
        return getCloudRecordingProperties() != null;
    }

    private boolean supportsSDCardRecording(){
        return getSDCardRecordingProperties() != null;
    }

    /**
     * Cloud returns the shared fixed list from CloudRecordingProperties. SD card returns whatever
     * list was set on its properties, which is null until that setter runs. Any other type, or a
     * type whose properties are absent, gets a new empty list.
     */
    public List<SupportedPlaybackSpeed> getSupportedPlaybackSpeedsForPlaybackType(ContinuousRecordingPlaybackType playbackType)
    {
        if(playbackType == ContinuousRecordingPlaybackType.CLOUD_RECORDING && getCloudRecordingProperties() != null)
        {
            return getCloudRecordingProperties().getSupportedPlaybackSpeeds();
        }
        else if(playbackType == ContinuousRecordingPlaybackType.SD_CARD_RECORDING && getSDCardRecordingProperties() != null)
        {
            return getSDCardRecordingProperties().getSupportedPlaybackSpeeds();
        }
        return new ArrayList<>();
    }

    /**
     * Returns null when there are no SD card properties, so the null field is never dereferenced.
     */
    public String getSessionTokenExpirationTimeUtc()
    {
        return supportsSDCardRecording() ? mSDCardRecordingProperties.getSessionTokenExpirationTimeUtc() : null;
    }

}
