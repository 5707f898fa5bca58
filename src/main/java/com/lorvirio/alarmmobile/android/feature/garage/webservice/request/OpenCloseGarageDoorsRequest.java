/*
 * Builds the "OpenCloseGarageDoors" web service request; every post field is set once in the
 * constructor, and the reply is parsed into an OpenCloseGarageDoorsResponse. A single call can
 * command several doors, but all of them toward the same status.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.request;

import com.lorvirio.alarmmobile.android.feature.garage.webservice.parser.OpenCloseGarageDoorsResponseParser;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.OpenCloseGarageDoorsResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends one desired status (3 open, 2 close) to every listed garage door.
 */
public class OpenCloseGarageDoorsRequest extends BaseTokenRequest<OpenCloseGarageDoorsResponse>
{
    public OpenCloseGarageDoorsRequest(int sessionId, ArrayList<Integer> garageDoorIds, int desiredStatus, boolean addToPendingCommands)
    {
        super(sessionId);

        // The id list is joined into one text value by BaseStringUtils.buildIntegerList.
        setPostData("GarageDoorsList", BaseStringUtils.buildIntegerList(garageDoorIds));
        // Values go out as text, for example status 3 as "3" and a true flag as "true".
        setPostData("DesiredStatus", Integer.toString(desiredStatus));
        setPostData("AddToPendingCommands", Boolean.toString(addToPendingCommands));
    }

    @Override
    protected OpenCloseGarageDoorsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new OpenCloseGarageDoorsResponseParser().parse(parser);
    }

    @Override
    protected String getAction()
    {
        return "OpenCloseGarageDoors";
    }
}
