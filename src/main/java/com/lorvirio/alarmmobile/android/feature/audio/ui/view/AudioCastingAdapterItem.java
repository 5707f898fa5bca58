package com.lorvirio.alarmmobile.android.feature.audio.ui.view;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;

/**
 * A zone row of the casting screen: whether the chosen source should play in it, and its volume.
 */
public class AudioCastingAdapterItem extends AudioZoneVolumeAdapterItem {
    private boolean mIsChecked;
    private final boolean mWasChecked;

    public AudioCastingAdapterItem(AudioZoneItem zone, boolean isPlayingSource) {
        super(zone);
        mIsChecked = isPlayingSource;
        mWasChecked = isPlayingSource;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

    /**
     * True when the zone was not playing the source and is now chosen for it.
     */
    public boolean isNewlyChecked() {
        return mIsChecked && !mWasChecked;
    }
}
