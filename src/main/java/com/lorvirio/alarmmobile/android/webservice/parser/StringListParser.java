package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Collects the string values of the children with the given name; each value is in the "v"
 * attribute.
 */
public class StringListParser extends ArrayListParser<String>
{
    private final String mListElementName;

    public StringListParser(String listElementName)
    {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName()
    {
        return mListElementName;
    }

    @Override
    protected String doParseListElement(XmlPullParser parser)
    {
        return getString(parser, "v", null);
    }
}
