/*
 * Deletes several saved clips in one call under "DeleteSavedClips". It joins the ids into a single
 * "Ids" field and reads a "dscr" response that also says whether a clip was found.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteSavedClipsResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Deletes saved clips.
 */
public class DeleteSavedClipsRequest extends BaseTokenRequest<DeleteSavedClipsResponse>
{
    public DeleteSavedClipsRequest(int customerId, Collection<Long> savedClipIds)
    {
        super(customerId);
        // The collection is copied into an ArrayList to suit buildLongList, so savedClipIds must
        // not be null. An empty collection still sends the request.
        setPostData("Ids", BaseStringUtils.buildLongList(new ArrayList<>(savedClipIds)));
    }

    @Override
    protected String getAction()
    {
        return "DeleteSavedClips";
    }

    @Override
    protected DeleteSavedClipsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new CommandResponseParser<DeleteSavedClipsResponse>("dscr", new DeleteSavedClipsResponse())
        {
            @Override
            protected void parseAttributes(DeleteSavedClipsResponse response, XmlPullParser pullParser)
            {
                super.parseAttributes(response, pullParser);
                // A missing "scf" attribute reads as false.
                response.setSavedClipFound(getBoolean(pullParser, "scf", false));
            }
        }.parse(parser);
    }
}
