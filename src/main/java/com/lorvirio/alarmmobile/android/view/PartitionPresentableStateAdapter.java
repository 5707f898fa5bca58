package com.lorvirio.alarmmobile.android.view;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;

import java.util.List;

/**
 * The state adapter of a security partition's card page; it also gives the arming states the
 * partition can and cannot take, with their options, for the arming overlay.
 */
public class PartitionPresentableStateAdapter extends DevicePresentableStateAdapter<SimpleDeviceView, PartitionPresentable, Integer> {

    public PartitionPresentableStateAdapter(SimpleDeviceView view, PartitionPresentable presentable) {
        super(view, presentable);
    }

    public List<ArmingStateWithValidArmingOptions> getArmingStatesWithValidOptions() {
        return mPresentable.getArmingStatesWithValidOptions();
    }

    public List<ArmingStateWithInvalidArmingOptions> getArmingStatesWithInvalidOptions() {
        return mPresentable.getArmingStatesWithInvalidOptions();
    }
}
