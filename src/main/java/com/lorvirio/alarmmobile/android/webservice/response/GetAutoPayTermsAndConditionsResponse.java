/*
 * Carries the auto-pay terms text and returns false from shouldCacheResponse, opting this answer
 * out of response caching.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * Answer to GetAutoPayTermsAndConditions: the terms as HTML.
 */
public class GetAutoPayTermsAndConditionsResponse extends BaseResponse
{
    /**
     * Empty, not null, until set.
     */
    private String mTermsAndConditions = "";

    public String getTermsAndConditions()
    {
        return mTermsAndConditions;
    }

    public void setTermsAndConditions(String value)
    {
        mTermsAndConditions = value;
    }

    @Override
    public boolean shouldCacheResponse()
    {
        return false;
    }
}
