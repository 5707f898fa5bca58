/*
 * Turns one access point details element into an AccessPointDetails holding its name pattern, read
 * from the anp attribute with an empty string as the default argument.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.AccessPointDetails;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One access point name pattern: <apdi anp="..."/>.
 */
public class AccessPointDetailsParser extends BaseParser<AccessPointDetails> {
    @Override
    protected AccessPointDetails doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        AccessPointDetails details = new AccessPointDetails();
        // doParse reads no child elements, only this attribute.
        details.setApNamePattern(getString(parser, "anp", ""));
        return details;
    }
}
