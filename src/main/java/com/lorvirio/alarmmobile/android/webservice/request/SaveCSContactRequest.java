/*
 * Sends SaveCSContact to add or update one monitoring-station contact. The contact is sent as the
 * XML string CSContact.serialize returns, in the Contact field. The reply is read from the
 * "svcscr" element into a SaveCSContactResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.CSContact;
import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.SaveCSContactResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Adds a monitoring-station contact (id "0") or updates an existing one, sent as the contact XML
 * CSContact.serialize writes.
 */
public class SaveCSContactRequest extends BaseTokenRequest<SaveCSContactResponse>
{
    public SaveCSContactRequest(int customerId, CSContact contact)
    {
        super(customerId);
        // The whole contact goes as one serialized string rather than as separate fields.
        setPostData("Contact", contact.serialize());
    }

    @Override
    protected String getAction()
    {
        return "SaveCSContact";
    }

    @Override
    protected SaveCSContactResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // The reply is read from the "svcscr" element, not "sasr".
        return new CommandResponseParser<>("svcscr", new SaveCSContactResponse()).parse(parser);
    }
}
