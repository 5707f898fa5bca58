/*
 * Parses the response to saving dashboard card settings, rooted at "sdcsr". The only child it
 * handles itself is the "dclio" card list, stored whole on the response, while other children and
 * the attributes go through the base response parser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SetDashboardCardSettingsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetDashboardCardSettingsResponseParser extends BaseResponseParser<SetDashboardCardSettingsResponse> {
    @Override
    protected SetDashboardCardSettingsResponse doParse(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        SetDashboardCardSettingsResponse setDashboardCardSettingsResponse = new SetDashboardCardSettingsResponse();

        parseResponse("sdcsr", setDashboardCardSettingsResponse, pullParser);

        return setDashboardCardSettingsResponse;
    }

    @Override
    protected void parseInnerNode(String nodeName, SetDashboardCardSettingsResponse setDashboardCardSettingsResponse, XmlPullParser pullParser) throws IOException, XmlPullParserException {
        // An unmatched child name is passed to super.parseInnerNode rather than skipped here.
        switch(nodeName) {
            case "dclio":
                setDashboardCardSettingsResponse.setDashboardCardSettingsList((new DashboardCardListParser()).parse(pullParser));
                break;
            default:
                super.parseInnerNode(nodeName, setDashboardCardSettingsResponse, pullParser);
        }
    }
}
