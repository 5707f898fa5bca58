/*
 * Follows the same path as the volume listener: in the token-valid hook it starts the polling
 * manager's mute/unmute polling for the customer, with the caller's view flag in a Bundle. The
 * response is typed MuteAudioZonesResponse, yet the hook reads nothing from it.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.listener;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.MuteAudioZonesRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.MuteAudioZonesResponse;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;

/**
 * Polls for the zones' new mute state. shouldUpdateView false when the caller already shows the
 * polling state itself.
 */
public class MuteAudioZonesRequestListener extends BaseModelRequestListener<MuteAudioZonesResponse> {
    private final boolean mShouldUpdateView;

    public MuteAudioZonesRequestListener(MuteAudioZonesRequest request, AlarmApplication application, boolean shouldUpdateView) {
        super(request, application);
        mShouldUpdateView = shouldUpdateView;
    }

    @Override
    protected void notifyTokenValid(MuteAudioZonesResponse response) {
        // Same key as the volume listener uses, so both flags are read the same way on the polling
        // side.
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_SHOULD_UPDATE_VIEW", mShouldUpdateView);
        mApplication.getUberPollingManager().startPollingForMuteUnmuteZone(getCustomerId(), bundle);
    }
}
