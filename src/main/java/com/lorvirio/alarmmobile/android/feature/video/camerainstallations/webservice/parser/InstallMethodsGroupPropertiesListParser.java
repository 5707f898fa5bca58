/*
 * Parses a list of install method group properties, each "imgp" element built by a new
 * InstallMethodsGroupPropertiesParser. The name is fixed. CameraModelParser calls this for a
 * model's "imgps" child.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallMethodsGroupProperties;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InstallMethodsGroupPropertiesListParser extends ArrayListParser<InstallMethodsGroupProperties> {
    @Override
    protected InstallMethodsGroupProperties doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {

        return new InstallMethodsGroupPropertiesParser().parse(parser);
    }

    @Override
    protected String getListElementName() {

        return "imgp";
    }
}
