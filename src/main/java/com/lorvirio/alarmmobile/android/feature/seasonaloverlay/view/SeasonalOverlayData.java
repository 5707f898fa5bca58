/*
 * Carries the seasonal overlay screen's inputs through a Parcel. The public constructor or the
 * Parcel constructor fills seven final fields, and getters hand them out. writeToParcel writes
 * them in the same order the Parcel constructor reads them back. CREATOR is the hook Android's
 * Parcelable protocol uses to rebuild single instances and arrays.
 */
package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.view;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What the seasonal overlay screen needs: the saved camera frame, its size (width, height), the
 * texts, and the overlay image paths.
 */
public class SeasonalOverlayData implements Parcelable {
    private final Uri mCachedFrameUri;
    private final String mSeasonalOverlayTitle;
    private final String mSeasonalOverlayBody;
    private final String mShareTitle;
    private final String mShareBody;
    private final ArrayList<String> mSeasonalOverlayPaths;
    /**
     * The getters return this array and the paths list themselves, not copies, so a caller that
     * changes them changes what a later writeToParcel writes.
     */
    private final int[] mFrameSize;

    public SeasonalOverlayData(Uri cachedFrameUri, String seasonalOverlayTitle, String seasonalOverlayBody, String shareTitle,
                               String shareBody, ArrayList<String> seasonalOverlayPaths, int[] frameSize) {
        mCachedFrameUri = cachedFrameUri;
        mSeasonalOverlayTitle = seasonalOverlayTitle;
        mSeasonalOverlayBody = seasonalOverlayBody;
        mShareTitle = shareTitle;
        mShareBody = shareBody;
        mSeasonalOverlayPaths = seasonalOverlayPaths;
        mFrameSize = frameSize;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other shifts every later value into the wrong field.
     */
    protected SeasonalOverlayData(Parcel in) {
        // Uri's class loader is passed so the Parcel can load the Uri class when rebuilding the
        // frame reference.
        mCachedFrameUri = in.readParcelable(Uri.class.getClassLoader());
        mSeasonalOverlayTitle = in.readString();
        mSeasonalOverlayBody = in.readString();
        mShareTitle = in.readString();
        mShareBody = in.readString();
        // These pair with writeStringList and writeIntArray; a null list or array that was written
        // comes back as null.
        mSeasonalOverlayPaths = in.createStringArrayList();
        mFrameSize = in.createIntArray();
    }

    public Uri getCachedFrameUri() {
        return mCachedFrameUri;
    }

    public String getSeasonalOverlayTitle() {
        return mSeasonalOverlayTitle;
    }

    public String getSeasonalOverlayBody() {
        return mSeasonalOverlayBody;
    }

    public String getShareTitle() {
        return mShareTitle;
    }

    public String getShareBody() {
        return mShareBody;
    }

    public ArrayList<String> getSeasonalOverlayPaths() {
        return mSeasonalOverlayPaths;
    }

    public int[] getFrameSize() {
        return mFrameSize;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed on so the nested Uri is written with the same write flags as the outer
        // call.
        dest.writeParcelable(mCachedFrameUri, flags);
        dest.writeString(mSeasonalOverlayTitle);
        dest.writeString(mSeasonalOverlayBody);
        dest.writeString(mShareTitle);
        dest.writeString(mShareBody);
        dest.writeStringList(mSeasonalOverlayPaths);
        dest.writeIntArray(mFrameSize);
    }

    public static final Creator<SeasonalOverlayData> CREATOR = new Creator<SeasonalOverlayData>() {
        @Override
        public SeasonalOverlayData createFromParcel(Parcel in) {
            return new SeasonalOverlayData(in);
        }

        @Override
        public SeasonalOverlayData[] newArray(int size) {
            return new SeasonalOverlayData[size];
        }
    };
}
