/*
 * Builds an EndFullDuplexReponse from an efdr element. Only the base parser reads anything,
 * because no attribute or child hooks are overridden.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.EndFullDuplexReponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads <efdr/> with the base response attributes.
 */
public class EndFullDuplexResponseParser extends BaseResponseParser<EndFullDuplexReponse> {
    @Override
    protected EndFullDuplexReponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A fresh response per call keeps separate parses from sharing state.
        EndFullDuplexReponse response = new EndFullDuplexReponse();
        parseResponse("efdr", response, parser);
        return response;
    }
}
