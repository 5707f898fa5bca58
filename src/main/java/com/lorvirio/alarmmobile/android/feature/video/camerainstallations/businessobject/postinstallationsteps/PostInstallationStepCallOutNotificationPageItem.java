/*
 * Supplies the fixed content of the call-out notification page: an image, a title, a description,
 * a call-out toggle, no low-battery toggle and no footer. It also supplies the "CallOutOn" and
 * "CallOutOff" analytics strings. The item has no state, so it can be parceled into fragment
 * arguments with nothing written and nothing read. If a field is ever added, writeToParcel and the
 * Parcel constructor must handle it in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepNotificationPageItem;
import com.lorvirio.alarmmobile.android.moni.R;

public class PostInstallationStepCallOutNotificationPageItem implements PostInstallationStepNotificationPageItem {

    public PostInstallationStepCallOutNotificationPageItem() {
    }

    @Override
    public int getImageResId() {
        return R.drawable.call_out;
    }

    @Override
    public int getTitleResId() {
        return R.string.camera_installations_call_out_button;
    }

    @Override
    public int getDescriptionResId() {
        return R.string.camera_installations_call_out_set_up_instructions;
    }

    /**
     * Builds a new toggle on every call, tied to CALL_OUT, with the create-rule label and true as
     * its third argument.
     */
    @Override
    public PostInstallationStepNotificationToggle getCallNotificationToggle() {
        return new PostInstallationStepNotificationToggle(CustomerNotificationTypeEnum.CALL_OUT,
                R.string.camera_installations_call_out_create_rule, true);
    }

    /**
     * Null means this page shows no low-battery toggle, so callers must check for null before
     * using the result.
     */
    @Override
    public PostInstallationStepNotificationToggle getLowBatteryNotificationToggle() {
        return null;
    }

    @Override
    public String getTurnedOnAnalyticsString() {
        return "CallOutOn";
    }

    @Override
    public String getTurnedOffAnalyticsString() {
        return "CallOutOff";
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    /**
     * 0 is never a valid Android resource ID; it is returned only because hasFooter is false, and
     * callers are expected to check hasFooter first.
     */
    @Override
    public int getFooterResId() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing because there is no state; it must stay in step with the empty Parcel
     * constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected PostInstallationStepCallOutNotificationPageItem(Parcel in) {
    }

    /**
     * Parcelable requires this CREATOR to rebuild the item; createFromParcel just calls the empty
     * Parcel constructor.
     */
    public static final Parcelable.Creator<PostInstallationStepCallOutNotificationPageItem> CREATOR
            = new Parcelable.Creator<PostInstallationStepCallOutNotificationPageItem>() {
        @Override
        public PostInstallationStepCallOutNotificationPageItem createFromParcel(Parcel source) {
            return new PostInstallationStepCallOutNotificationPageItem(source);
        }

        @Override
        public PostInstallationStepCallOutNotificationPageItem[] newArray(int size) {
            return new PostInstallationStepCallOutNotificationPageItem[size];
        }
    };
}
