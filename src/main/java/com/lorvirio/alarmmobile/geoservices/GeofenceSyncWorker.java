/*
 * Runs one background fence refresh as WorkManager work and reports how it ended. startWork asks
 * the GeofenceManager singleton for the latest fences and hands it a GetAllFencesRequestListener
 * holding the future's completer. The work stays pending until one of that listener's four
 * callbacks sets the result. A successful response gives Result.success(); an authentication
 * failure, an HTTP failure or an outage gives Result.failure().
 */
package com.lorvirio.alarmmobile.geoservices;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.geoservices.listener.GeoServicesClientRequestListener;
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;
import com.google.common.util.concurrent.ListenableFuture;

public class GeofenceSyncWorker extends ListenableWorker {

    public GeofenceSyncWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(new AlarmResolver<>(completer -> {
            BaseLogger.d("onStartJob");
            // The listener gets the completer so that whichever callback fires resolves the
            // future; startWork returns before the request finishes.
            GeofenceManager.getInstance().getLatestGeoFences(new GetAllFencesRequestListener(completer));
            return completer;
        }));
    }

    private static class GetAllFencesRequestListener extends GeoServicesClientRequestListener<BaseGeoFenceResponse> {
        private final CallbackToFutureAdapter.Completer<Result> mCompleter;

        GetAllFencesRequestListener(CallbackToFutureAdapter.Completer<Result> completer) {
            mCompleter = completer;
        }

        @Override
        protected void notifySuccess(BaseGeoFenceResponse response) {
            // super runs first, so the fences are stored and handleUpdate is called before
            // WorkManager is told the work succeeded.
            super.notifySuccess(response);
            BaseLogger.d("GetAllFences success");
            mCompleter.set(Result.success());
        }

        @Override
        protected void notifyAuthenticationFailure(BaseGeoFenceResponse response) {
            // super disables the GeofenceManager before the failure result is set.
            super.notifyAuthenticationFailure(response);
            BaseLogger.w("GetAllFences authentication failure");
            mCompleter.set(Result.failure());
        }

        @Override
        public void notifyHttpRequestFailed() {
            super.notifyHttpRequestFailed();
            BaseLogger.i("GetAllFences http request failure");
            mCompleter.set(Result.failure());
        }

        @Override
        public void notifyOutageReported(String message) {
            super.notifyOutageReported(message);
            BaseLogger.i("GetAllFences outage reported");
            mCompleter.set(Result.failure());
        }

    }
}
