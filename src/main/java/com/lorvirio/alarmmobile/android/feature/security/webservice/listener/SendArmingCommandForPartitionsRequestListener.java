/*
 * Handles the server's answer to an arming command for partitions. A refused command goes to the
 * base listener. An accepted one starts security polling for the chosen partitions and target
 * state, and it also starts bypass polling when sensors were listed for bypass or unbypass. The
 * partition ids, target state, sensor id lists and control action are fixed at construction and
 * passed to the polling manager unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.SendArmingCommandForPartitionsResponse;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;

import java.util.ArrayList;

/**
 * Once the server has taken the arming command, polls until the partitions report the desired
 * state; sensors bypassed or unbypassed with the command are polled too.
 */
public class SendArmingCommandForPartitionsRequestListener extends BaseModelRequestListener<SendArmingCommandForPartitionsResponse>
{
    private final ArrayList<Integer> mPartitionIds;
    private final ArmingStateEnum mDesiredState;
    private final ArrayList<Integer> mSensorsToBypass;
    private final ArrayList<Integer> mSensorsToUnbypass;
    private final String mControlAction;

    public SendArmingCommandForPartitionsRequestListener(SendArmingCommandForPartitionsRequest request, AlarmApplication application,
            ArrayList<Integer> partitionIds, ArmingStateEnum desiredState, String controlAction)
    {
        // Arming with no sensor changes passes empty lists, not null, so notifyTokenValid can call
        // isEmpty on them and skips bypass polling.
        this(request, application, partitionIds, desiredState, new ArrayList<Integer>(), new ArrayList<Integer>(), controlAction);
    }

    public SendArmingCommandForPartitionsRequestListener(SendArmingCommandForPartitionsRequest request, AlarmApplication application,
            ArrayList<Integer> partitionIds, ArmingStateEnum desiredState, ArrayList<Integer> sensorsToBypass,
            ArrayList<Integer> sensorsToUnbypass, String controlAction)
    {
        super(request, application);
        mPartitionIds = partitionIds;
        mDesiredState = desiredState;
        // The lists are kept by reference, not copied; a caller changing them before the answer
        // arrives changes what gets polled.
        mSensorsToBypass = sensorsToBypass;
        mSensorsToUnbypass = sensorsToUnbypass;
        mControlAction = controlAction;
    }

    @Override
    protected void notifyTokenValid(SendArmingCommandForPartitionsResponse response)
    {
        // A refused command (a wrong user code) leaves nothing to poll for: its screen is told instead.
        if (!response.isSuccess())
        {
            super.notifyTokenValid(response);
            return;
        }
        // On success the base method is not called; polling for the customer from getCustomerId
        // takes over from here.
        mApplication.getUberPollingManager().startPollingSecurity(mPartitionIds, mDesiredState, getCustomerId(), mControlAction);
        // Bypass polling starts if either list has an id. For example, an empty bypass list with
        // an unbypass list of [12] still polls, while two empty lists skip it.
        if (!mSensorsToBypass.isEmpty() || !mSensorsToUnbypass.isEmpty())
        {
            mApplication.getUberPollingManager().startPollingBypass(mSensorsToBypass, mSensorsToUnbypass, getCustomerId());
        }
    }
}
