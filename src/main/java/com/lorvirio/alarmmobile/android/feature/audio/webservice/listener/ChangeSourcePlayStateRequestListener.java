/*
 * In the base listener's token-valid hook, starts the polling manager's play/pause polling for the
 * customer; unlike the volume and mute listeners, it passes no extras.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.ChangeSourcePlayStateRequest;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Polls for the source's new play state.
 */
public class ChangeSourcePlayStateRequestListener extends BaseModelRequestListener<BaseCommandResponse> {

    public ChangeSourcePlayStateRequestListener(ChangeSourcePlayStateRequest request, AlarmApplication application) {
        super(request, application);
    }

    @Override
    protected void notifyTokenValid(BaseCommandResponse response) {
        // Nothing from the response is used; only the customer id from the base listener goes on.
        mApplication.getUberPollingManager().startPollingForPlayPauseAudioSource(getCustomerId());
    }
}
