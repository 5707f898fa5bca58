package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse;

/**
 * Login listener of the seamless login that keeps the last response it received, until the
 * session is cleared.
 */
public abstract class SeamlessLoginRequestListener extends BaseLoginRequestListener<SeamlessLoginNewResponse>
{
    private SeamlessLoginNewResponse mLastResponse;

    @Override
    public void notifyHttpRequestComplete(SeamlessLoginNewResponse response)
    {
        mLastResponse = response;
        super.notifyHttpRequestComplete(response);
    }

    public SeamlessLoginNewResponse getLastResponse()
    {
        return mLastResponse;
    }

    public void clearLastResponse()
    {
        mLastResponse = null;
    }
}
