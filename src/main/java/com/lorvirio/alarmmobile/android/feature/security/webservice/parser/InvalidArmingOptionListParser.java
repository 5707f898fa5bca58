/*
 * Parses invalid arming options through the SetParser base. Each "iao" element is passed to a new
 * InvalidArmingOptionParser and the result goes into the collection the base builds.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption;
import com.lorvirio.alarmmobile.android.webservice.parser.SetParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InvalidArmingOptionListParser extends SetParser<InvalidArmingOption>
{

    @Override
    protected InvalidArmingOption doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Every element gets its own item parser, so parsing holds no state between elements.
        return new InvalidArmingOptionParser().parse(parser);
    }

    @Override
    protected String getListElementName()
    {
        return "iao";
    }

}
