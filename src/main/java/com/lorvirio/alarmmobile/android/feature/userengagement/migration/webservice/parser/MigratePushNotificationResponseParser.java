/*
 * Parses the push notification part of a settings migration reply into a
 * MigratePushNotificationResponse, reading "ms" through the shared base parseAttributes.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigratePushNotificationResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the "mpr" element: whether push notifications moved to this phone.
 */
public class MigratePushNotificationResponseParser extends BaseAppSettingsMigrationResponseParser<MigratePushNotificationResponse>
{
    @Override
    protected MigratePushNotificationResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        MigratePushNotificationResponse response = new MigratePushNotificationResponse();
        // Attributes are read only when the parser sits on an "mpr" element. Otherwise the
        // response comes back with migration success false, which is its field default.
        if ("mpr".equals(parser.getName()))
        {
            parseAttributes(response, parser);
        }
        return response;
    }
}
