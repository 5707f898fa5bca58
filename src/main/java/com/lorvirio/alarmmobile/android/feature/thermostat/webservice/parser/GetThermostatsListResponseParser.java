/*
 * Turns the XML answer to the thermostats list request into a GetThermostatsListResponse. Both
 * lists start empty and are replaced when their "tl" or "rtsl" child is met. Each child's content
 * goes to its own list parser, and any other child goes to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.parser.RemoteTemperatureSensorItemListParser;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;
import com.lorvirio.alarmmobile.android.webservice.parser.ThermostatItemListParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Root "gtlr": thermostats under "tl" (items "ti") and remote temperature sensors under "rtsl",
 * as in the dashboard response.
 */
public class GetThermostatsListResponseParser extends BaseResponseParser<GetThermostatsListResponse> {

    @Override
    protected GetThermostatsListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetThermostatsListResponse response = new GetThermostatsListResponse();
        // Empty lists up front mean a reply missing either node still gives callers empty, not
        // null, lists.
        response.setThermostatsList(new ArrayList<>());
        response.setRemoteTemperatureSensorsList(new ArrayList<>());
        parseResponse("gtlr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetThermostatsListResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (name) {
            case "tl":
                // A repeated "tl" node replaces the earlier list rather than appending to it.
                response.setThermostatsList(new ThermostatItemListParser().parse(parser));
                break;
            case "rtsl":
                response.setRemoteTemperatureSensorsList(new RemoteTemperatureSensorItemListParser().parse(parser));
                break;
            default:
                super.parseInnerNode(name, response, parser);
                break;
        }
    }
}
