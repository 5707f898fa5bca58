/*
 * Builds a list parser for thermostat actions under an item element chosen by the caller. Each
 * item is filled first with the simple action fields through SimpleActionParser, then with its
 * mode, set points and fan mode.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ActionThermostat;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Collects thermostat actions: the simple action attributes and "tm" mode, "hsp"/"csp" heat and
 * cool set points, "fm" fan mode.
 */
public class ActionThermostatListParser extends ListParser<ActionThermostat>
{
    public ActionThermostatListParser(String listElementName)
    {
        super(listElementName, new BaseParser<ActionThermostat>()
        {
            @Override
            protected ActionThermostat doParse(XmlPullParser parser)
            {
                ActionThermostat action = new ActionThermostat();
                SimpleActionParser.parseSimpleAction(action, parser);
                // Every thermostat attribute falls back to 0, so an action missing a set point
                // carries 0 rather than no value.
                action.setTemperatureMode(getInteger(parser, "tm", 0));
                action.setHeatSetpoint(getInteger(parser, "hsp", 0));
                action.setCoolSetpoint(getInteger(parser, "csp", 0));
                action.setFanMode(getInteger(parser, "fm", 0));
                return action;
            }
        });
    }
}
