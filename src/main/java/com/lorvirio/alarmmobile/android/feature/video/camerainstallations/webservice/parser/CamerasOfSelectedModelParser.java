/*
 * Builds one CameraOfSelectedModel by walking the item's child tags until its own end tag. The
 * item's start tag gives the MAC address and error message, both empty when absent. A nested "cm"
 * element becomes the camera model.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraOfSelectedModel;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CamerasOfSelectedModelParser extends BaseParser<CameraOfSelectedModel> {

    private String  mListItemName;

    public CamerasOfSelectedModelParser(String listItemName) {

        mListItemName = listItemName;
    }

    @Override
    protected CameraOfSelectedModel doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        CameraOfSelectedModel camera = new CameraOfSelectedModel();
        int eventType;
        // Captured on the item's start tag; only its matching end tag has this depth, so end tags
        // inside the nested model do not stop the loop.
        int cosmDepth = parser.getDepth();
        while (true) {
            eventType = parser.getEventType();
            if (eventType == XmlPullParser.START_TAG) {
                String innerNode = parser.getName();

                if (innerNode.equals(mListItemName)) {
                    parseAttributes(camera, parser);
                }
                else if (innerNode.equals("cm")) {
                    // "cm" is also given as the item name, so CameraModelParser reads the model
                    // attributes from this very tag.
                    camera.setCameraModel(new CameraModelParser("cm").parse(parser));
                }
            }
            else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getDepth() == cosmDepth) {
                    break;
                }
            }
            parser.nextTag();
        } 

        return camera;
    }

    protected void parseAttributes(CameraOfSelectedModel camera, XmlPullParser parser) {
        
        camera.setMacAddress(getString(parser, "ma", ""));
        camera.setErrorMessage(getString(parser, "em", ""));
    }
}
