/*
 * In the base listener's token-valid hook, starts the polling manager's zone-volume polling for
 * the customer. The caller's view flag is put in a Bundle under EXTRA_SHOULD_UPDATE_VIEW and
 * passed along with it.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.listener;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.AdjustAudioVolumeRequest;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Polls for the zones' new volumes. shouldUpdateView false when the caller already shows the
 * polling state itself.
 */
public class AdjustAudioVolumeRequestListener extends BaseModelRequestListener<BaseCommandResponse> {
    private final boolean mShouldUpdateView;

    public AdjustAudioVolumeRequestListener(AdjustAudioVolumeRequest request, AlarmApplication application, boolean shouldUpdateView) {
        super(request, application);
        mShouldUpdateView = shouldUpdateView;
    }

    @Override
    protected void notifyTokenValid(BaseCommandResponse response) {
        // The response is not read; only the customer id and the flag go on to polling.
        Bundle bundle = new Bundle();
        // The key has to match the one the polling side reads the flag back with.
        bundle.putBoolean("EXTRA_SHOULD_UPDATE_VIEW", mShouldUpdateView);
        mApplication.getUberPollingManager().startPollingForZoneVolume(getCustomerId(), bundle);
    }
}
