package com.lorvirio.alarmmobile.android.businessobject;

import com.lorvirio.alarmmobile.android.AppInstanceHolder;

/**
 * Texts of the commands sent to devices at a location, read from the app's resources.
 */
public enum LocationActionEnum {
    ;

    public static String getString(int stringResId) {
        return new AppInstanceHolder().getAppInstance().getContext().getString(stringResId);
    }
}
