/*
 * Holds the image sensor camera list together with cell and broadband upload counters and quota
 * flags, filled through setters or copied in part from a dashboard response. ImageSensorUtils
 * reads the cached instance to decide peek-in visibility and to compute remaining uploads from the
 * remaining cell count plus broadband total minus broadband used.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

import java.util.ArrayList;

public class GetImageSensorCameraListResponse extends BaseResponse {
    /**
     * Stays null after the empty constructor until set, which is why callers check it for null
     * before use.
     */
    private ArrayList<ImageSensorCameraItem> mImageSensorCameraItems; // list of ImageSensorCameraItems
    /**
     * Added directly to the unused broadband quota by getRemainingTotalUploads.
     */
    private int mRemainingImageUploadsCell; // RemainingImageUploadsCell
    private int mNumberOfImageUploadsCell;
    private int mTotalUploadsCell;
    /**
     * Subtracted from mTotalUploadsBroadband to get the unused broadband quota.
     */
    private int mNumberOfImageUploadsBroadband;
    private int mTotalUploadsBroadband;
    private boolean mPanelFirmwareEnforcesQuota;
    private boolean mLastUploadsUsedCell;
    private boolean mCustomerHasUpgradedPackage;

    /**
     * Leaves every field at its default: a null list, zero counts and false flags.
     */
    public GetImageSensorCameraListResponse() {
        // empty constructor
    }

    /**
     * Only the token status and camera items come from the dashboard; every counter stays 0 and
     * every flag false, so getRemainingTotalUploads gives 0 + (0 - 0) = 0 for this object.
     */
    public GetImageSensorCameraListResponse(GetDashboardResponse getDashboardResponse) {
        setTokenStatus(getDashboardResponse.getTokenStatus());
        setImageSensorCameraItems(getDashboardResponse.getImageSensorCameraItems());
        setRemainingImageUploadsCell(0);
    }

    /**
     * Returns the stored list itself, so changes made by callers show up in this response.
     */
    public ArrayList<ImageSensorCameraItem> getImageSensorCameraItems() {
        return mImageSensorCameraItems;
    }

    public void setImageSensorCameraItems(ArrayList<ImageSensorCameraItem> imageSensorCameraItems) {
        mImageSensorCameraItems = imageSensorCameraItems;
    }

    public int getRemainingImageUploadsCell() {
        return mRemainingImageUploadsCell;
    }

    public void setRemainingImageUploadsCell(int remainingImageUploadsCell) {
        this.mRemainingImageUploadsCell = remainingImageUploadsCell;
    }

    public int getNumberOfImageUploadsCell() {
        return mNumberOfImageUploadsCell;
    }

    public void setNumberOfImageUploadsCell(int numberOfImageUploadsCell) {
        this.mNumberOfImageUploadsCell = numberOfImageUploadsCell;
    }

    public int getTotalUploadsCell() {
        return mTotalUploadsCell;
    }

    public void setTotalUploadsCell(int totalUploadsCell) {
        this.mTotalUploadsCell = totalUploadsCell;
    }

    public int getNumberOfImageUploadsBroadband() {
        return mNumberOfImageUploadsBroadband;
    }

    public void setNumberOfImageUploadsBroadband(int numberOfImageUploadsBroadband) {
        this.mNumberOfImageUploadsBroadband = numberOfImageUploadsBroadband;
    }

    public int getTotalUploadsBroadband() {
        return mTotalUploadsBroadband;
    }

    public void setTotalUploadsBroadband(int totalUploadsBroadband) {
        this.mTotalUploadsBroadband =totalUploadsBroadband;
    }

    public boolean panelFirmwareEnforcesQuota() {
        return mPanelFirmwareEnforcesQuota;
    }

    public void setPanelFirmwareEnforcesQuota(boolean panelFirmwareEnforcesQuota) {
        this.mPanelFirmwareEnforcesQuota = panelFirmwareEnforcesQuota;
    }

    public boolean lastUploadsUsedCell() {
        return mLastUploadsUsedCell;
    }

    public void setLastUploadsUsedCell(boolean lastUploadsUsedCell) {
        this.mLastUploadsUsedCell = lastUploadsUsedCell;
    }

    public boolean customerHasUpgradedPackage() {
        return mCustomerHasUpgradedPackage;
    }

    public void setCustomerHasUpgradedPackage(boolean customerHasUpgradedPackage) {
        this.mCustomerHasUpgradedPackage = customerHasUpgradedPackage;
    }
}
