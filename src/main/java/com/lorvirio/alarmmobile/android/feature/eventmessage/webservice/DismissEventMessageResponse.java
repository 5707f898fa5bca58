package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Reply to dismissing an event message; isSuccess tells whether it is gone.
 */
public class DismissEventMessageResponse extends BaseResponse {
}
