package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Collects the "gi" light groups: "gid" id, "gn" name, "gt" type; the lights of a group are the
 * "lid" children (value in "v").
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
                LightGroupItem item = new LightGroupItem();
                item.setGroupId(getInteger(parser, "gid", 0));
                item.setGroupName(getString(parser, "gn", ""));
                item.setGroupType(getInteger(parser, "gt", 0));
                item.setLightIds(new IntegerListParser("lid").parse(parser));
                return item;
            }
        });
    }
}
