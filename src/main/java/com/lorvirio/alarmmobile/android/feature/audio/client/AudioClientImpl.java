/*
 * Implements the audio commands by building a request for the currently selected customer,
 * attaching a listener and handing the request to the shared request processor, which runs it
 * later. Only the controller fetch goes through the base helper queueBaseModelRequest, and each
 * command sets its own listener. Source changes and favorite activation start polling through the
 * application's polling manager once notifyTokenValid is called for their response, while play
 * state, volume and mute use dedicated listener classes that receive the request and the
 * application.
 */
package com.lorvirio.alarmmobile.android.feature.audio.client;

import android.os.Bundle;
import android.util.SparseIntArray;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.listener.AdjustAudioVolumeRequestListener;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.listener.ChangeSourcePlayStateRequestListener;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.listener.MuteAudioZonesRequestListener;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.ActivateFavoriteRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.AdjustAudioVolumeRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.ChangeAudioSourceRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.ChangeSourcePlayStateRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.MuteAudioZonesRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

import java.util.ArrayList;

public class AudioClientImpl extends AlarmClientImpl implements AudioClient {

    public AudioClientImpl(AlarmApplication application, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener) {
        super(application, requestProcessor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        // Only the get-controllers request counts as relevant, matched by its canonical class
        // name, so results of the command requests do not count as updates for this client.
        return GetAudioControllersRequest.class.getCanonicalName().equals(requestClassName);
    }

    @Override
    public void doGetAudioControllersRequest() {
        // The customer id is read when the request is queued, from the application's current
        // selection.
        queueBaseModelRequest(new GetAudioControllersRequest(getCustomerId()));
    }

    @Override
    public void doChangeSourcePlayStateRequest(int controllerDeviceId, String remoteSourceId, SourcePlayStateEnum playState) {
        // The request takes a list of source ids, so the single id is wrapped in a one-element
        // list.
        ArrayList<String> sourceIds = new ArrayList<>();
        sourceIds.add(remoteSourceId);
        ChangeSourcePlayStateRequest request = new ChangeSourcePlayStateRequest(getCustomerId(), controllerDeviceId, sourceIds, playState, true);
        request.setListener(new ChangeSourcePlayStateRequestListener(request, mAlarmApplication));
        mRequestProcessor.queueRequest(request);
    }

    @Override
    public void doChangeAudioSourceRequest(int controllerDeviceId, String remoteSourceId, ArrayList<Integer> zoneDeviceIds) {
        ChangeAudioSourceRequest request = new ChangeAudioSourceRequest(getCustomerId(), controllerDeviceId, remoteSourceId, zoneDeviceIds, true);
        // The anonymous listener relies on the base listener to handle the command response and
        // adds only the polling step.
        request.setListener(new BaseModelRequestListener<BaseCommandResponse>(request, mAlarmApplication) {
            @Override
            protected void notifyTokenValid(BaseCommandResponse response) {
                // getCustomerId runs here, when the response is handled, so polling uses the
                // customer selected at that moment, which can differ from the one the request was
                // sent for if the selection changed in between. An empty Bundle is passed as the
                // extra data.
                mApplication.getUberPollingManager().startPollingForChangeAudioSourceRequest(getCustomerId(), new Bundle());
            }
        });
        mRequestProcessor.queueRequest(request);
    }

    @Override
    public void doActivateFavoriteRequest(int controllerDeviceId, String favoriteUniqueId, ArrayList<Integer> zoneDeviceIds) {
        ActivateFavoriteRequest request = new ActivateFavoriteRequest(getCustomerId(), controllerDeviceId, favoriteUniqueId, zoneDeviceIds, true);
        request.setListener(new BaseModelRequestListener<BaseCommandResponse>(request, mAlarmApplication) {
            @Override
            protected void notifyTokenValid(BaseCommandResponse response) {
                // As with source changes, polling starts only from notifyTokenValid, and it reads
                // the customer id at that time.
                mApplication.getUberPollingManager().startPollingForActivateFavorite(getCustomerId());
            }
        });
        mRequestProcessor.queueRequest(request);
    }

    @Override
    public void doAdjustAudioVolumeRequest(int controllerDeviceId, SparseIntArray zoneVolumes) {
        AdjustAudioVolumeRequest request = new AdjustAudioVolumeRequest(getCustomerId(), controllerDeviceId, zoneVolumes, true);
        request.setListener(new AdjustAudioVolumeRequestListener(request, mAlarmApplication, true));
        mRequestProcessor.queueRequest(request);
    }

    @Override
    public void doMuteAudioZonesRequest(int controllerDeviceId, ArrayList<Integer> zoneIdsToMute, ArrayList<Integer> zoneIdsToUnmute) {
        MuteAudioZonesRequest request = new MuteAudioZonesRequest(getCustomerId(), controllerDeviceId, zoneIdsToMute, zoneIdsToUnmute, true);
        request.setListener(new MuteAudioZonesRequestListener(request, mAlarmApplication, true));
        mRequestProcessor.queueRequest(request);
    }

    /**
     * Reads the selected customer again on every call and caches nothing, so each request follows
     * the current selection.
     */
    private int getCustomerId() {
        return mAlarmApplication.getSelectedCustomerId();
    }
}
