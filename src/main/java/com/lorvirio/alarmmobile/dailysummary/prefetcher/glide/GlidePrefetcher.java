/*
 * Preloads a batch of images through Glide and tells one listener when the batch has finished.
 * prefetch stores the listener, sets a shared atomic counter to the batch size and starts one
 * preload per URL, each using the same request listener, which is given this prefetcher. An empty
 * batch notifies the listener at once. A new call replaces the stored listener and resets the
 * counter.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GlidePrefetcher {

    /**
     * Atomic because Glide callbacks for different requests may arrive on different threads.
     */
    private final AtomicInteger mRequestsCount = new AtomicInteger(0);
    private final GlideRequestListener mGlideRequestListener;
    private final GlideRequestBuilderFactory mGlideRequestBuilderFactory;
    private final RequestManager mRequestManager;
    private GlidePrefetchListener mGlidePrefetchListener;

    public GlidePrefetcher(Context context) {
        this.mGlideRequestListener = new GlideRequestListener(this);
        this.mGlideRequestBuilderFactory = new GlideRequestBuilderFactory();
        this.mRequestManager = Glide.with(context);
    }

    public void prefetch(List<String> mediaUrls, final GlidePrefetchListener listener) {
        this.mGlidePrefetchListener = listener;
        // The counter is set before any request starts, so a request that finishes quickly still
        // decrements from the full count.
        mRequestsCount.set(mediaUrls.size());
        if (!mediaUrls.isEmpty()) {
            for (String mediaUrl : mediaUrls) {
                RequestBuilder<Bitmap> glideRequestBuilder = mGlideRequestBuilderFactory.makeGlideRequestBuilder(mRequestManager, mediaUrl);
                glideRequestBuilder.listener(mGlideRequestListener).preload();
            }
        } else {
            notifyRequestsFinished();
        }
    }

    @VisibleForTesting
    int reduceRequestCount() {
        // Returns the number of requests still outstanding after this one. It reaches 0 when the
        // last of the batch is counted.
        return mRequestsCount.decrementAndGet();
    }

    @VisibleForTesting
    void notifyRequestsFinished() {
        // Copied to a local so the null check and the call use the same reference.
        GlidePrefetchListener glidePrefetchListener = mGlidePrefetchListener;
        if (glidePrefetchListener != null) {
            glidePrefetchListener.onPrefetchFinished();
        }
    }
}
