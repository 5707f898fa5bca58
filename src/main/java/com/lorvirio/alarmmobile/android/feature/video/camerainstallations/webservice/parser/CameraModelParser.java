/*
 * Builds one CameraModel by walking its element's child tags until that element closes. The item's
 * own start tag supplies the scalar attributes. "piss" and "imgps" children go to list parsers for
 * pre-installation steps and install method group properties. The caller passes in the item tag
 * name, since the same structure appears as "cmi" in a models list and as "cm" inside a camera
 * entry.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CameraModelParser extends BaseParser<CameraModel> {

    private String mListItemName;

    public CameraModelParser(String listItemName) {

        mListItemName = listItemName;
    }

    @Override
    protected CameraModel doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        CameraModel cameraModel = new CameraModel();
        int eventType;
        // Captured on the item's start tag; only its matching end tag shares this depth, so deeper
        // end tags inside children never end the loop.
        int cameraModelDepth = parser.getDepth();
        while (true) {
            eventType = parser.getEventType();
            if (eventType == XmlPullParser.START_TAG) {
                String innerNode = parser.getName();

                if (innerNode.equals(mListItemName)) {
                    parseAttributes(cameraModel, parser);
                }
                else if (innerNode.equals("piss")) {
                    cameraModel.setPreInstallationSteps(new PreInstallationStepsListParser().parse(parser));
                }
                else if (innerNode.equals("imgps")) {
                    cameraModel.setInstallMethodsGroupPropertiesList(new InstallMethodsGroupPropertiesListParser().parse(parser));
                }
            }
            else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getDepth() == cameraModelDepth) {
                    break;
                } 
            }
            // Nested list parsers are expected to stop on their own end tag, which this call then
            // steps past.
            parser.nextTag();
        } 

        return cameraModel;
    }

    protected void parseAttributes(CameraModel cameraModel, XmlPullParser parser) throws IOException, XmlPullParserException {

        cameraModel.setModelName(getAttributeValue(parser, null, "mn", ""));
        cameraModel.setImageUrl(getAttributeValue(parser, null, "iu", ""));
        // Missing attributes give -1 for camera type, 0 for device type and false for can-install.
        cameraModel.setCameraType(getInteger(parser, "ct", -1));
        cameraModel.setVideoDeviceTypeEnum(getInteger(parser, "dt", 0));
        cameraModel.setCanInstall(getBoolean(parser, "ci", false));
        cameraModel.setCantInstallReason(getString(parser, "cir", ""));
    }
}
