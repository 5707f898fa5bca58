package com.lorvirio.alarmmobile.android.feature.notifications.businessobject;

import androidx.annotation.NonNull;

/**
 * Pre-action of a push: the thumbnail to download for the notification and the part of it to show
 * (start and size in percent of the image). Read with Gson from the push data.
 */
public class DownloadImageFromUrlInformation {
    private String ImageUrl;
    private double ThumbnailCropXStartPercentage;
    private double ThumbnailCropYStartPercentage;
    private double ThumbnailCropWidthPercentage = 100;
    private double ThumbnailCropHeightPercentage = 100;

    public String getImageUrl() {
        return ImageUrl;
    }

    public double getThumbnailCropXStartPercentage() {
        return ThumbnailCropXStartPercentage;
    }

    public double getThumbnailCropYStartPercentage() {
        return ThumbnailCropYStartPercentage;
    }

    public double getThumbnailCropWidthPercentage() {
        return ThumbnailCropWidthPercentage;
    }

    public double getThumbnailCropHeightPercentage() {
        return ThumbnailCropHeightPercentage;
    }

    @NonNull
    @Override
    public String toString() {
        return "url=" + ImageUrl + ", crop x=" + ThumbnailCropXStartPercentage + " y=" + ThumbnailCropYStartPercentage
                + " w=" + ThumbnailCropWidthPercentage + " h=" + ThumbnailCropHeightPercentage;
    }
}
