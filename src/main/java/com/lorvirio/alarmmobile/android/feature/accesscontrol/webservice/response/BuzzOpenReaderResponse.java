package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Reply to a buzz-open command. Its outcome arrives later through polling.
 */
public class BuzzOpenReaderResponse extends BaseResponse {
}
