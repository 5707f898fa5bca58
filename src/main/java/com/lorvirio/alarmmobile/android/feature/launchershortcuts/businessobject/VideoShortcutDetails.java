/*
 * A launcher shortcut that opens one camera's video, keyed by the camera's MAC address. It can be
 * built from a camera list item, rebuilt from the launch intent's extras, read from a Parcel or
 * copied, and each path fills mMacAddress. The MAC travels in three forms: Gson JSON under
 * "MacAddress" (only because of @Expose), Parcel data written after the base fields, and the
 * intent extra added in getExtras.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoShortcutDetails extends BaseShortcutDetails {

    public static final Parcelable.Creator<VideoShortcutDetails> CREATOR = new Parcelable.Creator<VideoShortcutDetails>() {
        @Override
        public VideoShortcutDetails createFromParcel(Parcel in) {
            return new VideoShortcutDetails(in);
        }

        @Override
        public VideoShortcutDetails[] newArray(int size) {
            return new VideoShortcutDetails[size];
        }
    };

    @Expose
    @SerializedName("MacAddress")
    private String mMacAddress;

    public VideoShortcutDetails(Context context, int customerId, int type, int role, String systemId, CameraListItem camera) {
        super(customerId, type, role, systemId);
        // The id joins the type and the MAC, so type 2 gives "2-" followed by the MAC, and each
        // camera gets one id per shortcut type.
        mId = type + "-" + camera.getMacAddress();
        // The camera description is dropped into the localized "play" format string to form the
        // label.
        mName = String.format(context.getString(R.string.shortcuts_play), camera.getCameraDescription());
        mMacAddress = camera.getMacAddress();
    }

    /**
     * Rebuilds the shortcut from the intent that getExtras fed, reading only the id and the MAC.
     * The type is fixed at 2, the same tag ShortcutPreferencesAdapter registers for this class.
     */
    public VideoShortcutDetails(Intent intent) {
        mId = intent.getStringExtra("SHORTCUT_ID");
        mType = 2;
        mMacAddress = intent.getStringExtra("SHORTCUT_VIDEO_MAC_ADDRESS");
    }

    private VideoShortcutDetails(Parcel in) {
        super(in);
        // Must read after super(in) because writeToParcel writes the base fields first and the MAC
        // last; any other order misreads the data.
        mMacAddress = in.readString();
    }

    private VideoShortcutDetails(VideoShortcutDetails original) {
        super(original);
        mMacAddress = original.mMacAddress;
    }

    @Override
    public ShortcutDetails copy() {
        return new VideoShortcutDetails(this);
    }

    @Override
    protected Bundle getExtras() {
        Bundle extras = super.getExtras();
        // This key must match the one read back in the Intent constructor, or the MAC comes back
        // null.
        extras.putString("SHORTCUT_VIDEO_MAC_ADDRESS", mMacAddress);
        return extras;
    }

    @Override
    public boolean isConfigurable() {
        return false;
    }

    @Override
    public int getIconResId(boolean removeBackground) {

        // A true flag picks the shortcut icon; otherwise the feature icon is returned.
        if (removeBackground) {
            return R.drawable.icn_shortcut_video;
        }

        return R.drawable.icn_feature_video;
    }

    @Override
    protected int getExtraActivity() {
        return 3;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Kept last so it lines up with the read order in the Parcel constructor.
        dest.writeString(mMacAddress);
    }
}
