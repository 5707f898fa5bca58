/*
 * Creates a PartitionPresentable for each ArmingStateItem, fixed to the partition count given when
 * the factory is built. Callers compare the current count with isStale to know when a new factory
 * is needed. Write permission and resources come from the params passed to newPresentable. The
 * customer id, polling manager and context are read from the application on each call.
 */
package com.lorvirio.alarmmobile.android.util.factory;

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory;
import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Builds the presentable of a security system partition. Partitions are labelled by how many the
 * system has, so a factory made for another count is stale.
 */
public class PartitionPresentableFactory extends BasePresentableFactory<ArmingStateItem, PartitionPresentable> {

    private final int mNumberOfPartitions;

    public PartitionPresentableFactory(AlarmApplication alarmApplication, PresentableParams params, int numberOfPartitions) {
        super(alarmApplication, params);
        mNumberOfPartitions = numberOfPartitions;
    }

    public boolean isStale(int numberOfPartitions) {
        // For example, a factory built for 1 partition becomes stale once the system reports 2.
        // Equal counts keep the factory usable.
        return numberOfPartitions != mNumberOfPartitions;
    }

    @Override
    public PartitionPresentable newPresentable(ArmingStateItem item, PresentableParams params) {
        return new PartitionPresentable(mAlarmApplication.getSelectedCustomerId(), params.hasWritePermission(),
                mAlarmApplication.getUberPollingManager(), item, null, params.getResources(), mNumberOfPartitions,
                mAlarmApplication.getContext());
    }
}
