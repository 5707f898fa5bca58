/*
 * Reads a doorbell camera list reply rooted at "gdclr" into a GetDoorbellCameraListResponse.
 * Notification flags and a bit field come from root attributes. The lock list, camera list and
 * doorbell recovery info are read from child elements by their own parsers, and all other elements
 * are left to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DoorbellCameraListResponseParser extends BaseResponseParser<GetDoorbellCameraListResponse>{

    @Override
    protected GetDoorbellCameraListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetDoorbellCameraListResponse response = new GetDoorbellCameraListResponse();
        parseResponse("gdclr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetDoorbellCameraListResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // Each of the three notification flags falls back to false.
        response.setSubscribedToPushNotifications(getBoolean(parser, "stpn", false));
        response.setPushNotificationsPaused(getBoolean(parser, "pnp", false));
        response.setHasDoorbellNotificationsSetupForThisMobileDevice(getBoolean(parser, "hdnsftmd", false));
        // "npb" is stored as a single integer with a 0 fallback and is not split into separate
        // flags here.
        response.setNotificationsPausedBits(getInteger(parser, "npb", 0));
    }

    @Override
    protected void parseInnerNode(String nodeName, GetDoorbellCameraListResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (nodeName) {
            case "ll":
                // Locks in this reply use the item element name "lli", while the dashboard reply
                // uses "loi" with the same parser class.
                response.setLockList(new LockItemListParser("lli").parse(parser));
                break;
            case "dcl":
                // Here "dcl" uses the default item name of CameraListItemListParser. The dashboard
                // reply reads doorbell cameras under "docl" with item name "docli".
                response.setCameraList(new CameraListItemListParser().parse(parser));
                break;
            case "dri":
                response.setDoorbellRecoveryInfo(new DoorbellRecoveryInfoParser().parse(parser));
                break;
            // Unknown elements are passed to the base class.
            default:
                super.parseInnerNode(nodeName, response, parser);
                break;
        }
    }
}
