/*
 * Reads the installation progress response, rooted at "gcipr", into a
 * GetCameraInstallationProgressResponse. Its own attribute says whether another device can be
 * installed. The "ics" child is parsed as a list of installing cameras, which is then keyed by
 * identifier. Other child names go to the superclass.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCameraInstallationProgressParser extends BaseResponseParser<GetCameraInstallationProgressResponse> {

    @Override
    protected GetCameraInstallationProgressResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        GetCameraInstallationProgressResponse response = new GetCameraInstallationProgressResponse();

        parseResponse("gcipr", response, parser);

        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetCameraInstallationProgressResponse responseObject, XmlPullParser parser) throws IOException, XmlPullParserException {

        switch (name) {
            case "ics" :
                responseObject.setInstallingCameras(convertListToMap(new InstallingCameraListParser().parse(parser)));
                break;
            default :
                super.parseInnerNode(name, responseObject, parser);
        }
    }

    /**
     * Keys each camera by getIdentifier into a new HashMap, so list order is lost and a repeated
     * key keeps the later camera: ids "a", "b", "a" give two entries, and the second "a" wins.
     * InstallingCameraParser defaults a missing "id" to an empty string, so cameras without one
     * collapse into a single entry.
     */
    private Map<String, InstallingCamera> convertListToMap(List<InstallingCamera> cameraList) {

        Map<String, InstallingCamera> cameraMap = new HashMap<>();
        for (InstallingCamera camera : cameraList) {
            cameraMap.put(camera.getIdentifier(), camera);
        }

        return cameraMap;
    }

    @Override
    protected void parseAttributes(GetCameraInstallationProgressResponse responseObject, XmlPullParser parser) {
        super.parseAttributes(responseObject, parser);
        // False when the attribute is absent.
        responseObject.setCanInstallAnotherDevice(getBoolean(parser, "ciavd", false));
    }
}
