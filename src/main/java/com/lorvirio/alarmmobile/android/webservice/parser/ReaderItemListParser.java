/*
 * Parses a list of ReaderItem entries, each read by a new ReaderItemParser. The element name that
 * marks an entry is kept in a field, so callers can parse lists whose entries use a name other
 * than the default.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReaderItemListParser extends ArrayListParser<ReaderItem>
{
    /**
     * Returned by getListElementName; it is "ri" unless the caller passes another name to the
     * second constructor.
     */
    private String mListElementName;

    public ReaderItemListParser()
    {
        this.mListElementName = "ri";
    }

    public ReaderItemListParser(String listElementName)
    {
        this.mListElementName = listElementName;
    }

    @Override
    protected String getListElementName()
    {
        return mListElementName;
    }

    @Override
    protected ReaderItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new ReaderItemParser().parse(parser);
    }
}
