package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

/**
 * The current cancelable alarm of the selected system, if any.
 */
public class GetCancelVerifyAlarmResponse extends BaseCancelVerifyResponse {

    public GetCancelVerifyAlarmResponse() {
    }

    /**
     * The dashboard carries the same alarm ("cai"), so it fills this cache entry too.
     */
    public GetCancelVerifyAlarmResponse(GetDashboardResponse response) {
        setTokenStatus(response.getTokenStatus());
        setCancelableAlarm(response.getCancelableAlarm());
    }
}
