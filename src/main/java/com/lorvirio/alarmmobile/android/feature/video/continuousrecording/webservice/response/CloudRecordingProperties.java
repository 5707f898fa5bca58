/*
 * Cloud-recording settings for a device. It holds a native resolution and a stream connection
 * type, set through setters, and reports a fixed list of playback speeds rather than one received
 * per device. ContinuousRecordingDevice treats a non-null instance of this class as the sign that
 * cloud playback is available.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ResolutionEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamConnectionType;
import com.lorvirio.alarmmobile.android.webservice.response.SupportedPlaybackSpeed;

import java.util.Arrays;
import java.util.List;

public class CloudRecordingProperties extends ContinuousRecordingProperties
{
    private ResolutionEnum mNativeResolution;
    private StreamConnectionType mStreamConnectionType;

    /**
     * Built once with Arrays.asList, so the list is fixed-size: adding or removing entries throws,
     * and every caller shares the same instance.
     */
    private static final List<SupportedPlaybackSpeed> DEFAULT_PLAYBACK_SPEEDS = Arrays.asList
            (
                new SupportedPlaybackSpeed(1, "1") ,
                new SupportedPlaybackSpeed(2, "2") ,
                new SupportedPlaybackSpeed(4, "4")
            );

    public void setNativeResolution(ResolutionEnum nativeResolution)
    {
        mNativeResolution = nativeResolution;
    }

    public void setStreamConnectionType(StreamConnectionType streamConnectionType)
    {
        mStreamConnectionType = streamConnectionType;
    }

    public List<SupportedPlaybackSpeed> getSupportedPlaybackSpeeds()
    {
        return DEFAULT_PLAYBACK_SPEEDS;
    }
}
