/*
 * Supplies the fixed content of the doorbell push-notification page. This includes a DOORBELL_CALL
 * toggle labelled with the generic enable string, no low-battery toggle, and a footer about adding
 * more recipients. Unlike the call-out item, hasFooter is true here, so the footer resource is
 * meant to be shown. The item has no fields, so it parcels as empty.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepNotificationPageItem;
import com.lorvirio.alarmmobile.android.moni.R;

public class PostInstallationStepDoorbellNotificationPageItem implements PostInstallationStepNotificationPageItem {

    @Override
    public int getImageResId() {
        return R.drawable.push_notification_description;
    }

    @Override
    public int getTitleResId() {
        return R.string.camera_installations_enable_push_notification;
    }

    @Override
    public int getDescriptionResId() {
        return R.string.camera_installations_enable_push_notification_message;
    }

    /**
     * Builds a new toggle on every call, tied to DOORBELL_CALL, with true as its third argument.
     */
    @Override
    public PostInstallationStepNotificationToggle getCallNotificationToggle() {
        return new PostInstallationStepNotificationToggle(
                CustomerNotificationTypeEnum.DOORBELL_CALL, R.string.enable, true);
    }

    /**
     * Null tells callers to leave out the low-battery toggle on this page.
     */
    @Override
    public PostInstallationStepNotificationToggle getLowBatteryNotificationToggle() {
        return null;
    }

    @Override
    public String getTurnedOnAnalyticsString() {
        return "DoorbellNotificationOn";
    }

    @Override
    public String getTurnedOffAnalyticsString() {
        return "DoorbellNotificationOff";
    }

    @Override
    public boolean hasFooter() {
        return true;
    }

    /**
     * Real string resource, shown because hasFooter returns true.
     */
    @Override
    public int getFooterResId() {
        return R.string.camera_installations_add_additional_recipients_message;
    }

    public PostInstallationStepDoorbellNotificationPageItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing because there is no state; it must stay matched with the empty Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected PostInstallationStepDoorbellNotificationPageItem(Parcel in) {
    }

    /**
     * Parcelable requires this CREATOR to rebuild the item after unmarshalling; it delegates to
     * the empty Parcel constructor.
     */
    public static final Parcelable.Creator<PostInstallationStepDoorbellNotificationPageItem> CREATOR
            = new Parcelable.Creator<PostInstallationStepDoorbellNotificationPageItem>() {
        @Override
        public PostInstallationStepDoorbellNotificationPageItem createFromParcel(Parcel source) {
            return new PostInstallationStepDoorbellNotificationPageItem(source);
        }

        @Override
        public PostInstallationStepDoorbellNotificationPageItem[] newArray(int size) {
            return new PostInstallationStepDoorbellNotificationPageItem[size];
        }
    };
}
