/*
 * Reads a peek-in answer into an ImageSensorPeekResponse. doParse names the expected root for the
 * base parser, and parseAttributes adds the peek status after the base class's own attributes.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorPeekResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Root element "ispr", status in "ps".
 */
public class ImageSensorPeekResponseParser extends BaseResponseParser<ImageSensorPeekResponse> {

    @Override
    protected ImageSensorPeekResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ImageSensorPeekResponse response = new ImageSensorPeekResponse();
        parseResponse("ispr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(ImageSensorPeekResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // An answer without "ps" gets 1, not 0, so a missing status is never read as 0.
        response.setImageSensorPeekStatus(getInteger(parser, "ps", 1));
    }
}
