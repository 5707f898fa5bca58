/*
 * Reads one payload variable element, whose name comes from the constructor, into a
 * WirelessCameraInstallPayloadVariable. Like the install command parser, doParse steps through
 * tags from the item's start tag to its end tag at the same depth. The item's own start tag is
 * passed to parseAttributes, and an "fteml" child is read as a flag-to-enum mapping list of "ftem"
 * items.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.WirelessCameraInstallPayloadVariable;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for a {@link WirelessCameraInstallPayloadVariable}.
 */
public class WirelessCameraInstallPayloadVariableParser extends BaseParser<WirelessCameraInstallPayloadVariable> {

    private String mListItemName;

    public WirelessCameraInstallPayloadVariableParser(final String listItemName) {
        this.mListItemName = listItemName;
    }

    @Override
    protected WirelessCameraInstallPayloadVariable doParse(final XmlPullParser xpp) throws XmlPullParserException, IOException {
        WirelessCameraInstallPayloadVariable listItem = new WirelessCameraInstallPayloadVariable();
        int startDepth = xpp.getDepth();
        while (true) {
            int event = xpp.getEventType();
            if (event == XmlPullParser.START_TAG) {
                String tag = xpp.getName();
                // Matched against the name supplied by
                // WirelessCameraInstallPayloadVariableListParser; tags other than this name and
                // "fteml" are stepped over with no effect on listItem.
                if (tag.equals(mListItemName)) {
                    parseAttributes(listItem, xpp);
                } else if (tag.equals("fteml")) {
                    listItem.setFlagToEnumMappingList(
                            new FlagToEnumMappingListParser("ftem").parse(xpp));
                }
            } else if (event == XmlPullParser.END_TAG) {
                if (xpp.getDepth() == startDepth) {
                    break;
                }
            }
            xpp.nextTag();
        }
        return listItem;
    }

    protected void parseAttributes(final WirelessCameraInstallPayloadVariable listItem, final XmlPullParser xpp) {
    }
}
