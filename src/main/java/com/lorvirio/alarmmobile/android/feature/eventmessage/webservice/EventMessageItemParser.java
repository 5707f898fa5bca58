package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject.BaseMessageItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an "emiwi" element (event message item with image): header ("ht") and body ("bt") from
 * the XML, the picture from the raw bytes that came after the XML in the same reply.
 */
public class EventMessageItemParser extends BaseParser<BaseMessageItem> {
    private final byte[] mRawBytes;

    public EventMessageItemParser(byte[] rawBytes) {
        mRawBytes = rawBytes;
    }

    @Override
    protected BaseMessageItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        BaseMessageItem item = new BaseMessageItem();
        item.setHeaderText(getString(parser, "ht", ""));
        item.setBodyText(getString(parser, "bt", ""));
        item.setImageBytes(mRawBytes);
        return item;
    }
}
