/*
 * Mutable result holder for a seasonal overlay request, filled through setters and read through
 * getters, with no logic between them.
 */
package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response;

import android.graphics.Bitmap;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse;

import java.util.ArrayList;

/**
 * The seasonal overlay offered for a camera: texts, overlay image paths, and the camera frame to
 * put them on.
 */
public class GetSeasonalOverlayDataResponse extends BaseCameraResponse {
    /**
     * The strings and the path list start empty rather than null, so a response whose setters were
     * never called still gives usable values. These defaults hold only until a setter replaces
     * them.
     */
    private String mSeasonalOverlayTitle = "";
    private String mSeasonalOverlayBody = "";
    /**
     * Left false until set, so shouldShowWaterMark reports no watermark by default.
     */
    private boolean mShouldShowWaterMark;
    private String mShareTitle = "";
    private String mShareBody = "";
    private ArrayList<String> mSeasonalOverlayPaths = new ArrayList<>();
    /**
     * Unlike the other fields it has no default, so getFrame also returns null before setFrame is
     * called.
     */
    private Bitmap mFrame;

    public String getSeasonalOverlayTitle() {
        return mSeasonalOverlayTitle;
    }

    public void setSeasonalOverlayTitle(String seasonalOverlayTitle) {
        mSeasonalOverlayTitle = seasonalOverlayTitle;
    }

    public String getSeasonalOverlayBody() {
        return mSeasonalOverlayBody;
    }

    public void setSeasonalOverlayBody(String seasonalOverlayBody) {
        mSeasonalOverlayBody = seasonalOverlayBody;
    }

    public boolean shouldShowWaterMark() {
        return mShouldShowWaterMark;
    }

    public void setShouldShowWaterMark(boolean shouldShowWaterMark) {
        mShouldShowWaterMark = shouldShowWaterMark;
    }

    public String getShareTitle() {
        return mShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        mShareTitle = shareTitle;
    }

    public String getShareBody() {
        return mShareBody;
    }

    public void setShareBody(String shareBody) {
        mShareBody = shareBody;
    }

    public ArrayList<String> getSeasonalOverlayPaths() {
        return mSeasonalOverlayPaths;
    }

    public void setSeasonalOverlayPaths(ArrayList<String> seasonalOverlayPaths) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getSeasonalOverlayPaths.
        mSeasonalOverlayPaths = seasonalOverlayPaths;
    }

    /**
     * Null when the frame could not be decoded.
     */
    public Bitmap getFrame() {
        return mFrame;
    }

    public void setFrame(Bitmap frame) {
        mFrame = frame;
    }
}
