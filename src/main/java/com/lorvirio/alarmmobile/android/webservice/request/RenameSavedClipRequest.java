/*
 * Sends the RenameSavedClip command, which gives one saved clip, picked by its event id, a new
 * description. The reply is parsed by an inline CommandResponseParser subclass. It reads the
 * standard command result and an scf flag saying whether the clip was found.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.RenameSavedClipResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Gives a saved clip a new description.
 */
public class RenameSavedClipRequest extends BaseTokenRequest<RenameSavedClipResponse>
{
    public RenameSavedClipRequest(int customerId, long eventId, String description)
    {
        super(customerId);
        // The event id goes as decimal text from Long.toString.
        setPostData("EventId", Long.toString(eventId));
        // The description is sent as given, with no null or empty check.
        setPostData("Description", description);
    }

    @Override
    protected String getAction()
    {
        return "RenameSavedClip";
    }

    @Override
    protected RenameSavedClipResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // The anonymous subclass adds one field to the base command parsing.
        return new CommandResponseParser<RenameSavedClipResponse>("rscr", new RenameSavedClipResponse())
        {
            @Override
            protected void parseAttributes(RenameSavedClipResponse response, XmlPullParser pullParser)
            {
                super.parseAttributes(response, pullParser);
                // A missing scf attribute counts as false, meaning the clip was not found.
                response.setSavedClipFound(getBoolean(pullParser, "scf", false));
            }
        }.parse(parser);
    }
}
