/*
 * Requests dashboard card settings under "GetDashboardCardSettings". An inline BaseResponseParser
 * reads the "gdcsr" root. It sends the "dclio" child to DashboardCardListParser and leaves every
 * other child to the base handling.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;
import com.lorvirio.alarmmobile.android.webservice.parser.DashboardCardListParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the card settings of a dashboard (the customer's id). The answer "gdcsr" holds the
 * cards in a "dclio" child.
 */
public class GetDashboardCardSettingsRequest extends BaseTokenRequest<GetDashboardCardSettingsResponse>
{
    public GetDashboardCardSettingsRequest(int dashboardId)
    {
        // The dashboard id is handed to BaseTokenRequest as its customer id.
        super(dashboardId);
    }

    @Override
    protected String getAction()
    {
        return "GetDashboardCardSettings";
    }

    @Override
    protected GetDashboardCardSettingsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // An anonymous parser keeps this one-off response shape next to the request that uses it.
        return new BaseResponseParser<GetDashboardCardSettingsResponse>()
        {
            @Override
            protected GetDashboardCardSettingsResponse doParse(XmlPullParser pullParser) throws XmlPullParserException, IOException
            {
                GetDashboardCardSettingsResponse response = new GetDashboardCardSettingsResponse();
                // parseResponse walks the "gdcsr" element and calls parseInnerNode for its
                // children.
                parseResponse("gdcsr", response, pullParser);
                return response;
            }

            @Override
            protected void parseInnerNode(String name, GetDashboardCardSettingsResponse response, XmlPullParser pullParser)
                throws IOException, XmlPullParserException
            {
                // Only "dclio" is recognised here. The parsed list replaces any list already set
                // on the response.
                if ("dclio".equals(name))
                {
                    response.setDashboardCardSettingsList(new DashboardCardListParser().parse(pullParser));
                }
                else
                {
                    // Any other child goes to the base handling, so the common response elements
                    // are still read.
                    super.parseInnerNode(name, response, pullParser);
                }
            }
        }.parse(parser);
    }
}
