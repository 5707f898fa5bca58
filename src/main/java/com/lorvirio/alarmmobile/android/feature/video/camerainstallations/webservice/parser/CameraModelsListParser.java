/*
 * Parses the camera model list, one "cmi" element per item, with a new CameraModelParser for each.
 * The same name is returned to the base list parser and given to the item parser, which reads the
 * model attributes from that tag.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CameraModelsListParser extends ArrayListParser<CameraModel> {

    private String mListElementName = "cmi";

    @Override
    protected String getListElementName() {

        return mListElementName;
    }

    @Override
    protected CameraModel doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {

        return new CameraModelParser(mListElementName).parse(parser);
    }
}
