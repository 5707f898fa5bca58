/*
 * Presents a security partition's arming state as a dashboard row, optionally with a greeting. It
 * passes no click behaviours and a fixed false flag to MultiStateItemPresentable, takes desired
 * states and polling ids from UberPollingManager, and returns the item's valid and invalid arming
 * option lists unchanged. The row title is the partition's own name only when the system has more
 * than one partition.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import android.content.Context;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.List;
import java.util.Set;

public class PartitionPresentable extends MultiStateItemPresentable<ArmingStateItem, BaseResourcesCollection> {

    private int mNumberOfPartitions;
    private String mGreeting;
    private String mDefaultDescription;

    public PartitionPresentable(int id,
                                boolean hasWritePermission,
                                UberPollingManager uberPollingManager,
                                ArmingStateItem item,
                                String greeting,
                                BaseResourcesCollection resources,
                                int numberOfPartitions,
                                Context context) {
        super(id, hasWritePermission, null, null, null, uberPollingManager, item, resources, false);
        this.mNumberOfPartitions = numberOfPartitions;
        // Resolved once here, so the Context is not kept. Because this is called from the
        // constructor, an override runs before any subclass field initializers.
        this.mDefaultDescription = setDefaultDescription(context);
        this.mGreeting = greeting;
    }

    protected String setDefaultDescription(Context context) {
        return context.getString(R.string.system);
    }

    @Override
    protected Integer getDesiredState() {
        // Unwraps the value from the desired partition state recorded for this id.
        return mUberPollingManager.getDesiredPartitionState(getId()).getValue();
    }

    @Override
    public Set<Integer> getPollingIds() {
        return mUberPollingManager.getPollingPartitionIds();
    }

    @Override
    public int getPresentableType() {
        return 1;
    }

    @Override
    public String getDeviceDescription() {
        // With 2 or more partitions each row shows its own name; with 1 or 0 the shared default
        // text is shown.
        return mNumberOfPartitions > 1 ? mItem.getItemName() : mDefaultDescription;
    }

    @Override
    public CharSequence getContentDescription() {
        // Name and status on separate lines for screen readers.
        return getDeviceDescription() + "\n" + getDeviceStatusDescription();
    }

    public String getGreeting() {
        return mGreeting;
    }

    public boolean shouldShowGreeting() {
        // False for null or empty; after clearGreeting it stays false for the life of this
        // presentable.
        return !BaseStringUtils.isNullOrEmpty(mGreeting);
    }

    public void clearGreeting() {
        mGreeting = null;
    }

    public List<ArmingStateWithValidArmingOptions> getArmingStatesWithValidOptions() {
        return mItem.getArmingStatesWithValidOptions();
    }

    public List<ArmingStateWithInvalidArmingOptions> getArmingStatesWithInvalidOptions() {
        return mItem.getArmingStatesWithInvalidOptions();
    }
}
