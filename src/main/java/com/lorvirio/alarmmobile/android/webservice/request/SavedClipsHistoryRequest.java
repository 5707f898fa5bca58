/*
 * Turns a SavedClipsFilter into form fields for the GetSavedClipsHistory action. The XML answer is
 * then handed to a dedicated parser that builds the GetSavedClipsHistoryResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter;
import com.lorvirio.alarmmobile.android.webservice.parser.SavedClipsHistoryResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetSavedClipsHistoryResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the saved clips that match the user's filter.
 */
public class SavedClipsHistoryRequest extends BaseTokenRequest<GetSavedClipsHistoryResponse>
{
    public SavedClipsHistoryRequest(int customerId, SavedClipsFilter filter)
    {
        super(customerId);
        setPostData("ClipTypeFilter", Integer.toString(filter.getClipTypeFilter().getValue()));
        setPostData("MacAddress", filter.getCameraMacAddress());
        // A missing start or end date is posted as an empty string rather than dropped, so both
        // date fields are always present. A set date is formatted in GMT by BaseStringUtils.
        setPostData("StartDate", filter.getStartDate() == null ? "" : BaseStringUtils.getGmtDateFormatted(filter.getStartDate()));
        setPostData("EndDate", filter.getEndDate() == null ? "" : BaseStringUtils.getGmtDateFormatted(filter.getEndDate()));
        setPostData("ClipDescription", filter.getClipDescription());
        // Both flags go as "true" or "false".
        setPostData("IncludeOnlyProtectedClips", Boolean.toString(filter.getIncludeOnlyProtectedClips()));
        setPostData("IncludeDeletedClips", Boolean.toString(filter.isIncludeDeleteClips()));
        setPostData("MaxNumberOfClips", Integer.toString(filter.getMaxNumberOfClips()));
        // The filter options travel as one string built by buildIntegerList from the filter's
        // option list.
        setPostData("FilterOptions", BaseStringUtils.buildIntegerList(filter.getFilterOptionsAsList()));
    }

    @Override
    protected String getAction()
    {
        return "GetSavedClipsHistory";
    }

    @Override
    protected GetSavedClipsHistoryResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new parser is created for each reply, so no parse state carries over between calls.
        return new SavedClipsHistoryResponseParser().parse(parser);
    }
}
