package com.lorvirio.alarmmobile.android.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.ModelDelegate;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;

/**
 * Base of the clients: queues requests on the request processor and, while registered as a model
 * delegate, passes the updates its subclass finds relevant to the listener.
 */
public abstract class AlarmClientImpl implements AlarmClient, ModelDelegate {

    protected final AlarmApplication mAlarmApplication;
    protected final IRequestProcessor mRequestProcessor;
    protected final AlarmClient.AlarmClientListener mClientListener;
    protected String mViewMetricLocation;

    public AlarmClientImpl(AlarmApplication alarmApplication, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener clientListener) {
        mAlarmApplication = alarmApplication;
        mRequestProcessor = requestProcessor;
        mClientListener = clientListener;
    }

    @Override
    public void registerAsDelegate() {
        mAlarmApplication.addModelDelegate(this);
    }

    @Override
    public void unregisterFromDelegates() {
        mAlarmApplication.removeModelDelegate(this);
    }

    @Override
    public void setViewMetricLocation(String viewMetricLocation) {
        mViewMetricLocation = viewMetricLocation;
    }

    /**
     * Whether an update of the request class named concerns this client. Nothing is relevant
     * unless a subclass says so.
     */
    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        return false;
    }

    @Override
    public <T extends BaseResponse> void queueBaseModelRequest(BaseTokenRequest<T> request) {
        queueBaseModelRequest(request, new Bundle());
    }

    /**
     * The extras come back with the update, so the listener can tell the calls apart.
     */
    public <T extends BaseResponse> void queueBaseModelRequest(BaseTokenRequest<T> request, Bundle responseExtras) {
        queueBaseModelRequest(request, new BaseModelRequestListener<T>(request, mAlarmApplication, responseExtras));
    }

    public <T extends BaseResponse> void queueBaseModelRequest(BaseTokenRequest<T> request, BaseModelRequestListener<T> listener) {
        // Callers pass null for the usual answer to the model delegates.
        request.setListener(listener != null ? listener : new BaseModelRequestListener<T>(request, mAlarmApplication));
        mRequestProcessor.queueRequest(request);
    }

    /**
     * Queues a request whose answer goes to the given listener instead of the model delegates.
     */
    public <T> void queueBaseRequest(BaseRequest<T> request, RequestListener<T> listener) {
        request.setListener(listener);
        mRequestProcessor.queueRequest(request);
    }

    @Override
    public <T extends BaseResponse> void handleUpdate(T response, Bundle extras) {
        if (mClientListener != null) {
            mClientListener.onUpdate(response, extras);
        }
    }

    @Override
    public void handlePollingStarted(Bundle extras) {
        if (mClientListener != null) {
            mClientListener.onPollingStarted(extras);
        }
    }

    @Override
    public <T extends BaseResponse> void uberPollingSucceeded(T response, Bundle extras) {
        if (mClientListener != null) {
            mClientListener.onUberPollingSucceeded(response, extras);
        }
    }

    @Override
    public <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle extras) {
        if (mClientListener != null) {
            mClientListener.onUberPollingTimeout(response, extras);
        }
    }

    @Override
    public void doRequestFinished(Bundle extras) {
        if (mClientListener != null) {
            mClientListener.onRequestFinished(extras);
        }
    }

    @Override
    public <T extends BaseTokenRequest> void handleNoConnection(T request) {
        if (mClientListener != null) {
            mClientListener.onNoConnection(request);
        }
    }

    @Override
    public void onRetryDialogConfirmed(String requestClassName) {
        if (mClientListener != null) {
            mClientListener.onRetryDialogConfirmed(requestClassName);
        }
    }

    @Override
    public void onRetryDialogCanceled(String requestClassName) {
        if (mClientListener != null) {
            mClientListener.onRetryDialogCanceled(requestClassName);
        }
    }
}
