/*
 * Builds one CarItem from its XML subtree. The start tag named by the constructor argument
 * supplies the scalar fields through parseAttributes. The nested "il", "dil", "lkl" and "lt"
 * elements are handed to other parsers for issues, document issues, last known location and last
 * trip. doParse moves through tags with nextTag until the end tag at its starting depth, so it
 * must be called while positioned on the car's start tag.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CarItemParser extends BaseParser<CarItem> {

    private String mListItemName;

    public CarItemParser(String listItemName) {
        mListItemName = listItemName;
    }

    @Override
    protected CarItem doParse(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        CarItem item = new CarItem();

        // This is the depth of the car's start tag; the matching end tag reports the same depth
        // and ends the loop.
        int currentNodeDepth = xmlPullParser.getDepth();

        while (true) {
            int type = xmlPullParser.getEventType();
            if (type == XmlPullParser.START_TAG) {
                String nodeName = xmlPullParser.getName();
                if (nodeName.equals(mListItemName)) {
                    parseAttributes(item, xmlPullParser);

                } else {
                    // Tags not listed fall through the switch and are ignored. Each setter below
                    // runs only if its element appears, so an absent list leaves whatever CarItem
                    // holds by default.
                    switch (nodeName) {
                        case "il":
                            // Issues use "cii" as their element name, which CarIssueItemParser
                            // also needs in order to find each issue's attributes.
                            List<CarIssueItem> issuesList = new CarIssueItemListParser("cii").parse(xmlPullParser);
                            item.setIssuesList(issuesList);
                            break;
                        case "dil":
                            item.setDocumentIssueItems(new DocumentIssueItemListParser().parse(xmlPullParser));
                            break;
                        case "lkl":
                            CarLocationItem carLocationItem = new CarLocationItemParser().parse(xmlPullParser);
                            item.setLastKnownLocation(carLocationItem);
                            break;
                        case "lt":
                            // The item name is "lt" itself, so the trip parser treats this element
                            // as the item it reads.
                            TripItem lastTrip = new TripItemParser("lt").parse(xmlPullParser);
                            item.setLastTrip(lastTrip);
                            break;
                    }
                }

            } else if (type == XmlPullParser.END_TAG && xmlPullParser.getDepth() == currentNodeDepth) {
                break;
            }
            // nextTag resumes from wherever a sub-parser stopped, and it throws on non-whitespace
            // text.
            xmlPullParser.nextTag();
        }

        return item;
    }

    protected void parseAttributes(CarItem item, XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // The fallbacks are 0, an empty string or false. bv is read as a double, while fl is read
        // as an integer.
        item.setCustomerId(getInteger(xmlPullParser, "cid", 0));
        item.setDeviceId(getInteger(xmlPullParser, "did", 0));
        item.setName(getString(xmlPullParser, "n", ""));
        item.setEngineOn(getBoolean(xmlPullParser, "eo", false));
        item.setEngineStatusDate(getString(xmlPullParser, "esd", ""));
        item.setSupportsFuelLevel(getBoolean(xmlPullParser, "sfl", false));
        item.setNeedsStatusUpdate(getBoolean(xmlPullParser, "nsu", false));
        item.setFuelLevel(getInteger(xmlPullParser, "fl", 0));
        item.setBatteryVoltage(getDouble(xmlPullParser, "bv", 0));
        item.setHasLowBattery(getBoolean(xmlPullParser, "lb", false));
    }
}
