package com.lorvirio.alarmmobile.graphicblender.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay images a user can place on the picture, each with the shadow image at the same index
 * drawn beneath it. Entries are file paths; the shadow list may be shorter than the overlay list.
 */
public class OverlayData implements Parcelable {

    private final ArrayList<String> overlayImagePaths;
    private final ArrayList<String> shadowImagePaths;

    public OverlayData(List<String> overlayImagePaths, List<?> shadowImagePaths) {
        this.overlayImagePaths = new ArrayList<>(overlayImagePaths);
        this.shadowImagePaths = new ArrayList<>();
        for (Object shadow : shadowImagePaths) {
            this.shadowImagePaths.add(String.valueOf(shadow));
        }
    }

    private OverlayData(Parcel in) {
        overlayImagePaths = in.createStringArrayList();
        shadowImagePaths = in.createStringArrayList();
    }

    public List<String> getOverlayImagePaths() {
        return overlayImagePaths;
    }

    /**
     * @return the shadow of the overlay at {@code index}, or null if it has none.
     */
    public String getShadowImagePath(int index) {
        return index >= 0 && index < shadowImagePaths.size() ? shadowImagePaths.get(index) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(overlayImagePaths);
        dest.writeStringList(shadowImagePaths);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OverlayData> CREATOR = new Creator<OverlayData>() {
        @Override
        public OverlayData createFromParcel(Parcel in) {
            return new OverlayData(in);
        }

        @Override
        public OverlayData[] newArray(int size) {
            return new OverlayData[size];
        }
    };
}
