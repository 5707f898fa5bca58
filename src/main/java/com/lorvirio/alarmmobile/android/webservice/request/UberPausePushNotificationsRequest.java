/*
 * Builds the request that pauses or resumes this device's push notifications. Unlike the XML
 * requests, it sets useJson and overrides doExtractResponse to read the body with a Moshi adapter
 * into GetPushNotificationSettingsResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse;
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

/**
 * Pauses or resumes the push notifications of this device. The answer is the device's push settings, in JSON.
 */
public class UberPausePushNotificationsRequest extends BaseTokenRequest<GetPushNotificationSettingsResponse>
{
    public UberPausePushNotificationsRequest(int customerId, boolean pause)
    {
        super(customerId);
        // The flag goes as "true" (pause) or "false" (resume).
        setPostData("Pause", Boolean.toString(pause));
    }

    @Override
    public boolean useJson()
    {
        // Returning true marks this request as a JSON request; the reply is handled in
        // doExtractResponse below, not in doParseXml.
        return true;
    }

    @Override
    protected String getAction()
    {
        return "UberPausePushNotifications";
    }

    @Override
    protected GetPushNotificationSettingsResponse doExtractResponse(InputStream responseBodyStream) throws IOException
    {
        // Wraps the raw body stream in an Okio buffered source and decodes it with the shared
        // Moshi instance. Moshi returns null if the body is the JSON literal null.
        return JSONParser.INSTANCE.getMoshi().adapter(GetPushNotificationSettingsResponse.class)
            .fromJson(Okio.buffer(Okio.source(responseBodyStream)));
    }
}
