package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.webservice.request.UberPollRequest;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollResponse;

/**
 * Listener of one chain of uber poll requests: each answer goes to the polling manager, which
 * queues the next request on this same listener while commands are pending. The extras passed on
 * at the end of each request tell whether the progress animation continues.
 */
public class UberPollRequestListener extends BaseModelRequestListener<UberPollResponse>
{
    private final UberPollingManager mUberPollingManager;

    public UberPollRequestListener(UberPollRequest request, AlarmApplication application, UberPollingManager uberPollingManager)
    {
        super(request, application);
        mUberPollingManager = uberPollingManager;
    }

    public void addExtraData(String key, boolean value)
    {
        getExtras().putBoolean(key, value);
    }

    @Override
    protected void notifyTokenValid(UberPollResponse response)
    {
        mUberPollingManager.notifyTokenValid(response);
    }

    @Override
    protected void notifyUnexpectedError()
    {
        mUberPollingManager.notifyUnexpectedError();
        super.notifyUnexpectedError();
    }

    @Override
    protected void notifyServerError()
    {
        mUberPollingManager.notifyServerError();
        super.notifyServerError();
    }
}
