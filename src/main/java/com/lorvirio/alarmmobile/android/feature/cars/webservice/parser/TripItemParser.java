/*
 * Builds a TripItem from one trip element and its children. Attributes are read only when the
 * parser stands on a tag named mListItemName. The walk then runs to the matching end tag, handing
 * direct "sp" and "ep" children to CarLocationItemParser and a "tal" child to
 * TripAlertItemListParser, and skipping everything else.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One trip, from the element named listItemName: attributes tid, st and et (GMT start and end),
 * d (distance), du (units, 0 miles), fc (fuel), m (mileage), ms (max speed); children "sp" and
 * "ep" (start and end positions) and "tal" (alerts, items "tai").
 */
public class TripItemParser extends BaseParser<TripItem> {
    private final String mListItemName;

    public TripItemParser(String listItemName) {
        mListItemName = listItemName;
    }

    @Override
    protected TripItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        TripItem item = new TripItem();
        // On a tag with another name the item keeps its defaults: trip id 0 and no start time, so
        // CarDayTrips.groupByDay leaves it out.
        if (mListItemName.equals(parser.getName())) {
            parseAttributes(item, parser);
        }
        int depth = parser.getDepth();
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            // Only direct children, one level below the trip, are read; a repeated child
            // overwrites the earlier one.
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                switch (parser.getName()) {
                    case "sp":
                        item.setStartPosition(new CarLocationItemParser().parse(parser));
                        break;
                    case "ep":
                        item.setEndPosition(new CarLocationItemParser().parse(parser));
                        break;
                    case "tal":
                        item.setTripAlertsList(new TripAlertItemListParser().parse(parser));
                        break;
                    default:
                        break;
                }
            }
            event = parser.next();
        }
        return item;
    }

    private void parseAttributes(TripItem item, XmlPullParser parser) {
        item.setTripId(getLong(parser, "tid", 0));
        String start = getString(parser, "st", "");
        String end = getString(parser, "et", "");
        // An empty or missing time becomes null instead of being parsed; TripItem.getDuration then
        // returns 0 for that trip.
        item.setStartTimeUTC(BaseStringUtils.isNullOrEmpty(start) ? null : BaseStringUtils.parseGmtXmlDate(start));
        item.setEndTimeUTC(BaseStringUtils.isNullOrEmpty(end) ? null : BaseStringUtils.parseGmtXmlDate(end));
        item.setDistance(getDouble(parser, "d", 0));
        // Missing units default to 0, which is read as miles.
        item.setDistanceUnits(getInteger(parser, "du", 0));
        item.setFuelConsumed(getDouble(parser, "fc", 0));
        item.setMileage(getDouble(parser, "m", 0));
        item.setMaxSpeed(getDouble(parser, "ms", 0));
    }
}
