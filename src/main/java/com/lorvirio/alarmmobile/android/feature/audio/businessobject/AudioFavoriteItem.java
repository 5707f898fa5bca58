/*
 * Adds a controller-level flag and a free-text description to the shared source and favorite
 * fields, and the description becomes the subtitle. Parceling writes the base fields first and
 * then these two, and the Parcel constructor reads them back in that same order.
 */
package com.lorvirio.alarmmobile.android.feature.audio.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A favorite saved on an audio controller (element "afi"). A controller-level favorite plays on
 * the whole controller and cannot be sent to chosen zones.
 */
public class AudioFavoriteItem extends AudioSourceFavoriteItem {

    /**
     * Lets Android rebuild favorites from a Parcel, including when one is read back through the
     * class name that writeParcelable stores.
     */
    public static final Parcelable.Creator<AudioFavoriteItem> CREATOR = new Parcelable.Creator<AudioFavoriteItem>() {
        public AudioFavoriteItem createFromParcel(Parcel in) {
            return new AudioFavoriteItem(in);
        }

        public AudioFavoriteItem[] newArray(int size) {
            return new AudioFavoriteItem[size];
        }
    };

    private boolean mIsControllerLevelFavorite;
    private String mDescription = "";

    public AudioFavoriteItem() {
    }

    protected AudioFavoriteItem(Parcel in) {
        super(in);
        // Must stay after super(in), because the base class reads its fields from the parcel
        // first; the flag is one byte, and any nonzero byte reads as true.
        mIsControllerLevelFavorite = in.readByte() != 0;
        mDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (mIsControllerLevelFavorite ? 1 : 0));
        dest.writeString(mDescription);
    }

    public boolean isControllerLevelFavorite() {
        return mIsControllerLevelFavorite;
    }

    public void setControllerLevelFavorite(boolean controllerLevelFavorite) {
        mIsControllerLevelFavorite = controllerLevelFavorite;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public String getSubtitle() {
        // The description can be null after a setter call or a parcel that carried null, so null
        // turns into an empty subtitle.
        return mDescription == null ? "" : mDescription;
    }

    @Override
    public boolean equals(Object o) {
        // The cast holds because the base equals returns false unless o has exactly this class;
        // the description takes no part in equality.
        return super.equals(o) && mIsControllerLevelFavorite == ((AudioFavoriteItem) o).mIsControllerLevelFavorite;
    }

    @Override
    public int hashCode() {
        // Equal favorites have equal base fields, so reusing the base hash stays consistent with
        // the extra flag check.
        return super.hashCode();
    }
}
