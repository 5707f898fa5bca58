/*
 * Wraps a web service response together with the wall-clock time it was stored; update replaces
 * both, while invalidate zeroes only the time and leaves the data readable.
 */
package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

public class ResponseCacheItem<T extends BaseResponse>
{
    private long mCacheTime;

    private T mData;

    public ResponseCacheItem(final T responseData)
    {
        super();

        this.update(responseData);
    }

    public void update(final T responseData)
    {
        mCacheTime = System.currentTimeMillis();
        mData = responseData;
    }

    public void invalidate()
    {
        // A time of 0 is earlier than any real timestamp; mData is kept.
        mCacheTime = 0;
    }

    public T getData()
    {
        return mData;
    }

    public long getCacheTime()
    {
        return mCacheTime;
    }
}
