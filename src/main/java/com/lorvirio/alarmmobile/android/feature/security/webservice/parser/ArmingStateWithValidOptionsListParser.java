package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads the "aswvol" block of an arming state item: one "aswvo" element per arming state the
 * partition can be put in ("as"), with the options valid for it in an "aowsl" child.
 */
public class ArmingStateWithValidOptionsListParser extends ArrayListParser<ArmingStateWithValidArmingOptions>
{
    @Override
    protected String getListElementName()
    {
        return "aswvo";
    }

    @Override
    protected ArmingStateWithValidArmingOptions doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        ArmingStateWithValidArmingOptions item = new ArmingStateWithValidArmingOptions();
        item.setArmingState(getInteger(parser, "as", 0));

        int depth = parser.getDepth();
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth))
        {
            if (event == XmlPullParser.START_TAG && "aowsl".equals(parser.getName()))
            {
                item.setArmingOptionsWithState(new ArmingOptionsWithStateListParser().parse(parser));
            }
            event = parser.next();
        }
        return item;
    }
}
