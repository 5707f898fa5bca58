package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;

import java.util.ArrayList;

/**
 * Web service response holding a list of locks.
 */
public class GetLocksListResponse extends BaseResponse {

    private ArrayList<LockItem> mLocksList;
    private OnDemandCodeInfo mOnDemandCodeInfo;

    public GetLocksListResponse() {
    }

    /**
     * Copies only the token status and locks. The on-demand code info stays null.
     */
    public GetLocksListResponse(GetDashboardResponse response) {
        setTokenStatus(response.getTokenStatus());
        setLocksList(response.getLockItems());
    }

    public GetLocksListResponse(GetDoorbellAssociatedItemsResponse response) {
        setTokenStatus(response.getTokenStatus());
        setLocksList(response.getLockItemList());
    }

    /**
     * Get list of locks.
     *
     * @return List of locks.
     */
    public ArrayList<LockItem> getLocksList() {
        // May be null if no list was set.
        return mLocksList;
    }

    /**
     * Sets the list of locks for the response.
     *
     * @param locksList List of locks.
     */
    public void setLocksList(ArrayList<LockItem> locksList) {
        mLocksList = locksList;
    }

    /**
     * Gets the on-demand passcode information.
     *
     * @return The on-demand passcode information.
     */
    public OnDemandCodeInfo getOnDemandCodeInfo() {
        return mOnDemandCodeInfo;
    }

    /**
     * Sets the on-demand passcode information.
     *
     * @param onDemandCodeInfo On-demand code information.
     */
    public void setOnDemandCodeInfo(OnDemandCodeInfo onDemandCodeInfo) {
        mOnDemandCodeInfo = onDemandCodeInfo;
    }

    /**
     * Determines whether this object is equal to another GetLocksListResponse.
     *
     * @param otherResponse Another instance of GetLocksListResponse to check for equality.
     * @return True if the pass GetLocksListResponse is equal to this one, false otherwise.
     */
    public boolean equals(GetLocksListResponse otherResponse) {
        if (otherResponse == null) {
            return false;
        } else if (this == otherResponse) {
            return true;
        }
        // Locks are compared pairwise by position, so the same locks in a different order are not
        // equal. On-demand info must be null on both sides or equal.
        if (getLocksList() == null || otherResponse.getLocksList() == null) {
            if (getLocksList() != otherResponse.getLocksList()) {
                return false;
            }
        } else if (getLocksList().size() != otherResponse.getLocksList().size()) {
            return false;
        } else {
            final int numLocks = getLocksList().size();
            for (int i = 0; i < numLocks; i++) {
                if (!getLocksList().get(i).equals(otherResponse.getLocksList().get(i))) {
                    return false;
                }
            }
        } return getOnDemandCodeInfo() != null && otherResponse.getOnDemandCodeInfo() != null ? getOnDemandCodeInfo().equals(otherResponse.getOnDemandCodeInfo()) : getOnDemandCodeInfo() == null && otherResponse.getOnDemandCodeInfo() == null;
    }
}
