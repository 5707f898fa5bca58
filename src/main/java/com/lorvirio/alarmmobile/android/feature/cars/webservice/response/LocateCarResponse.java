package com.lorvirio.alarmmobile.android.feature.cars.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Answer to asking a car for its location; the location comes by polling.
 */
public class LocateCarResponse extends BaseCommandResponse {
}
