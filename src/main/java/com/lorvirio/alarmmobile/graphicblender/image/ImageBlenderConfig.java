package com.lorvirio.alarmmobile.graphicblender.image;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorvirio.alarmmobile.graphicblender.image.model.OverlayData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Configuration used for blending images, created with {@link Builder}.
 */
public class ImageBlenderConfig implements Parcelable {

    /*
     * Default instance constructed with {@link Builder} only for internal use
     */
    static final ImageBlenderConfig DEFAULT_INSTANCE;

    /**
     * Fields are written to and read from the parcel in the same order; keep both methods in step.
     */
    private OverlayData overlayData;
    private String downloadFolderPath;
    private String cacheFolderPath;
    private Map<String, String> httpImageRequestHeaders;
    private int themeResId;
    private String screenTitle;
    private String hintText;
    private String shareDialogTitle;
    private String shareDialogMessage;
    private String watermarkImagePath;
    private int watermarkDrawableResId;
    private int shareIconResId;
    private int downloadIconResId;
    private int menuIconTintColorResId;
    private int scaleMinHeight;
    private int scaleMaxHeight;

    /**
     * This field must be declared before the static block. Otherwise it would still be null when
     * the default instance is built, build() would throw, and class initialization would fail.
     */
    private static final String DOWNLOADS_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    static {
        // The default has empty overlay lists and uses Downloads for both folders; every other
        // field stays 0 or null.
        DEFAULT_INSTANCE = new Builder()
                .overlayData(new OverlayData(new ArrayList<String>(), new ArrayList<Integer>()))
                .downloadFolderPath(DOWNLOADS_DIR)
                .cacheFolderPath(DOWNLOADS_DIR)
                .build();
    }

    /**
     * Private, so instances come only from Builder or the parcel creator. The headers map may be
     * null here.
     */
    private ImageBlenderConfig(final OverlayData overlayData, final String downloadFolderPath,
                               String cacheFolderPath, final Map<String, String> httpImageRequestHeaders,
                               final int themeResId, final String screenTitle,
                               final String hintText,
                               final String shareDialogTitle, final String shareDialogMessage,
                               final String watermarkImagePath, final int watermarkDrawableResId,
                               final int shareIconResId,
                               final int downloadIconResId, final int menuIconTintColorResId,
                               final int scaleMinHeight, final int scaleMaxHeight) {
        this.overlayData = overlayData;
        this.downloadFolderPath = downloadFolderPath;
        this.cacheFolderPath = cacheFolderPath;
        this.httpImageRequestHeaders = httpImageRequestHeaders;
        this.themeResId = themeResId;
        this.screenTitle = screenTitle;
        this.hintText = hintText;
        this.shareDialogTitle = shareDialogTitle;
        this.shareDialogMessage = shareDialogMessage;
        this.watermarkImagePath = watermarkImagePath;
        this.watermarkDrawableResId = watermarkDrawableResId;
        this.shareIconResId = shareIconResId;
        this.downloadIconResId = downloadIconResId;
        this.menuIconTintColorResId = menuIconTintColorResId;
        this.scaleMinHeight = scaleMinHeight;
        this.scaleMaxHeight = scaleMaxHeight;
    }

