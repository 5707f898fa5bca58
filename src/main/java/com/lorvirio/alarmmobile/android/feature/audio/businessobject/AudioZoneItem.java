/*
 * Holds one zone's state as a mutable bean that can be parceled and compared by value. The zone
 * refers to its controller by device id and to its current source by the remote id that
 * AudioSourceItem also carries, so the source a zone plays is found by matching that id among the
 * controller's sources. The Parcel constructor and writeToParcel share one fixed field order, and
 * both must keep it.
 */
package com.lorvirio.alarmmobile.android.feature.audio.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A zone (room) of an audio controller (element "azi"): whether it is on and muted, its volume
 * (0-100) and the source it plays.
 */
public class AudioZoneItem implements Parcelable {

    public static final Parcelable.Creator<AudioZoneItem> CREATOR = new Parcelable.Creator<AudioZoneItem>() {
        public AudioZoneItem createFromParcel(Parcel in) {
            return new AudioZoneItem(in);
        }

        public AudioZoneItem[] newArray(int size) {
            return new AudioZoneItem[size];
        }
    };

    /**
     * Identifies the zone; together with the controller device id it is part of both equals and
     * the hash.
     */
    private int mDeviceId;
    private int mControllerDeviceId;
    private String mName;
    private boolean mIsPowered;
    private boolean mIsMuted;
    /**
     * No range check happens here, so setVolume stores whatever int it receives.
     */
    private int mVolume;
    private String mRemoteSourceId;

    public AudioZoneItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the two ids, the name, the powered and
     * muted bytes, the volume, then the source id.
     */
    protected AudioZoneItem(Parcel in) {
        mDeviceId = in.readInt();
        mControllerDeviceId = in.readInt();
        mName = in.readString();
        // A byte of 1 means true, and any nonzero byte reads as true.
        mIsPowered = in.readByte() != 0;
        mIsMuted = in.readByte() != 0;
        mVolume = in.readInt();
        mRemoteSourceId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDeviceId);
        dest.writeInt(mControllerDeviceId);
        dest.writeString(mName);
        dest.writeByte((byte) (mIsPowered ? 1 : 0));
        dest.writeByte((byte) (mIsMuted ? 1 : 0));
        dest.writeInt(mVolume);
        dest.writeString(mRemoteSourceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    public int getControllerDeviceId() {
        return mControllerDeviceId;
    }

    public void setControllerDeviceId(int controllerDeviceId) {
        mControllerDeviceId = controllerDeviceId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isPowered() {
        return mIsPowered;
    }

    public void setPowered(boolean powered) {
        mIsPowered = powered;
    }

    public boolean isMuted() {
        return mIsMuted;
    }

    public void setMuted(boolean muted) {
        mIsMuted = muted;
    }

    public int getVolume() {
        return mVolume;
    }

    public void setVolume(int volume) {
        mVolume = volume;
    }

    /**
     * The remote id of the source the zone plays, null or empty when none.
     */
    public String getRemoteSourceId() {
        return mRemoteSourceId;
    }

    public void setRemoteSourceId(String remoteSourceId) {
        mRemoteSourceId = remoteSourceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AudioZoneItem that = (AudioZoneItem) o;
        // Every field takes part, so a change in volume, mute, power or source makes two snapshots
        // of the same zone unequal.
        return mDeviceId == that.mDeviceId && mControllerDeviceId == that.mControllerDeviceId && mIsPowered == that.mIsPowered
                && mIsMuted == that.mIsMuted && mVolume == that.mVolume && Objects.equals(mName, that.mName)
                && Objects.equals(mRemoteSourceId, that.mRemoteSourceId);
    }

    @Override
    public int hashCode() {
        // Hashes only the ids and the volume, a subset of what equals compares, so equal zones
        // hash alike; two zones that differ only in mute state share a hash but are unequal.
        return Objects.hash(mDeviceId, mControllerDeviceId, mVolume);
    }
}
