/*
 * Parses a response rooted at "gcbmar" into a GetCamerasByMacAddressResponse. A fresh response
 * goes with that tag to the inherited parseResponse. parseInnerNode turns a "cosm" child into the
 * camera list through CamerasOfSelectedModelListParser and leaves every other name to the
 * superclass.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCamerasByMacAddressResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCamerasByMacAddressResponseParser extends BaseResponseParser<GetCamerasByMacAddressResponse> {
    @Override
    protected GetCamerasByMacAddressResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        GetCamerasByMacAddressResponse response = new GetCamerasByMacAddressResponse();

        parseResponse("gcbmar", response, parser);

        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetCamerasByMacAddressResponse responseObject, XmlPullParser parser) throws IOException, XmlPullParserException {

        switch (name) {
            case "cosm":
                // Same "cosm" handling as GetAllUninstalledDevicesInCurrentNetworkResponseParser,
                // so both responses carry the same item structure.
                responseObject.setCameraList(new CamerasOfSelectedModelListParser().parse(parser));
                break;
            default:
                super.parseInnerNode(name, responseObject, parser);
        }
    }
}
