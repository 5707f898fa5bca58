/*
 * Reads one cancelable alarm element into a CancelableAlarm. It first steps from the document
 * start to the first tag if needed and checks that tag's name. It then copies the tag's attributes
 * and walks the element's content up to its matching end tag, handing a direct "dal" child to
 * CancelableAlarmDevicesListParser. The parser is left on that end tag, or at document end, so an
 * enclosing parser can carry on from there.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one cancelable alarm ("cai" unless another element name is given): its attributes and the
 * "dal" list of devices that raised it.
 */
public class CancelableAlarmParser extends BaseParser<CancelableAlarm> {
    private final String mElementName;

    public CancelableAlarmParser() {
        this("cai");
    }

    public CancelableAlarmParser(String elementName) {
        mElementName = elementName;
    }

    @Override
    protected CancelableAlarm doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A parser fresh from its input starts at START_DOCUMENT; nextTag moves it to the root
        // element, so this parser works both standalone and inside a larger walk.
        if (parser.getEventType() == XmlPullParser.START_DOCUMENT) {
            parser.nextTag();
        }
        // Throws XmlPullParserException unless the current event is a start tag named
        // mElementName, for example when a "dal" tag sits where "cai" was expected.
        parser.require(XmlPullParser.START_TAG, null, mElementName);

        CancelableAlarm alarm = new CancelableAlarm();
        // Attributes can only be read while the parser is on the start tag, so all of them are
        // taken before the loop below moves on.
        alarm.setCancelVerifyAlarmEventId(getLong(parser, "id", 0));
        alarm.setCustomerId(getInteger(parser, "cid", 0));
        alarm.setAlarmEventShortMessage(getString(parser, "sm", ""));
        alarm.setAlarmEventLongMessage(getString(parser, "lm", ""));
        alarm.setCardHideDateUTC(getString(parser, "chd", ""));
        alarm.setButtonsHideDateUtc(getString(parser, "bhd", ""));
        alarm.setWasCommandSentToCentralStation(getBoolean(parser, "wcs", false));
        alarm.setVerify(getBoolean(parser, "iv", false));
        // Starts with an empty list so an alarm without a "dal" child has no devices rather than a
        // null list; each "dal" found replaces the list.
        alarm.setAlarmDevices(new ArrayList<>());

        // An end tag reports the same depth as its start tag: with "cai" at depth 2, "dal" is at 3
        // and the loop stops at the depth-2 end tag; deeper elements are skipped.
        int depth = parser.getDepth();
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1 && "dal".equals(parser.getName())) {
                alarm.setAlarmDevices(new CancelableAlarmDevicesListParser().parse(parser));
            }
            event = parser.next();
        }
        return alarm;
    }
}
