/*
 * Handles the reply to a lock or unlock command sent to several readers. When the base listener
 * reports a valid token, it starts polling those readers toward mDesiredState for the current
 * customer and passes mComingFrom along. T is left open, so any BaseResponse type can use this
 * listener.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;

/**
 * A valid reply starts polling the commanded readers until they reach the desired state (2 locked,
 * 3 unlocked).
 */
public class OpenCloseReaderRequestListener<T extends BaseResponse> extends BaseModelRequestListener<T> {
    /**
     * The list is held by reference, not copied. Changes the caller makes to it before the reply
     * arrives change which readers are polled.
     */
    private final ArrayList<Integer> mReaderIds;
    private final int mDesiredState;
    private final String mComingFrom;

    public OpenCloseReaderRequestListener(BaseTokenRequest<T> request, AlarmApplication application, ArrayList<Integer> readerIds, int desiredState, String comingFrom) {
        super(request, application);
        mReaderIds = readerIds;
        mDesiredState = desiredState;
        mComingFrom = comingFrom;
    }

    @Override
    protected void notifyTokenValid(T response) {
        mApplication.getUberPollingManager().startPollingReaders(mReaderIds, mDesiredState, getCustomerId(), mComingFrom);
    }

    @Override
    protected void doRequestFinished() {
    }
}
