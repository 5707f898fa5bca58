/*
 * Plain holder of one playlist event, filled through its setters, copied with shallowCopy and
 * printed by toString; no setter checks its value, and null is accepted for every object field.
 */
package com.lorvirio.alarmmobile.dailysummary.model;

import android.graphics.Bitmap;

import com.airbnb.lottie.LottieComposition;

/**
 * One event of a daily summary playlist: a video clip (mediaUrl, clipped to mediaStartTs and
 * mediaEndTs in milliseconds, -1 for the end of the clip) or a Lottie animation (animJson).
 * Progress runs from 0 to 100.
 */
public class DSEvent {

    private String id;
    private String type;
    /**
     * Boxed, so it stays null until set.
     */
    private Long eventTs;
    /**
     * With these defaults a new event plays its clip from 0 ms to the clip's end; both bounds can
     * also be set to null.
     */
    private Integer mediaStartTs = 0;
    private Integer mediaEndTs = -1;
    private String mediaUrl;
    private String thumbUrl;
    /**
     * Held as a decoded image separate from thumbUrl; nothing here keeps the two in step.
     */
    private Bitmap thumbBitmap;
    private LottieComposition animJson;
    private float progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getEventTs() {
        return eventTs;
    }

    public void setEventTs(Long eventTs) {
        this.eventTs = eventTs;
    }

    public Integer getMediaStartTs() {
        return mediaStartTs;
    }

    public void setMediaStartTs(Integer mediaStartTs) {
        this.mediaStartTs = mediaStartTs;
    }

    public Integer getMediaEndTs() {
        return mediaEndTs;
    }

    public void setMediaEndTs(Integer mediaEndTs) {
        this.mediaEndTs = mediaEndTs;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public LottieComposition getAnimJson() {
        return animJson;
    }

    public void setAnimJson(LottieComposition animJson) {
        this.animJson = animJson;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * A new event with the same field values; the bitmap and the composition are shared.
     */
    public DSEvent shallowCopy() {
        // Setting a field on the copy later leaves the original unchanged, but changes made inside
        // the shared Bitmap or composition show in both.
        DSEvent copy = new DSEvent();
        copy.id = id;
        copy.type = type;
        copy.eventTs = eventTs;
        copy.mediaStartTs = mediaStartTs;
        copy.mediaEndTs = mediaEndTs;
        copy.mediaUrl = mediaUrl;
        copy.thumbUrl = thumbUrl;
        copy.thumbBitmap = thumbBitmap;
        copy.animJson = animJson;
        copy.progress = progress;
        return copy;
    }

    @Override
    public String toString() {
        // Leaves out the clip bounds, thumbnail and animation; null fields print as "null".
        return "DSEvent{id=" + id + ", type=" + type + ", eventTs=" + eventTs + ", mediaUrl=" + mediaUrl + ", progress=" + progress + "}";
    }
}
