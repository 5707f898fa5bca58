/*
 * Subclasses supply the two-argument newPresentable that turns an item into a presentable. The
 * one-argument form passes the parameters given at construction, so a caller can build items with
 * the factory's defaults or pass other parameters for a single item.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Builds the presentable of a device item with the factory's parameters.
 */
public abstract class BasePresentableFactory<I, P> {

    protected final AlarmApplication mAlarmApplication;
    protected final PresentableParams mParams;

    public BasePresentableFactory(AlarmApplication alarmApplication, PresentableParams params) {
        mAlarmApplication = alarmApplication;
        mParams = params;
    }

    public abstract P newPresentable(I item, PresentableParams params);

    public P newPresentable(I item) {
        return newPresentable(item, mParams);
    }

    public PresentableParams getParams() {
        return mParams;
    }
}
