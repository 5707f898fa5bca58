/*
 * Reads one digital locker field, its name and its value, from the current element's attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DigitalLockerFieldItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads one "dlfi" field: "fn" name, "fv" value.
 */
public class DigitalLockerFieldParser extends BaseParser<DigitalLockerFieldItem>
{
    @Override
    protected DigitalLockerFieldItem doParse(XmlPullParser parser)
    {
        // Each absent attribute yields an empty string, so a field missing both comes back with an
        // empty name and an empty value.
        DigitalLockerFieldItem item = new DigitalLockerFieldItem();
        item.setFieldName(getString(parser, "fn", ""));
        item.setFieldValue(getString(parser, "fv", ""));
        return item;
    }
}
