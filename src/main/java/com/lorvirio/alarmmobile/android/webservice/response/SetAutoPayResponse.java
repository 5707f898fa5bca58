package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * Answer to SetAutoPay: only whether it succeeded.
 */
public class SetAutoPayResponse extends BaseResponse
{
    @Override
    public boolean shouldCacheResponse()
    {
        return false;
    }
}
