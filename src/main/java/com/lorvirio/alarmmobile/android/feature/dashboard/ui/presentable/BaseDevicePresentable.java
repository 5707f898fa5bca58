/*
 * Base for dashboard device rows that holds the wrapped item, its resources, the customer id,
 * write permission and three click behaviours, and supplies defaults for the DevicePresentable
 * members a plain device needs. By default a device supports remote control, reports no
 * malfunction or error text, and returns empty accessibility strings.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.Behavior;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.SpannableStringModifier;
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable;

public abstract class BaseDevicePresentable<T, RS, S> implements DevicePresentable<S>, UpdatablePresentable {
    protected RS mResources;
    protected T mItem;

    private boolean mIsEditable;

    protected int mCustomerId;
    protected boolean mHasWritePermission;
    protected Behavior mOnClickBehavior;
    protected Behavior mOnLongClickBehavior;
    protected Behavior mOnDialogFinishedBehavior;

    protected SpannableStringModifier mSpannableStringModifier;

    private int mSpanSize = 1;

    public BaseDevicePresentable(T item,
                                 RS resources,
                                 int customerId,
                                 boolean hasWritePermission,
                                 Behavior onClickBehavior,
                                 Behavior onLongClickBehavior,
                                 Behavior onDialogFinishedBehavior,
                                 boolean isEditable) {
        this.mItem = item;
        this.mResources = resources;
        this.mCustomerId = customerId;
        this.mHasWritePermission = hasWritePermission;
        this.mOnClickBehavior = onClickBehavior;
        this.mOnLongClickBehavior = onLongClickBehavior;
        this.mOnDialogFinishedBehavior = onDialogFinishedBehavior;
        // Each presentable gets its own modifier instance.
        mSpannableStringModifier = new SpannableStringModifier();
        mIsEditable = isEditable;
    }

    @Override
    public boolean supportsRemoteControl() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        // Enabled only with both write permission and remote-control support; a subclass that
        // overrides supportsRemoteControl changes this result too, as LockPresentable does by
        // asking its item.
        return mHasWritePermission && supportsRemoteControl();
    }

    public T getItem() {
        return mItem;
    }

    @Override
    public int getDeviceErrorStringResId() {
        // 0 pairs with hasDeviceErrorText returning false; LockPresentable overrides both
        // together.
        return 0;
    }

    @Override
    public boolean isInMalfunction() {
        return false;
    }

    @Override
    public boolean hasDeviceErrorText() {
        return false;
    }

    @Override
    public int getAccessibilityInstructionRes() {
        return R.string.empty_string;
    }

    @Override
    public CharSequence getActionDescription() {
        return "";
    }

    @Override
    public CharSequence getContentDescription() {
        return "";
    }
}
