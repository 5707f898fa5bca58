/*
 * Shared base of sources and favorites: the fields both carry, their parcel layout and value
 * equality. Subclasses call the Parcel constructor and writeToParcel through super first and then
 * append their own fields, so the base fields always lead the parcel and both sides must keep the
 * same order. Each subclass supplies its own subtitle and Parcelable.Creator.
 */
package com.lorvirio.alarmmobile.android.feature.audio.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a zone can play, either a source (radio, line in, streaming service) or a saved favorite:
 * the controller it belongs to, its id, name, cover image and whether it is playing.
 */
public abstract class AudioSourceFavoriteItem implements Parcelable {
    /**
     * Device id of the owning controller; it is part of equality and the hash, so items with the
     * same name on different controllers stay distinct.
     */
    private int mControllerDeviceId;
    private String mUniqueId;
    private String mName;
    private String mImageUrl;
    private boolean mIsPlaying;

    protected AudioSourceFavoriteItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side alone
     * would shift every later field, including the fields of subclasses.
     */
    protected AudioSourceFavoriteItem(Parcel in) {
        mControllerDeviceId = in.readInt();
        mUniqueId = in.readString();
        mName = in.readString();
        mImageUrl = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads as
        // true.
        mIsPlaying = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mControllerDeviceId);
        dest.writeString(mUniqueId);
        dest.writeString(mName);
        dest.writeString(mImageUrl);
        dest.writeByte((byte) (mIsPlaying ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getControllerDeviceId() {
        return mControllerDeviceId;
    }

    public void setControllerDeviceId(int controllerDeviceId) {
        mControllerDeviceId = controllerDeviceId;
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    public void setUniqueId(String uniqueId) {
        mUniqueId = uniqueId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void setPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
    }

    /**
     * The second line shown under the name (artist, station, ...), empty when there is none.
     */
    public abstract String getSubtitle();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requiring the exact same class keeps a source and a favorite with the same ids unequal,
        // and lets subclass equals methods cast safely after calling this.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AudioSourceFavoriteItem that = (AudioSourceFavoriteItem) o;
        return mControllerDeviceId == that.mControllerDeviceId && mIsPlaying == that.mIsPlaying
                && java.util.Objects.equals(mUniqueId, that.mUniqueId) && java.util.Objects.equals(mName, that.mName)
                && java.util.Objects.equals(mImageUrl, that.mImageUrl);
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also compares, so equal items hash alike; play state and
        // image URL are left out of the hash.
        return java.util.Objects.hash(mControllerDeviceId, mUniqueId, mName);
    }
}
