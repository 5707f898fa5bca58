package com.lorvirio.alarmmobile.android.feature.garage.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Reply to an open/close garage doors command. Its outcome arrives later through polling.
 */
public class OpenCloseGarageDoorsResponse extends BaseResponse {
}
