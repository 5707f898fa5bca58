package com.lorvirio.alarmmobile.android.feature.notifications.businessobject;

import android.net.Uri;

/**
 * A sound that can be chosen for push notifications: its category, title and, for sounds that
 * play a file, its URI.
 */
public class PushRingtone {
    private final PushRingtoneCategoryEnum mType;
    private final String mTitle;
    private final Uri mUri;

    public PushRingtone(PushRingtoneCategoryEnum type, String title, Uri uri) {
        mType = type;
        mTitle = title;
        mUri = uri;
    }

    public PushRingtoneCategoryEnum getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * @return the URI as text, or "" for sounds without a file (default, vibrate, silent).
     */
    public String getUriString() {
        return mUri == null ? "" : mUri.toString();
    }

    @Override
    public String toString() {
        return mTitle;
    }
}
