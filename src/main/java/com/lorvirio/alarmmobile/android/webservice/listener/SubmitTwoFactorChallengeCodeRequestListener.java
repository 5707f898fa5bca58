package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.request.SubmitTwoFactorChallengeCodeRequest;
import com.lorvirio.alarmmobile.android.webservice.response.SubmitTwoFactorChallengeCodeResponse;

/**
 * Hands the answer to a submitted two-factor code to the application. The prompt text, customer and
 * resend flag are passed back so a wrong code can reopen the same prompt.
 */
public class SubmitTwoFactorChallengeCodeRequestListener extends BaseTokenRequestListener<SubmitTwoFactorChallengeCodeResponse>
{
    private final AlarmApplication mApplication;
    private final String mInstructionsText;
    private final int mCustomerId;
    private final boolean mCanRequestNewCode;

    public SubmitTwoFactorChallengeCodeRequestListener(AlarmApplication application, SubmitTwoFactorChallengeCodeRequest request,
                                                       String instructionsText, int customerId, boolean canRequestNewCode)
    {
        super(application, request);
        mApplication = application;
        mInstructionsText = instructionsText;
        mCustomerId = customerId;
        mCanRequestNewCode = canRequestNewCode;
    }

    @Override
    protected void notifyTokenValid(SubmitTwoFactorChallengeCodeResponse response)
    {
        mApplication.notifyTwoFactorResponseStatus(response, mInstructionsText, mCustomerId, mCanRequestNewCode);
    }
}
