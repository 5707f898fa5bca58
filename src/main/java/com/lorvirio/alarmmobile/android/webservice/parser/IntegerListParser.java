package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Collects the integer values of the children with the given name; each value is in the "v"
 * attribute. Children without a value are left out.
 */
public class IntegerListParser extends ArrayListParser<Integer>
{
    private final String mListElementName;

    public IntegerListParser(String listElementName)
    {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName()
    {
        return mListElementName;
    }

    @Override
    protected Integer doParseListElement(XmlPullParser parser)
    {
        String value = parser.getAttributeValue(null, "v");
        if (value == null)
        {
            return null;
        }
        try
        {
            return Integer.valueOf(value.trim());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
