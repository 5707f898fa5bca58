/*
 * Parses the response to the continuous recording events call under the root name "gcrer". The
 * response carries two event lists, one from the "cre" child and one from the "sdcre" child, plus
 * an error flag and message read from the root's attributes. Unrecognised children and attributes
 * are left to BaseResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.GetContinuousRecordingEventsResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for continuous recording events response
 */
public class GetContinuousRecordingEventsResponseParser extends BaseResponseParser<GetContinuousRecordingEventsResponse>
{
    @Override
    protected GetContinuousRecordingEventsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetContinuousRecordingEventsResponse response = new GetContinuousRecordingEventsResponse();

        parseResponse("gcrer", response, parser);

        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetContinuousRecordingEventsResponse response, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        switch (name)
        {
            case "cre":
                // Cloud and SD-card events use the same element format, so both children go
                // through ContinuousRecordingEventListParser. They differ only in which setter
                // receives the list.
                response.setCloudVideoEvents(new ContinuousRecordingEventListParser().parse(parser));
                break;
            
            case "sdcre":
                response.setSDCardVideoEvents(new ContinuousRecordingEventListParser().parse(parser));
                break;

            default:
                super.parseInnerNode(name, response, parser);
                break;
        }
    }

    @Override
    protected void parseAttributes(GetContinuousRecordingEventsResponse response, XmlPullParser parser)
    {
        // The base attributes are read before the error flag and message. The defaults false and
        // "" describe a reply that carries neither attribute.
        super.parseAttributes(response, parser);

        response.setHasError(getBoolean(parser, "he", false));
        response.setError(getString(parser, "e", ""));
    }
}
