package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.HashMap;
import java.util.Map;

/**
 * The values a camera installation sends to the camera to put it on a Wi-Fi network (network name,
 * password, encryption ...), keyed by the payload variable they fill.
 */
public class WifiProvisionItem
{
    protected final Map<Integer, String> mItems = new HashMap<>();

    public String getItem(int key)
    {
        return mItems.get(key);
    }

    public void addItem(int key, String value)
    {
        mItems.put(key, value);
    }

    public void clearAll()
    {
        mItems.clear();
    }

    /**
     * Takes over the values the other item holds, keeping the ones it does not hold.
     */
    public void update(WifiProvisionItem other)
    {
        if (other != null)
        {
            mItems.putAll(other.mItems);
        }
    }
}
