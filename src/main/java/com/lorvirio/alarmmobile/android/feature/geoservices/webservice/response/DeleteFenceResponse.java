package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Answer to deleting a place.
 */
public class DeleteFenceResponse extends BaseCommandResponse {
}
