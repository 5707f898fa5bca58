/*
 * Describes one controller source: the base identity fields plus its remote id, three lines of
 * now-playing text, a set of capability flags and the connection type. Instances are filled
 * through setters and copied through the Parcel constructor and writeToParcel, which append their
 * fields after the base ones in one fixed order. Equality adds the remote id, the text lines,
 * controllability and the connection type to the base comparison. The second text line is what
 * appears under the name.
 */
package com.lorvirio.alarmmobile.android.feature.audio.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A source of an audio controller (element "asi"): what it plays now (three display lines) and
 * which controls it offers.
 */
public class AudioSourceItem extends AudioSourceFavoriteItem {

    /**
     * Lets Android rebuild sources from a Parcel, including ones wrapped in
     * AudioScenesAdapterItem.
     */
    public static final Parcelable.Creator<AudioSourceItem> CREATOR = new Parcelable.Creator<AudioSourceItem>() {
        public AudioSourceItem createFromParcel(Parcel in) {
            return new AudioSourceItem(in);
        }

        public AudioSourceItem[] newArray(int size) {
            return new AudioSourceItem[size];
        }
    };

    private String mRemoteSourceId;
    /**
     * The display lines default to empty strings, so a fresh source has a blank subtitle rather
     * than null.
     */
    private String mDisplayTextLine1 = "";
    private String mDisplayTextLine2 = "";
    private String mDisplayTextLine3 = "";
    private boolean mSupportsPlayMultiple;
    private boolean mIsControllable;
    private boolean mSupportsBackNextControls;
    private boolean mCanSkip;
    private boolean mCanSkipBack;
    private boolean mSupportsCastingScreen;
    /**
     * Must not be null when the item is parceled, because writeToParcel calls toInt on it; the
     * UNKNOWN default covers new items.
     */
    private ConnectionTypeEnum mConnectionType = ConnectionTypeEnum.UNKNOWN;

    public AudioSourceItem() {
    }

    protected AudioSourceItem(Parcel in) {
        // Base fields come first, then the six flags follow as one byte each, in the same order
        // that writeToParcel writes them.
        super(in);
        mRemoteSourceId = in.readString();
        mDisplayTextLine1 = in.readString();
        mDisplayTextLine2 = in.readString();
        mDisplayTextLine3 = in.readString();
        mSupportsPlayMultiple = in.readByte() != 0;
        mIsControllable = in.readByte() != 0;
        mSupportsBackNextControls = in.readByte() != 0;
        mCanSkip = in.readByte() != 0;
        mCanSkipBack = in.readByte() != 0;
        mSupportsCastingScreen = in.readByte() != 0;
        // The type travels as its int value; fromInt maps a value with no matching constant, such
        // as 7, back to UNKNOWN.
        mConnectionType = ConnectionTypeEnum.fromInt(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mRemoteSourceId);
        dest.writeString(mDisplayTextLine1);
        dest.writeString(mDisplayTextLine2);
        dest.writeString(mDisplayTextLine3);
        dest.writeByte((byte) (mSupportsPlayMultiple ? 1 : 0));
        dest.writeByte((byte) (mIsControllable ? 1 : 0));
        dest.writeByte((byte) (mSupportsBackNextControls ? 1 : 0));
        dest.writeByte((byte) (mCanSkip ? 1 : 0));
        dest.writeByte((byte) (mCanSkipBack ? 1 : 0));
        dest.writeByte((byte) (mSupportsCastingScreen ? 1 : 0));
        // The enum's own int value is written, not its ordinal, so reordering the enum constants
        // does not change what is read back.
        dest.writeInt(mConnectionType.toInt());
    }

    /**
     * The source's id on its controller; zones name the source they play by this id.
     */
    public String getRemoteSourceId() {
        return mRemoteSourceId;
    }

    public void setRemoteSourceId(String remoteSourceId) {
        mRemoteSourceId = remoteSourceId;
    }

    public String getDisplayTextLine1() {
        return mDisplayTextLine1;
    }

    public void setDisplayTextLine1(String displayTextLine1) {
        mDisplayTextLine1 = displayTextLine1;
    }

    public String getDisplayTextLine2() {
        return mDisplayTextLine2;
    }

    public void setDisplayTextLine2(String displayTextLine2) {
        mDisplayTextLine2 = displayTextLine2;
    }

    public String getDisplayTextLine3() {
        return mDisplayTextLine3;
    }

    public void setDisplayTextLine3(String displayTextLine3) {
        mDisplayTextLine3 = displayTextLine3;
    }

    public boolean supportsPlayMultiple() {
        return mSupportsPlayMultiple;
    }

    public void setSupportsPlayMultiple(boolean supportsPlayMultiple) {
        mSupportsPlayMultiple = supportsPlayMultiple;
    }

    public boolean isControllable() {
        return mIsControllable;
    }

    public void setControllable(boolean controllable) {
        mIsControllable = controllable;
    }

    public boolean supportsBackNextControls() {
        return mSupportsBackNextControls;
    }

    public void setSupportsBackNextControls(boolean supportsBackNextControls) {
        mSupportsBackNextControls = supportsBackNextControls;
    }

    public boolean canSkip() {
        return mCanSkip;
    }

    public void setCanSkip(boolean canSkip) {
        mCanSkip = canSkip;
    }

    public boolean canSkipBack() {
        return mCanSkipBack;
    }

    public void setCanSkipBack(boolean canSkipBack) {
        mCanSkipBack = canSkipBack;
    }

    public boolean supportsCastingScreen() {
        return mSupportsCastingScreen;
    }

    public void setSupportsCastingScreen(boolean supportsCastingScreen) {
        mSupportsCastingScreen = supportsCastingScreen;
    }

    public ConnectionTypeEnum getConnectionType() {
        return mConnectionType;
    }

    public void setConnectionType(ConnectionTypeEnum connectionType) {
        mConnectionType = connectionType;
    }

    @Override
    public String getSubtitle() {
        return mDisplayTextLine2 == null ? "" : mDisplayTextLine2;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        // The cast holds because super.equals has already checked that both objects have exactly
        // the same class.
        AudioSourceItem that = (AudioSourceItem) o;
        // Besides the base fields, only the remote id, the three text lines, controllability and
        // the connection type are compared here; the other capability flags take no part.
        return Objects.equals(mRemoteSourceId, that.mRemoteSourceId) && Objects.equals(mDisplayTextLine1, that.mDisplayTextLine1)
                && Objects.equals(mDisplayTextLine2, that.mDisplayTextLine2) && Objects.equals(mDisplayTextLine3, that.mDisplayTextLine3)
                && mIsControllable == that.mIsControllable && mConnectionType == that.mConnectionType;
    }

    @Override
    public int hashCode() {
        // The base hash covers a subset of the fields compared here, so it stays consistent with
        // equals.
        return super.hashCode();
    }
}
