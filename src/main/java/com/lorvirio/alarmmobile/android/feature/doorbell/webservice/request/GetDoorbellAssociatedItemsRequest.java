/*
 * Asks the server for the GetDoorbellAssociatedItems action for one customer and parses the XML
 * reply into a GetDoorbellAssociatedItemsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.doorbell.webservice.request;

import com.lorvirio.alarmmobile.android.feature.doorbell.webservice.parser.DoorbellAssociatedItemsParser;
import com.lorvirio.alarmmobile.android.feature.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetDoorbellAssociatedItemsRequest extends BaseTokenRequest<GetDoorbellAssociatedItemsResponse>
{
    public GetDoorbellAssociatedItemsRequest(int customerId)
    {
        super(customerId);
    }

    @Override
    protected GetDoorbellAssociatedItemsResponse doParseXml(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        // A new parser is made for each reply, so no parser state carries over from one response
        // to the next.
        return new DoorbellAssociatedItemsParser().parse(xpp);
    }

    @Override
    protected String getAction()
    {
        // The action name identifies this call; it must match the server action whose reply has
        // the "gdai" root.
        return "GetDoorbellAssociatedItems";
    }
}
