package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Answer to adding or changing a place.
 */
public class AddEditFenceResponse extends BaseCommandResponse {
}
