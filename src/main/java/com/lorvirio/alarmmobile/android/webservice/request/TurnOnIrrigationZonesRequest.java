/*
 * Builds the request that waters chosen zones of one irrigation controller. It posts the
 * controller id and two integer lists, and reads the reply into a TurnOnIrrigationZonesResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.android.webservice.response.TurnOnIrrigationZonesResponse;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Waters the given zones of a controller, each for its duration in minutes.
 */
public class TurnOnIrrigationZonesRequest extends BaseTokenRequest<TurnOnIrrigationZonesResponse>
{
    public TurnOnIrrigationZonesRequest(int customerId, int controllerId, ArrayList<Integer> zoneIds, ArrayList<Integer> durations)
    {
        super(customerId);
        setPostData("ControllerDeviceId", Integer.toString(controllerId));
        // Zone ids and durations are two parallel lists built by buildIntegerList, and the i-th
        // duration belongs to the i-th zone. The caller must pass them in matching order and
        // length.
        setPostData("ZoneIds", BaseStringUtils.buildIntegerList(zoneIds));
        setPostData("Durations", BaseStringUtils.buildIntegerList(durations));
    }

    @Override
    protected String getAction()
    {
        return "TurnOnIrrigationZones";
    }

    @Override
    protected TurnOnIrrigationZonesResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new TurnOnIrrigationZonesResponse is filled under the root tag "toizr".
        return new CommandResponseParser<>("toizr", new TurnOnIrrigationZonesResponse()).parse(parser);
    }
}
