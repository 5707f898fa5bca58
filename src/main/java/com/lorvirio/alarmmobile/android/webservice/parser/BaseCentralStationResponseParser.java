package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Base of the parsers of the monitoring-station (central station) answers. They carry the common
 * attributes; each subclass reads its own.
 */
public abstract class BaseCentralStationResponseParser<T extends BaseResponse> extends BaseResponseParser<T>
{
}
