/*
 * Deletes one action set by id under "DeleteActionSet" and reads a "dasr" command response.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteActionSetResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Deletes a scene.
 */
public class DeleteActionSetRequest extends BaseTokenRequest<DeleteActionSetResponse>
{
    public DeleteActionSetRequest(int customerId, long actionSetId)
    {
        super(customerId);
        // The id is a long sent in decimal under the key "ID", the same key
        // ExecuteActionSetRequest uses.
        setPostData("ID", Long.toString(actionSetId));
    }

    @Override
    protected String getAction()
    {
        return "DeleteActionSet";
    }

    @Override
    protected DeleteActionSetResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new CommandResponseParser<>("dasr", new DeleteActionSetResponse()).parse(parser);
    }
}
