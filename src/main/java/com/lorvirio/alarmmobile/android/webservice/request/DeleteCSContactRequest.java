/*
 * Deletes one central-station contact under "DeleteCSContact" and reads a "dcscr" command
 * response.
 */
package com.lorvirio.alarmmobile.android.webservice.request;


import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteCSContactResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Deletes a monitoring-station contact.
 */
public class DeleteCSContactRequest extends BaseTokenRequest<DeleteCSContactResponse>
{
    public DeleteCSContactRequest(int customerId, String contactId)
    {
        super(customerId);
        // contactId is a string, posted exactly as given with no null-to-empty replacement, unlike
        // the guarded fields elsewhere.
        setPostData("ContactId", contactId);
    }

    @Override
    protected String getAction()
    {
        return "DeleteCSContact";
    }

    @Override
    protected DeleteCSContactResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new CommandResponseParser<>("dcscr", new DeleteCSContactResponse()).parse(parser);
    }
}
