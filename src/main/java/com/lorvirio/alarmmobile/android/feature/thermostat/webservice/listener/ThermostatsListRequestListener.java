package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;

/**
 * Hands the list to the screens; when a thermostat still has an update command under way (or the
 * request asked the devices for fresh values) it polls until the new values arrive, unless the
 * caller is itself the follow-up of a finished poll.
 */
public class ThermostatsListRequestListener extends BaseModelRequestListener<GetThermostatsListResponse> {
    private final ThermostatsListRequest mRequest;
    private final String mLocation;
    private final boolean mIsPollFollowUp;

    public ThermostatsListRequestListener(ThermostatsListRequest request, AlarmApplication application, String location) {
        this(request, application, location, false);
    }

    public ThermostatsListRequestListener(ThermostatsListRequest request, AlarmApplication application, String location, boolean isPollFollowUp) {
        super(request, application);
        mRequest = request;
        mLocation = location;
        mIsPollFollowUp = isPollFollowUp;
    }

    @Override
    protected void notifyTokenValid(GetThermostatsListResponse response) {
        super.notifyTokenValid(response);
        if (!mIsPollFollowUp && (mRequest.isUpdateFromDevices() || hasUpdateUnderWay(response))) {
            mApplication.getUberPollingManager().startPollingThermostats(getCustomerId(), mLocation);
        }
    }

    private static boolean hasUpdateUnderWay(GetThermostatsListResponse response) {
        if (response.getThermostatsList() == null) {
            return false;
        }
        for (ThermostatItem item : response.getThermostatsList()) {
            if (item.getUpdateCommandWasSent()) {
                return true;
            }
        }
        return false;
    }
}
