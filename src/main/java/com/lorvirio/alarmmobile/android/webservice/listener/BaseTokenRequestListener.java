/*
 * Turns a token-based response into one outcome by switching on its token status. Status 0 hands
 * the response to the subclass's notifyTokenValid, 1 clears the session and reports expiry, 2
 * reports insufficient permissions, and 3 acts on a seamless login result or reports a server
 * error. Statuses 0 to 3 and a failed request end with doRequestFinished; any other status does
 * nothing. The protected notify hooks forward to the AlarmApplication by default and subclasses
 * may override them, while the MultiSystemAccessManager records customer data from the responses.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.util.CrashReporter;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;

/**
 * Base request listener for http requests that use tokens.
 */
public abstract class BaseTokenRequestListener<T extends BaseResponse> implements RequestListener<T>
{
    /**
     * One instance per listener. After a seamless login it persists the default customer,
     * permissions and enterprise properties; otherwise it persists permissions alone, and only
     * when enterprise groups are supported.
     */
    private final MultiSystemAccessManager mMsaManager = new MultiSystemAccessManager();
    private AlarmApplication mApplicationInstance;
    /**
     * Captured once at construction and used by retryRequest; the switch asks the application for
     * the processor each time instead.
     */
    private IRequestProcessor mRequestProcessor;

    /**
     * The request this listener belongs to; it is requeued for a challenge code or a retry and
     * passed to notifyUnexpectedError.
     */
    private BaseTokenRequest<T> mRequest;

    public BaseTokenRequestListener(final AlarmApplication applicationInstance, final BaseTokenRequest<T> request)
    {
        mRequest = request;
        mApplicationInstance = applicationInstance;
        mRequestProcessor = applicationInstance.getRequestProcessor();
    }

