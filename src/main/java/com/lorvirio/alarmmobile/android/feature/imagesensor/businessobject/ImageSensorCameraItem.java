/*
 * Carries one image sensor's device id, name and three capability flags. It is Parcelable so that
 * lists of cameras can travel in Bundles, as the peek-in dialog's arguments do. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image sensor (motion camera, element "isci"): its device id, name, and whether it can take a
 * picture now, at its next motion, and upload pictures on request.
 */
public class ImageSensorCameraItem implements Parcelable {

    /**
     * Android uses this to rebuild items from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<ImageSensorCameraItem> CREATOR = new Parcelable.Creator<ImageSensorCameraItem>() {
        public ImageSensorCameraItem createFromParcel(Parcel in) {
            return new ImageSensorCameraItem(in);
        }

        public ImageSensorCameraItem[] newArray(int size) {
            return new ImageSensorCameraItem[size];
        }
    };

    private int mDeviceId;
    /**
     * Empty rather than null for a new item, though a setter or a parcel may still put null here.
     */
    private String mDescription = "";
    private boolean mSupportsPeekInNow;
    private boolean mSupportsPeekInMotion;
    private boolean mSupportsImageUpload;

    public ImageSensorCameraItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int id, the string name, then one byte
     * per flag. A change in either place alone shifts every later field.
     */
    protected ImageSensorCameraItem(Parcel in) {
        mDeviceId = in.readInt();
        mDescription = in.readString();
        mSupportsPeekInNow = in.readByte() != 0;
        mSupportsPeekInMotion = in.readByte() != 0;
        mSupportsImageUpload = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDeviceId);
        dest.writeString(mDescription);
        // Each flag is one byte, 1 for true and 0 for false; the constructor treats any nonzero
        // byte as true.
        dest.writeByte((byte) (mSupportsPeekInNow ? 1 : 0));
        dest.writeByte((byte) (mSupportsPeekInMotion ? 1 : 0));
        dest.writeByte((byte) (mSupportsImageUpload ? 1 : 0));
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

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public boolean supportsPeekInNow() {
        return mSupportsPeekInNow;
    }

    public void setSupportsPeekInNow(boolean supportsPeekInNow) {
        mSupportsPeekInNow = supportsPeekInNow;
    }

    public boolean supportsPeekInMotion() {
        return mSupportsPeekInMotion;
    }

    public void setSupportsPeekInMotion(boolean supportsPeekInMotion) {
        mSupportsPeekInMotion = supportsPeekInMotion;
    }

    public boolean supportsImageUpload() {
        return mSupportsImageUpload;
    }

    public void setSupportsImageUpload(boolean supportsImageUpload) {
        mSupportsImageUpload = supportsImageUpload;
    }
}
