/*
 * Parses a list of SVRListItem entries: the inherited ArrayListParser is given "sli" as the entry
 * element name, and doParseListElement reads each entry with a new SVRListItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SVRListItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SVRListItemListParser extends ArrayListParser<SVRListItem>
{
    @Override
    protected String getListElementName()
    {
        return "sli";
    }

    @Override
    protected SVRListItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
       return new SVRListItemParser().parse(parser);
    }
}
