/*
 * Reads one PushGeoDevice by walking tags from the parser's current position until the closing tag
 * at the starting depth. It starts from the empty object the companion provides and fills in name,
 * id and type from the attributes of a "pgd" start tag; other elements are passed over.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PushGeoDeviceItemParser extends BaseParser<PushGeoDevice>
{
    @Override
    protected PushGeoDevice doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        PushGeoDevice obj = PushGeoDevice.Companion.getEmptyObject();

        // Depth at entry. An END_TAG reports the same depth as its start tag, so if entry is on
        // <pgd> at depth 3, closing tags of children at depth 4 are passed over and the loop
        // returns at </pgd>.
        int depth = parser.getDepth();

        while (true)
        {
            switch (parser.getEventType())
            {
                case XmlPullParser.START_TAG:
                    String infoName = parser.getName();
                    switch (infoName)
                    {
                        case "pgd":
                            parseAttributes(obj, parser);
                            break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getDepth() == depth)
                    {
                        return obj;
                    }
            }

            parser.nextTag();
        }
    }

    protected void parseAttributes(PushGeoDevice obj, XmlPullParser parser)
    {
        obj.setDeviceName(getString(parser, "dn", ""));
        obj.setDeviceId(getString(parser, "di", ""));
        obj.setDeviceType(getInteger(parser, "dt", -1));
    }
}
