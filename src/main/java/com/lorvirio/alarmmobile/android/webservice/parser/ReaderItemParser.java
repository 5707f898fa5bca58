/*
 * Maps one reader element's attributes onto a new ReaderItem without reading any child elements.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads one access control reader (door): "id", "cid", "name", "rs" reader status.
 */
public class ReaderItemParser extends BaseParser<ReaderItem>
{
    @Override
    protected ReaderItem doParse(XmlPullParser parser)
    {
        ReaderItem item = new ReaderItem();
        // The numeric fields take 0 as the fallback and the name takes the empty string; "rs" is
        // kept as the raw integer status.
        item.setId(getInteger(parser, "id", 0));
        item.setCustomerId(getInteger(parser, "cid", 0));
        item.setReaderName(getString(parser, "name", ""));
        item.setReaderStatus(getInteger(parser, "rs", 0));
        return item;
    }
}
