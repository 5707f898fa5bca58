package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Whether a login name can be used for a new care receiver (it is not taken yet).
 */
public class ValidateAmbientCareReceiverLoginResponse extends BaseResponse {
    private boolean mValid;

    public boolean isValid() {
        return mValid;
    }

    public boolean getValid() {
        return mValid;
    }

    public void setValid(boolean valid) {
        mValid = valid;
    }
}
