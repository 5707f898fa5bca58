/*
 * Dismisses an upsell card under "DismissUpsellOffer" and reads a "duor" command response.
 */
package com.lorvirio.alarmmobile.android.webservice.request;


import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.DismissUpsellOfferResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Dismisses an upsell offer card, for now or for good.
 */
public class DismissUpsellOfferRequest extends BaseTokenRequest<DismissUpsellOfferResponse>
{
    public DismissUpsellOfferRequest(int customerId, int messageId, boolean neverShowAgain)
    {
        super(customerId);
        // The card's message id goes out under "EventMessageId".
        setPostData("EventMessageId", Integer.toString(messageId));
        // Sent as "true" or "false". True asks never to show the card again; false dismisses it
        // only for now.
        setPostData("NeverShowAgain", Boolean.toString(neverShowAgain));
    }

    @Override
    protected String getAction()
    {
        return "DismissUpsellOffer";
    }

    @Override
    protected DismissUpsellOfferResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new CommandResponseParser<>("duor", new DismissUpsellOfferResponse()).parse(parser);
    }
}
