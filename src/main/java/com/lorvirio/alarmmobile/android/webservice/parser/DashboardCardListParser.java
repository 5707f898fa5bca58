package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Collects the "dcli" cards of the home screen, in their order: "ct" card type, "is" shown, "iue"
 * the user may hide or move it.
 */
public class DashboardCardListParser extends ListParser<DashboardCardListItem>
{
    public DashboardCardListParser()
    {
        super("dcli", new BaseParser<DashboardCardListItem>()
        {
            @Override
            protected DashboardCardListItem doParse(XmlPullParser parser)
            {
                return new DashboardCardListItem(getInteger(parser, "ct", 0), getBoolean(parser, "is", false),
                    getBoolean(parser, "iue", false));
            }
        });
    }
}
