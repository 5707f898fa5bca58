/*
 * After the valve command is accepted with a valid token, hands the meter ids, valve id, current
 * customer and caller tag to the polling manager's water valve poll. All of these except the
 * customer are captured at construction; nothing from the response body is used.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseWaterValvesRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.util.ArrayList;

/**
 * Once the server has taken the valve command, polls until the meters report the valve in its new state.
 */
public class OpenCloseWaterValvesRequestListener extends BaseModelRequestListener<BaseCommandResponse>
{
    /**
     * Stored as the given reference, not copied, so later changes to the caller's list reach the
     * poll.
     */
    private final ArrayList<Integer> mMeterIds;
    private final int mValveId;
    private final String mComingFrom;

    public OpenCloseWaterValvesRequestListener(OpenCloseWaterValvesRequest request, AlarmApplication applicationInstance, ArrayList<Integer> meterIds, int valveId, String comingFrom)
    {
        super(request, applicationInstance);
        mMeterIds = meterIds;
        mValveId = valveId;
        mComingFrom = comingFrom;
    }

    @Override
    protected void notifyTokenValid(BaseCommandResponse response)
    {
        mApplication.getUberPollingManager().startPollingWaterValves(mMeterIds, mValveId, getCustomerId(), mComingFrom);
    }
}
