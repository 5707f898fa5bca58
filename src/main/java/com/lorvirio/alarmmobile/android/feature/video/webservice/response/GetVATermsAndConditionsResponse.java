package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Whether the user accepted the terms of donating clips to improve video analytics. Kept in the
 * cache, so the terms are asked for once.
 */
public class GetVATermsAndConditionsResponse extends BaseResponse {
    private boolean mHasAcceptedTerms;

    public boolean getHasAcceptedTerms() {
        return mHasAcceptedTerms;
    }

    public void setHasAcceptedTerms(boolean hasAcceptedTerms) {
        mHasAcceptedTerms = hasAcceptedTerms;
    }
}
