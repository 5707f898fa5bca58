package com.lorvirio.alarmmobile.android.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Makes the server calls of a presenter and hands the model updates back to its
 * {@link AlarmClientListener}.
 */
public interface AlarmClient {

    /**
     * Starts receiving model updates (while the view is attached).
     */
    void registerAsDelegate();

    void unregisterFromDelegates();

    void setViewMetricLocation(String viewMetricLocation);

    /**
     * Queues the request; its response reaches the listener through the model delegates.
     */
    <T extends BaseResponse> void queueBaseModelRequest(BaseTokenRequest<T> request);

    /**
     * Receives what happened to the client's requests. Every callback does nothing unless
     * overridden.
     */
    interface AlarmClientListener {

        default <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {
        }

        default void onPollingStarted(Bundle bundle) {
        }

        default <T extends BaseResponse> void onUberPollingSucceeded(T lastResponse, Bundle bundle) {
        }

        default <T extends BaseResponse> void onUberPollingTimeout(T lastResponse, Bundle bundle) {
        }

        default void onRequestFinished(Bundle bundle) {
        }

        default <T extends BaseTokenRequest> void onNoConnection(T request) {
        }

        default void onRetryDialogConfirmed(String tag) {
        }

        default void onRetryDialogCanceled(String tag) {
        }
    }
}
