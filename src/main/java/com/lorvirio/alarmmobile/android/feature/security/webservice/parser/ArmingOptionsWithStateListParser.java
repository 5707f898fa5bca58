/*
 * Parses a list of arming options with state, handing each "aows" entry to a new
 * ArmingOptionWithStateItemParser and collecting the results through the ArrayListParser base.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionWithState;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ArmingOptionsWithStateListParser extends ArrayListParser<ArmingOptionWithState>
{
    @Override
    protected ArmingOptionWithState doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Uses a fresh item parser for each entry, so no parser state carries over between
        // entries.
        return new ArmingOptionWithStateItemParser().parse(parser);
    }

    @Override
    protected String getListElementName() {
        return "aows";
    }

}
