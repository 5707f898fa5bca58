/*
 * On a valid-token answer, starts polling the initialization of all irrigation controllers for the
 * current customer, tagged with the caller's comingFrom value; the response content itself is not
 * read.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.request.InitializeAllIrrigationControllersRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Once the server has taken the request, polls until the controllers have been read.
 */
public class InitializeAllIrrigationControllersRequestListener extends BaseModelRequestListener<BaseCommandResponse>
{
    /**
     * Caller tag kept only to pass on to the polling manager.
     */
    private final String mComingFrom;

    public InitializeAllIrrigationControllersRequestListener(InitializeAllIrrigationControllersRequest request, AlarmApplication applicationInstance, String comingFrom)
    {
        super(request, applicationInstance);
        mComingFrom = comingFrom;
    }

    @Override
    protected void notifyTokenValid(BaseCommandResponse response)
    {
        mApplication.getUberPollingManager().startPollingInitializeAllIrrigationControllers(getCustomerId(), mComingFrom);
    }
}
