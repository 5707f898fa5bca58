/*
 * Handles the reply to a buzz-open request for one reader. Once the base listener reports a valid
 * token, it passes the reader id, the current customer id and mComingFrom to the polling manager,
 * which starts polling that reader. Nothing else happens when the request finishes.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

/**
 * A valid reply starts polling the buzzed reader until the door has opened and closed again.
 */
public class BuzzOpenRequestListener extends BaseModelRequestListener<BuzzOpenReaderResponse> {
    private final int mReaderId;
    private final String mComingFrom;

    public BuzzOpenRequestListener(BaseTokenRequest<BuzzOpenReaderResponse> request, AlarmApplication application, int readerId, String comingFrom) {
        super(request, application);
        mReaderId = readerId;
        mComingFrom = comingFrom;
    }

    @Override
    protected void notifyTokenValid(BuzzOpenReaderResponse response) {
        // The customer id comes from the base listener when the reply arrives, not from the
        // constructor.
        mApplication.getUberPollingManager().startPollingBuzzOpenReaders(mReaderId, getCustomerId(), mComingFrom);
    }

    @Override
    protected void doRequestFinished() {
    }
}
