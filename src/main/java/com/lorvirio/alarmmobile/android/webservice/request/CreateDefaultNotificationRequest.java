/*
 * Asks the server to create a default notification under "CreateDefaultNotification". It sends the
 * device id and notification type. It reads the answer rooted at "cdnr", adding two flags to the
 * base command fields.
 */
package com.lorvirio.alarmmobile.android.webservice.request;


import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Creates the default notification of a kind (for example intercom calls) for this device; -1 means no particular device.
 */
public class CreateDefaultNotificationRequest extends BaseTokenRequest<CreateDefaultNotificationResponse>
{
    public CreateDefaultNotificationRequest(int customerId, int deviceId, int notificationType)
    {
        super(customerId);
        // deviceId goes out unchanged, so -1 is sent literally as "-1".
        setPostData("DeviceId", Integer.toString(deviceId));
        setPostData("NotificationType", Integer.toString(notificationType));
    }

    @Override
    protected String getAction()
    {
        return "CreateDefaultNotification";
    }

    @Override
    protected CreateDefaultNotificationResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // An anonymous CommandResponseParser subclass extends parseAttributes to read the two
        // extra flags.
        return new CommandResponseParser<CreateDefaultNotificationResponse>("cdnr", new CreateDefaultNotificationResponse())
        {
            @Override
            protected void parseAttributes(CreateDefaultNotificationResponse response, XmlPullParser pullParser)
            {
                // Calling super first keeps the base command attributes populated before the
                // subscription flags are added.
                super.parseAttributes(response, pullParser);
                // A missing "isub" or "ip" attribute leaves the flag false.
                response.setSubscribed(getBoolean(pullParser, "isub", false));
                response.setPaused(getBoolean(pullParser, "ip", false));
            }
        }.parse(parser);
    }
}
