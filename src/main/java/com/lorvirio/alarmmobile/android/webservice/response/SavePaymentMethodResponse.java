package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * Answer to SavePaymentMethod: only whether it succeeded.
 */
public class SavePaymentMethodResponse extends BaseResponse
{
    @Override
    public boolean shouldCacheResponse()
    {
        return false;
    }
}
