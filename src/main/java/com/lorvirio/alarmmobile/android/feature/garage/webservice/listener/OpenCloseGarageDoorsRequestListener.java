/*
 * Reacts to the reply to an open/close garage doors command by handing the application's polling
 * manager four things: the commanded door ids, the desired state, the customer id and a source
 * label. Nothing is read from the reply itself.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.OpenCloseGarageDoorsResponse;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.util.ArrayList;

/**
 * A valid reply starts polling the commanded doors until they reach the desired state.
 */
public class OpenCloseGarageDoorsRequestListener extends BaseModelRequestListener<OpenCloseGarageDoorsResponse>
{
    /**
     * Kept as the list passed in, not a copy; GarageClientImpl passes the same list it put into
     * the request.
     */
    private final ArrayList<Integer> mGarageDoorIds;
    private final int mDesiredState;
    private final String mComingFrom;

    public OpenCloseGarageDoorsRequestListener(BaseTokenRequest<OpenCloseGarageDoorsResponse> request, AlarmApplication application,
                                               ArrayList<Integer> garageDoorIds, int desiredState, String comingFrom)
    {
        super(request, application);
        mGarageDoorIds = garageDoorIds;
        mDesiredState = desiredState;
        mComingFrom = comingFrom;
    }

    @Override
    protected void notifyTokenValid(OpenCloseGarageDoorsResponse response)
    {
        // The customer id comes from the base listener rather than from the reply.
        mApplication.getUberPollingManager().startPollingGarageDoors(mGarageDoorIds, mDesiredState, getCustomerId(), mComingFrom);
    }

    /**
     * Follow-up goes through the polling started in notifyTokenValid.
     */
    @Override
    protected void doRequestFinished()
    {
    }
}
