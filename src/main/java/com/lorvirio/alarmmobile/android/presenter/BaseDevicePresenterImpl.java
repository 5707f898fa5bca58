/*
 * Base for presenters tied to a single device. It stores the device id passed to the constructor.
 * Three events, the view starting, polling starting and any update arriving, all lead into one
 * abstract updateUI, so each subclass redraws its view from a single place.
 */
package com.lorvirio.alarmmobile.android.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Base class for AlarmPresenter classes that are associated with an alarm device.
 */
public abstract class BaseDevicePresenterImpl<V extends AlarmView, C extends AlarmClient, I> extends AlarmPresenterImpl<V, C> {

    /**
     * Set only by the constructor and protected, so subclasses read it directly.
     */
    protected int mDeviceId;

    public BaseDevicePresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager msaManager, int deviceId) {
        super(alarmApplication, msaManager);
        mDeviceId = deviceId;
    }

    @Override
    public void onStart() {
        updateUI();
    }

    @Override
    public void onPollingStarted(Bundle bundle) {
        updateUI();
    }

    /**
     * Redraws for every response type; the response and bundle are not inspected here.
     */
    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {
        updateUI();
    }

    /**
     * Tells the presenter to update the view.
     */
    protected abstract void updateUI();
}
