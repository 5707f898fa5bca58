package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Base of the parsers of camera command answers; adds "crs", the status of the request at the
 * camera.
 */
public abstract class BaseCameraResponseParser<T extends BaseCameraResponse> extends BaseResponseParser<T>
{
    @Override
    protected void parseAttributes(T response, XmlPullParser parser)
    {
        super.parseAttributes(response, parser);
        response.setCameraRequestStatus(getInteger(parser, "crs", 0));
    }
}
