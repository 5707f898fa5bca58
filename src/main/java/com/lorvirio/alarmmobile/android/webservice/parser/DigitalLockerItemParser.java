/*
 * Builds a DigitalLockerItem from the current element. Name, type name and id come from its
 * attributes, and the element is then walked tag by tag until its own end tag. A nested "dlfl"
 * field list is handed to DigitalLockerFieldsListParser along the way.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DigitalLockerItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DigitalLockerItemParser extends BaseParser<DigitalLockerItem> {
    @Override
    protected DigitalLockerItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        DigitalLockerItem item = new DigitalLockerItem();
        // The attributes method also advances the parser past the item's end tag, so nothing else
        // may read from the parser between this call and return.
        parseAttributes(item, parser);
        return item;
    }

    protected void parseAttributes(DigitalLockerItem item, XmlPullParser parser) throws IOException, XmlPullParserException {
        item.setItemName(getAttributeValue(parser, null, "in", ""));
        item.setItemTypeName(getAttributeValue(parser, null, "itn", ""));
        // The id string is converted with Integer.parseInt, so a non-numeric "iid" value throws
        // NumberFormatException.
        item.setItemId(Integer.parseInt(getAttributeValue(parser, null, "iid", -1)));

        // XmlPullParser reports the same depth for a start tag and its matching end tag. The loop
        // therefore stops at this element's own end tag and not at the end of any nested child.
        final int depth = parser.getDepth();
        while (true) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                // Start tags other than "dlfl", including the item's own start tag on the first
                // pass, are stepped over without being read.
                switch (parser.getName()) {
                    case "dlfl":
                        item.setFieldsList(new DigitalLockerFieldsListParser().parse(parser));
                        break;
                }
            } else if (parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                    // Stops on the item's end tag, with the parser left positioned on it.
                    break;
            }
            // XmlPullParser.nextTag skips whitespace but throws XmlPullParserException if it meets
            // any other text, so the item's content must consist of elements only.
            parser.nextTag();
        }
    }
}
