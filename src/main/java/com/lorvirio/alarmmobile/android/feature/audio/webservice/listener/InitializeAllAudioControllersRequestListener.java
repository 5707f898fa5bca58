/*
 * In the base listener's token-valid hook, starts the polling manager's audio-controller
 * initialization polling for the customer, with no extras. Like the other command listeners here,
 * it reads nothing from the response it is given.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.InitializeAllAudioControllersRequest;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Polls until the server has read the audio controllers.
 */
public class InitializeAllAudioControllersRequestListener extends BaseModelRequestListener<BaseCommandResponse> {

    public InitializeAllAudioControllersRequestListener(InitializeAllAudioControllersRequest request, AlarmApplication application) {
        super(request, application);
    }

    @Override
    protected void notifyTokenValid(BaseCommandResponse response) {
        // Only the customer id from the base listener is passed on.
        mApplication.getUberPollingManager().startPollingInitializeAudioControllers(getCustomerId());
    }
}
