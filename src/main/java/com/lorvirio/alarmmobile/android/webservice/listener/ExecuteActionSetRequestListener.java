/*
 * When a scene run comes back with a valid token, notifyTokenValid checks which device groups in
 * the response received commands and starts one polling job per non-empty group through the
 * application's UberPollingManager. Locks, garage doors, gates, water and access control doors
 * share pollCommonDevices, which turns the actions into device ids with getIds. Partitions,
 * thermostats, shades, lights and audio zones each have their own polling call. Each group is
 * checked for null and for empty on its own, so a scene that touched no device of a kind starts no
 * poll for that kind.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.webservice.request.ExecuteActionSetRequest;
import com.lorvirio.alarmmobile.android.webservice.response.ActionPartition;
import com.lorvirio.alarmmobile.android.webservice.response.ExecuteActionSetResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SimpleAction;

import java.util.ArrayList;

/**
 * Once the server has run a scene, polls for every device the scene sent a command to, so their
 * new state shows when it is reached.
 */
public class ExecuteActionSetRequestListener extends BaseModelRequestListener<ExecuteActionSetResponse>
{
    /**
     * Caller tag passed unchanged to each polling call that accepts one; the light and audio polls
     * do not take it.
     */
    private final String mComingFrom;

    public ExecuteActionSetRequestListener(ExecuteActionSetRequest request, AlarmApplication applicationInstance, String comingFrom)
    {
        super(request, applicationInstance);
        mComingFrom = comingFrom;
    }

    @Override
    protected void notifyTokenValid(ExecuteActionSetResponse response)
    {
        final UberPollingManager pollingManager = mApplication.getUberPollingManager();
        final int customerId = getCustomerId();

        pollCommonDevices(pollingManager, DeviceTypeEnumForActions.LOCKS, response.getLockActionsSent(), customerId);
        pollCommonDevices(pollingManager, DeviceTypeEnumForActions.GARAGE_DOOR, response.getGarageActionsSent(), customerId);
        pollCommonDevices(pollingManager, DeviceTypeEnumForActions.GATE, response.getGateActionsSent(), customerId);
        pollCommonDevices(pollingManager, DeviceTypeEnumForActions.WATER, response.getWaterActionsSent(), customerId);
        pollCommonDevices(pollingManager, DeviceTypeEnumForActions.ACCESS_CONTROL_DOOR, response.getAccessControlDoorsSent(), customerId);

        final ArrayList<ActionPartition> partitions = response.getPartitionActionsSent();
        if (partitions != null && !partitions.isEmpty())
        {
            // All partition ids are polled together against the arming state of the first
            // partition action in the list.
            pollingManager.startPollingSecurity(getIds(partitions),
                ArmingStateEnum.fromInt(partitions.get(0).getArmingState()), customerId, mComingFrom);
        }
        if (response.getThermostatActionsSent() != null && !response.getThermostatActionsSent().isEmpty())
        {
            // Thermostat polling takes only the customer and the tag, not the ids of the
            // thermostats that were commanded.
            pollingManager.startPollingThermostats(customerId, mComingFrom);
        }
        if (response.getShadeActionsSent() != null && !response.getShadeActionsSent().isEmpty())
        {
            // Shade polling receives the action list itself rather than ids extracted by getIds.
            pollingManager.startPollingShades(response.getShadeActionsSent(), mComingFrom);
        }
        if (response.getLightActionsSent() != null && !response.getLightActionsSent().isEmpty())
        {
            pollingManager.startPollingLights();
        }
        if (response.getAudioZoneActionsSent() != null && !response.getAudioZoneActionsSent().isEmpty())
        {
            pollingManager.startPollingAudioDevices();
        }
    }

    private void pollCommonDevices(UberPollingManager pollingManager, DeviceTypeEnumForActions deviceType,
                                   ArrayList<SimpleAction> actions, int customerId)
    {
        if (actions != null && !actions.isEmpty())
        {
            pollingManager.startPollingCommonDevice(deviceType, getIds(actions), -1, customerId, mComingFrom);
        }
    }

    /**
     * Copies each action's device id in list order, keeping duplicates; an empty list gives an
     * empty result. The wildcard type lets partition actions use it as well as plain simple
     * actions.
     */
    private static ArrayList<Integer> getIds(ArrayList<? extends SimpleAction> actions)
    {
        final ArrayList<Integer> ids = new ArrayList<>();
        for (SimpleAction action : actions)
        {
            ids.add(action.getDeviceId());
        }
        return ids;
    }
}
