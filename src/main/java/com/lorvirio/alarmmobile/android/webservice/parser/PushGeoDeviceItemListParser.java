/*
 * Parses a list of push geo devices: the inherited ArrayListParser is given "pgd" as the entry
 * element name, and doParseListElement reads each entry with a new PushGeoDeviceItemParser and
 * returns the PushGeoDevice it builds.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PushGeoDeviceItemListParser extends ArrayListParser<PushGeoDevice>
{
    @Override
    protected String getListElementName()
    {
        return "pgd";
    }

    @Override
    protected PushGeoDevice doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new PushGeoDeviceItemParser().parse(parser);
    }
}
