/*
 * Parses the car list response. doParse names the "gclr" root for
 * BaseResponseParser.parseResponse. parseInnerNode turns a "cal" child into the list of cars
 * through CarItemListParser, whose default element name is "cai", and passes every other node name
 * to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCarsListResponseParser extends BaseResponseParser<GetCarsListResponse> {
    @Override
    protected GetCarsListResponse doParse(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        GetCarsListResponse response = new GetCarsListResponse();

        // The same response object is passed to parseResponse and then returned, so it holds only
        // what parsing set on it.
        parseResponse("gclr", response, xmlPullParser);


        return response;
    }

    @Override
    protected void parseAttributes(GetCarsListResponse response, XmlPullParser xmlPullParser) {
        // Adds no attributes of its own and keeps the base class's handling unchanged.
        super.parseAttributes(response, xmlPullParser);
    }

    @Override
    protected void parseInnerNode(String nodeName, GetCarsListResponse response, XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // Names other than "cal" must reach super, so that the base class still sees every node
        // this switch does not handle.
        switch (nodeName) {
            case "cal":
                ArrayList<CarItem> carsList = new CarItemListParser().parse(xmlPullParser);
                response.setCarsList(carsList);
                break;
            default:
                super.parseInnerNode(nodeName, response, xmlPullParser);
                break;
        }
    }
}
