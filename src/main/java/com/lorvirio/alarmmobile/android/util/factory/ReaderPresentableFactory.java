package com.lorvirio.alarmmobile.android.util.factory;

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory;
import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Builds the presentable of a access control reader for the selected customer, following its commands through the
 * shared polling manager.
 */
public class ReaderPresentableFactory extends BasePresentableFactory<ReaderItem, ReaderPresentable> {

    public ReaderPresentableFactory(AlarmApplication alarmApplication, PresentableParams params) {
        super(alarmApplication, params);
    }

    @Override
    public ReaderPresentable newPresentable(ReaderItem item, PresentableParams params) {
        return new ReaderPresentable(mAlarmApplication.getSelectedCustomerId(), mAlarmApplication.getUberPollingManager(), item, params);
    }
}
