/*
 * Holds the GlidePrefetcher whose pending count it lowers. Glide calls exactly one of the two
 * callbacks for each request, and both go through onRequestDone.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Counts down the prefetcher's requests, loaded or failed, and tells it when the last one is done.
 */
class GlideRequestListener implements RequestListener<Bitmap> {

    private final GlidePrefetcher mGlidePrefetcher;

    GlideRequestListener(GlidePrefetcher glidePrefetcher) {
        mGlidePrefetcher = glidePrefetcher;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        onRequestDone();
        // Returning false lets Glide continue its normal handling of the result, such as notifying
        // the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        onRequestDone();
        return false;
    }

    private void onRequestDone() {
        // The request that brings the count to zero triggers the notification; with 3 requests the
        // counts go 2, 1, 0, and only the third call notifies.
        if (mGlidePrefetcher.reduceRequestCount() == 0) {
            mGlidePrefetcher.notifyRequestsFinished();
        }
    }
}
