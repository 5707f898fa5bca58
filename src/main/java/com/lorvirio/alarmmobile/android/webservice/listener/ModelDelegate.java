/*
 * Defines the callback contract between the model layer and its listeners. Only isUpdateRelevant
 * and handleUpdate must be implemented; the polling, request-finished, no-connection and
 * retry-dialog callbacks default to doing nothing, so an implementer overrides only those it
 * needs.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Receives model updates from the ModelManager. Only delegates whose isUpdateRelevant accepts the
 * request's canonical class name are called.
 */
public interface ModelDelegate
{
    boolean isUpdateRelevant(String requestClassName);

    <T extends BaseResponse> void handleUpdate(T response, Bundle extras);

    /**
     * The extras bundles carry request-specific values, and the default implementations ignore
     * them.
     */
    default void handlePollingStarted(Bundle extras)
    {
    }

    default <T extends BaseResponse> void uberPollingSucceeded(T response, Bundle extras)
    {
    }

    default <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle extras)
    {
    }

    default void doRequestFinished(Bundle extras)
    {
    }

    default <T extends BaseTokenRequest> void handleNoConnection(T request)
    {
    }

    default void onRetryDialogConfirmed(String requestClassName)
    {
    }

    default void onRetryDialogCanceled(String requestClassName)
    {
    }
}
