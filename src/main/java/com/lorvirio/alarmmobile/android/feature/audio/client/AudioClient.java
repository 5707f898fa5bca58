/*
 * Declares the audio requests the screens can issue for the selected customer. Each call only
 * queues its work and returns at once, and the new state arrives later.
 */
package com.lorvirio.alarmmobile.android.feature.audio.client;

import android.util.SparseIntArray;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

import java.util.ArrayList;

/**
 * The audio commands of the audio screens; each is followed by polling for the new state.
 */
public interface AudioClient extends AlarmClient {

    void doGetAudioControllersRequest();

    void doChangeSourcePlayStateRequest(int controllerDeviceId, String remoteSourceId, SourcePlayStateEnum playState);

    /**
     * The zones, given by device id, that should switch to the given source.
     */
    void doChangeAudioSourceRequest(int controllerDeviceId, String remoteSourceId, ArrayList<Integer> zoneDeviceIds);

    void doActivateFavoriteRequest(int controllerDeviceId, String favoriteUniqueId, ArrayList<Integer> zoneDeviceIds);

    void doAdjustAudioVolumeRequest(int controllerDeviceId, SparseIntArray zoneVolumes);

    /**
     * One call can mute some zones and unmute others on the same controller.
     */
    void doMuteAudioZonesRequest(int controllerDeviceId, ArrayList<Integer> zoneIdsToMute, ArrayList<Integer> zoneIdsToUnmute);
}
