/*
 * Adapts ArrayListParser to an element name and an item parser passed in, so list parsers such as
 * the light group and panic lists need only a constructor.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Collects the children with the given name, each read by the given item parser.
 */
public class ListParser<T> extends ArrayListParser<T>
{
    private final String mListElementName;
    /**
     * One item parser instance is reused for every matching element of the list.
     */
    private final BaseParser<T> mItemParser;

    public ListParser(String listElementName, BaseParser<T> itemParser)
    {
        mListElementName = listElementName;
        mItemParser = itemParser;
    }

    @Override
    protected String getListElementName()
    {
        return mListElementName;
    }

    @Override
    protected T doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return mItemParser.parse(parser);
    }
}
