/*
 * Parses a list of CancelableAlarm entries under an element name the caller chooses, so one class
 * serves lists with different tags.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CancelableAlarmListParser extends ArrayListParser<CancelableAlarm> {
    /**
     * Used both as the list element name and as the name given to each CancelableAlarmParser.
     */
    private String mListElementName;

    public CancelableAlarmListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected CancelableAlarm doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Each element gets a new CancelableAlarmParser built with the same element name.
        return new CancelableAlarmParser(mListElementName).parse(parser);
    }
}
