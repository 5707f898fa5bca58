package com.lorvirio.alarmmobile.android.feature.audio.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Base of the audio commands. showPopup tells whether a failure is shown to the user; background
 * commands (short polling) pass false.
 */
public abstract class BaseAudioCommandRequest<T extends BaseResponse> extends BaseTokenRequest<T> {
    private final boolean mShowPopup;

    public BaseAudioCommandRequest(int customerId, boolean showPopup) {
        super(customerId);
        mShowPopup = showPopup;
    }

    public boolean shouldShowPopup() {
        return mShowPopup;
    }
}
