/*
 * Builds one CarIssueItem from the XML subtree the parser is positioned on. Attributes are read
 * from the start tag named by the constructor argument, and the error code list comes from a
 * nested "ecl" element. doParse moves through tags with nextTag until it reaches the end tag at
 * the depth where it started, so it must be entered on the issue's own start tag.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarErrorCodeItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CarIssueItemParser extends BaseParser<CarIssueItem> {

    private String mListItemName;

    public CarIssueItemParser(String listItemName) {
        mListItemName = listItemName;
    }

    @Override
    protected CarIssueItem doParse(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        CarIssueItem item = new CarIssueItem();

        // An end tag reports the same depth as its start tag, so this depth singles out the
        // issue's own closing tag.
        int currentNodeDepth = xmlPullParser.getDepth();

        while (true) {
            int type = xmlPullParser.getEventType();
            if (type == XmlPullParser.START_TAG) {
                String nodeName = xmlPullParser.getName();
                // Any other tag, including unknown ones and their children, is passed over without
                // effect.
                if (nodeName.equals(mListItemName)) {
                    parseAttributes(item, xmlPullParser);

                } else if (nodeName.equals("ecl")) {
                    // The nested list parser consumes the ecl subtree, and the loop continues with
                    // nextTag from wherever it stops.
                    List<CarErrorCodeItem> carErrorCodeList = new CarErrorCodeItemListParser("ceci").parse(xmlPullParser);
                    item.setErrorCodeList(carErrorCodeList);
                }

            } else if (type == XmlPullParser.END_TAG && xmlPullParser.getDepth() == currentNodeDepth) {
                break;
            }
            // nextTag skips whitespace but throws on any other text, so this format can carry data
            // only in attributes and nested elements.
            xmlPullParser.nextTag();
        }

        return item;
    }

    protected void parseAttributes(CarIssueItem item, XmlPullParser xmlPullParser) {
        // The fallbacks are -1 for the type id and empty strings for the text fields.
        item.setIssueTypeId(getInteger(xmlPullParser, "iti", -1));
        item.setIssueDesc(getString(xmlPullParser, "ides", ""));
        item.setIssueDate(getString(xmlPullParser, "idu", ""));
        item.setIssueDetails(getString(xmlPullParser, "idet", ""));
    }
}
