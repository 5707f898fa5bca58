package com.lorvirio.alarmmobile.android.feature.garage.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Collects garage door items. Items are "gdi" elements unless the caller names another tag
 * (dashboard, doorbell associated items and polling replies use their own).
 */
public class GarageDoorItemListParser extends ArrayListParser<GarageDoorItem>
{
    private final String mListElementName;

    public GarageDoorItemListParser()
    {
        this("gdi");
    }

    public GarageDoorItemListParser(String listElementName)
    {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName()
    {
        return mListElementName;
    }

    @Override
    protected GarageDoorItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new GarageDoorItemParser().parse(parser);
    }

    /**
     * Reads one door from the attributes of its element; absent attributes give 0, "" or false.
     */
    private static class GarageDoorItemParser extends BaseParser<GarageDoorItem>
    {
        @Override
        protected GarageDoorItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException
        {
            GarageDoorItem item = new GarageDoorItem();
            item.setId(getInteger(parser, "id", 0));
            item.setCustomerId(getInteger(parser, "cid", 0));
            item.setGarageDoorName(getString(parser, "name", ""));
            item.setGarageDoorStatus(getInteger(parser, "gds", 0));
            item.setSupportsRemoteControl(getBoolean(parser, "srco", false));
            return item;
        }
    }
}
