/*
 * Declares the arming operations a presenter can request on top of the general AlarmClient
 * contract. One call sends a chosen state with a set of changed options to a list of partitions;
 * the other sends a user-code command for a single partition.
 */
package com.lorvirio.alarmmobile.android.feature.security.client;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

import java.util.ArrayList;
import java.util.Set;

public interface ArmingClient extends AlarmClient {
    void sendArmingCommand(int panelId,
                           ArmingStateEnum armingState,
                           Set<ArmingOptionEnum> changedArmingOptions,
                           ArrayList<Integer> partitions,
                           final String panelTabletArmingCode);

    /**
     * Targets one partition and carries a user code instead of option and state arguments.
     */
    void sendArmingWithUserCodeCommand(int panelId, int partitionId, String code);
}
