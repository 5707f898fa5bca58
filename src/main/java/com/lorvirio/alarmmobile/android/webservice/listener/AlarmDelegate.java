/*
 * Declares the callbacks for application-wide request outcomes: session expiry, missing
 * permissions, server and unexpected errors, an app version that is too old, two-factor steps,
 * required account setup and reported outages, plus doRequestFinished for the end of a request.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SendTwoFactorCodeResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SubmitTwoFactorChallengeCodeResponse;

/**
 * Receives the application-wide session and error notices, on the UI thread.
 */
public interface AlarmDelegate
{
    void notifySessionExpired();

    void notifyInsufficientPermissions();

    void notifyServerError();

    /**
     * Receives the download link passed along with the too-old notice.
     */
    void notifyVersionTooOld(String newVersionDownloadUrl);

    <T extends BaseTokenRequest> void notifyUnexpectedError(T request);

    void doRequestFinished();

    void notifyTfaError(String message);

    void notifyChallengeCodeRequired(int customerId, String instructionsText, boolean canRequestNewCode);

    void notifyTwoFactorResponseStatus(SubmitTwoFactorChallengeCodeResponse response, String instructionsText, int customerId, boolean trustDevice);

    void notifyTwoFactorCodeResponseStatus(SendTwoFactorCodeResponse response, boolean canRequestNewCode);

    void notifyAccountSetupRequired(SeamlessLoginNewResponse response);

    void notifyOutageReported(String message);
}
