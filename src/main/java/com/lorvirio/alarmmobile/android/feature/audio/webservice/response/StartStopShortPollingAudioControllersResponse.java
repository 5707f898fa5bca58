package com.lorvirio.alarmmobile.android.feature.audio.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Answer to StartStopShortPollingAudioControllers; the controllers then come by polling.
 */
public class StartStopShortPollingAudioControllersResponse extends BaseCommandResponse {
}
