package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Base of the requests about one saved clip, named by its event id.
 */
public abstract class BaseSavedClipRequest<T extends BaseResponse> extends BaseTokenRequest<T>
{
    public BaseSavedClipRequest(int customerId, long eventId)
    {
        super(customerId);
        setPostData("EventId", Long.toString(eventId));
    }
}
