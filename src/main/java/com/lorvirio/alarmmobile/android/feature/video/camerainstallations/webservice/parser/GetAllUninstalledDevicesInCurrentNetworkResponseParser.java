/*
 * Turns a response rooted at "gaudicnr" into a GetAllUninstalledDevicesInCurrentNetworkResponse.
 * doParse creates an empty response and hands it, with that tag, to the inherited parseResponse.
 * Of the child elements, only "cosm" is handled here; CamerasOfSelectedModelListParser turns it
 * into the camera list. Every other name goes to the superclass.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAllUninstalledDevicesInCurrentNetworkResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAllUninstalledDevicesInCurrentNetworkResponseParser extends BaseResponseParser<GetAllUninstalledDevicesInCurrentNetworkResponse> {
    @Override
    protected GetAllUninstalledDevicesInCurrentNetworkResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        // A new response on every call, so nothing carries over between parses.
        GetAllUninstalledDevicesInCurrentNetworkResponse response = new GetAllUninstalledDevicesInCurrentNetworkResponse();

        parseResponse("gaudicnr", response, parser);

        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetAllUninstalledDevicesInCurrentNetworkResponse responseObject, XmlPullParser parser) throws IOException, XmlPullParserException {

        switch (name) {
            case "cosm" :
                responseObject.setCameraList(new CamerasOfSelectedModelListParser().parse(parser));
                break;
            default :
                super.parseInnerNode(name, responseObject, parser);
        }
    }
}
