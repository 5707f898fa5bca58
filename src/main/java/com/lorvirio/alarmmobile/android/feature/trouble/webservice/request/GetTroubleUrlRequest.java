package com.lorvirio.alarmmobile.android.feature.trouble.webservice.request;

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser.GetTroubleUrlResponseParser;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.GetTroubleUrlResponse;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends the "GetTroubleUrl" action for one device and trouble category, with the dark-theme
 * preference as a post field.
 */
public class GetTroubleUrlRequest extends BaseTokenRequest<GetTroubleUrlResponse> {

    /**
     * Make a getTroubleUrl request.
     *
     * @param applicationId     - The application id.
     * @param deviceId          - The device that has trouble.
     * @param troubleCategoryId - The trouble category id.
     * @param isDarkMode        - Whether the dark theme is on or off.
     */
    public GetTroubleUrlRequest(int applicationId, int deviceId, int troubleCategoryId, boolean isDarkMode) {
        super(applicationId);
        setPostData("DeviceId", Integer.toString(deviceId));
        // The category id goes out under the field name "TroubleType", not a category name.
        setPostData("TroubleType", Integer.toString(troubleCategoryId));
        setPostData("ui-preferences", Utils.getUIPreferencesQueryParam(isDarkMode));
    }

    @Override
    protected GetTroubleUrlResponse doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetTroubleUrlResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetTroubleUrl";
    }
}
