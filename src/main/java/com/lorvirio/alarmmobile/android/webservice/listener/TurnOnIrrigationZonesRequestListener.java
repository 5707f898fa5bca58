/*
 * Starts polling for the irrigation controller once the turn-on request returns a valid token.
 * doRequestFinished is overridden to do nothing, so inherited calls to it have no effect.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.request.TurnOnIrrigationZonesRequest;
import com.lorvirio.alarmmobile.android.webservice.response.TurnOnIrrigationZonesResponse;

import java.util.ArrayList;

/**
 * Request Listener for a Turn On Irrigation Zone request
 */
public class TurnOnIrrigationZonesRequestListener extends BaseModelRequestListener<TurnOnIrrigationZonesResponse>
{
    private int mControllerId;
    private ArrayList<Integer> mDeviceIds;
    private ArrayList<Integer> mDurations;
    private String mComingFrom;

    public TurnOnIrrigationZonesRequestListener(TurnOnIrrigationZonesRequest request, AlarmApplication applicationInstance, int controllerId, ArrayList<Integer> deviceIds, ArrayList<Integer> durations, String comingFrom)
    {
        super(request, applicationInstance);
        mControllerId = controllerId;
        mDeviceIds = deviceIds;
        mDurations = durations;
        mComingFrom = comingFrom;
    }

    @Override
    protected void notifyTokenValid(TurnOnIrrigationZonesResponse response)
    {
        // The customer id from the inherited getCustomerId becomes the polling instance id, passed
        // with the controller id, device ids and source stored at construction.
        int instanceId = getCustomerId();
        mApplication.getUberPollingManager().startPollingTurnOnIrrigationZonesController(instanceId, mControllerId, mDeviceIds, mComingFrom);
    }

    @Override
    protected void doRequestFinished()
    {
        // no-op
    }
}
