package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Collects lock items; the item element name differs per response (dashboard "loi", lock list
 * "lli", polling "clc"/"toclc").
 */
public class LockItemListParser extends ArrayListParser<LockItem>
{
    private final String mListElementName;

    /**
     * The lock list answer's items are "lli".
     */
    public LockItemListParser()
    {
        this("lli");
    }

    public LockItemListParser(String listElementName)
    {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName()
    {
        return mListElementName;
    }

    @Override
    protected LockItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new LockItemParser().parse(parser);
    }

    /**
     * One lock: "id", "cid", "name", "ls" lock status, "srl" remote locking, "slc" latch control,
     * "ise" securely enrolled.
     */
    private static class LockItemParser extends BaseParser<LockItem>
    {
        @Override
        protected LockItem doParse(XmlPullParser parser)
        {
            LockItem item = new LockItem();
            item.setId(getInteger(parser, "id", 0));
            item.setCustomerId(getInteger(parser, "cid", 0));
            item.setLockName(getString(parser, "name", ""));
            item.setLockStatus(getInteger(parser, "ls", 0));
            item.setSupportsRemoteLocking(getBoolean(parser, "srl", false));
            item.setSupportsLatchControl(getBoolean(parser, "slc", false));
            item.setIsSecurelyEnrolled(getBoolean(parser, "ise", false));
            return item;
        }
    }
}
