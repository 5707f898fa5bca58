/*
 * Turns the XML reply of the app-settings migration call into a MigrateAppSettingsResponse.
 * doParse gives the root element name to the base parser, and the inner-node override sends the
 * two nested result elements to their own parsers. The geo-device and push-notification results
 * are then stored on the same response object.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigrateAppSettingsResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MigrateAppSettingsResponseParser extends BaseResponseParser<MigrateAppSettingsResponse>
{

    @Override
    protected MigrateAppSettingsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        final MigrateAppSettingsResponse response = new MigrateAppSettingsResponse();
        // The root element name must match the reply exactly for parseResponse to find the
        // response element.
        parseResponse("masr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String nodeName, MigrateAppSettingsResponse parsedResponse,
                                  XmlPullParser parser) throws IOException, XmlPullParserException
    {
        switch (nodeName)
        {
            // A fresh sub-parser is made for each nested element, so no parser state carries over
            // between replies.
            case "mgr":
                parsedResponse.setMigrateGeoDeviceResponse(
                        new MigrateGeoDeviceResponseParser().parse(parser));
                break;
            case "mpr":
                parsedResponse.setMigratePushNotificationResponse(
                        new MigratePushNotificationResponseParser().parse(parser));
                break;
            // Any other node name goes to the base handling, so shared response fields are still
            // read.
            default:
                super.parseInnerNode(nodeName, parsedResponse, parser);
        }
    }
}
