/*
 * Parses a list of SavedClipsHistoryItem entries: the inherited ArrayListParser is given "schi" as
 * the entry element name, and doParseListElement reads each entry with a new
 * SavedClipsHistoryItemParser, returning its result unchanged.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SavedClipsHistoryItemListParser extends ArrayListParser<SavedClipsHistoryItem>
{
    @Override
    protected String getListElementName()
    {
        return "schi";
    }

    @Override
    protected SavedClipsHistoryItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new SavedClipsHistoryItemParser().parse(parser);
    }
}
