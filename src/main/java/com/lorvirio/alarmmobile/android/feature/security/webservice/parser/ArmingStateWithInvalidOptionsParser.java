/*
 * Parses one arming state element. It takes the state code from an attribute, then walks the
 * element's descendants and hands each "iaol" start tag to InvalidArmingOptionListParser.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads one "aswio" element: the arming state ("as") and, in an "iaol" child, the option
 * combinations that may not be sent with it.
 */
public class ArmingStateWithInvalidOptionsParser extends BaseParser<ArmingStateWithInvalidArmingOptions>
{
    @Override
    protected ArmingStateWithInvalidArmingOptions doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        ArmingStateWithInvalidArmingOptions item = new ArmingStateWithInvalidArmingOptions();
        // A missing "as" gives 0, the code ArmingStateEnum maps to UNKNOWN.
        item.setArmingState(getInteger(parser, "as", 0));

        // The start tag's depth marks where to stop. The loop ends at the END_TAG back at this
        // depth, or at END_DOCUMENT on cut-off input, so the caller resumes after this element.
        int depth = parser.getDepth();
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth))
        {
            // Any other child element is stepped over without being read.
            if (event == XmlPullParser.START_TAG && "iaol".equals(parser.getName()))
            {
                item.setInvalidOptions(new InvalidArmingOptionListParser().parse(parser));
            }
            event = parser.next();
        }
        return item;
    }
}
