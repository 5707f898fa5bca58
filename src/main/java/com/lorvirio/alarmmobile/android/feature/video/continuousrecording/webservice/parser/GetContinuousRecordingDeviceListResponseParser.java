/*
 * Parses the response to the continuous recording device list call. doParse creates an empty
 * response and hands it to the base parseResponse under the root name "gcrdlr". The two overrides
 * add this response's own child element and error attributes on top of the base handling, which
 * they still invoke.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.GetContinuousRecordingDeviceListResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for continuous recording device list response
 */
public class GetContinuousRecordingDeviceListResponseParser extends BaseResponseParser<GetContinuousRecordingDeviceListResponse>
{
    @Override
    protected GetContinuousRecordingDeviceListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetContinuousRecordingDeviceListResponse response = new GetContinuousRecordingDeviceListResponse();

        parseResponse("gcrdlr", response, parser);

        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetContinuousRecordingDeviceListResponse response, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        switch (name)
        {
            // A "crdl" child holds the device list, which is parsed item by item through
            // ContinuousRecordingDeviceListParser.
            case "crdl":
                response.setContinuousRecordingDeviceList(new ContinuousRecordingDeviceListParser().parse(parser));
                break;

            default:
                // Any child other than "crdl" goes to the base class, so the elements common to
                // every response are still handled.
                super.parseInnerNode(name, response, parser);
                break;
        }
    }

    @Override
    protected void parseAttributes(GetContinuousRecordingDeviceListResponse response, XmlPullParser parser)
    {
        // The base attributes are read first, then the error flag and message. The getters are
        // given false and "" as defaults, so a response without "he" or "e" reads as no error with
        // an empty message.
        super.parseAttributes(response, parser);

        response.setHasError(getBoolean(parser, "he", false));
        response.setError(getString(parser, "e", ""));
    }
}
