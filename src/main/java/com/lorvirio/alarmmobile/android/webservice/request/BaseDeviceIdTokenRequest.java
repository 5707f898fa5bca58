package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Base of the token requests that address one device; sends its id as "DeviceId".
 */
public abstract class BaseDeviceIdTokenRequest<T extends BaseResponse> extends BaseTokenRequest<T>
{
    private final int mDeviceId;

    public BaseDeviceIdTokenRequest(int customerId, int deviceId)
    {
        super(customerId);
        mDeviceId = deviceId;
        setPostData("DeviceId", Integer.toString(deviceId));
    }

    public int getDeviceId()
    {
        return mDeviceId;
    }
}
