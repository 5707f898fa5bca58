/*
 * Builds the request that acknowledges a push notification. The constructor fills in the post
 * fields. The overrides choose the action name, the build config and the "apnr" response root, and
 * turn off the off-site check after the answer. It extends BaseActionRequest rather than
 * BaseTokenRequest, so no customer id is attached.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum;
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig;
import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.AcknowledgePushNotificationResponse;
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Tells the server a push notification reached this device, identified by the push's own token
 * (no session is needed): when it arrived (GMT), the app build and the device flavor.
 */
public class AcknowledgePushNotificationRequest extends BaseActionRequest<AcknowledgePushNotificationResponse>
{
    public AcknowledgePushNotificationRequest(String token, String receivedDateGmt, String haiku, DeviceFlavorEnum deviceFlavor)
    {
        // Null token, haiku and flavor become empty strings. receivedDateGmt is passed through
        // unguarded, so callers must supply it.
        setPostData("Token", token == null ? "" : token);
        setPostData("ReceivedDate", receivedDateGmt);
        setPostData("Haiku", haiku == null ? "" : haiku);
        // Sends the enum constant's name, such as the text of DeviceFlavorEnum's constant, not its
        // ordinal.
        setPostData("DeviceFlavor", deviceFlavor == null ? "" : deviceFlavor.name());
    }

    @Override
    protected String getAction()
    {
        return "AcknowledgePushNotification";
    }

    @Override
    protected BuildConfigHelper getBuildConfigHelper()
    {
        // Returns a fresh AlarmBuildConfig on each call.
        return new AlarmBuildConfig();
    }

    @Override
    protected boolean shouldCheckOffSite(AcknowledgePushNotificationResponse response)
    {
        // Returns false for every response, so no off-site check follows an acknowledgement.
        return false;
    }

    @Override
    protected AcknowledgePushNotificationResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Parses a command response rooted at "apnr" into a new
        // AcknowledgePushNotificationResponse.
        return new CommandResponseParser<>("apnr", new AcknowledgePushNotificationResponse()).parse(parser);
    }
}
