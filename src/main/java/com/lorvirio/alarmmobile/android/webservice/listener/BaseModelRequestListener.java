/*
 * Routes a request's outcome to the application: while the token is valid the response goes to
 * notifyModelDelegates, and when the request finishes the base handling runs first, then the
 * application's doRequestFinished, both using the same extras bundle.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Hands a valid response to the model delegates through the application. The extras carry the
 * request's canonical class name under REQUEST_CLASS, which the delegates match on.
 */
public class BaseModelRequestListener<T extends BaseResponse> extends BaseTokenRequestListener<T>
{
    protected final AlarmApplication mApplication;
    private final BaseTokenRequest<T> mRequest;
    private final Bundle mExtras;

    public BaseModelRequestListener(BaseTokenRequest<T> request, AlarmApplication application)
    {
        this(request, application, new Bundle());
    }

    public BaseModelRequestListener(BaseTokenRequest<T> request, AlarmApplication application, Bundle extras)
    {
        super(application, request);
        mApplication = application;
        mRequest = request;
        // A null bundle is replaced; a passed bundle is changed in place by the line below.
        mExtras = extras == null ? new Bundle() : extras;
        // Overwrites any REQUEST_CLASS already in the extras; getCanonicalName yields null for
        // anonymous and local classes.
        mExtras.putString("REQUEST_CLASS", request.getClass().getCanonicalName());
    }

    @Override
    protected void notifyTokenValid(T response)
    {
        mApplication.notifyModelDelegates(response, mExtras);
    }

    @Override
    protected void doRequestFinished()
    {
        // The base handling runs before the application is told, with the extras that name the
        // request class.
        super.doRequestFinished();
        mApplication.doRequestFinished(mExtras);
    }

    protected int getCustomerId()
    {
        return mRequest.getCustomerId();
    }

    protected Bundle getExtras()
    {
        return mExtras;
    }

    @Override
    public String getRequestClassName()
    {
        return mRequest.getClass().getCanonicalName();
    }
}
