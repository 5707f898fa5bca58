package com.lorvirio.alarmmobile.android.presenter;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

/**
 * A client with no requests of its own; no update is relevant to it.
 */
public class AlarmNoClientImpl extends AlarmClientImpl implements AlarmNoClient {

    public AlarmNoClientImpl(AlarmApplication alarmApplication, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener clientListener) {
        super(alarmApplication, requestProcessor, clientListener);
    }
}
