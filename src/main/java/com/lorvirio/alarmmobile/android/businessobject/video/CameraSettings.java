package com.lorvirio.alarmmobile.android.businessobject.video;

/**
 * What the user set on this device for one camera; saved as JSON with the other camera settings.
 */
public class CameraSettings {

    private Float upstreamCameraSpeakerVolume;

    /**
     * @param defaultLevel the camera's own default, used until the user changes the volume
     */
    public float getUpstreamCameraSpeakerVolume(float defaultLevel) {
        return upstreamCameraSpeakerVolume != null ? upstreamCameraSpeakerVolume : defaultLevel;
    }

    public void setUpstreamCameraSpeakerVolume(float level) {
        upstreamCameraSpeakerVolume = level;
    }
}
