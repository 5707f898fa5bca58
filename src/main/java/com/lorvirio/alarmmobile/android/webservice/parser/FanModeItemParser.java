/*
 * Reads one thermostat fan mode from the attributes of the current element.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.FanMode;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads one fan mode of a thermostat: "m" mode, "d" duration.
 */
public class FanModeItemParser extends BaseParser<FanMode>
{
    @Override
    protected FanMode doParse(XmlPullParser parser)
    {
        // A missing "m" or "d" gives 0, so an absent duration and a duration of zero can't be told
        // apart.
        FanMode fanMode = new FanMode();
        fanMode.setMode(getInteger(parser, "m", 0));
        fanMode.setDuration(getInteger(parser, "d", 0));
        return fanMode;
    }
}
