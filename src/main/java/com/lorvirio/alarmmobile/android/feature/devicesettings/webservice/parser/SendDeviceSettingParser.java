/*
 * Parses the save reply under the root "sbdslr". The base handles the common attributes and the
 * "cws" flag is added to them. Inner nodes go first to the shared settings helper, and anything it
 * declines goes to the base.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.SendDeviceSettingResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Answer to saving settings: root element "sbdslr", "cws" whether the change was sent to the
 * device, and the updated settings lists.
 */
public class SendDeviceSettingParser extends BaseResponseParser<SendDeviceSettingResponse> {

    @Override
    protected SendDeviceSettingResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        SendDeviceSettingResponse response = new SendDeviceSettingResponse(false);
        parseResponse("sbdslr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(SendDeviceSettingResponse response, XmlPullParser parser) {
        // Calls super first so the common attributes are read before the command flag.
        super.parseAttributes(response, parser);
        // If "cws" is missing, the flag reads false, so the reply is treated as the change not
        // having been sent.
        response.setCommandWasSent(getBoolean(parser, "cws", false));
    }

    @Override
    protected void parseInnerNode(String name, SendDeviceSettingResponse response, XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Same fallback as in GetBaseDeviceSettingsListResponseParser.
        if (!DeviceSettingResponseParserHelper.attemptToParseNode(name, response, parser)) {
            super.parseInnerNode(name, response, parser);
        }
    }
}
