/*
 * Reads the customer login element. Its attributes go onto an empty CustomerLoginInfo first, and
 * then its direct "dbr" and "gdr" children are handed to DealerBrandingResponseParser and
 * DashboardResponseParser. Attributes come first because they can only be read while the parser is
 * on the element's start tag.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum;
import com.lorvirio.alarmmobile.android.webservice.response.CustomerLoginInfo;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the "cli" customer login info: "wse", "wst", "wstv" web socket end point, token and token
 * version, "sswn" show what's new, "sps"/"psl"/"psbl" privacy screen, "tpaas" third-party analytics
 * status; children "dbr" dealer branding and "gdr" dashboard.
 */
public class CustomerLoginInfoParser extends BaseParser<CustomerLoginInfo>
{
    @Override
    protected CustomerLoginInfo doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        final CustomerLoginInfo info = CustomerLoginInfo.Companion.getEmptyObject();
        info.setWebSocketEndPoint(getString(parser, "wse", ""));
        info.setWebSocketToken(getString(parser, "wst", ""));
        info.setWebSocketTokenVersion(getString(parser, "wstv", ""));
        info.setShouldShowWhatsNew(getBoolean(parser, "sswn", false));
        info.setShowPrivacyScreen(getBoolean(parser, "sps", false));
        info.setPrivacyScreenLabel(getString(parser, "psl", ""));
        info.setPrivacyScreenButtonLabel(getString(parser, "psbl", ""));
        // The status is set only when "tpaas" is present, so an absent attribute leaves both the
        // raw value and the enum as the empty object has them. The raw int is kept alongside the
        // enum that fromInt converts it to.
        if (parser.getAttributeValue(null, "tpaas") != null)
        {
            final int status = getInteger(parser, "tpaas", 0);
            info.setThirdPartyAnalyticsAuthStatusRaw(status);
            info.setThirdPartyAnalyticsAuthStatus(ThirdPartyAnalyticsAuthStatusEnum.Companion.fromInt(status));
        }

        final int depth = parser.getDepth();
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth))
        {
            // Only direct children, one level below the login element, are dispatched; a "dbr" or
            // "gdr" nested deeper is stepped over, and the loop stops at the login element's own
            // end tag.
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1)
            {
                if ("dbr".equals(parser.getName()))
                {
                    info.setDealerBrandingResponse(new DealerBrandingResponseParser().parse(parser));
                }
                else if ("gdr".equals(parser.getName()))
                {
                    info.setDashboardResponse(new DashboardResponseParser().parse(parser));
                }
            }
            event = parser.next();
        }
        return info;
    }
}
