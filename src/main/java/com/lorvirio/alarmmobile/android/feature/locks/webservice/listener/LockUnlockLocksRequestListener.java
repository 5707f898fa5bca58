/*
 * Handles the reply to a lock or unlock command. Once the base listener accepts the reply, it
 * hands the commanded lock ids, the target state and the caller's tag to the polling manager.
 * Tracking the locks from then on is done by that polling, not by this class, and the reply body
 * is never read.
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.locks.webservice.response.LockUnlockLocksResponse;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.util.ArrayList;

/**
 * A valid reply starts polling the commanded locks until they reach the desired state (2 locked,
 * 3 unlocked).
 */
public class LockUnlockLocksRequestListener extends BaseModelRequestListener<LockUnlockLocksResponse>
{
    /**
     * The lock id list is stored as given and passed on unchanged to the polling manager.
     */
    private final ArrayList<Integer> mLockIds;
    private final int mDesiredState;
    private final String mComingFrom;

    public LockUnlockLocksRequestListener(BaseTokenRequest<LockUnlockLocksResponse> request, AlarmApplication application,
                                          ArrayList<Integer> lockIds, int desiredState, String comingFrom)
    {
        super(request, application);
        mLockIds = lockIds;
        mDesiredState = desiredState;
        mComingFrom = comingFrom;
    }

    @Override
    protected void notifyTokenValid(LockUnlockLocksResponse response)
    {
        // The customer id comes from the base listener. The polling manager receives exactly the
        // ids, state and tag given to the constructor.
        mApplication.getUberPollingManager().startPollingLocks(mLockIds, mDesiredState, getCustomerId(), mComingFrom);
    }

    /**
     * Follow-up goes through the polling started in notifyTokenValid.
     */
    @Override
    protected void doRequestFinished()
    {
    }
}
