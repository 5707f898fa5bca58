/*
 * Holds a doorbell camera list response: the inherited camera list and token status, plus a lock
 * list, push notification flags, a paused-notifications bit field and doorbell recovery info. It
 * is created empty for parsing, or copied from a dashboard response, which fills only the token
 * status, camera list and recovery info. It reports the doorbell view type, and its equality and
 * hash cover only the six fields declared here.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Response holding the list of doorbell cameras.
 */

public class GetDoorbellCameraListResponse extends BaseCameraListResponse {

    /**
     * Null until setLockList is called; the dashboard constructor does not fill it.
     */
    private ArrayList<LockItem> mLockList;
    /**
     * Starts true, as does the device setup flag below, so a response copied from the dashboard
     * reads as subscribed and set up until a setter says otherwise.
     */
    private boolean subscribedToPushNotifications = true;
    private boolean pushNotificationsPaused;
    /**
     * Stored as given by the setter and compared in equals and hashCode along with the boolean
     * flags.
     */
    private int notificationsPausedBits;
    private boolean hasDoorbellNotificationsSetupForThisMobileDevice = true;
    private DoorbellRecoveryInfo mDoorbellRecoveryInfo;

    public GetDoorbellCameraListResponse() {
    }

    /**
     * Builds the response from the doorbell items of a GetDashboardResponse.
     */
    public GetDoorbellCameraListResponse(GetDashboardResponse response) {
        setTokenStatus(response.getTokenStatus());
        setCameraList(response.getDoorbellCameraItems());
        setDoorbellRecoveryInfo(response.getDoorbellRecoveryInfo());
    }

    public void setLockList(ArrayList<LockItem> lockList) {
        mLockList = lockList;
    }

    public boolean isSubscribedToPushNotifications() {
        return subscribedToPushNotifications;
    }

    public void setSubscribedToPushNotifications(boolean subscribedToPush) {
        this.subscribedToPushNotifications = subscribedToPush;
    }

    public boolean isPushNotificationsPaused() {
        return pushNotificationsPaused;
    }

    public void setPushNotificationsPaused(boolean pushNotificationsPaused) {
        this.pushNotificationsPaused = pushNotificationsPaused;
    }

    public void setNotificationsPausedBits(int notificationsPausedBits){
        this.notificationsPausedBits = notificationsPausedBits;
    }

    public boolean isHasDoorbellNotificationsSetupForThisMobileDevice() {
        return hasDoorbellNotificationsSetupForThisMobileDevice;
    }

    public void setHasDoorbellNotificationsSetupForThisMobileDevice(boolean hasDoorbellNotifications) {
        this.hasDoorbellNotificationsSetupForThisMobileDevice = hasDoorbellNotifications;
    }



    public DoorbellRecoveryInfo getDoorbellRecoveryInfo() {
        return mDoorbellRecoveryInfo;
    }

    public void setDoorbellRecoveryInfo(DoorbellRecoveryInfo doorbellRecoveryInfo) {
        mDoorbellRecoveryInfo = doorbellRecoveryInfo;
    }

    @Override
    public VideoViewHolderTypeEnum viewType() {
        return VideoViewHolderTypeEnum.DOORBELL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Needs an exact class match, so an instance of a subclass never equals an instance of
        // this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetDoorbellCameraListResponse response = (GetDoorbellCameraListResponse) o;
        // The superclass is not consulted, so the camera list and token status do not affect the
        // result.
        return subscribedToPushNotifications == response.subscribedToPushNotifications &&
                pushNotificationsPaused == response.pushNotificationsPaused &&
                notificationsPausedBits == response.notificationsPausedBits &&
                hasDoorbellNotificationsSetupForThisMobileDevice == response.hasDoorbellNotificationsSetupForThisMobileDevice &&
                Objects.equals(mLockList, response.mLockList) &&
                Objects.equals(mDoorbellRecoveryInfo, response.mDoorbellRecoveryInfo);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(
                mLockList,
                subscribedToPushNotifications,
                pushNotificationsPaused,
                notificationsPausedBits,
                hasDoorbellNotificationsSetupForThisMobileDevice,
                mDoorbellRecoveryInfo);
    }
}
