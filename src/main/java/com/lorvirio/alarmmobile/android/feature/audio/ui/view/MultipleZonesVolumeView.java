package com.lorvirio.alarmmobile.android.feature.audio.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.ImageView;

import com.lorvirio.alarmmobile.android.moni.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One volume control for all zones playing a source. Moving it moves every zone by the same
 * amount (each kept within 0-100); the mute button mutes or unmutes them all. Changes are kept
 * until the container reports inactivity (or, while it doesn't listen, until the user lets go),
 * then handed over at once as the volumes that changed and the zones newly muted and unmuted.
 */
public class MultipleZonesVolumeView extends AudioVolumeView implements InactivityTrackingFrameLayout.TimeoutListener {

    public interface MultipleZoneVolumesListener {
        void onStartTrackingZoneVolumes();

        void onZoneVolumesChanged(SparseIntArray volumes, boolean didChange);

        void onZonesMuted(ArrayList<Integer> zones, boolean muted);

        void onVolumeViewTimeout(SparseIntArray volumeChanges, ArrayList<Integer> mutedZoneIds, ArrayList<Integer> unmutedZoneIds);

        void onMultipleZonesSpeakerButtonClicked();
    }

    private final ImageView mMuteButton;
    private MultipleZoneVolumesListener mZonesListener;
    private List<AudioZoneVolumeAdapterItem> mItems = new ArrayList<>();
    private final SparseIntArray mInitialVolumes = new SparseIntArray();
    private final SparseIntArray mInitialMutes = new SparseIntArray();
    private final SparseIntArray mTrackingStartVolumes = new SparseIntArray();
    private int mTrackingStartLevel;
    private InactivityTrackingFrameLayout mContainer;

    public MultipleZonesVolumeView(Context context) {
        this(context, null);
    }

    public MultipleZonesVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMutable(false);
        mMuteButton = new ImageView(context);
        mMuteButton.setContentDescription(context.getString(R.string.audio_mute));
        mMuteButton.setOnClickListener(v -> toggleMute());
        addView(mMuteButton);
        updateMuteGlyph();
    }

    public void setMultipleZoneVolumesListener(MultipleZoneVolumesListener listener) {
        mZonesListener = listener;
    }

    /**
     * Takes the zones to control; their current values are the base the changes are measured from.
     */
    public void init(List<AudioZoneVolumeAdapterItem> items, InactivityTrackingFrameLayout container) {
        mItems = items == null ? new ArrayList<>() : items;
        mInitialVolumes.clear();
        mInitialMutes.clear();
        for (AudioZoneVolumeAdapterItem item : mItems) {
            mInitialVolumes.put(item.getDeviceId(), item.getVolume());
            mInitialMutes.put(item.getDeviceId(), item.isMuted() ? 1 : 0);
        }
        mContainer = container;
        if (container != null) {
            container.setListener(this);
        }
        update();
    }

    /**
     * Shows the loudest zone's volume, and muted when every zone is muted.
     */
    public void update() {
        mSeekBar.setProgress(getLevel());
        setMutedState(!mItems.isEmpty() && areAllMuted());
        updateMuteGlyph();
    }

    public void onViewDestroyed() {
        if (mContainer != null) {
            mContainer.onViewDestroyed();
            mContainer = null;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mMuteButton.setEnabled(enabled);
    }

    @Override
    protected void onSpeakerClicked() {
        if (mZonesListener != null) {
            mZonesListener.onMultipleZonesSpeakerButtonClicked();
        }
    }

    @Override
    protected void onStartTracking() {
        mTrackingStartLevel = mSeekBar.getProgress();
        mTrackingStartVolumes.clear();
        for (AudioZoneVolumeAdapterItem item : mItems) {
            mTrackingStartVolumes.put(item.getDeviceId(), item.getVolume());
        }
        if (mZonesListener != null) {
            mZonesListener.onStartTrackingZoneVolumes();
        }
    }

    @Override
    protected void onVolumeChangedByUser(int level) {
        if (mTrackingStartVolumes.size() == 0) {
            onStartTracking();
        }
        applyLevel(level);
    }

    @Override
    protected void onStopTracking(int level) {
        applyLevel(level);
        mTrackingStartVolumes.clear();
        if (mContainer == null || !mContainer.isListening()) {
            onTimeout();
        }
    }

    @Override
    public void onTimeout() {
        if (mZonesListener == null) {
            return;
        }
        mZonesListener.onVolumeViewTimeout(getVolumeChanges(), getMuteChanges(true), getMuteChanges(false));
        // What was handed over is the new base; the container keeps its current listener.
        InactivityTrackingFrameLayout container = mContainer;
        init(mItems, null);
        mContainer = container;
    }

    /**
     * The zones whose volume differs from the base, with their new volume.
     */
    public SparseIntArray getVolumeChanges() {
        SparseIntArray changes = new SparseIntArray();
        for (AudioZoneVolumeAdapterItem item : mItems) {
            if (mInitialVolumes.get(item.getDeviceId(), -1) != item.getVolume()) {
                changes.put(item.getDeviceId(), item.getVolume());
            }
        }
        return changes;
    }

    /**
     * The zones newly muted (muted true) or newly unmuted (muted false) since the base.
     */
    public ArrayList<Integer> getMuteChanges(boolean muted) {
        ArrayList<Integer> zoneIds = new ArrayList<>();
        for (AudioZoneVolumeAdapterItem item : mItems) {
            boolean wasMuted = mInitialMutes.get(item.getDeviceId(), 0) == 1;
            if (item.isMuted() == muted && wasMuted != muted) {
                zoneIds.add(item.getDeviceId());
            }
        }
        return zoneIds;
    }

    private void applyLevel(int level) {
        int delta = level - mTrackingStartLevel;
        SparseIntArray volumes = new SparseIntArray();
        boolean didChange = false;
        for (AudioZoneVolumeAdapterItem item : mItems) {
            int start = mTrackingStartVolumes.get(item.getDeviceId(), item.getVolume());
            int before = item.getVolume();
            item.setVolume(start + delta);
            didChange |= before != item.getVolume();
            volumes.put(item.getDeviceId(), item.getVolume());
        }
        if (mZonesListener != null) {
            mZonesListener.onZoneVolumesChanged(volumes, didChange);
        }
    }

    private void toggleMute() {
        boolean mute = !areAllMuted();
        ArrayList<Integer> zoneIds = new ArrayList<>();
        for (AudioZoneVolumeAdapterItem item : mItems) {
            item.setMuted(mute);
            zoneIds.add(item.getDeviceId());
        }
        setMutedState(mute);
        updateMuteGlyph();
        if (mZonesListener != null) {
            mZonesListener.onZonesMuted(zoneIds, mute);
        }
    }

    private boolean areAllMuted() {
        for (AudioZoneVolumeAdapterItem item : mItems) {
            if (!item.isMuted()) {
                return false;
            }
        }
        return true;
    }

    private int getLevel() {
        int level = 0;
        for (AudioZoneVolumeAdapterItem item : mItems) {
            level = Math.max(level, item.getVolume());
        }
        return level;
    }

    /**
     * The speaker button opens the zones' source; muting has its own button.
     */
    @Override
    protected void updateSpeakerGlyph() {
        mSpeakerButton.setImageResource(R.drawable.icn_speaker);
    }

    private void updateMuteGlyph() {
        if (mMuteButton != null) {
            mMuteButton.setImageResource(isMuted() ? R.drawable.icn_sound_mute : R.drawable.icn_sound);
        }
    }
}
