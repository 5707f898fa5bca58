/*
 * Asks the web service for the image sensor camera list, sending only the token handled by
 * BaseTokenRequest under the action "GetImageSensorCameraList". The XML reply goes to
 * GetImageSensorCameraListResponseParser, which builds the GetImageSensorCameraListResponse read
 * by the image sensor helpers.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.GetImageSensorCameraListResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageSensorCameraListRequest extends BaseTokenRequest<GetImageSensorCameraListResponse> {

    public ImageSensorCameraListRequest(int token) {
        super(token);
    }

    @Override
    protected GetImageSensorCameraListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser is made on each call, so parsing shares no state between requests.
        return new GetImageSensorCameraListResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetImageSensorCameraList";
    }
}
