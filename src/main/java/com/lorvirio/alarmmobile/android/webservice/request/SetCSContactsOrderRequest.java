package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.SetCSContactsOrderResponse;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stores the order in which the monitoring station calls the contacts: first the enhanced call
 * verification contacts, then the others, each list as ids separated by ",".
 */
public class SetCSContactsOrderRequest extends BaseTokenRequest<SetCSContactsOrderResponse>
{
    public SetCSContactsOrderRequest(int customerId, ArrayList<String> ecvContactIds, ArrayList<String> nonEcvContactIds)
    {
        super(customerId);
        setPostData("EcvContactIds", String.join(",", ecvContactIds));
        setPostData("NonEcvContactIds", String.join(",", nonEcvContactIds));
    }

    @Override
    protected String getAction()
    {
        return "SetCSContactsOrder";
    }

    @Override
    protected SetCSContactsOrderResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new CommandResponseParser<>("scscor", new SetCSContactsOrderResponse()).parse(parser);
    }
}
