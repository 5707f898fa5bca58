/*
 * Reads the encryption types a camera knows, one WirelessEncryptionProperties per element, with
 * the item element name set by the caller. These objects drive WifiProvisionPagerPage: display
 * names fill its spinner, the payload value is sent as the encryption item, and the password
 * counts bound its Next check.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Encryption types a camera knows:
 * <ecpl><ecp e="3" ssi="WPA2PSK" pv="..." da="2" dn="..." ra="1" msa="1" minpc="8" maxpc="63"/></ecpl>.
 */
public class WirelessEncryptionPropertiesListParser extends ArrayListParser<WirelessEncryptionProperties> {
    private final String mListElementName;

    public WirelessEncryptionPropertiesListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected WirelessEncryptionProperties doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        WirelessEncryptionProperties properties = new WirelessEncryptionProperties();
        properties.setEncryption(getInteger(parser, "e", 0));
        properties.setSiteSurveyIdentifier(getString(parser, "ssi", ""));
        properties.setPayloadValue(getString(parser, "pv", ""));
        properties.setDefaultAlgorithm(getInteger(parser, "da", 0));
        properties.setDisplayName(getString(parser, "dn", ""));
        properties.setRequireAuth(getBoolean(parser, "ra", false));
        // msa decides whether the type is offered in the Wi-Fi page's manual spinner; false is the
        // default argument.
        properties.setManualSelectionAllowed(getBoolean(parser, "msa", false));
        properties.setMinimumPasswordCharacterCount(getInteger(parser, "minpc", 0));
        // WifiProvisionPagerPage reads a maxpc of 0 as no upper password limit, so the 0 default
        // leaves the length unbounded there.
        properties.setMaximumPasswordCharacterCount(getInteger(parser, "maxpc", 0));
        return properties;
    }
}
