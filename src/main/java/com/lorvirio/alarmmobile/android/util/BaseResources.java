package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

/**
 * Resource lookups for a context, for classes that pick texts and images by region.
 */
public abstract class BaseResources {

    private final Context mContext;

    public BaseResources(Context context) {
        mContext = context;
    }

    protected String getString(int resId) {
        return mContext.getString(resId);
    }

    protected Context getContext() {
        return mContext;
    }
}
