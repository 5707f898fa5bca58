package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.parser.IntegerListParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one "rtspi" preset: "pk" preset key; the sensor ids are "rid" children (value in "v").
 */
public class RtsPresetItemParser extends BaseParser<RtsPresetItem>
{
    @Override
    protected RtsPresetItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        RtsPresetItem item = new RtsPresetItem();
        item.setPresetKey(getInteger(parser, "pk", 0));
        item.setRtsIds(new IntegerListParser("rid").parse(parser));
        return item;
    }
}
