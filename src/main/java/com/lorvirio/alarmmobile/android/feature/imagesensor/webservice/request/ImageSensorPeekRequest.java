/*
 * Asks the web service to peek at one image sensor under the action "ImageSensorPeek". It adds the
 * device id and peek type to the token request's post data. The XML reply is parsed by
 * ImageSensorPeekResponseParser into an ImageSensorPeekResponse.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser.ImageSensorPeekResponseParser;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorPeekResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageSensorPeekRequest extends BaseTokenRequest<ImageSensorPeekResponse> {

    public ImageSensorPeekRequest(int token, int sensorId, int peekType) {
        super(token);
        // Both ids go out as decimal strings; sensorId is posted under the key "DeviceId", so the
        // server sees it as a device id.
        setPostData("DeviceId", Integer.toString(sensorId));
        // peekType is passed through unchecked, so its range is whatever the service accepts.
        setPostData("ImageSensorPeekType", Integer.toString(peekType));
    }

    @Override
    protected ImageSensorPeekResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new ImageSensorPeekResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "ImageSensorPeek";
    }
}
