/*
 * Parses a response rooted at "gacmr" into a GetAuthorizedCameraModelsResponse, filling its camera
 * model list. doParse starts from a fresh response and passes it with the tag to the inherited
 * parseResponse. parseInnerNode handles only "cm" itself and sends other names to the superclass.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAuthorizedCameraModelsResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAuthorizedCameraModelsResponseParser extends BaseResponseParser<GetAuthorizedCameraModelsResponse> {
    @Override
    protected GetAuthorizedCameraModelsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        GetAuthorizedCameraModelsResponse response = new GetAuthorizedCameraModelsResponse();

        parseResponse("gacmr", response, parser);

        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetAuthorizedCameraModelsResponse responseObject, XmlPullParser parser) throws IOException, XmlPullParserException {

        switch (name) {
            // Here "cm" is the list wrapper whose items are "cmi", unlike in
            // CamerasOfSelectedModelParser, where "cm" is a single model.
            case "cm":
                responseObject.setCameraModelList(new CameraModelsListParser().parse(parser));
                break;
            default:
                super.parseInnerNode(name, responseObject, parser);
        }
    }
}
