/*
 * Builds the request that saves the home screen card layout. The constructor flattens the card
 * list into one string field in list order, and the reply is read by its own parser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.SetDashboardCardSettingsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem;
import com.lorvirio.alarmmobile.android.webservice.response.SetDashboardCardSettingsResponse;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Saves the order of the home screen cards and which are shown. Each card is sent as
 * "type:shown", in order, separated by ";" (for example "1:true;5:false").
 */
public class SetDashboardCardSettingsRequest extends BaseTokenRequest<SetDashboardCardSettingsResponse>
{
    public SetDashboardCardSettingsRequest(int dashboardId, ArrayList<DashboardCardListItem> dashboardCardSettingsList)
    {
        super(dashboardId);
        StringBuilder cards = new StringBuilder();
        for (DashboardCardListItem card : dashboardCardSettingsList)
        {
            // A separator goes before every card except the first. For cards (1, selected) and (5,
            // not selected), the first pass appends "1:true"; the second sees a non-zero length,
            // adds ";" and then "5:false". An empty list posts "".
            if (cards.length() > 0)
            {
                cards.append(';');
            }
            // The card type is appended as a number, and isSelected is appended as "true" or
            // "false".
            cards.append(card.getCardType()).append(':').append(card.isSelected());
        }
        setPostData("DashboardCards", cards.toString());
    }

    @Override
    protected String getAction()
    {
        return "SetDashboardCardSettings";
    }

    @Override
    protected SetDashboardCardSettingsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Uses the parser made for this action rather than the generic command parser.
        return new SetDashboardCardSettingsResponseParser().parse(parser);
    }
}
