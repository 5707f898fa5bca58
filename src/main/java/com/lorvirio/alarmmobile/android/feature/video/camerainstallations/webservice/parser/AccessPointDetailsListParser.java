/*
 * Parses a list of access point details, building each item with a new AccessPointDetailsParser.
 * The caller chooses the element name, so one class serves any list tag;
 * GetCameraInstallationInfoResponseParser passes "apdi".
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.AccessPointDetails;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AccessPointDetailsListParser extends ArrayListParser<AccessPointDetails> {

    /**
     * Set once in the constructor and returned unchanged by getListElementName.
     */
    private String mListElementName;

    public AccessPointDetailsListParser(String listElementName) {

        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {

        return mListElementName;
    }

    @Override
    protected AccessPointDetails doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {

        return new AccessPointDetailsParser().parse(parser);
    }
}
