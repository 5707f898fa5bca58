/*
 * Reads an upload answer into an ImageSensorUploadResponse. doParse gives the base parser the
 * expected root, and parseAttributes adds the event status on top of the base class's attributes.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorUploadResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Root element "isur", status in "es".
 */
public class ImageSensorUploadResponseParser extends BaseResponseParser<ImageSensorUploadResponse> {

    @Override
    protected ImageSensorUploadResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ImageSensorUploadResponse response = new ImageSensorUploadResponse();
        parseResponse("isur", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(ImageSensorUploadResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // A missing "es" gives -1, which is outside the 0 and 3 statuses that the response class
        // documents.
        response.setImageSensorEventStatus(getInteger(parser, "es", -1));
    }
}
