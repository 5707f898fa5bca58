/*
 * Turns one element into an InvalidArmingOption whose option set comes from ArmingUtils decoding a
 * string attribute.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads one "iao" element: an invalid combination of arming options, as ";"-separated option
 * codes in "ao".
 */
public class InvalidArmingOptionParser extends BaseParser<InvalidArmingOption>
{
    @Override
    protected InvalidArmingOption doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        InvalidArmingOption item = new InvalidArmingOption();
        // With ArmingOptionEnum's codes, an "ao" of "1;3" lists BYPASS (1) and SILENT_ARMING (3).
        // A missing attribute is passed on as the "" default.
        item.setInvalidOption(ArmingUtils.deserializeArmingOptionsFromString(getString(parser, "ao", "")));
        return item;
    }
}
