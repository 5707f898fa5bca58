/*
 * Parses the MuteAudioZones reply by giving the shared command parser the root name "mazr" and a
 * new MuteAudioZonesResponse, which adds no fields of its own.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.MuteAudioZonesResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;

/**
 * Root element "mazr" with the common attributes only.
 */
public class MuteAudioZonesResponseParser extends CommandResponseParser<MuteAudioZonesResponse> {
    public MuteAudioZonesResponseParser() {
        super("mazr", new MuteAudioZonesResponse());
    }
}
