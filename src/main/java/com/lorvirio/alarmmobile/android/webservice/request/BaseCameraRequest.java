package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.Locale;

/**
 * Base of the token requests that address one camera by its MAC address.
 */
public abstract class BaseCameraRequest<T extends BaseResponse> extends BaseTokenRequest<T>
{
    public BaseCameraRequest(int customerId, String macAddress)
    {
        super(customerId);
        setPostData("MacAddress", macAddress == null ? "" : macAddress.toUpperCase(Locale.US));
    }
}
