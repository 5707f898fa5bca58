package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;

/**
 * Answer to pausing or resuming this phone's location tracking. The result status ("rs", 0 success) is all it carries.
 */
public class PauseUnpauseTrackingResponse extends BaseGeoFenceResponse {
}
