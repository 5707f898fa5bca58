/*
 * Parses a list of RecordingsListItem entries: the inherited ArrayListParser is given "rli" as the
 * entry element name, and doParseListElement reads each entry with a new RecordingsListItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecordingsListItemListParser extends ArrayListParser<RecordingsListItem>
{
    @Override
    protected String getListElementName()
    {
        return "rli";
    }

    @Override
    protected RecordingsListItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new RecordingsListItemParser().parse(parser);
    }
}
