/*
 * Builds a GetAllFencesForCustomerResponse from XML. doParse creates an empty result and passes it
 * to the base class's parseResponse under the root name "gaffcr". The parseInnerNode override
 * reads a "gfl" element with a fresh GeoFenceItemListParser and stores the parsed list on the
 * result.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GeoFenceItemListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAllFencesForCustomerResponseParser extends BaseResponseParser<GetAllFencesForCustomerResponse> {
    @Override
    protected GetAllFencesForCustomerResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetAllFencesForCustomerResponse result = new GetAllFencesForCustomerResponse();

        parseResponse("gaffcr", result, parser);

        return result;
    }

    @Override
    protected void parseInnerNode(String name, GetAllFencesForCustomerResponse result, XmlPullParser parser)
            throws IOException, XmlPullParserException
    {
        switch(name)
        {
            case "gfl":
                result.setGeoFencesList(new GeoFenceItemListParser().parse(parser));
                break;
            default:
                // Any element other than "gfl" goes to the base parser instead of being skipped
                // here.
                super.parseInnerNode(name, result, parser);
                break;
        }
    }

}
