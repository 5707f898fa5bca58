/*
 * Reads one geo-device migration result element into a MigrateGeoDeviceResponse. It walks tag by
 * tag from the current position until the end tag at the starting depth. Attributes are read only
 * from start tags with the matching name, and parseAttributes adds password and warning text on
 * top of the base migration fields.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigrateGeoDeviceResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MigrateGeoDeviceResponseParser extends BaseAppSettingsMigrationResponseParser<MigrateGeoDeviceResponse>
{
    @Override
    protected MigrateGeoDeviceResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        MigrateGeoDeviceResponse response = new MigrateGeoDeviceResponse();
        // Keep parsing until the ending tag that matches the beginning tag
        int outer = parser.getDepth();

        while (true)
        {
            // Exit the top-level item and return the parsed item
            if (parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == outer)
            {
                // If no matching start tag was met, the response comes back with none of its
                // fields set.
                return response;
            }

            // Only handle starting tags
            else if (parser.getEventType() == XmlPullParser.START_TAG)
            {
                // Pull out item attributes
                if (parser.getName().equals("mgr"))
                {
                    parseAttributes(response, parser);
                }
            }

            // nextTag skips whitespace-only text and throws XmlPullParserException on other
            // content, so mixed text inside the element aborts the parse.
            parser.nextTag();
        }

    }

    @Override
    protected void parseAttributes(MigrateGeoDeviceResponse response, XmlPullParser parser)
    {
        // Calling the base first keeps the shared migration fields filled before the subclass adds
        // its own.
        super.parseAttributes(response, parser);

        response.setPassword(getString(parser, "p", ""));
        response.setWarningText(getString(parser, "wt", ""));
    }
}
