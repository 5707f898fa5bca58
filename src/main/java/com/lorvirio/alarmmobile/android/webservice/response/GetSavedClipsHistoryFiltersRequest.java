/*
 * Token-authenticated request that posts the clip type filter, names the
 * GetSavedClipsHistoryFilters action, and hands the XML reply to a parser that builds the filters
 * response.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.parser.GetSavedClipsHistoryFiltersResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Web request used to get filter options for the saved clip history.
 */

public class GetSavedClipsHistoryFiltersRequest extends BaseTokenRequest<GetSavedClipsHistoryFiltersResponse> {

    public GetSavedClipsHistoryFiltersRequest(final int token, final int clipTypeFilter) {
        super(token);
        // The integer is sent as its decimal string, so a filter of 2 is posted as "2" under the
        // key ClipTypeFilter.
        setPostData("ClipTypeFilter", Integer.toString(clipTypeFilter));
    }

    @Override
    protected GetSavedClipsHistoryFiltersResponse doParseXml(final XmlPullParser parser)
            throws XmlPullParserException, IOException {
        // A new parser object is created for each response parsed.
        return new GetSavedClipsHistoryFiltersResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetSavedClipsHistoryFilters";
    }
}
