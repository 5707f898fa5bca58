package com.lorvirio.alarmmobile.android.feature.audio.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Answer to MuteAudioZones; the zones' new state comes by polling.
 */
public class MuteAudioZonesResponse extends BaseCommandResponse {
}
