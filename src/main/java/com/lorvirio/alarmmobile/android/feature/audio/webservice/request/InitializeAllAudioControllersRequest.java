/*
 * Builds the InitializeAllAudioControllers command, whose only posted field is ForceRefresh, and
 * reads its "iaacr" reply into a plain BaseCommandResponse through the shared command parser.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks the server to read all audio controllers from their services; they come by polling.
 */
public class InitializeAllAudioControllersRequest extends BaseAudioCommandRequest<BaseCommandResponse> {

    public InitializeAllAudioControllersRequest(int customerId, boolean forceRefresh, boolean showPopup) {
        super(customerId, showPopup);
        // Boolean.toString posts the literal text "true" or "false".
        setPostData("ForceRefresh", Boolean.toString(forceRefresh));
    }

    @Override
    protected String getAction() {
        return "InitializeAllAudioControllers";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new CommandResponseParser<>("iaacr", new BaseCommandResponse()).parse(parser);
    }
}
