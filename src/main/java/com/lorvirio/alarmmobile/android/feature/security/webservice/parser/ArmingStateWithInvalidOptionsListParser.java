/*
 * Parses a list of arming states with invalid options. Each "aswio" entry is handed to a new
 * ArmingStateWithInvalidOptionsParser, and the ArrayListParser base collects the results.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ArmingStateWithInvalidOptionsListParser extends ArrayListParser<ArmingStateWithInvalidArmingOptions>
{
    @Override
    protected ArmingStateWithInvalidArmingOptions doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Creates one item parser per entry; this class has no fields, so nothing is shared
        // between entries.
        return new ArmingStateWithInvalidOptionsParser().parse(parser);
    }

    @Override
    protected String getListElementName()
    {
        // Element name the base class uses to recognize each entry.
        return "aswio";
    }

}
