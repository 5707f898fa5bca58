package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.BaseSavedClipResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Base of the parsers of saved clip answers; adds "scf", whether the clip was found.
 */
public abstract class BaseSavedClipResponseParser<T extends BaseSavedClipResponse> extends BaseResponseParser<T>
{
    @Override
    protected void parseAttributes(T response, XmlPullParser parser)
    {
        super.parseAttributes(response, parser);
        response.setSavedClipFound(getBoolean(parser, "scf", false));
    }
}
