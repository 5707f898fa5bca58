package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Reply to recording that an event message was viewed or clicked.
 */
public class UpdateEventMessageStatsResponse extends BaseResponse {
}
