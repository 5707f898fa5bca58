package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetCameraListResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the cameras, SVRs and camera groups of the customer.
 */
public class GetCameraListRequest extends BaseTokenRequest<GetCameraListResponse>
{
    public GetCameraListRequest(int customerId)
    {
        super(customerId);
    }

    /**
     * initialUpdate asks the server to refresh the cameras' state first (after an installation).
     */
    public GetCameraListRequest(int customerId, boolean initialUpdate)
    {
        this(customerId);
        setPostData("InitialUpdate", Boolean.toString(initialUpdate));
    }

    @Override
    protected String getAction()
    {
        return "GetCameraList";
    }

    @Override
    protected GetCameraListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new GetCameraListResponseParser().parse(parser);
    }
}
