/*
 * Declares the callbacks of the single-zone playback screen: transport buttons, source and
 * favorite picks and their option dialogs, navigation to zone selection and settings, and the
 * volume panel's edits and idle timeout.
 */
package com.lorvirio.alarmmobile.android.feature.audio.presenter;

import android.util.SparseIntArray;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.SourceDetailsDialogOutcomeEnum;
import com.lorvirio.alarmmobile.android.feature.audio.client.AudioClient;
import com.lorvirio.alarmmobile.android.feature.audio.ui.fragment.AudioPlaybackView;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioZoneVolumeAdapterItem;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

import java.util.ArrayList;

public interface AudioPlaybackPresenter extends AlarmPresenter<AudioPlaybackView, AudioClient> {

    void onStartCalled();

    void onPlayPauseButtonClicked();

    void onPrevButtonClicked();

    void onNextButtonClicked();

    void onSourceOptionsButtonClicked();

    void onChangeSourceButtonClicked();

    /**
     * Takes the item whose options are wanted; the no-argument form uses the item now playing.
     */
    void onSourceOptionsButtonClicked(AudioSourceItem sourceItem);

    void onFavoriteOptionsButtonClicked(AudioFavoriteItem favoriteItem);

    void onSourceItemSelected(AudioSourceItem sourceItem);

    void onFavoriteItemSelected(AudioFavoriteItem favoriteItem);

    void onSourceOptionsDialogResult(SourceDetailsDialogOutcomeEnum outcome, AudioSourceItem sourceItem);

    void onFavoriteOptionsDialogResult(SourceDetailsDialogOutcomeEnum outcome, AudioFavoriteItem favoriteItem);

    void onZoneClicked();

    void onSettingsMenuItemClicked();

    void onSpeakerButtonClicked();

    void onStartTrackingVolumeCalled();

    /**
     * When zoneChangeRequiresUpdate is true the per-zone volume rows are refreshed.
     */
    void onAllZonesVolumeChanged(SparseIntArray zoneVolumes, boolean zoneChangeRequiresUpdate);

    void onAllZonesMuteClicked(ArrayList<Integer> mutedAudioZoneIds, boolean isMuted, boolean areZoneVolumesShown);

    /**
     * isFinal marks whether the volume change is the last of a drag.
     */
    void onSingleZoneVolumeChanged(AudioZoneVolumeAdapterItem zoneItem, int volume, boolean isFinal);

    void onSingleZoneMuteClicked(AudioZoneVolumeAdapterItem zoneItem, boolean shouldMute);

    /**
     * Receives the panel's accumulated edits as volumes keyed by zone id, plus lists of zone ids
     * to mute and to unmute.
     */
    void onVolumeViewTimeout(SparseIntArray zoneVolumes, ArrayList<Integer> mutedAudioZoneIds, ArrayList<Integer> unmutedAudioZoneIds);
}
