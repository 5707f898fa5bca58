/*
 * A Glide URL model that also carries a customer id and a disk-cache flag. Static factories build
 * URLs either with session-token headers and caching on, or as bare URLs with caching off. Header
 * values are gathered by a TokenRequest implementation that the shared post-data handler fills in,
 * plus the session token. Instance methods hand the finished URL to the matching ImageLoader
 * factory.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.AlarmMobileSettings;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequestPostDataHandler;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Locale;

public class ImageUrl extends GlideUrl {

    /**
     * Both fields keep their defaults when a constructor leaves them unset. For example, the
     * single-argument constructor yields customer id 0 and caching disabled.
     */
    private int mCustomerId;
    private boolean mCacheEnabled;

    private ImageUrl(String url, Headers headers, int customerId, boolean cacheEnabled) {
        super(url, headers);
        mCustomerId = customerId;
        mCacheEnabled = cacheEnabled;
    }

    private ImageUrl(String url, boolean cacheEnabled) {
        super(url);
        mCacheEnabled = cacheEnabled;
    }

    private ImageUrl(String url) {
        super(url);
    }

    boolean isCacheEnabled() {
        return mCacheEnabled;
    }

    @Override
    public String getCacheKey() {
        // The customer id is appended so the same URL loaded for different customers gets separate
        // cache entries, e.g. "…/img" with id 42 gives "…/img|42". Constructors without a customer
        // id append 0.
        return super.getCacheKey() + "|" + mCustomerId;
    }

    /**
     * Authenticated endpoint: the session headers are added, and disk caching is enabled.
     */
    public static ImageUrl getImageSensorEventUrl(AlarmApplication app, int customerId, long eventId, int imageId, boolean isThumb) {
        return new ImageUrl(getImageSensorFrameEndpoint(eventId, imageId, isThumb),
                getHeaders(app, customerId), customerId, true);
    }

    public static ImageUrl getVideoClipFrameUrl(AlarmApplication app, int customerId, String url, boolean preserveAspectRatio) {
        return new ImageUrl(url, getVideoClipFrameUrlHeaders(app, customerId, preserveAspectRatio), customerId, true);
    }

    /**
     * This factory and the other single-argument ones send no headers and turn disk caching off.
     */
    public static ImageUrl getLiveVideoFrameUrl(String url) {
        return new ImageUrl(url);
    }

    public static ImageUrl getSavedClipThumbnailUrl(String url) {
        return new ImageUrl(url);
    }

    public static ImageUrl getGenericThumbnailUrl(String url, boolean cacheEnabled) {
        return new ImageUrl(url, cacheEnabled);
    }

    public static ImageUrl getCameraModelImage(String url) {
        return new ImageUrl(url);
    }

    public static ImageUrl getGenericImage(String url) {
        return new ImageUrl(url);
    }

    private static LazyHeaders getHeaders(AlarmApplication app, int customerId) {
        return new SessionTokenGlideHeaderBuilder(app, customerId).build();
    }

    /**
     * With preserveAspectRatio set, the session headers are followed by aspect-width 16 and
     * aspect-height 9.
     */
    private static LazyHeaders getVideoClipFrameUrlHeaders(AlarmApplication app, int customerId, boolean preserveAspectRatio) {
        SessionTokenGlideHeaderBuilder headerBuilder = new SessionTokenGlideHeaderBuilder(app, customerId);
        if (preserveAspectRatio) {
            headerBuilder.mmBuilder
                    .addHeader("aspect-width", "16")
                    .addHeader("aspect-height", "9");
        }
        return headerBuilder.build();
    }

    /**
     * Frame number comes before event id in the query. For example, event 7, frame 3, thumbnail
     * true gives "…?FrameNumber=3&EventId=7&Thumbnail=true". Locale.US keeps the digits ASCII on
     * any device.
     */
    private static String getImageSensorFrameEndpoint(long eventId, int frameNumber, boolean isThumbnail) {
        return String.format(Locale.US, "%s?FrameNumber=%d&EventId=%d&Thumbnail=%s", AlarmMobileSettings.getImageSensorFrameEndpoint(), frameNumber, eventId, Boolean.toString(isThumbnail));
    }

    public static ImageUrl getCachedImageUrl(AlarmApplication app, int customerId, String url) {
        return new ImageUrl(url, getHeaders(app, customerId), customerId, true);
    }

    /**
     * Implements TokenRequest so the shared post-data handler can call
     * setBaseTokenRequestPostData, which turns each name/value pair into an HTTP header.
     */
    private static class SessionTokenGlideHeaderBuilder implements TokenRequest {

        /**
         * Accessed directly by getVideoClipFrameUrlHeaders to append extra headers before build().
         */
        private LazyHeaders.Builder mmBuilder = new LazyHeaders.Builder();

        /**
         * The post-data headers are added first and the SessionToken header last, so headers
         * appear in that order.
         */
        SessionTokenGlideHeaderBuilder(AlarmApplication app, int customerId) {
            BaseTokenRequestPostDataHandler.setTokenRequestPostData(app, customerId, this);
            setSessionToken(app.getRequestProcessor().getSessionToken());
        }

        @Override
        public void setSessionToken(String sessionToken) {
            // A null or empty token is sent as the literal string "null" rather than the header
            // being omitted.
            sessionToken = BaseStringUtils.isNullOrEmpty(sessionToken) ? "null" : sessionToken;
            setBaseTokenRequestPostData("SessionToken", sessionToken);
        }

        @Override
        public void setBaseTokenRequestPostData(String name, String value) {
            // Pairs with a null name or value are dropped silently.
            if (name != null && value != null) {
                mmBuilder.addHeader(name, value);
            }
        }

        public LazyHeaders build() {
            return mmBuilder.build();
        }
    }

    /**
     * Convenience wrappers that create the loader and load this URL in one call, so cache settings
     * come from this URL.
     */
    public ImageLoader.DrawableImageLoader downloadDrawableWith(Fragment fragment) {
        return ImageLoader.downloadDrawableWith(fragment).load(this);
    }

    public ImageLoader.DrawableImageLoader downloadDrawableWith(Context context) {
        return ImageLoader.downloadDrawableWith(context).load(this);
    }

    public ImageLoader.BitmapImageLoader downloadBitmapWith(Context context) {
        return ImageLoader.downloadBitmapWith(context).load(this);
    }

    public ImageLoader.FileImageLoader downloadFileWith(Context context) {
        return ImageLoader.downloadFileWith(context).load(this);
    }
}
