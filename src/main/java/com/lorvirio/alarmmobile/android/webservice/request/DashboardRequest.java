package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.DashboardResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the dashboard of one customer. The request source tells the server what triggered the
 * refresh; 1 is the app's own refresh.
 */
public class DashboardRequest extends BaseTokenRequest<GetDashboardResponse>
{
    public DashboardRequest(int customerId)
    {
        this(customerId, 1);
    }

    public DashboardRequest(int customerId, int requestSource)
    {
        super(customerId);
        setPostData("RequestSource", Integer.toString(requestSource));
    }

    @Override
    protected String getAction()
    {
        return "GetDashboard";
    }

    @Override
    protected GetDashboardResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new DashboardResponseParser().parse(parser);
    }
}
