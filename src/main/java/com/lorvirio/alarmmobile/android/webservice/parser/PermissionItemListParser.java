/*
 * Parses a list of permission items: the inherited ArrayListParser is given "p" as the name of an
 * entry element, and doParseListElement reads each entry with a new PermissionItemParser,
 * returning its result unchanged.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.PermissionItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PermissionItemListParser extends ArrayListParser<PermissionItem>
{
    @Override
    protected String getListElementName()
    {
        return "p";
    }

    @Override
    protected PermissionItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new PermissionItemParser().parse(parser);
    }
}
