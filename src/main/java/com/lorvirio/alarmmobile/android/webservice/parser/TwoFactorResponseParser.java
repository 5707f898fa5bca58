/*
 * Generic over the two-factor response type: the caller supplies the root element name and the
 * response object. doParse fills that object through the inherited parseResponse, adding status,
 * message and phone number to the shared attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.BaseTwoFactorResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a two-factor response: "tfs" status, "msg" message, "pn" phone number.
 */
public class TwoFactorResponseParser<T extends BaseTwoFactorResponse> extends BaseResponseParser<T>
{
    private final String mResponseNodeName;
    /**
     * The same object is filled and returned by every parse call, so a second parse writes into
     * the object already returned.
     */
    private final T mResponse;

    public TwoFactorResponseParser(String responseNodeName, T response)
    {
        mResponseNodeName = responseNodeName;
        mResponse = response;
    }

    @Override
    protected T doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        parseResponse(mResponseNodeName, mResponse, parser);
        return mResponse;
    }

    @Override
    protected void parseAttributes(T response, XmlPullParser parser)
    {
        super.parseAttributes(response, parser);
        response.setTwoFactorStatus(getInteger(parser, "tfs", 0));
        response.setMessage(getString(parser, "msg", ""));
        response.setPhoneNumber(getString(parser, "pn", ""));
    }
}