    @Override
    public void notifyHttpRequestComplete(T response)
    {
        switch (response.getTokenStatus())
        {
            case 0:
                if (response.didSeamlesslyLogin())
                {
                    // A missing seamless login response is logged and treated as a server error.
                    if (response.getSeamlessLoginNewResponse() == null)
                    {
                        CrashReporter.log("SeamlessLoginNewResponse is null in: " + response.getClass().getCanonicalName());
                        notifyServerError();
                        doRequestFinished();
                        break;
                    }

                    // Customer data is persisted and the session token set before the version
                    // check, so both happen even when the version is reported as too old.
                    mMsaManager.persist(response.getSeamlessLoginNewResponse().getDefaultCustomerId(),
                            response.getSeamlessLoginNewResponse().getCustomerPermissions(),
                            response.getSeamlessLoginNewResponse().getEnterpriseProperties());

                    mApplicationInstance.getRequestProcessor().setSessionToken(response.getSeamlessLoginNewResponse().getSessionToken());

                    // When the client version status is 2, the response is never handed to the
                    // subclass's notifyTokenValid.
                    if (response.getSeamlessLoginNewResponse().getClientVersionStatus() == 2)
                    {
                        notifyVersionTooOld(response.getSeamlessLoginNewResponse().getNewVersionDownloadUrl());
                    }
                    else
                    {
                        notifyTokenValid(response);
                    }
                }
                else
                {
                    if (mMsaManager.supportsEnterpriseGroups())
                    {
                        // Notify the MSA manager of any changes to the customers permissions.
                        mMsaManager.persistCustomerPermissions(response.getSelectedCustomerPermissions());
                    }

                    notifyTokenValid(response);
                }

                // Reached by both branches of status 0; the missing-response path calls
                // doRequestFinished itself and breaks, so it runs once either way.
                doRequestFinished();
                break;

            case 1:
                mApplicationInstance.clearSession();
                notifySessionExpired();
                doRequestFinished();
                break;

            case 2:
                // Notify the MSA manager of any changes to the customers permissions.
                if (mMsaManager.supportsEnterpriseGroups())
                {
                    mMsaManager.persistCustomerPermissions(response.getSelectedCustomerPermissions());
                }
                else
                {
                    // Otherwise the session is cleared.
                    mApplicationInstance.clearSession();
                }

                notifyInsufficientPermissions();
                doRequestFinished();
                break;

            case 3:
                if (response.didSeamlesslyLogin())
                {
                    // Login results 0 and 9 keep the session
                    if (response.getSeamlessLoginNewResponse().getLoginResult() == 0 ||
                            response.getSeamlessLoginNewResponse().getLoginResult() == 9)
                    {
                        // The token is stored before the two checks below, which are independent:
                        // when a challenge is required and a setup URL is present, the request is
                        // requeued first and clearQueue runs afterwards.
                        mApplicationInstance.getRequestProcessor().setSessionToken(response.getSeamlessLoginNewResponse().getSessionToken());

                        if (response.getSeamlessLoginNewResponse().isChallengeCodeRequired())
                        {
                            mApplicationInstance.notifyChallengeCodeRequired(response.getSeamlessLoginNewResponse().getDefaultCustomerId(),
                                    response.getSeamlessLoginNewResponse().getTfaInstructionsText(),
                                    response.getSeamlessLoginNewResponse().canRequestNewTfaCode());

                            // Requeue the request at the top of the queue.
                            mApplicationInstance.getRequestProcessor().queueRequestAsFirst(mRequest);
                        }
                        // An account setup url means the account setup is still pending.
                        if (!BaseStringUtils.isNullOrEmpty(response.getSeamlessLoginNewResponse().getAccountSetupUrl()))
                        {
                            mApplicationInstance.notifyAccountSetup(response.getSeamlessLoginNewResponse());
                            mApplicationInstance.getRequestProcessor().clearQueue();
                        }
                    }
                    else
                    {
                        // Any other login result expires the session
                        mApplicationInstance.clearSession();
                        notifySessionExpired();
                    }
                }
                else
                {
                    // Status 3 without a seamless login is reported as a server error.
                    notifyServerError();
                }
                doRequestFinished();
                break;

            // Unknown statuses skip doRequestFinished and every notification.
            default:
                break;
        }
    }

    /**
     * Final, so every subclass reports a failed request as an unexpected error followed by
     * doRequestFinished.
     */
    @Override
    public final void notifyHttpRequestFailed()
    {
        notifyUnexpectedError();
        doRequestFinished();
    }

    @Override
    public void notifyOutageReported(String estimatedRestorationTime)
    {
        mApplicationInstance.notifyOutageReported(estimatedRestorationTime);
    }

    protected boolean hasNoConnection()
    {
        return mRequest.hasNoConnection();
    }

    /**
     * Requeues this request at the front of the queue
     */
    public void retryRequest()
    {
        mRequestProcessor.queueRequestAsFirst(mRequest);
    }

    /**
     * Called only for status 0, and not when the seamless login response is missing or the client
     * version status is 2.
     */
    protected abstract void notifyTokenValid(T response);

    protected void notifySessionExpired()
    {
        mApplicationInstance.notifySessionExpired();
    }

    protected void notifyInsufficientPermissions()
    {
        mApplicationInstance.notifyInsufficientPermissions();
    }

    protected void notifyServerError()
    {
        mApplicationInstance.notifyServerError();
    }

    protected void notifyVersionTooOld(String newVersionDownloadUrl)
    {
        mApplicationInstance.notifyVersionTooOld(newVersionDownloadUrl);
    }

    protected void notifyUnexpectedError()
    {
        mApplicationInstance.notifyUnexpectedError(mRequest);
    }

    /**
     * Every handled status and notifyHttpRequestFailed end here; a subclass can override this to
     * suppress the application's finished callback.
     */
    protected void doRequestFinished()
    {
        mApplicationInstance.doRequestFinished();
    }

    public String getRequestClassName()
    {
        return "";
    }
}
