/*
 * Parses a list of cameras of a selected model, one "cosmi" element per item, each built by a new
 * CamerasOfSelectedModelParser. The name goes both to the base list parser and to the item parser,
 * which reads the MAC address and error message from that tag.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraOfSelectedModel;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CamerasOfSelectedModelListParser extends ArrayListParser<CameraOfSelectedModel> {

    private String  mListElementName = "cosmi";

    @Override
    protected String getListElementName() {

        return mListElementName;
    }

    @Override
    protected CameraOfSelectedModel doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {

        return new CamerasOfSelectedModelParser(mListElementName).parse(parser);
    }
}
