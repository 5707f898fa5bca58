/*
 * Builds the request that replaces the device's push token on the server. It posts only the new
 * token, asks for JSON, and decodes the reply with Moshi into GetPushNotificationSettingsResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse;
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

/**
 * Sends the device's new push token, so notifications keep reaching it. The answer is the device's push settings, in JSON.
 */
public class UberUpdatePushDeviceTokenRequest extends BaseTokenRequest<GetPushNotificationSettingsResponse>
{
    public UberUpdatePushDeviceTokenRequest(int customerId, String deviceToken)
    {
        super(customerId);
        // The token is posted exactly as given.
        setPostData("DeviceToken", deviceToken);
    }

    @Override
    public boolean useJson()
    {
        // Marks this request as a JSON request, so doExtractResponse below reads the reply instead
        // of an XML parser.
        return true;
    }

    @Override
    protected String getAction()
    {
        return "UberUpdatePushDeviceToken";
    }

    @Override
    protected GetPushNotificationSettingsResponse doExtractResponse(InputStream responseBodyStream) throws IOException
    {
        // The body stream is buffered through Okio and decoded by the shared Moshi adapter for the
        // settings response.
        return JSONParser.INSTANCE.getMoshi().adapter(GetPushNotificationSettingsResponse.class)
            .fromJson(Okio.buffer(Okio.source(responseBodyStream)));
    }
}
