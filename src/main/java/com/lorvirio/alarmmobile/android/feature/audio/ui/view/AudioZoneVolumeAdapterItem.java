package com.lorvirio.alarmmobile.android.feature.audio.ui.view;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;

/**
 * A zone row of a volume control: the zone's volume (0-100) and mute state as the user sets them,
 * before they are sent.
 */
public class AudioZoneVolumeAdapterItem {
    private final int mDeviceId;
    private final String mName;
    private int mVolume;
    private boolean mIsMuted;

    public AudioZoneVolumeAdapterItem(AudioZoneItem zone) {
        mDeviceId = zone.getDeviceId();
        mName = zone.getName();
        mVolume = zone.getVolume();
        mIsMuted = zone.isMuted();
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getName() {
        return mName;
    }

    public int getVolume() {
        return mVolume;
    }

    /**
     * Kept within 0-100.
     */
    public void setVolume(int volume) {
        mVolume = Math.max(0, Math.min(100, volume));
    }

    public boolean isMuted() {
        return mIsMuted;
    }

    public void setMuted(boolean muted) {
        mIsMuted = muted;
    }
}
