/*
 * Parses the StartStopShortPollingAudioControllers reply by giving the shared command parser the
 * root name "sssparc" and a new response object with no fields of its own; each constructed parser
 * carries its own response object to fill.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.StartStopShortPollingAudioControllersResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;

/**
 * Root element "sssparc" with the common attributes only.
 */
public class StartStopShortPollingAudioControllersResponseParser extends CommandResponseParser<StartStopShortPollingAudioControllersResponse> {
    public StartStopShortPollingAudioControllersResponseParser() {
        super("sssparc", new StartStopShortPollingAudioControllersResponse());
    }
}
