/*
 * Parses a list of installing cameras, one per "ic" element, with a new InstallingCameraParser for
 * each. The constructor fixes the name. It is returned to the base list parser and also passed to
 * the item parser, which reads attributes from the "ic" tag.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InstallingCameraListParser extends ArrayListParser<InstallingCamera> {

    private String mListElementName;

    public InstallingCameraListParser() {
        mListElementName = "ic";
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected InstallingCamera doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {

        return new InstallingCameraParser(mListElementName).parse(parser);
    }
}
