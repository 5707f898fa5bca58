/*
 * Fills a CarErrorCodeItem from the current tag's attributes alone, with empty-string fallbacks.
 * It neither advances the parser nor throws checked exceptions, and it keeps the date as raw text.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarErrorCodeItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Attributes ec (code), ed (details) and edu (date, GMT).
 */
public class CarErrorCodeItemParser extends BaseParser<CarErrorCodeItem> {

    @Override
    protected CarErrorCodeItem doParse(XmlPullParser parser) {
        CarErrorCodeItem item = new CarErrorCodeItem();
        item.setErrorCode(getString(parser, "ec", ""));
        item.setErrorDetails(getString(parser, "ed", ""));
        item.setErrorDate(getString(parser, "edu", ""));
        return item;
    }
}
