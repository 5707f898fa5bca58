/*
 * Keeps the application passed to the constructor. On a valid-token answer, forwards the response
 * to notifyTwoFactorCodeResponseStatus with a fixed true flag.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.request.SendTwoFactorCodeRequest;
import com.lorvirio.alarmmobile.android.webservice.response.SendTwoFactorCodeResponse;

/**
 * Hands the answer of a new-code request to the application, which shows it.
 */
public class SendTwoFactorCodeRequestListener extends BaseTokenRequestListener<SendTwoFactorCodeResponse>
{
    /**
     * Stored here as well as passed to the base constructor.
     */
    private final AlarmApplication mApplication;

    public SendTwoFactorCodeRequestListener(AlarmApplication application, SendTwoFactorCodeRequest request)
    {
        super(application, request);
        mApplication = application;
    }

    @Override
    protected void notifyTokenValid(SendTwoFactorCodeResponse response)
    {
        mApplication.notifyTwoFactorCodeResponseStatus(response, true);
    }
}
