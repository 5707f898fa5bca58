/*
 * Asks the web service to upload images for one event under the action "ImageSensorUpload". The
 * event id is added to the token request's post data. The XML reply is parsed by
 * ImageSensorUploadResponseParser into an ImageSensorUploadResponse.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser.ImageSensorUploadResponseParser;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorUploadResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageSensorUploadRequest extends BaseTokenRequest<ImageSensorUploadResponse> {

    public ImageSensorUploadRequest(int token, long eventId) {
        super(token);
        // The id is a long and goes out as its full decimal string, so values beyond int range are
        // kept.
        setPostData("EventId", Long.toString(eventId));
    }

    @Override
    protected ImageSensorUploadResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new ImageSensorUploadResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "ImageSensorUpload";
    }
}
