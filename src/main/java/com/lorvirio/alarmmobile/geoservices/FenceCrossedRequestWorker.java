/*
 * Bridges a callback-based GeofenceManager request to the future WorkManager waits on. startWork
 * reads the crossing from the input data and starts the request with a listener that holds the
 * completer. That listener then sets success, failure or retry from the request's outcome; if the
 * manager reports the request was not sent, the work fails at once.
 */
package com.lorvirio.alarmmobile.geoservices;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.geoservices.listener.GeoServicesClientRequestListener;
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Date;

/**
 * Sends one fence crossing, queued by {@link GeofenceManager} with the crossing in its input data.
 * A failed HTTP request is retried with the backoff the manager set.
 */
public class FenceCrossedRequestWorker extends ListenableWorker {

    public FenceCrossedRequestWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The unique work name for the crossings of one fence.
     */
    public static String generateTag(long fenceId) {
        // For example, fence 42 gives "FenceCrossedRequestWorker_42".
        return FenceCrossedRequestWorker.class.getSimpleName() + "_" + fenceId;
    }

    @Override
    public ListenableFuture<Result> startWork() {
        final Data data = getInputData();
        // The lambda runs right away inside getFuture and receives the completer for the returned
        // future.
        return CallbackToFutureAdapter.getFuture(new AlarmResolver<>(completer -> {
            // -1 stands for a missing fence ID.
            final long fenceId = data.getLong("EXTRA_FENCE_ID", -1);
            BaseLogger.d("Sending fence crossed request for fence " + fenceId);
            // A missing date falls back to the time the worker runs rather than the time of the
            // crossing, and the other missing values fall back to 0.
            final boolean sent = GeofenceManager.getInstance().doFenceCrossedRequest(
                    new FenceCrossedRequestListener(completer),
                    fenceId,
                    data.getInt("EXTRA_DIRECTION", 0),
                    data.getDouble("EXTRA_LATITUDE", 0),
                    data.getDouble("EXTRA_LONGITUDE", 0),
                    data.getFloat("EXTRA_ACCURACY", 0),
                    new Date(data.getLong("EXTRA_DATE_LONG", System.currentTimeMillis())));
            // When the manager reports the request was not sent, the work ends with failure here.
            if (!sent) {
                completer.set(Result.failure());
            }
            // CallbackToFutureAdapter uses the returned object only as a debug label for the
            // future.
            return completer;
        }));
    }

    /**
     * Maps each outcome of the request to a work Result. Every override calls super first, so the
     * base listener's handling runs before the work completes.
     */
    private static class FenceCrossedRequestListener extends GeoServicesClientRequestListener<BaseGeoFenceResponse> {
        private final CallbackToFutureAdapter.Completer<Result> mCompleter;

        FenceCrossedRequestListener(CallbackToFutureAdapter.Completer<Result> completer) {
            mCompleter = completer;
        }

        @Override
        protected void notifySuccess(BaseGeoFenceResponse response) {
            super.notifySuccess(response);
            BaseLogger.d("FenceCrossed success");
            mCompleter.set(Result.success());
        }

        @Override
        protected void notifyAuthenticationFailure(BaseGeoFenceResponse response) {
            super.notifyAuthenticationFailure(response);
            BaseLogger.w("FenceCrossed authentication failure");
            // An authentication failure is final: the work fails rather than being retried.
            mCompleter.set(Result.failure());
        }

        @Override
        public void notifyHttpRequestFailed() {
            super.notifyHttpRequestFailed();
            BaseLogger.i("FenceCrossed http request failure, retrying");
            // Retry hands the work back to WorkManager, which runs it again after the backoff set
            // on the work request.
            mCompleter.set(Result.retry());
        }

        @Override
        public void notifyOutageReported(String message) {
            super.notifyOutageReported(message);
            BaseLogger.i("FenceCrossed outage reported, retrying");
            // A reported outage is treated like a network failure and retried.
            mCompleter.set(Result.retry());
        }
    }
}
