package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;

/**
 * Answer to a fence crossing report. The result status ("rs", 0 success) is all it carries.
 */
public class FenceCrossedResponse extends BaseGeoFenceResponse {
}
