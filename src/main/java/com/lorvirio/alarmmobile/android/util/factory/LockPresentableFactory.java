/*
 * Creates a LockPresentable for each LockItem. The selected customer id and the polling manager
 * are read from the application on every call rather than kept from construction, so a later
 * change of the selected customer shows up in locks built after it. newPresentable passes on the
 * params it receives.
 */
package com.lorvirio.alarmmobile.android.util.factory;

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory;
import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Builds the presentable of a lock for the selected customer, following its commands through the
 * shared polling manager.
 */
public class LockPresentableFactory extends BasePresentableFactory<LockItem, LockPresentable> {

    public LockPresentableFactory(AlarmApplication alarmApplication, PresentableParams params) {
        super(alarmApplication, params);
    }

    @Override
    public LockPresentable newPresentable(LockItem item, PresentableParams params) {
        return new LockPresentable(mAlarmApplication.getSelectedCustomerId(), mAlarmApplication.getUberPollingManager(), item, params);
    }
}
