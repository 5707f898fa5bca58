package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SetpointPresetItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads one set point preset of a thermostat: "pk" preset key, "sp" set point.
 */
public class SetpointPresetItemParser extends BaseParser<SetpointPresetItem>
{
    @Override
    protected SetpointPresetItem doParse(XmlPullParser parser)
    {
        SetpointPresetItem item = new SetpointPresetItem();
        item.setPresetKey(getInteger(parser, "pk", 0));
        item.setSetpoint(getDouble(parser, "sp", 0));
        return item;
    }
}
