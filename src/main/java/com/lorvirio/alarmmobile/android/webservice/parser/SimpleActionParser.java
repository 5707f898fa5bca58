package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SimpleAction;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads one simple action: "did" device id, "dn" device name, "ds" desired status.
 */
public class SimpleActionParser extends BaseParser<SimpleAction>
{
    @Override
    protected SimpleAction doParse(XmlPullParser parser)
    {
        SimpleAction action = new SimpleAction();
        parseSimpleAction(action, parser);
        return action;
    }

    /**
     * Shared with the list parsers of the other action kinds, whose items carry these attributes
     * too.
     */
    static void parseSimpleAction(SimpleAction action, XmlPullParser parser)
    {
        action.setDeviceId(toInt(parser.getAttributeValue(null, "did")));
        final String name = parser.getAttributeValue(null, "dn");
        action.setDeviceName(name == null ? "" : name);
        action.setDesiredOpenCloseStatus(toInt(parser.getAttributeValue(null, "ds")));
    }

    private static int toInt(String value)
    {
        try
        {
            return value == null ? 0 : Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
