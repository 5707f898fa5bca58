/*
 * Turns one imgp element into an InstallMethodsGroupProperties holding the install method id, the
 * LED description and the LED instruction image URL, each read from one attribute.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallMethodsGroupProperties;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One way a model can be installed: <imgp im="0" ld="..." liiu="..."/>, im being the installation
 * mode id.
 */
public class InstallMethodsGroupPropertiesParser extends BaseParser<InstallMethodsGroupProperties> {
    @Override
    protected InstallMethodsGroupProperties doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        InstallMethodsGroupProperties properties = new InstallMethodsGroupProperties();
        // 0 is the default argument for im, while the two strings default to empty.
        properties.setInstallMethod(getInteger(parser, "im", 0));
        properties.setLedDescription(getString(parser, "ld", ""));
        properties.setLedInstructionImageUrl(getString(parser, "liiu", ""));
        return properties;
    }
}
