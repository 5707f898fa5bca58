/*
 * Adds a checked flag to MultiStateItemPresentable, set by the constructor and changed with
 * setChecked. Polling, status and resources come from the parent unchanged. The constructor
 * forwards every other argument to the parent in the same order, with the first one passed on as
 * the parent's customerId.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.Behavior;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.util.MultiStateItem;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;

/**
 * A device that opens and closes (lock, gate, garage door, valve, shade, reader) and can be
 * checked in a multi-device list.
 */
public abstract class OpenCloseDevicePresentable<T extends MultiStateItem, RS extends BaseResourcesCollection>
        extends MultiStateItemPresentable<T, RS> {

    /**
     * Mutable and kept only here, and nothing in this class resets it when the device's status or
     * polling changes.
     */
    private boolean mIsChecked;

    public OpenCloseDevicePresentable(int id,
                                      boolean hasWritePermission,
                                      Behavior onClickBehavior,
                                      Behavior onLongClickBehavior,
                                      Behavior onDialogFinishedBehavior,
                                      UberPollingManager uberPollingManager,
                                      T item,
                                      RS resources,
                                      boolean isChecked,
                                      boolean isEditable) {
        super(id, hasWritePermission, onClickBehavior, onLongClickBehavior, onDialogFinishedBehavior, uberPollingManager, item, resources, isEditable);
        mIsChecked = isChecked;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }
}
