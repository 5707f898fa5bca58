/*
 * Reads a dealer branding reply rooted at "dbr" into a GetDealerBrandingResponse. All of its data
 * comes from the root element's attributes: messages, image fields, colour integers, dealer
 * identity and flags, each read with an explicit fallback. Child elements are left to the
 * inherited parsing.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetDealerBrandingResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PoweredByFooterState;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DealerBrandingResponseParser extends BaseResponseParser<GetDealerBrandingResponse> {
    @Override
    protected GetDealerBrandingResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetDealerBrandingResponse response = new GetDealerBrandingResponse();
        parseResponse("dbr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetDealerBrandingResponse response, XmlPullParser parser) {
        // The base response attributes are read first, then the branding-specific ones are added.
        super.parseAttributes(response, parser);
        // Text and image fields all pass "" as the getString fallback.
        response.setLegalAgreementsMessage(getString(parser, "lam", ""));
        response.setInsufficientServicePlanMessage(getString(parser, "ispm", ""));

        response.setApplicationIcon(getString(parser, "ai", ""));
        response.setApplicationLogo(getString(parser, "al", ""));
        response.setAndroidLoginLogo(getString(parser, "all", ""));
        response.setApplicationLogoDark(getString(parser, "ald", ""));
        response.setAndroidFooterLogo(getString(parser, "afl", ""));
        response.setApplicationRibbonName(getString(parser, "arn", ""));

        // Every colour pass, covering primary, accent and action colours in normal, dark,
        // high-contrast and dark high-contrast variants plus the toolbar and logo colours, uses -1
        // as the getInteger fallback.
        response.setPrimaryColor(getInteger(parser, "pc", -1));
        response.setPrimaryColorDark(getInteger(parser, "pcd", -1));
        response.setPrimaryColorHighContrast(getInteger(parser, "pchc", -1));
        response.setPrimaryColorDarkHighContrast(getInteger(parser, "pcdhc", -1));
        response.setAccentColor(getInteger(parser, "ac", -1));
        response.setAccentColorDark(getInteger(parser, "acd", -1));
        response.setAccentColorHighContrast(getInteger(parser, "achc", -1));
        response.setAccentColorDarkHighContrast(getInteger(parser, "acdhc", -1));
        response.setActionColor(getInteger(parser, "actc", -1));
        response.setActionColorDark(getInteger(parser, "actcd", -1));
        response.setActionColorHighContrast(getInteger(parser, "actchc", -1));
        response.setActionColorDarkHighContrast(getInteger(parser, "actcdhc", -1));
        response.setToolbarTextColor(getInteger(parser, "ttc", -1));
        response.setApplicationLogoBackgroundColor(getInteger(parser, "albc", -1));
        response.setApplicationLogoBottomBorderColor(getInteger(parser, "albbc", -1));

        response.setDealerId(getInteger(parser, "did", -1));
        response.setDealerName(getString(parser, "dn", ""));
        // "hc" is stored as the hash code, and "fnb" as the found-new-branding flag with a false
        // fallback.
        response.setHashCode(getInteger(parser, "hc", -1));
        response.setFoundNewBranding(getBoolean(parser, "fnb", false));
        // The footer state is read as an integer, with 0 as the fallback, and converted through
        // PoweredByFooterState.Converter.fromInt.
        response.setPoweredByFooterState(PoweredByFooterState.Converter.fromInt(getInteger(parser, "pbfs", 0)));
        response.setCommercial(getBoolean(parser, "ic", false));
    }
}
