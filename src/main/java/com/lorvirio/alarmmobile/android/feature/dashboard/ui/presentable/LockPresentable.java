/*
 * Presents a lock as an open/close device row, reading polling state from UberPollingManager and
 * remote-control, latch and malfunction facts from the LockItem. All base-class values come from
 * PresentableParams except the customer id, the polling manager and the item.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;

import java.util.Set;

public class LockPresentable extends OpenCloseDevicePresentable<LockItem, BaseResourcesCollection> {
    public LockPresentable(int customerId, UberPollingManager uberPollingManager, LockItem item, PresentableParams presentableParams) {
        super(customerId,
                presentableParams.hasWritePermission(),
                presentableParams.getOnClickBehavior(),
                presentableParams.getOnLongClickBehavior(),
                presentableParams.getOnDialogFinishedBehavior(),
                uberPollingManager,
                item,
                presentableParams.getResources(),
                presentableParams.getIsChecked(),
                presentableParams.isEditable());
    }

    @Override
    protected Integer getDesiredState() {
        return mUberPollingManager.getDesiredLockState(getId());
    }

    @Override
    public Integer getDeviceStatus() {
        // Order matters: a pending command's desired state wins over everything, then an insecure
        // enrollment, then the unlatchable case, then the raw status. Example: a lock that is not
        // polling, is securely enrolled, supports latch control and has status 3 gives 1000000;
        // the same lock without latch support gives 3.
        if (isDevicePolling()) {
            return getDesiredState();
        }

        if (!mItem.isSecurelyEnrolled()) {
            return 13;
        }

        // Locks that can be unlatched report the unlatched status
        if (canBeUnlatched()) {
            return 1000000;
        }

        return mItem.getItemStatus();
    }

    @Override
    public Set<Integer> getPollingIds() {
        return mUberPollingManager.getPollingLockIds();
    }

    @Override
    public int getPresentableType() {
        return 1;
    }

    @Override
    public boolean supportsRemoteControl() {
        // Delegating here also makes the inherited isEnabled require the item's own remote-control
        // support.
        return mItem.supportsRemoteControl();
    }

    public boolean canBeUnlatched() {
        // True only for a lock that supports latch control and whose status is 3.
        return mItem.supportsLatchControl() && (mItem.getItemStatus() == 3);
    }

    @Override
    public boolean isInMalfunction() {
        return mItem.isInMalfunction();
    }

    @Override
    public int getDeviceErrorStringResId() {
        return R.string.locks_insecure_warning;
    }

    @Override
    public boolean hasDeviceErrorText() {
        // Always true, paired with the fixed insecure-lock warning resource.
        return true;
    }
}
