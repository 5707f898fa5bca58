package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.util.ImageUrl;

/**
 * Builds the URLs of images served by the web service.
 */
public interface UrlBuilder
{
    ImageUrl getImageSensorEventUrl(int customerId, long seqNo, int resolution, boolean isSmallImage);

    ImageUrl getVideoClipFrameUrl(int customerId, String clipId, boolean isSmallImage);

    ImageUrl getLiveVideoFrameUrl(String token);
}
