/*
 * Builds the token-authenticated "GetDailySummary" web request and turns its XML reply into a
 * GetDailySummaryResponse. The constructor posts how many days to look back and the dark-mode flag
 * as strings, and doParseXml hands the reply to a fresh response parser.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request;

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.parser.GetDailySummaryResponseParser;
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetDailySummaryRequest extends BaseTokenRequest<GetDailySummaryResponse> {

    public GetDailySummaryRequest(int token, int daysBack, boolean isInDarkMode) {
        super(token);
        setPostData("DaysBack", String.valueOf(daysBack));
        // String.valueOf on a boolean gives "true" or "false", so that is what the server
        // receives.
        setPostData("DarkMode", String.valueOf(isInDarkMode));
    }

    @Override
    protected GetDailySummaryResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetDailySummaryResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetDailySummary";
    }
}
