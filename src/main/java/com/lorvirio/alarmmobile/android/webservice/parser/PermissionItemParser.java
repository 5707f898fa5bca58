/*
 * Turns one permission element into a PermissionItem from its two integer attributes, both with 0
 * as the fallback; no child elements are read.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.PermissionItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * One permission: "pid" the permission, "pv" its value.
 */
public class PermissionItemParser extends BaseParser<PermissionItem>
{
    @Override
    protected PermissionItem doParse(XmlPullParser parser)
    {
        return new PermissionItem(getInteger(parser, "pid", 0), getInteger(parser, "pv", 0));
    }
}
