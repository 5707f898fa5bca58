/*
 * Requests the digital locker contents under "GetDigitalLocker" with only the base token fields
 * and passes parsing to GetDigitalLockerResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetDigitalLockerResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetDigitalLockerResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the items kept in the customer's digital locker, each with its fields.
 */
public class GetDigitalLockerRequest extends BaseTokenRequest<GetDigitalLockerResponse>
{
    public GetDigitalLockerRequest(int customerId)
    {
        super(customerId);
    }

    @Override
    protected String getAction()
    {
        return "GetDigitalLocker";
    }

    @Override
    protected GetDigitalLockerResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A fresh parser handles each response; this class adds no parsing of its own.
        return new GetDigitalLockerResponseParser().parse(parser);
    }
}
