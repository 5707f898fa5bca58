/*
 * Turns the XML reply of the doorbell associated-items call into a
 * GetDoorbellAssociatedItemsResponse. doParse creates an empty response and hands it to the base
 * parser's parseResponse under the root tag "gdai". The two overridden hooks fill that same
 * response object: one reads attributes of the root, the other sends each child element, by its
 * tag, to a list parser for that item type.
 */
package com.lorvirio.alarmmobile.android.feature.doorbell.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.parser.GarageDoorItemListParser;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.parser.LightItemListParser;
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.ArmingStateItemListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;
import com.lorvirio.alarmmobile.android.webservice.parser.LockItemListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.ReaderItemListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DoorbellAssociatedItemsParser extends BaseResponseParser<GetDoorbellAssociatedItemsResponse>
{
    @Override
    protected GetDoorbellAssociatedItemsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetDoorbellAssociatedItemsResponse response = new GetDoorbellAssociatedItemsResponse();
        // "gdai" is the root element name the base parser expects for this reply.
        parseResponse("gdai", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetDoorbellAssociatedItemsResponse response, XmlPullParser parser)
    {
        // The base attributes are read first so that the common response fields are kept before
        // the panel type is added.
        super.parseAttributes(response, parser);

        // A missing "pt" attribute is read with 0 passed as the fallback, so the panel type is 0
        // when the reply omits it.
        response.setPanelType(getInteger(parser, "pt", 0));
    }

    @Override
    protected void parseInnerNode(String tag, GetDoorbellAssociatedItemsResponse response, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        // Each known list tag gets a fresh parser; any other tag is passed to the base class so
        // the common child elements still get parsed.
        switch (tag)
        {
            case "ril":
                response.setReaderItemList(new ReaderItemListParser().parse(parser));
                break;
            // "bmxril" uses the same reader list parser as "ril" but fills a separate list, so the
            // two reader kinds never mix.
            case "bmxril":
                response.setButterflyMXReaderItemList(new ReaderItemListParser().parse(parser));
                break;
            case "lil":
                // The constructor argument names the element tag of a single item inside the list,
                // e.g. "lili" for each light in "lil".
                response.setLightItemList(new LightItemListParser("lili").parse(parser));
                break;
            case "gil":
                response.setGarageDoorItemList(new GarageDoorItemListParser("gi").parse(parser));
                break;
            case "ll":
                response.setLockItemList(new LockItemListParser("lli").parse(parser));
                break;
            case "asil":
                response.setArmingStateItemList(new ArmingStateItemListParser("asi").parse(parser));
                break;
            default:
                super.parseInnerNode(tag, response, parser);
                break;
        }
    }
}
