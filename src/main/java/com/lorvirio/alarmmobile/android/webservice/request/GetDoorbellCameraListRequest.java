package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.DoorbellCameraListResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the doorbell cameras, the locks they can open and the recovery info.
 */
public class GetDoorbellCameraListRequest extends BaseTokenRequest<GetDoorbellCameraListResponse>
{
    public GetDoorbellCameraListRequest(int customerId)
    {
        super(customerId);
    }

    /**
     * The largest stream size the device can show, so the server picks a resolution that fits.
     */
    public GetDoorbellCameraListRequest(int customerId, int maxHeight, int maxWidth)
    {
        this(customerId);
        setPostData("H", Integer.toString(maxHeight));
        setPostData("W", Integer.toString(maxWidth));
    }

    @Override
    protected String getAction()
    {
        return "GetDoorbellCameraList";
    }

    @Override
    protected GetDoorbellCameraListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new DoorbellCameraListResponseParser().parse(parser);
    }
}
