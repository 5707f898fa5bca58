package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.response.BaseLoginResponse;
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;

/**
 * Base listener of the login requests. The login result decides which callback runs: 0 and 9 keep
 * the session (success), 1 is bad credentials, 4 is locked out, anything else is an error. A client
 * version status of 2 means the app must be updated before anything else.
 */
public abstract class BaseLoginRequestListener<T extends BaseLoginResponse> implements RequestListener<T>
{
    @Override
    public void notifyHttpRequestComplete(T response)
    {
        if (response == null)
        {
            doLoginError();
            return;
        }

        if (response.getClientVersionStatus() == 2)
        {
            doCurrentClientVersionTooOld(response.getNewVersionDownloadUrl());
            return;
        }

        switch (response.getLoginResult())
        {
            case 0:
            case 9:
                doLoginSuccess(response);
                break;

            case 1:
                doLoginBadCredentials();
                break;

            case 4:
                doLockedOut();
                break;

            default:
                doLoginError();
                break;
        }
    }

    @Override
    public void notifyHttpRequestFailed()
    {
        doLoginError();
    }

    @Override
    public void notifyOutageReported(String outageMessage)
    {
        doLoginError();
    }

    protected abstract void doLoginSuccess(T response);

    protected abstract void doLoginBadCredentials();

    protected abstract void doLoginError();

    protected abstract void doCurrentClientVersionTooOld(String newVersionDownloadUrl);

    protected abstract void doLockedOut();
}
