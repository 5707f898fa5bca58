/*
 * Sends the ProtectSavedClips command, which sets or clears protection on a group of saved clips
 * in one call. The ids go as one list field with the Protect flag. The reply is parsed by an
 * inline CommandResponseParser subclass. It reads the usual command result and also an scf
 * attribute that says whether the clips were found.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.ProtectSavedClipsResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Protects saved clips from automatic deletion, or removes the protection.
 */
public class ProtectSavedClipsRequest extends BaseTokenRequest<ProtectSavedClipsResponse>
{
    public ProtectSavedClipsRequest(int customerId, Collection<Long> savedClipIds, boolean protect)
    {
        super(customerId);
        // The collection is copied into an ArrayList for buildLongList, so the ids follow the
        // collection's iteration order.
        setPostData("Ids", BaseStringUtils.buildLongList(new ArrayList<>(savedClipIds)));
        setPostData("Protect", Boolean.toString(protect));
    }

    @Override
    protected String getAction()
    {
        return "ProtectSavedClips";
    }

    @Override
    protected ProtectSavedClipsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // The anonymous subclass keeps the base command parsing and adds one field.
        return new CommandResponseParser<ProtectSavedClipsResponse>("pscr", new ProtectSavedClipsResponse())
        {
            @Override
            protected void parseAttributes(ProtectSavedClipsResponse response, XmlPullParser pullParser)
            {
                // The base attributes are read before scf, into the same response.
                super.parseAttributes(response, pullParser);
                // A missing scf attribute counts as false.
                response.setSavedClipsFound(getBoolean(pullParser, "scf", false));
            }
        }.parse(parser);
    }
}
