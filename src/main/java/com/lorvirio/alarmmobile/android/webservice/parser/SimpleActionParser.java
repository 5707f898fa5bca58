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

    static void parseSimpleAction(SimpleAction action, XmlPullParser parser)
    {
        action.setDeviceId(getInteger(parser, "did", 0));
        action.setDeviceName(getString(parser, "dn", ""));
        action.setDesiredOpenCloseStatus(getInteger(parser, "ds", 0));
    }
}
