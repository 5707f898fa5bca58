/*
 * Parses the "gschfr" answer, taking the saved-clip filter groups from its "fgl" child and leaving
 * other children to the base response handling.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetSavedClipsHistoryFiltersResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the "gschfr" answer: the filter groups ("fg" items) of a "fgl" child.
 */
public class GetSavedClipsHistoryFiltersResponseParser extends BaseResponseParser<GetSavedClipsHistoryFiltersResponse>
{
    @Override
    protected GetSavedClipsHistoryFiltersResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetSavedClipsHistoryFiltersResponse response = new GetSavedClipsHistoryFiltersResponse();
        parseResponse("gschfr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetSavedClipsHistoryFiltersResponse response, XmlPullParser parser)
        throws IOException, XmlPullParserException
    {
        if ("fgl".equals(name))
        {
            // The item name "fg" is given both to the list parser, which picks out the items, and
            // to the group parser, which reads each one, so the two must stay the same if the
            // element name changes.
            response.setSavedClipFilterOptionGroups(new ListParser<>("fg", new SavedClipsFiltersOptionGroupParser("fg")).parse(parser));
        }
        else
        {
            super.parseInnerNode(name, response, parser);
        }
    }
}
