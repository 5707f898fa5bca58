/*
 * Builds one saved-clip history item from the attributes of the element the pull parser is
 * positioned on. doParse creates the item and hands it to parseAttributes, which fills every field
 * in a single pass without moving the parser or reading child elements.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SavedClipsHistoryItemParser extends BaseParser<SavedClipsHistoryItem> {

    @Override
    protected SavedClipsHistoryItem doParse(XmlPullParser pull) throws XmlPullParserException, IOException {
        SavedClipsHistoryItem savedClipsHistoryItem = new SavedClipsHistoryItem();

        parseAttributes(savedClipsHistoryItem, pull);

        return savedClipsHistoryItem;
    }

    protected void parseAttributes(SavedClipsHistoryItem savedClipsHistoryItem, XmlPullParser pull) {

        // Each helper is given a default of its own type: -1 for the "eid" long, an empty string
        // for the five text fields, 0 for the two integers and false for the three flags.
        savedClipsHistoryItem.setEventId(getLong(pull, "eid", -1L));
        savedClipsHistoryItem.setClipDate(getString(pull, "cda", ""));
        savedClipsHistoryItem.setCameraName(getString(pull, "cn", ""));
        savedClipsHistoryItem.setClipDescription(getString(pull, "cd", ""));
        savedClipsHistoryItem.setFileSizeKb(getInteger(pull, "fs", 0));
        savedClipsHistoryItem.setDeleted(getBoolean(pull, "id", false));
        savedClipsHistoryItem.setIsProtected(getBoolean(pull, "ip", false));
        savedClipsHistoryItem.setIsDonated(getBoolean(pull, "ido", false));
        savedClipsHistoryItem.setThumbnailUrl(getString(pull, "tu", ""));
        savedClipsHistoryItem.setClipUrl(getString(pull, "cu", ""));
        savedClipsHistoryItem.setStartClipAtSeconds(getInteger(pull, "scs", 0));
    }
}
