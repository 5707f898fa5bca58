/*
 * Fetches one upsell offer by its event message id and fills the response from two sources: the
 * header and body attributes of the "guodr" XML element, and the raw bytes the raw-bytes base
 * request holds, which become the offer image. The parser is an inline BaseResponseParser. doParse
 * creates the empty response and starts parsing at that root element, and the parseAttributes
 * override fills the offer fields. cacheRequest is overridden with an empty body.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetUpsellOfferDetailsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for an upsell offer: its text comes in the XML ("guodr": "ht" header, "bt" body), its image
 * after it.
 */
public class GetUpsellOfferDetailsRequest extends BaseRawBytesRequest<GetUpsellOfferDetailsResponse>
{
    public GetUpsellOfferDetailsRequest(int customerId, int messageId)
    {
        super(customerId);
        // The message id goes as decimal text, for example 42 becomes "42".
        setPostData("EventMessageId", Integer.toString(messageId));
    }

    @Override
    protected String getAction()
    {
        return "GetUpsellOfferDetails";
    }

    @Override
    protected GetUpsellOfferDetailsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new BaseResponseParser<GetUpsellOfferDetailsResponse>()
        {
            @Override
            protected GetUpsellOfferDetailsResponse doParse(XmlPullParser pullParser) throws XmlPullParserException, IOException
            {
                GetUpsellOfferDetailsResponse response = new GetUpsellOfferDetailsResponse();
                // Gives the base parser the name of the reply's root element, "guodr".
                parseResponse("guodr", response, pullParser);
                return response;
            }

            @Override
            protected void parseAttributes(GetUpsellOfferDetailsResponse response, XmlPullParser pullParser)
            {
                // The base attributes are read first, and the offer fields are then added to the
                // same response object.
                super.parseAttributes(response, pullParser);
                // A missing ht or bt attribute leaves the text empty rather than null.
                response.getUpsellOfferItem().setHeaderText(getString(pullParser, "ht", ""));
                response.getUpsellOfferItem().setBodyText(getString(pullParser, "bt", ""));
                // The image does not come from the XML; getRawBytes belongs to the enclosing
                // raw-bytes request.
                response.getUpsellOfferItem().setImageBytes(getRawBytes());
            }
        }.parse(parser);
    }

    /**
     * Offers are not kept on disk.
     */
    @Override
    protected void cacheRequest(byte[] rawBytes)
    {
    }
}
