package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.geoservices.response.FenceSyncResponse;

/**
 * The fences this phone watches, as the geo-services server sends them when it syncs.
 */
public class GetAllFencesResponse extends FenceSyncResponse {
}
