/*
 * Implements arming by building web-service requests and queueing them through the inherited
 * queueBaseModelRequest. Each request is paired with a
 * SendArmingCommandForPartitionsRequestListener that receives the affected partitions and the
 * state the panel is expected to reach. isUpdateRelevant lets the base client know which request
 * classes' updates this client cares about: the two arming commands, the security-system list and
 * the sensor-status list.
 */
package com.lorvirio.alarmmobile.android.feature.security.client;

import com.lorvirio.alarmmobile.android.feature.paneltablet.webservice.SendArmingCommandForPartitionsWithUserCodeRequest;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class ArmingClientImpl extends AlarmClientImpl implements ArmingClient {
    public ArmingClientImpl(AlarmApplication application, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener) {
        super(application, requestProcessor, listener);
    }

    /**
     * Matches the request's canonical class name against four request types; any other name
     * returns false.
     */
    @Override
    public boolean isUpdateRelevant(String className) {
        return className.equals(SecuritySystemListRequest.class.getCanonicalName())
                || SendArmingCommandForPartitionsRequest.class.getCanonicalName().equals(className)
                || SendArmingCommandForPartitionsWithUserCodeRequest.class.getCanonicalName().equals(className)
                || GetSensorStatusItemListRequest.class.getCanonicalName().equals(className);
    }

    /**
     * Queues an arming command request.
     *
     * @param panelId    The panel id.
     * @param state      The state to send the arming command with.
     * @param options    the arming options.
     * @param partitions the partitions to arm.
     * @param code       The code to be used.
     */
    @Override
    public void sendArmingCommand(int panelId, ArmingStateEnum state, Set<ArmingOptionEnum> options, ArrayList<Integer> partitions, String code) {
        // The request carries the raw state and the option set unchanged.
        SendArmingCommandForPartitionsRequest request = new SendArmingCommandForPartitionsRequest(panelId, partitions, state, options);
        // The state the listener and the event log work with comes from ArmingUtils combining the
        // chosen state with the options, so it may differ from the state argument.
        ArmingStateEnum desiredState = ArmingUtils.getDesiredStateForStateAndOptions(state, options);


        queueBaseModelRequest(request, new SendArmingCommandForPartitionsRequestListener(request, mAlarmApplication, partitions, desiredState, code));
        // Runs after the request is queued, with the derived state rather than the raw one.
        ArmingUtils.flurrySendArmingCommand(desiredState, options, code);
    }

    @Override
    public void sendArmingWithUserCodeCommand(int panelId, int partitionId, String userCode) {
        // Always a disarm with an empty option set, whatever state the partition is in; the user
        // code travels inside the request.
        SendArmingCommandForPartitionsWithUserCodeRequest request = new SendArmingCommandForPartitionsWithUserCodeRequest(panelId, partitionId, ArmingStateEnum.DISARM, Collections.<ArmingOptionEnum>emptySet(), userCode);
        ArmingStateEnum desiredState = ArmingStateEnum.DISARM;
        // The single partition is wrapped in a new ArrayList to fit the listener's parameter type.
        // The listener gets an empty code string, and unlike sendArmingCommand no arming event is
        // logged.
        queueBaseModelRequest(request, new SendArmingCommandForPartitionsRequestListener(request, mAlarmApplication, new ArrayList<Integer>(Collections.singletonList(partitionId)), desiredState, ""));
    }

}
