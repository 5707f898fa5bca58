package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * Answer to MakePayment: only whether the payment went through.
 */
public class MakePaymentResponse extends BaseResponse
{
    @Override
    public boolean shouldCacheResponse()
    {
        return false;
    }
}
