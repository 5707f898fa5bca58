/*
 * Builds a list of light groups: the ListParser base hands each "gi" element to the anonymous item
 * parser. That parser reads the group's own attributes, then walks the element's direct children
 * to gather light ids and nested group ids, and stops on the group's end tag.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Collects the "gi" light groups: "gid" id, "gn" name, "gt" type; the lights of a group are the
 * "lid" children and the groups in it the "lgid" children (value in "v").
 */
public class LightGroupItemListParser extends ListParser<LightGroupItem>
{
    public LightGroupItemListParser()
    {
        super("gi", new BaseParser<LightGroupItem>()
        {
            @Override
            protected LightGroupItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException
            {
                // The attributes are read first because XmlPullParser exposes them only while it
                // sits on the start tag, and the first next() moves it off that tag.
                LightGroupItem item = new LightGroupItem();
                item.setGroupId(getInteger(parser, "gid", 0));
                item.setGroupName(getString(parser, "gn", ""));
                item.setGroupType(getInteger(parser, "gt", 0));
                ArrayList<Integer> lightIds = new ArrayList<>();
                ArrayList<Integer> lightGroupIds = new ArrayList<>();
                // depth is the depth of the "gi" start tag, so the loop ends at the matching end
                // tag, or at end of document if the input is cut short.
                final int depth = parser.getDepth();
                int event = parser.next();
                while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth))
                {
                    // Only direct children (depth + 1) that carry "v" count; deeper elements and
                    // other names are passed over. For <gi gid="3"><lid v="7"/><lgid
                    // v="9"/><lid/></gi> this gives light ids [7] and group ids [9].
                    if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1 && parser.getAttributeValue(null, "v") != null)
                    {
                        if ("lid".equals(parser.getName()))
                        {
                            lightIds.add(getInteger(parser, "v", 0));
                        }
                        else if ("lgid".equals(parser.getName()))
                        {
                            lightGroupIds.add(getInteger(parser, "v", 0));
                        }
                    }
                    event = parser.next();
                }
                item.setLightIds(lightIds);
                item.setLightGroupIds(lightGroupIds);
                return item;
            }
        });
    }
}
