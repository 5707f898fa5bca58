/*
 * Builds the token-authenticated StartTrackingPhone call that posts a device name. The reply is
 * parsed with StartTrackingPhoneResponseParser from the shared webservice parser package.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.StartTrackingPhoneResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.StartTrackingPhoneResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StartTrackingPhoneRequest extends BaseTokenRequest<StartTrackingPhoneResponse>{
    public StartTrackingPhoneRequest(int customerId, String deviceName) {
        super(customerId);

        // The device name is posted as given, and a null value is passed to setPostData unchanged.
        setPostData("DeviceName", deviceName);
    }

    @Override
    protected StartTrackingPhoneResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new StartTrackingPhoneResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "StartTrackingPhone";
    }
}
