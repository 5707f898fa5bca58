package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses an answer that holds only the common attributes, into the given response under the given
 * root element (command answers: the result comes later by polling).
 */
public class CommandResponseParser<T extends BaseResponse> extends BaseResponseParser<T>
{
    private final String mResponseNodeName;
    private final T mResponse;

    public CommandResponseParser(String responseNodeName, T response)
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
}
