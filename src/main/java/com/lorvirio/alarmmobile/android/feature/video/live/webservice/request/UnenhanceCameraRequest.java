/*
 * Builds the device-scoped "UnenhanceCamera" web service call, which carries no post fields of its
 * own, and parses the XML reply into an UnenhanceCameraResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.parser.UnenhanceCameraResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.UnenhanceCameraResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UnenhanceCameraRequest extends BaseDeviceIdTokenRequest<UnenhanceCameraResponse>
{
    /**
     * Only the request id and device id go to the base request, unlike the enhance request, which
     * also adds position and zoom fields.
     */
    public UnenhanceCameraRequest(int requestId, int deviceId)
    {
        super(requestId, deviceId);
    }


    @Override
    protected String getAction()
    {
        return "UnenhanceCamera";
    }


    @Override
    protected UnenhanceCameraResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A fresh parser is created for every reply, as in the enhance request.
        UnenhanceCameraResponseParser unenhanceCameraResponseParser = new UnenhanceCameraResponseParser();
        return unenhanceCameraResponseParser.parse(parser);
    }
}
