/*
 * Reads the encryption algorithms a camera knows, one WirelessEncryptionAlgorithmProperties per
 * element: the algorithm number, site survey identifier, payload value and display name. The item
 * element name is set by the caller, as in the encryption types parser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Encryption algorithms a camera knows: <ecapl><ecap a="2" ssi="AES" pv="..." dn="..."/></ecapl>.
 */
public class WirelessEncryptionAlgorithmPropertiesListParser extends ArrayListParser<WirelessEncryptionAlgorithmProperties> {
    private final String mListElementName;

    /**
     * Pass the item name, such as ecap, not the list name ecapl.
     */
    public WirelessEncryptionAlgorithmPropertiesListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected WirelessEncryptionAlgorithmProperties doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        WirelessEncryptionAlgorithmProperties properties = new WirelessEncryptionAlgorithmProperties();
        // 0 is the default argument for the algorithm number; the three strings default to empty.
        properties.setAlgorithm(getInteger(parser, "a", 0));
        properties.setSiteSurveyIdentifier(getString(parser, "ssi", ""));
        properties.setPayloadValue(getString(parser, "pv", ""));
        properties.setDisplayName(getString(parser, "dn", ""));
        return properties;
    }
}
