/*
 * Builds a Glide request that decodes one URL as a Bitmap and shows the same placeholder drawable
 * while loading, when the model is null, and on error.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.glide;

import android.graphics.Bitmap;

import com.lorvirio.alarmmobile.dailysummary.R;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestBuilderFactory {

    public RequestBuilder<Bitmap> makeGlideRequestBuilder(RequestManager requestManager, String mediaUrl) {
        // Glide shows the placeholder while loading, the fallback when the URL is null, and the
        // error drawable when the load fails.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.video_placeholder)
                .fallback(R.drawable.video_placeholder)
                .error(R.drawable.video_placeholder);
        return requestManager.asBitmap()
                .load(mediaUrl)
                .apply(requestOptions);
    }

}
