/*
 * Builds a GetRecordingSchedulesResponse from an "rsr" element. doParse passes the new response
 * and that root name to the inherited parseResponse, and the overrides below add this type's
 * handling. An "rl" child becomes the recordings list through RecordingsListItemListParser, and
 * every other child goes to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetRecordingSchedulesResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecordingSchedulesResponseParser extends BaseResponseParser<GetRecordingSchedulesResponse>
{
    @Override
    protected GetRecordingSchedulesResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetRecordingSchedulesResponse response = new GetRecordingSchedulesResponse();
        parseResponse("rsr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetRecordingSchedulesResponse obj, XmlPullParser parser)
    {
        // Only the base attributes are read; there are no response-specific ones.
        super.parseAttributes(obj, parser);
    }

    @Override
    protected void parseInnerNode(String nodeName, GetRecordingSchedulesResponse obj, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        switch (nodeName)
        {
            case "rl":
                obj.setRecordingsList(new RecordingsListItemListParser().parse(parser));
                break;
            default:
                super.parseInnerNode(nodeName, obj, parser);
                break;
        }
    }
}
