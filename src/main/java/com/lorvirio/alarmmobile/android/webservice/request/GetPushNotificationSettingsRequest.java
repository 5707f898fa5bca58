package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse;
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

/**
 * Asks whether this device is subscribed to push notifications and whether they are paused. The answer is the device's push settings, in JSON.
 */
public class GetPushNotificationSettingsRequest extends BaseTokenRequest<GetPushNotificationSettingsResponse>
{
    public GetPushNotificationSettingsRequest(int customerId, boolean forceRefresh)
    {
        super(customerId);
        setPostData("ForceRefresh", Boolean.toString(forceRefresh));
    }

    @Override
    public boolean useJson()
    {
        return true;
    }

    @Override
    protected String getAction()
    {
        return "GetPushNotificationSettings";
    }

    @Override
    protected GetPushNotificationSettingsResponse doExtractResponse(InputStream responseBodyStream) throws IOException
    {
        return JSONParser.INSTANCE.getMoshi().adapter(GetPushNotificationSettingsResponse.class)
            .fromJson(Okio.buffer(Okio.source(responseBodyStream)));
    }
}
