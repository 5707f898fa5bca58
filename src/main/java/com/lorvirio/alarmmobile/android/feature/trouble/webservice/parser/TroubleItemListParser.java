/*
 * Turns a trouble list into TroubleItem objects. getListElementName gives "ti" to the
 * ArrayListParser base, and doParseListElement reads one such element with a fresh
 * TroubleItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.trouble.businessobject.TroubleTypeEnum;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the "ti" elements of a trouble list: condition type, device, whether the trouble beeps,
 * whether the user can act on it, its description and trouble type.
 */
public class TroubleItemListParser extends ArrayListParser<TroubleItem> {
    @Override
    protected String getListElementName() {
        return "ti";
    }

    @Override
    protected TroubleItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new TroubleItemParser().parse(parser);
    }

    /**
     * Reads one element's attributes only. Every missing attribute falls back to a default (0,
     * false or "") instead of failing.
     */
    private static class TroubleItemParser extends BaseParser<TroubleItem> {
        @Override
        protected TroubleItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
            TroubleItem item = new TroubleItem();
            item.setTroubleConditionType(getInteger(parser, "tct", 0));
            item.setDeviceId(getInteger(parser, "did", 0));
            item.setIsBeeperTroubleCondition(getBoolean(parser, "ibtc", false));
            item.setIsActionable(getBoolean(parser, "ia", false));
            item.setTroubleDescription(getString(parser, "td", ""));
            // The raw number maps through TroubleTypeEnum.fromInt, so a missing tt (read as 0) and
            // an unlisted value such as 5 both give UNKNOWN.
            item.setTroubleType(TroubleTypeEnum.fromInt(getInteger(parser, "tt", 0)));
            return item;
        }
    }
}
