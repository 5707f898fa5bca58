/*
 * Holds the state every launcher shortcut shares and builds the intent the shortcut launches.
 * Objects are filled by the typed constructor, by copy, from a Parcel, or by Gson through the
 * no-arg constructor, using the @Expose/@SerializedName fields. getShortcutIntent opens
 * MainActivity with the bundle from getExtras. Subclasses add their own keys there and read the
 * same keys back in their Intent constructors. Role and system id are saved in JSON and parcels
 * but are not put in the intent.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvirio.alarmmobile.android.activity.MainActivity;

/**
 * Fields every shortcut keeps (saved as JSON, "Type" selects the subclass) and the launcher intent
 * built from them: the extras of getExtras plus the screen code (ACTIVITY_TO_LAUNCH).
 */
public abstract class BaseShortcutDetails implements ShortcutDetails {

    /**
     * The typed constructor leaves this null; subclasses assign it, as GarageDoorShortcutDetails
     * does.
     */
    @Expose
    @SerializedName("Id")
    protected String mId;

    @Expose
    @SerializedName("Name")
    protected String mName;

    /**
     * Goes into the intent as SHORTCUT_TYPE.
     */
    @Expose
    @SerializedName("Type")
    protected int mType;

    @Expose
    @SerializedName("CustomerId")
    protected int mCustomerId;

    /**
     * Not added to the intent extras, so an object rebuilt from the intent has role 0.
     */
    @Expose
    @SerializedName("Role")
    protected int mRole;

    /**
     * Also absent from the intent extras, so a rebuilt object has a null system id.
     */
    @Expose
    @SerializedName("SystemId")
    protected String mSystemId;

    /**
     * Used by Gson and by subclass Intent constructors, which set each field themselves.
     */
    protected BaseShortcutDetails() {
    }

    /**
     * Leaves mId and mName unset for the subclass constructor to fill.
     */
    protected BaseShortcutDetails(int customerId, int type, int role, String systemId) {
        mCustomerId = customerId;
        mType = type;
        mRole = role;
        mSystemId = systemId;
    }

    protected BaseShortcutDetails(BaseShortcutDetails other) {
        mId = other.mId;
        mName = other.mName;
        mType = other.mType;
        mCustomerId = other.mCustomerId;
        mRole = other.mRole;
        mSystemId = other.mSystemId;
    }

    /**
     * Must read in exactly the order writeToParcel writes: id, name, type, customer, role, system
     * id. Subclasses read their own fields after this.
     */
    protected BaseShortcutDetails(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mType = in.readInt();
        mCustomerId = in.readInt();
        mRole = in.readInt();
        mSystemId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change here must be matched in the Parcel constructor, and subclasses append their
        // fields after this call.
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeInt(mType);
        dest.writeInt(mCustomerId);
        dest.writeInt(mRole);
        dest.writeString(mSystemId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public int getCustomerId() {
        return mCustomerId;
    }

    public int getRole() {
        return mRole;
    }

    public String getSystemId() {
        return mSystemId;
    }

    /**
     * The screen MainActivity opens for this shortcut (its ACTIVITY_TO_LAUNCH code).
     */
    protected abstract int getExtraActivity();

    /**
     * Extras of the launcher intent; subclasses add what their Intent constructor reads back.
     */
    protected Bundle getExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("SHORTCUT_ID", mId);
        bundle.putInt("SHORTCUT_TYPE", mType);
        bundle.putInt("CUSTOMER_ID", mCustomerId);
        // The abstract getExtraActivity is called here, so each subclass's screen code goes into
        // the intent.
        bundle.putInt("ACTIVITY_TO_LAUNCH", getExtraActivity());
        return bundle;
    }

    @Override
    public Intent getShortcutIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // Together these flags clear any existing task, so MainActivity starts as the root of a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(getExtras());
        return intent;
    }
}
