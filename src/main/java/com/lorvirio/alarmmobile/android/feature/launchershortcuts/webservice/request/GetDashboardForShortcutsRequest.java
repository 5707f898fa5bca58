/*
 * Requests the dashboard for one customer but parses the XML reply with
 * DashboardForShortcutsResponseParser instead of the default parsing. The result is still a
 * GetDashboardResponse; all other request setup comes from DashboardRequest.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.webservice.request;

import com.lorvirio.alarmmobile.android.feature.launchershortcuts.webservice.parser.DashboardForShortcutsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetDashboardForShortcutsRequest extends DashboardRequest {

    public GetDashboardForShortcutsRequest(int customerId) {
        super(customerId);
    }

    @Override
    protected GetDashboardResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser is made for each response, so no parse state carries over between calls.
        DashboardForShortcutsResponseParser parserResponse = new DashboardForShortcutsResponseParser();
        return parserResponse.parse(parser);
    }
}
