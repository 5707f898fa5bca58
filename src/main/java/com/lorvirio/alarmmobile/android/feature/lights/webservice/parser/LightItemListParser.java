/*
 * Gives ArrayListParser the item element name and a per-element reader that builds one LightItem.
 * Each field is read by a short key with a default, so a missing value becomes 0, false, an empty
 * string or "#FFFFFF". The element name is set at construction, so the same reader can serve lists
 * whose items use another tag.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a list of lights ("li" elements unless another name is given).
 */
public class LightItemListParser extends ArrayListParser<LightItem>
{
    /**
     * Set once per instance, so a given parser reads only one item tag.
     */
    private final String mListElementName;

    public LightItemListParser()
    {
        this("li");
    }

    public LightItemListParser(String listElementName)
    {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName()
    {
        return mListElementName;
    }

    @Override
    protected LightItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        LightItem item = new LightItem();
        item.setLightId(getInteger(parser, "lid", 0));
        item.setCustomerId(getInteger(parser, "cid", 0));
        item.setLightName(getString(parser, "ln", ""));
        item.setLightOnState(getBoolean(parser, "los", false));
        item.setLightLevel(getInteger(parser, "ll", 0));
        item.setLightColorFormat(getInteger(parser, "lcf", 0));
        // When the key is absent, the colour code defaults to the hex text "#FFFFFF" rather than
        // an empty string.
        item.setHexStringColorCode(getString(parser, "hcc", "#FFFFFF"));
        item.setKelvinPercentage(getInteger(parser, "kp", 0));
        item.setColorValue(getString(parser, "cv", ""));
        item.setLightSubType(getInteger(parser, "lst", 0));
        item.setSupportsDimming(getBoolean(parser, "sd", false));
        item.setSupportsRGBColorControl(getBoolean(parser, "srgb", false));
        item.setSupportsWhiteLightColorControl(getBoolean(parser, "swl", false));
        item.setIsPushButton(getBoolean(parser, "ipb", false));
        item.setHasStatus(getBoolean(parser, "hs", false));
        item.setLastCommand(getInteger(parser, "lc", 0));

        // Recent colours: ";"-separated RGB values, most recent first.
        ArrayList<Integer> colors = new ArrayList<>();
        String history = getString(parser, "rph", "");
        // An absent or empty history leaves an empty, non-null list on the item.
        if (!history.isEmpty())
        {
            // String.split drops trailing empty pieces, so "12;34;" gives two colours. An empty
            // middle piece or any non-numeric piece makes Integer.parseInt throw
            // NumberFormatException out of this method.
            for (String color : history.split(";"))
            {
                // trim allows spaces around each value, as in "12; 34".
                colors.add(Integer.parseInt(color.trim()));
            }
        }
        item.setRgbPresetHistoryColors(colors);
        return item;
    }
}
