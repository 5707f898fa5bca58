package com.lorvirio.alarmmobile.android.feature.security.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Answer to an arming command; the partitions' new state comes by polling.
 */
public class SendArmingCommandForPartitionsResponse extends BaseCommandResponse {
}
