/*
 * Builds one InstallingCamera from its element by walking child tags until the element's own end
 * tag. Attributes on the item tag give progress, status and retry options. A "cli" child becomes
 * the camera list item, and a "piss" child becomes the post-installation steps, whose items are
 * "pis". The same "piss" tag holds pre-installation steps in CameraModelParser, so its meaning
 * depends on the parent.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera;
import com.lorvirio.alarmmobile.android.webservice.parser.CameraListItemParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InstallingCameraParser extends BaseParser<InstallingCamera> {

    private String mListItemName;

    public InstallingCameraParser(String listItemName) {

        mListItemName = listItemName;
    }

    @Override
    protected InstallingCamera doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        InstallingCamera installingCamera = new InstallingCamera();
        int eventType;
        // Read on the item's start tag. Only the matching end tag has this depth and ends the
        // loop, which leaves the cursor there for the caller.
        int installingCameraDepth = parser.getDepth();
        while (true) {
            eventType = parser.getEventType();
            if (eventType == XmlPullParser.START_TAG) {
                String innerNode = parser.getName();

                if (innerNode.equals(mListItemName)) {
                    parseAttributes(installingCamera, parser);
                }
                else if(innerNode.equals("cli")){
                    installingCamera.setCameraListItem(new CameraListItemParser("cli").parse(parser));
                }
                else if(innerNode.equals("piss")){
                    installingCamera.setPostInstallationStepsWrapper(new PostInstallationStepsListParser("pis").parse(parser));
                }
            }
            else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getDepth() == installingCameraDepth) {
                    break;
                }
            }
            // nextTag requires the next non-whitespace event to be a tag, so text between child
            // elements raises XmlPullParserException.
            parser.nextTag();
        }

        return installingCamera;
    }

    protected void parseAttributes(InstallingCamera installingCamera, XmlPullParser parser) throws IOException, XmlPullParserException {

        // Missing boolean attributes read as false, so an item without them counts as unfinished
        // and not successful.
        installingCamera.setInstalledFinished(getBoolean(parser, "iif", false));
        installingCamera.setInstallSuccess(getBoolean(parser, "iis", false));
        installingCamera.setProgress(getInteger(parser, "p", 0));
        installingCamera.setDeviceName(getString(parser, "dn", ""));
        // The identifier defaults to an empty string; GetCameraInstallationProgressParser uses it
        // as the map key.
        installingCamera.setIdentifier(getString(parser, "id", ""));
        installingCamera.setModelName(getString(parser, "mn", ""));
        installingCamera.setStatusMessage(getString(parser, "sm", ""));
        installingCamera.setErrorHandlingMessage(getString(parser, "ehm", ""));
        installingCamera.setCanRestartInstallation(getBoolean(parser, "crsi", false));
        installingCamera.setCanRetryInstallation(getBoolean(parser, "crtip", false));
    }
}
