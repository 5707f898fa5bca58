/*
 * Parses a list of RecordingsListCameraItem entries: the inherited ArrayListParser is given "rci"
 * as the entry element name, and doParseListElement reads each entry with a new
 * RecordingsListCameraItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListCameraItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecordingsListCameraItemListParser extends ArrayListParser<RecordingsListCameraItem>
{
    @Override
    protected String getListElementName()
    {
        return "rci";
    }

    @Override
    protected RecordingsListCameraItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new RecordingsListCameraItemParser().parse(parser);
    }
}
