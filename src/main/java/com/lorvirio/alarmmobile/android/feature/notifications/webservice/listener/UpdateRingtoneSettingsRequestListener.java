/*
 * Reacts to the UpdateRingtoneSettings command answer. notifyTokenValid receives the parsed
 * BaseCommandResponse, and only a successful one sets the registered flag on the application's
 * session info adapter.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.UpdateRingtoneSettingsRequest;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Remembers that the server knows this device's sounds, so they are not sent again on every
 * dashboard start.
 */
public class UpdateRingtoneSettingsRequestListener extends BaseModelRequestListener<BaseCommandResponse>
{
    public UpdateRingtoneSettingsRequestListener(UpdateRingtoneSettingsRequest request, AlarmApplication application)
    {
        super(request, application);
    }

    @Override
    protected void notifyTokenValid(BaseCommandResponse response)
    {
        // A failed command leaves the flag as it was, so the settings still count as not
        // registered.
        if (response.isSuccess())
        {
            mApplication.getSessionInfoAdapter().setHasRegisteredRingtoneSettings();
        }
    }
}
