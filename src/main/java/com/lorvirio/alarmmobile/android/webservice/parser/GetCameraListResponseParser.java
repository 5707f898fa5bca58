/*
 * Parses the "gclr" camera list answer, routing its three child lists to their own list parsers
 * and anything else to the base response handling.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the "gclr" answer: "cl" cameras ("cli" items), "svrl" SVRs, "CameraGroups" groups.
 */
public class GetCameraListResponseParser extends BaseResponseParser<GetCameraListResponse>
{
    @Override
    protected GetCameraListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetCameraListResponse response = new GetCameraListResponse();
        parseResponse("gclr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetCameraListResponse response, XmlPullParser parser)
        throws IOException, XmlPullParserException
    {
        // Each case replaces the whole list on the response, so a repeated child keeps only its
        // last content. The "cl" case relies on the default "cli" item name of
        // CameraListItemListParser.
        switch (name)
        {
            case "cl":
                response.setCameraList(new CameraListItemListParser().parse(parser));
                break;

            case "svrl":
                response.setSvrList(new SVRListItemListParser().parse(parser));
                break;

            case "CameraGroups":
                response.setCameraGroupItemList(new CameraGroupListParser().parse(parser));
                break;

            // Any other child name is passed on to the base class's parseInnerNode.
            default:
                super.parseInnerNode(name, response, parser);
                break;
        }
    }
}
