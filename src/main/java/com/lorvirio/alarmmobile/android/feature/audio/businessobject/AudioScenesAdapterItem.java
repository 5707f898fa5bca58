/*
 * Pairs one playable item with its controller name for the scene source picker, and can be
 * parceled as a whole. The wrapped item is written with writeParcelable, which records its
 * concrete class, so reading it back yields an AudioSourceItem or an AudioFavoriteItem, whichever
 * was written.
 */
package com.lorvirio.alarmmobile.android.feature.audio.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the scene's source picker: a source or a favorite, with the name of its controller.
 */
public class AudioScenesAdapterItem implements Parcelable {

    public static final Parcelable.Creator<AudioScenesAdapterItem> CREATOR = new Parcelable.Creator<AudioScenesAdapterItem>() {
        public AudioScenesAdapterItem createFromParcel(Parcel in) {
            return new AudioScenesAdapterItem(in);
        }

        public AudioScenesAdapterItem[] newArray(int size) {
            return new AudioScenesAdapterItem[size];
        }
    };

    private final AudioSourceFavoriteItem mItem;
    private final String mControllerName;

    public AudioScenesAdapterItem(AudioSourceFavoriteItem item, String controllerName) {
        mItem = item;
        mControllerName = controllerName;
    }

    protected AudioScenesAdapterItem(Parcel in) {
        // The base class loader is used to find the subclass's CREATOR; the read order mirrors
        // writeToParcel, item first and controller name second.
        mItem = in.readParcelable(AudioSourceFavoriteItem.class.getClassLoader());
        mControllerName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mItem, flags);
        dest.writeString(mControllerName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AudioSourceFavoriteItem getItem() {
        return mItem;
    }

    public String getControllerName() {
        return mControllerName;
    }

    public boolean isFavorite() {
        // False for a source and also for a null item.
        return mItem instanceof AudioFavoriteItem;
    }
}
