package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a camera command answer that holds only the common and camera attributes, into the given
 * response under the given root element.
 */
public class CameraCommandResponseParser<T extends BaseCameraResponse> extends BaseCameraResponseParser<T>
{
    private final String mResponseNodeName;
    private final T mResponse;

    public CameraCommandResponseParser(String responseNodeName, T response)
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
