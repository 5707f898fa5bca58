/*
 * An immutable bundle of what a presentable is built with. Every field is final, set once by the
 * full constructor and afterwards only read through getters, so nothing held here changes after
 * construction.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.Behavior;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;

/**
 * What a presentable factory hands to every presentable it builds: write permission, tap
 * behaviours, the resources of the device type and the checked / editable flags.
 */
public class PresentableParams {

    private final boolean mHasWritePermission;
    private final Behavior mOnClickBehavior;
    private final Behavior mOnLongClickBehavior;
    private final Behavior mOnDialogFinishedBehavior;
    private final BaseResourcesCollection mResources;
    private final boolean mIsChecked;
    private final Behavior mOnCheckedChangedBehavior;
    private final boolean mIsEditable;

    public PresentableParams(boolean hasWritePermission, BaseResourcesCollection resources) {
        // For presentables that only display: all four behaviours come out null and both isChecked
        // and isEditable are false, so code reading the behaviour getters must allow for null.
        this(hasWritePermission, null, null, null, resources, false, null, false);
    }

    /**
     * Stores every argument as given, with no null checks; resources may be null as well.
     */
    public PresentableParams(boolean hasWritePermission, Behavior onClickBehavior, Behavior onLongClickBehavior,
                             Behavior onDialogFinishedBehavior, BaseResourcesCollection resources, boolean isChecked,
                             Behavior onCheckedChangedBehavior, boolean isEditable) {
        mHasWritePermission = hasWritePermission;
        mOnClickBehavior = onClickBehavior;
        mOnLongClickBehavior = onLongClickBehavior;
        mOnDialogFinishedBehavior = onDialogFinishedBehavior;
        mResources = resources;
        mIsChecked = isChecked;
        mOnCheckedChangedBehavior = onCheckedChangedBehavior;
        mIsEditable = isEditable;
    }

    public boolean hasWritePermission() {
        return mHasWritePermission;
    }

    public Behavior getOnClickBehavior() {
        return mOnClickBehavior;
    }

    public Behavior getOnLongClickBehavior() {
        return mOnLongClickBehavior;
    }

    public Behavior getOnDialogFinishedBehavior() {
        return mOnDialogFinishedBehavior;
    }

    public BaseResourcesCollection getResources() {
        return mResources;
    }

    /**
     * Reports the checked state fixed at construction, not a live one, because the field is final.
     */
    public boolean getIsChecked() {
        return mIsChecked;
    }

    public Behavior getOnCheckedChangedBehavior() {
        return mOnCheckedChangedBehavior;
    }

    public boolean isEditable() {
        return mIsEditable;
    }
}
