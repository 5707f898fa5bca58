/*
 * Parses the result of running an action set, rooted at "actnexe". Each known child element names
 * one kind of device action that was sent. parseInnerNode routes that child to a list parser built
 * with the list's item element name and stores the result through the matching setter. Locks,
 * access control doors, garages, gates and water share SimpleActionListParser, while partitions,
 * thermostats, shades, audio zones and lights each have their own parser. Unknown names go to the
 * base response parser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.parser.ActionAudioZoneListParser;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.parser.ActionShadeListParser;
import com.lorvirio.alarmmobile.android.webservice.response.ExecuteActionSetResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExecuteActionSetResponseParser extends BaseResponseParser<ExecuteActionSetResponse> {

    @Override
    protected ExecuteActionSetResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ExecuteActionSetResponse response = new ExecuteActionSetResponse();

        parseResponse("actnexe", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(ExecuteActionSetResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
    }

    @Override
    protected void parseInnerNode(String name, ExecuteActionSetResponse response, XmlPullParser parser)
            throws IOException, XmlPullParserException {

        // Each case pairs a list element with the item element name its parser is given; for
        // example, "lasl" is parsed with "lasli". Both strings must match what the server sends
        // for that list.
        switch (name) {
            case "lasl":
                response.setLockActionsSent(new SimpleActionListParser("lasli").parse(parser));
                break;
            case "acsl":
                response.setAccessControlDoorsSent(new SimpleActionListParser("acsli").parse(parser));
                break;
            case "gasl":
                response.setGarageActionsSent(new SimpleActionListParser("gasli").parse(parser));
                break;
            case "gaasl":
                response.setGateActionsSent(new SimpleActionListParser("gaasli").parse(parser));
                break;
            case "wasl":
                response.setWaterActionsSent(new SimpleActionListParser("wasli").parse(parser));
                break;
            case "pasl":
                response.setPartitionActionsSent(new ActionPartitionListParser("pasli").parse(parser));
                break;
            case "tasl":
                response.setThermostatActionsSent(new ActionThermostatListParser("tasli").parse(parser));
                break;
            case "sasl":
                response.setShadeActionsSent(new ActionShadeListParser("sasli").parse(parser));
                break;
            case "azasl":
                response.setAudioZoneActionsSent(new ActionAudioZoneListParser("azali").parse(parser));
                break;
            case "liasl":
                response.setLightActionsSent(new ActionLightListParser("liasli").parse(parser));
                break;
            // Names not listed above are passed to the base class rather than dropped here.
            default:
                super.parseInnerNode(name, response, parser);
                break;
        }

    }
}
