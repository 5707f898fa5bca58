/*
 * Parses the image sensor camera list rooted at "isclr". Attributes carry the upload counts for
 * cellular and broadband, plus flags about quota enforcement, last upload use and the customer's
 * package. The "iscil" child holds the cameras and is read by ImageSensorCameraItemListParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser.ImageSensorCameraItemListParser;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetImageSensorCameraListResponseParser extends BaseResponseParser<GetImageSensorCameraListResponse> {

    @Override
    protected GetImageSensorCameraListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetImageSensorCameraListResponse response = new GetImageSensorCameraListResponse();

        parseResponse("isclr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetImageSensorCameraListResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // Every count here falls back to 0 and every flag to false, so a response without these
        // attributes reads as zero counts with all flags off.
        response.setNumberOfImageUploadsCell(getInteger(parser, "noiuc", 0));
        response.setRemainingImageUploadsCell(getInteger(parser, "riu", 0));
        response.setTotalUploadsCell(getInteger(parser, "tu", 0));
        response.setNumberOfImageUploadsBroadband(getInteger(parser, "noiub", 0));
        response.setTotalUploadsBroadband(getInteger(parser, "tub", 0));
        response.setPanelFirmwareEnforcesQuota(getBoolean(parser, "pfeq", false));
        response.setLastUploadsUsedCell(getBoolean(parser, "luuc", false));
        response.setCustomerHasUpgradedPackage(getBoolean(parser, "chup", false));
    }

    @Override
    protected void parseInnerNode(String name, GetImageSensorCameraListResponse response, XmlPullParser parser)
            throws IOException, XmlPullParserException {

        // Only "iscil" is handled here, and all other child names go to the base response parser.
        switch (name) {
            case "iscil":
                response.setImageSensorCameraItems(new ImageSensorCameraItemListParser().parse(parser));
                break;

            default:
                super.parseInnerNode(name, response, parser);
                break;
        }

    }
}
