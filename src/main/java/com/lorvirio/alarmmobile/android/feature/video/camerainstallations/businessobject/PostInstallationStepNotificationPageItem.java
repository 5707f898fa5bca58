package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepNotificationToggle;

/**
 * The content of a post-installation page that offers to turn on notifications for the camera.
 */
public interface PostInstallationStepNotificationPageItem extends Parcelable {
    int getImageResId();

    int getTitleResId();

    int getDescriptionResId();

    PostInstallationStepNotificationToggle getCallNotificationToggle();

    /**
     * Null when the page offers no low battery notification.
     */
    PostInstallationStepNotificationToggle getLowBatteryNotificationToggle();

    String getTurnedOnAnalyticsString();

    String getTurnedOffAnalyticsString();

    boolean hasFooter();

    int getFooterResId();
}
