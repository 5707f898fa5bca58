package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Answer to adding a care receiver: the new receiver's id, -1 when none was created.
 */
public class AddAmbientCareReceiverResponse extends BaseResponse {
    private int mCareReceiverId = -1;

    public int getCareReceiverId() {
        return mCareReceiverId;
    }

    public void setCareReceiverId(int careReceiverId) {
        mCareReceiverId = careReceiverId;
    }
}
