/*
 * Parses a locks list response by walking the element named "llr" into a new GetLocksListResponse.
 * Nested parsers fill in the lock items list and the on-demand code info, and any other child
 * element is passed to the base parser.
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;
import com.lorvirio.alarmmobile.android.webservice.parser.LockItemListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.OnDemandCodeInfoParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Response parser for a locks list response.
 */
public class LocksListResponseParser extends BaseResponseParser<GetLocksListResponse>
{
    @Override
    protected GetLocksListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new response is created on each parse, so the parser keeps no state between calls.
        final GetLocksListResponse finalResponse = new GetLocksListResponse();

        parseResponse("llr", finalResponse, parser);

        return finalResponse;
    }

    @Override
    protected void parseAttributes(GetLocksListResponse currentResponse, XmlPullParser parser)
    {
        // Adds no attributes of its own, so only the base class's attributes are read.
        super.parseAttributes(currentResponse, parser);
    }

    @Override
    protected void parseInnerNode(String innerNodeName, GetLocksListResponse currentResponse, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        switch (innerNodeName)
        {
            // Each recognised child hands the same XmlPullParser to a fresh nested parser, and the
            // result is stored on the response.
            case "lil": // Lock items list.
                currentResponse.setLocksList(new LockItemListParser().parse(parser));
                break;

            case "odci": // On Demand Code Info.
                currentResponse.setOnDemandCodeInfo(new OnDemandCodeInfoParser().parse(parser));
                break;

            // Unrecognised children go to the base implementation rather than being ignored here.
            default :
                super.parseInnerNode(innerNodeName, currentResponse, parser);
                break;
        }
    }
}
