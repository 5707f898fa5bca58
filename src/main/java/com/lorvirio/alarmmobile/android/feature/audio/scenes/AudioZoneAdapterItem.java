package com.lorvirio.alarmmobile.android.feature.audio.scenes;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioZoneVolumeAdapterItem;

/**
 * A zone row of the audio scene editor: whether the scene acts on it, its volume when played,
 * whether it can be chosen (its controller has the chosen source) and whether another audio action
 * of the scene already uses it.
 */
public class AudioZoneAdapterItem extends AudioZoneVolumeAdapterItem {
    private final AudioZoneItem mAudioZoneItem;
    private boolean mIsChecked;
    private boolean mIsEnabled = true;
    private boolean mShowWarning;
    private final boolean mShowVolumeOnClick;

    public AudioZoneAdapterItem(AudioZoneItem zone, boolean showVolumeOnClick) {
        super(zone);
        mAudioZoneItem = zone;
        mShowVolumeOnClick = showVolumeOnClick;
    }

    public AudioZoneItem getAudioZoneItem() {
        return mAudioZoneItem;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }

    public boolean getShowWarning() {
        return mShowWarning;
    }

    public void setShowWarning(boolean showWarning) {
        mShowWarning = showWarning;
    }

    public boolean getShowVolumeOnClick() {
        return mShowVolumeOnClick;
    }
}
