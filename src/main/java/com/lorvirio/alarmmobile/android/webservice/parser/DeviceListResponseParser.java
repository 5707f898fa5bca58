/*
 * Reads a device list reply rooted at "dlr" into a GetDeviceListResponse. Panel type, unit
 * description and time zone come from root attributes, and the "dl" child element is handed to
 * DeviceItemListParser. All other elements go to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetDeviceListResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeviceListResponseParser extends BaseResponseParser<GetDeviceListResponse> {

	@Override
	protected GetDeviceListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
		GetDeviceListResponse response = new GetDeviceListResponse();
		parseResponse("dlr", response, parser);
		return response;
	}
	
	@Override
	protected void parseAttributes(GetDeviceListResponse response, XmlPullParser parser) {
		super.parseAttributes(response, parser);
        // "pt" must be present and numeric, since Integer.parseInt throws NumberFormatException on
        // a null or non-numeric value. "ud" and "zitz" are stored as raw strings and stay null
        // when absent.
        response.setPanelType(Integer.parseInt(parser.getAttributeValue(null, "pt")));
		response.setUnitDescription(parser.getAttributeValue(null, "ud"));
        response.setZoneInfoTimeZone(parser.getAttributeValue(null, "zitz"));
	}

	@Override
	protected void parseInnerNode(String nodeName, GetDeviceListResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
		switch (nodeName) {
		case "dl":
			response.setDeviceList(new DeviceItemListParser().parse(parser));
			break;
		// Unrecognised child elements fall through to the base class's handling.
		default:
			super.parseInnerNode(nodeName, response, parser);
		}
	}
}
