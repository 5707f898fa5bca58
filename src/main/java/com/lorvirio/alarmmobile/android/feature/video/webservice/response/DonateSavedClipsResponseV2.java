/*
 * Response type for the donate-saved-clips V2 action; it adds nothing to BaseSavedClipResponse
 * beyond naming the parsed type.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.BaseSavedClipResponse;

public class DonateSavedClipsResponseV2 extends BaseSavedClipResponse {

    public DonateSavedClipsResponseV2() {
        super();
    }
}
