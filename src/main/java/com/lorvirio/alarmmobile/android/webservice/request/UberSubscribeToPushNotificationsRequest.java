/*
 * Builds the request that subscribes this device to push notifications. It posts the enable and
 * pause flags along with the device token and name. Like the other push requests, it asks for JSON
 * and decodes the reply with Moshi into GetPushNotificationSettingsResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse;
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

/**
 * Subscribes this device (by its push token) to the customer's push notifications, paused or not. The answer is the device's push settings, in JSON.
 */
public class UberSubscribeToPushNotificationsRequest extends BaseTokenRequest<GetPushNotificationSettingsResponse>
{
    public UberSubscribeToPushNotificationsRequest(int customerId, boolean enable, boolean pushPaused, String deviceToken, String deviceName)
    {
        super(customerId);
        // Enable and Pause are independent flags, each sent as "true" or "false", so a
        // subscription can be created already paused.
        setPostData("Enable", Boolean.toString(enable));
        setPostData("Pause", Boolean.toString(pushPaused));
        // The token and name are posted unchanged, with no null handling here.
        setPostData("DeviceToken", deviceToken);
        setPostData("DeviceName", deviceName);
    }

    @Override
    public boolean useJson()
    {
        // Marks this request as a JSON request, so the reply goes through doExtractResponse below.
        return true;
    }

    @Override
    protected String getAction()
    {
        return "UberSubscribeToPushNotifications";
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
