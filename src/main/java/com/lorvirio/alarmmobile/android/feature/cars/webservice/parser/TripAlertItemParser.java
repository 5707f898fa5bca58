/*
 * Builds one TripAlertItem from its XML subtree. The attributes come from the "tai" start tag, and
 * an optional nested "al" element gives the alert's location through CarLocationItemParser.
 * doParse moves through tags with nextTag until the end tag at its starting depth, so it must be
 * entered on the alert's own start tag.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TripAlertItemParser extends BaseParser<TripAlertItem> {

    private String mListItemName = "tai";

    @Override
    protected TripAlertItem doParse(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        TripAlertItem item = new TripAlertItem();

        // An end tag reports the same depth as its start tag, so this depth marks the alert's own
        // closing tag.
        int currentNodeDepth = xmlPullParser.getDepth();

        while (true) {
            int type = xmlPullParser.getEventType();
            if (type == XmlPullParser.START_TAG) {
                String nodeName = xmlPullParser.getName();
                if (nodeName.equals(mListItemName)) {
                    parseAttributes(item, xmlPullParser);

                } else if (nodeName.equals("al")) {
                    CarLocationItem carLocationItem = new CarLocationItemParser().parse(xmlPullParser);
                    item.setAlertLocation(carLocationItem);
                }

            } else if (type == XmlPullParser.END_TAG && xmlPullParser.getDepth() == currentNodeDepth) {
                break;
            }
            // nextTag skips whitespace but throws on any other text inside the alert.
            xmlPullParser.nextTag();
        }

        return item;
    }

    protected void parseAttributes(TripAlertItem item, XmlPullParser xmlPullParser) {
        // The fallbacks are 0 for the type id and empty strings for the text fields. A 0 id has no
        // case in CarUtils.getAlertIcon and gets the warning icon.
        item.setAlertTypeId(getInteger(xmlPullParser, "ati", 0));
        item.setAlertDesc(getString(xmlPullParser, "ades", ""));
        item.setAlertDetails(getString(xmlPullParser, "adet", ""));
        item.setAlertDate(getString(xmlPullParser, "adu", ""));
    }
}
