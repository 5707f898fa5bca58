package com.lorvirio.alarmmobile.android.feature.silencetroublebeeps.webservice;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Reply to acknowledging the panel's trouble beeps; isSuccess tells whether they were silenced.
 */
public class AcknowledgeTroubleBeepResponse extends BaseResponse {
}