    /**
     * Reads must follow the exact order of writeToParcel. If one value is added or moved on only
     * one side, every later field is read from the wrong slot.
     */
    private ImageBlenderConfig(final Parcel in) {
        // OverlayData's own class loader is passed so the app class can be found when the parcel
        // is read in another context.
        this.overlayData = in.readParcelable(OverlayData.class.getClassLoader());
        this.downloadFolderPath = in.readString();
        this.cacheFolderPath = in.readString();

        // A count followed by that many key/value string pairs; after unparceling the map is never
        // null.
        int headersSize = in.readInt();
        httpImageRequestHeaders = new HashMap<>();
        for (int i = 0; i < headersSize; i++)
            httpImageRequestHeaders.put(in.readString(), in.readString());

        this.themeResId = in.readInt();
        this.screenTitle = in.readString();
        this.hintText = in.readString();
        this.shareDialogTitle = in.readString();
        this.shareDialogMessage = in.readString();
        this.watermarkImagePath = in.readString();
        this.watermarkDrawableResId = in.readInt();
        this.shareIconResId = in.readInt();
        this.downloadIconResId = in.readInt();
        this.menuIconTintColorResId = in.readInt();
        this.scaleMinHeight = in.readInt();
        this.scaleMaxHeight = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(overlayData, 0);
        dest.writeString(downloadFolderPath);
        dest.writeString(cacheFolderPath);

        // The getter is used so a null map is written as a count of 0 instead of failing.
        Map<String, String> headers = getHttpImageRequestHeaders();
        dest.writeInt(headers.size());
        for (String key : headers.keySet()) {
            dest.writeString(key);
            dest.writeString(headers.get(key));
        }

        dest.writeInt(themeResId);
        dest.writeString(screenTitle);
        dest.writeString(hintText);
        dest.writeString(shareDialogTitle);
        dest.writeString(shareDialogMessage);
        dest.writeString(watermarkImagePath);
        dest.writeInt(watermarkDrawableResId);
        dest.writeInt(shareIconResId);
        dest.writeInt(downloadIconResId);
        dest.writeInt(menuIconTintColorResId);
        dest.writeInt(scaleMinHeight);
        dest.writeInt(scaleMaxHeight);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a parcel.
     */
    public static final Creator<ImageBlenderConfig> CREATOR = new Creator<ImageBlenderConfig>() {
        @Override
        public ImageBlenderConfig createFromParcel(Parcel in) {
            return new ImageBlenderConfig(in);
        }

        @Override
        public ImageBlenderConfig[] newArray(int size) {
            return new ImageBlenderConfig[size];
        }
    };

    /**
     * @return {@link OverlayData}
     */
    public OverlayData getOverlayData() {
        return overlayData;
    }

    /**
     * @return device download folder for saving generated images.
     */
    public String getDownloadFolderPath() {
        return downloadFolderPath;
    }

    /**
     * @return application internal folder for saving generated images for sharing with other apps
     */
    public String getCacheFolderPath() {
        return cacheFolderPath;
    }

    /**
     * @return a {@link Map} of headers for http image requests
     */
    public Map<String, String> getHttpImageRequestHeaders() {
        // Creates the map on first call and returns the live instance, so entries a caller adds
        // are kept in this config and are written to the parcel.
        if (httpImageRequestHeaders == null)
            httpImageRequestHeaders = new HashMap<>();
        return httpImageRequestHeaders;
    }

    /**
     * @return a hint text visualized on top of the graphic
     */
    public String getHintText() {
        return hintText;
    }

    /**
     * @return title for a share dialog shown if no apps are available for sharing
     */
    public String getShareDialogTitle() {
        return shareDialogTitle;
    }

    /**
     * @return message for a share dialog shown if no apps are available for sharing
     */
    public String getShareDialogMessage() {
        return shareDialogMessage;
    }

    /**
     * @return a watermark image data used in graphics
     */
    public String getWatermarkImagePath() {
        return watermarkImagePath;
    }

    /**
     * @return a drawable resource id for watermark image
     */
    public int getWatermarkDrawableResId() {
        return watermarkDrawableResId;
    }

    /**
     * @return a drawable resource id for "Share" icon
     */
    public int getShareIconResId() {
        return shareIconResId;
    }

    /**
     * @return a drawable resource id for "Download" icon
     */
    public int getDownloadIconResId() {
        return downloadIconResId;
    }

    /**
     * @return a color resource id for ActionBar menu icons tint
     */
    public int getMenuIconTintColorResId() {
        return menuIconTintColorResId;
    }

    /**
     * @return the minimum height to scale down images to by default
     */
    public int getScaleMinHeight() {
        return scaleMinHeight;
    }

    /**
     * @return the maximum height to scale up images to by default
     */
    public int getScaleMaxHeight() {
        return scaleMaxHeight;
    }

    /**
     * Only overlay data and the two folder paths are required; unset ints stay 0 and unset strings
     * stay null.
     */
    public static class Builder {

        private OverlayData overlayData;
        private String downloadFolderPath;
        private String cacheFolderPath;
        private Map<String, String> httpImageRequestHeaders;
        private int themeResId;
        private String screenTitle;
        private String hintText;
        private String shareDialogTitle;
        private String shareDialogMessage;
        private String watermarkImagePath;
        private int watermarkDrawableResId;
        private int shareIconResId;
        private int downloadIconResId;
        private int menuIconTintColorResId;
        private int scaleMinHeight;
        private int scaleMaxHeight;

        /**
         * @param overlayData {@link OverlayData}
         */
        public Builder overlayData(final OverlayData overlayData) {
            this.overlayData = overlayData;
            return this;
        }

        /**
         * @param downloadFolderPath a path to save generated images in device download folder for sharing with other apps.
         * @return {@link Builder}
         */
        public Builder downloadFolderPath(final String downloadFolderPath) {
            this.downloadFolderPath = downloadFolderPath;
            return this;
        }

        /**
         * @param cacheFolderPath a path to save generated images in application internal folder for sharing with other apps.
         * @return {@link Builder}
         */
        public Builder cacheFolderPath(final String cacheFolderPath) {
            this.cacheFolderPath = cacheFolderPath;
            return this;
        }

        /**
         * @param hintText a hint text visualized on top of the graphic
         * @return {@link Builder}
         */
        public Builder hintText(final String hintText) {
            this.hintText = hintText;
            return this;
        }

        /**
         * @param shareDialogTitle title for a share dialog for a case if no apps are available for sharing (optional for screens where graphics could be only downloaded)
         * @return {@link Builder}
         */
        public Builder shareDialogTitle(final String shareDialogTitle) {
            this.shareDialogTitle = shareDialogTitle;
            return this;
        }

        /**
         * @param shareDialogMessage message for a share dialog for a case if no apps are available for sharing (optional for screens where graphics could be only downloaded)
         * @return {@link Builder}
         */
        public Builder shareDialogMessage(final String shareDialogMessage) {
            this.shareDialogMessage = shareDialogMessage;
            return this;
        }

        /**
         * @param watermarkDrawableResId a drawable resource id for a watermark image to use in graphics
         * @return {@link Builder}
         */
        public Builder watermarkDrawableResId(final int watermarkDrawableResId) {
            this.watermarkDrawableResId = watermarkDrawableResId;
            return this;
        }

        /**
         * @param watermarkImagePath a path to a watermark image to use in graphics
         * @return {@link Builder}
         */
        public Builder watermarkImagePath(final String watermarkImagePath) {
            this.watermarkImagePath = watermarkImagePath;
            return this;
        }

        /**
         * @param shareIconResId a drawable resource id for "Share" icon
         * @return {@link Builder}
         */
        public Builder shareIconResId(final int shareIconResId) {
            this.shareIconResId = shareIconResId;
            return this;
        }

        /**
         * @param downloadIconResId a drawable resource id for "Download" icon
         * @return {@link Builder}
         */
        public Builder downloadIconResId(final int downloadIconResId) {
            this.downloadIconResId = downloadIconResId;
            return this;
        }

        /**
         * @param menuIconTintColorResId a color resource id for ActionBar menu icons tint
         * @return {@link Builder}
         */
        public Builder menuIconTintColorResId(final int menuIconTintColorResId) {
            this.menuIconTintColorResId = menuIconTintColorResId;
            return this;
        }

        /**
         * @param min the minimum height to scale down images to by default
         * @param max the maximum height to scale up images to by default
         * @return {@link Builder}
         */
        public Builder imageScaleConstraints(final int min, final int max) {
            // Both heights are stored as given; if this is never called, both stay 0.
            this.scaleMinHeight = min;
            this.scaleMaxHeight = max;
            return this;
        }

        /**
         * @see Builder
         */
        public ImageBlenderConfig build() {
            // check for mandatory params
            if (overlayData == null || TextUtils.isEmpty(downloadFolderPath) || TextUtils.isEmpty(cacheFolderPath))
                throw new IllegalArgumentException(ImageBlenderConfig.class.getSimpleName() + " could not be created without mandatory parameters");

            // Reached only when overlay data is set and both paths are non-null and non-empty;
            // otherwise IllegalArgumentException is thrown.
            return new ImageBlenderConfig(overlayData, downloadFolderPath, cacheFolderPath, httpImageRequestHeaders, themeResId, screenTitle, hintText, shareDialogTitle, shareDialogMessage, watermarkImagePath, watermarkDrawableResId, shareIconResId, downloadIconResId, menuIconTintColorResId, scaleMinHeight, scaleMaxHeight);
        }
    }

}
