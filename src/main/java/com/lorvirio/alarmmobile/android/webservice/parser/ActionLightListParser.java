/*
 * Builds a list parser for light actions whose item element name is chosen by the caller, so the
 * same code serves any list name. Each item first gets the shared simple action fields, then the
 * light-specific ones.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ActionLight;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Collects light actions: the simple action attributes and "ll" level, "lcf" colour format, "cv"
 * colour value.
 */
public class ActionLightListParser extends ListParser<ActionLight>
{
    public ActionLightListParser(String listElementName)
    {
        super(listElementName, new BaseParser<ActionLight>()
        {
            @Override
            protected ActionLight doParse(XmlPullParser parser)
            {
                ActionLight action = new ActionLight();
                SimpleActionParser.parseSimpleAction(action, parser);
                // A missing level or format attribute reads as 0, and a missing colour reads as an
                // empty string.
                action.setLightLevel(getInteger(parser, "ll", 0));
                action.setLightColorFormat(getInteger(parser, "lcf", 0));
                action.setColorValue(getString(parser, "cv", ""));
                return action;
            }
        });
    }
}
