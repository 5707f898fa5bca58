/*
 * Runs an action set by id under "ExecuteActionSet". Its answer has its own
 * ExecuteActionSetResponseParser rather than a plain command parser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.ExecuteActionSetResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.ExecuteActionSetResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Runs a scene; the answer lists the commands sent, per kind of device.
 */
public class ExecuteActionSetRequest extends BaseTokenRequest<ExecuteActionSetResponse>
{
    public ExecuteActionSetRequest(int customerId, long actionSetId)
    {
        super(customerId);
        setPostData("ID", Long.toString(actionSetId));
    }

    @Override
    protected String getAction()
    {
        return "ExecuteActionSet";
    }

    @Override
    protected ExecuteActionSetResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // The dedicated parser reads the per-device-kind command lists that a plain command
        // response lacks.
        return new ExecuteActionSetResponseParser().parse(parser);
    }
}
