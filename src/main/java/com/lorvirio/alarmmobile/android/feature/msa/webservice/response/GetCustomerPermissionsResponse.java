package com.lorvirio.alarmmobile.android.feature.msa.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * The permissions of one customer, in the response's selected customer permissions.
 */
public class GetCustomerPermissionsResponse extends BaseResponse {
}
