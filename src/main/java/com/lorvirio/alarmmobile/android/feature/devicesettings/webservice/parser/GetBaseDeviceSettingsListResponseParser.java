/*
 * Parses the settings list reply under the root "gbdslr". Each inner node is offered first to
 * DeviceSettingResponseParserHelper, the same helper SendDeviceSettingParser uses, so both replies
 * read settings nodes the same way.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Root element "gbdslr" holding the setting groups and the settings lists.
 */
public class GetBaseDeviceSettingsListResponseParser extends BaseResponseParser<GetBaseDeviceSettingsListResponse> {

    @Override
    protected GetBaseDeviceSettingsListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetBaseDeviceSettingsListResponse response = new GetBaseDeviceSettingsListResponse();
        parseResponse("gbdslr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetBaseDeviceSettingsListResponse response, XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // The helper returns false for names it does not handle, and those fall through to the
        // base parser. Because the helper goes first, the base never sees a node the helper
        // consumed.
        if (!DeviceSettingResponseParserHelper.attemptToParseNode(name, response, parser)) {
            super.parseInnerNode(name, response, parser);
        }
    }
}
