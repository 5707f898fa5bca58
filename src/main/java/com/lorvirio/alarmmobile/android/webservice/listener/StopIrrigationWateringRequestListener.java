/*
 * Remembers which controller was told to stop. Once the answer arrives with a valid token, starts
 * polling that controller's stop-watering state for the current customer and passes the caller tag
 * on; the response body is not read.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.request.StopIrrigationWateringRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Once the server has taken the stop command, polls until the controller has stopped watering.
 */
public class StopIrrigationWateringRequestListener extends BaseModelRequestListener<BaseCommandResponse>
{
    /**
     * Id of the controller to watch, fixed at construction.
     */
    private final int mControllerId;
    private final String mComingFrom;

    public StopIrrigationWateringRequestListener(StopIrrigationWateringRequest request, AlarmApplication applicationInstance, int controllerId, String comingFrom)
    {
        super(request, applicationInstance);
        mControllerId = controllerId;
        mComingFrom = comingFrom;
    }

    @Override
    protected void notifyTokenValid(BaseCommandResponse response)
    {
        mApplication.getUberPollingManager().startPollingStopWateringIrrigationController(getCustomerId(), mControllerId, mComingFrom);
    }
}
