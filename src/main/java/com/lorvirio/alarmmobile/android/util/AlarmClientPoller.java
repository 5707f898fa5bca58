package com.lorvirio.alarmmobile.android.util;

import android.os.Bundle;
import android.os.Handler;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.Locale;

/**
 * Polls by asking the listener to send a request, then re-checks after each finished request until
 * the state is FINISHED or FINISHED_WITH_ERRORS, polling is stopped or retries run out. The Handler
 * must be set for any repeat to be scheduled.
 */
public class AlarmClientPoller implements AlarmClient.AlarmClientListener 
{    
    public enum PollingState
    {
        NOT_STARTED, /* Indicates that polling is not started yet */
        NO_ITEMS, /* Indicates that the response object is empty or does not contain the necessary information */
        ONGOING, /* Indicates that the commands are being processed */
        ONGOING_WITH_ERRORS, /* Indicates that the commands are being processed but there are errors */
        FINISHED, /* Indicates that the polling is done */
        FINISHED_WITH_ERRORS /* Indicates that the polling is done but there are errors */
    }

    //An interface to specify the callback response
    public interface ClientPollerBehavior
    {
        void performBehavior(); //What to perform when polling is needed
        <T extends BaseResponse> PollingState getPollingStateFromResponse(T response);
        <T extends BaseTokenRequest> void onMaxRetriesReached(T request);
    }
    
    // Constants
    private static final int MAX_RETRIES = 10;
    private static final int DEFAULT_POLLING_INTERVAL_MILLIS = 10000;
    
    private int mPollingInterval = DEFAULT_POLLING_INTERVAL_MILLIS;
    private Handler mHandler;
    private boolean mKeepPolling = true;
    
    //For states
    private PollingState mOldState, mCurrentState;
    
    private ClientPollerBehavior mPollerListener;
    
    private int mRetryCount;

    private long mTimeLastRequestSent;
    
    public AlarmClientPoller(ClientPollerBehavior pollerListener)
    {
        super();
        // Starts as ONGOING rather than NOT_STARTED, so shouldKeepPolling is true before the first
        // response arrives.
        mCurrentState = mOldState = PollingState.ONGOING;
        mPollerListener = pollerListener;
    }
    
    // Public Commands
    public void startPolling()
    {
        mKeepPolling = true;
        // Zero makes isRequestStale true, so the first request goes out at once instead of waiting
        // one interval.
        mTimeLastRequestSent = 0;
        mRetryCount = 0;
        mCurrentState = PollingState.ONGOING;

        BaseLogger.d("startPolling");

        performBehaviour();
    }
    
    public void stopPolling()
    {
        BaseLogger.d("stopPolling");
        mKeepPolling = false;
        if (mHandler != null)
        {
            // A null token removes every pending callback and message on this Handler, not only
            // the ones this poller posted.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    
    private boolean shouldKeepPolling()
    {
        BaseLogger.d("Current state = " + mCurrentState);
        if (mKeepPolling)
        {
            switch (mCurrentState)
            {
                case NOT_STARTED:
                case NO_ITEMS:
                case ONGOING:
                case ONGOING_WITH_ERRORS:
                    return true;
                case FINISHED:
                case FINISHED_WITH_ERRORS:
                    //commands are done executing, we are done polling
                    return false;
                default:
                    return false;
            }

        }
        else return false;
    }
    
    private void performBehaviour()
    {
        if (isRequestStale())
        {
            BaseLogger.d("Sending Request");
            mTimeLastRequestSent = System.currentTimeMillis();
            mPollerListener.performBehavior();
        }
    }

    private boolean isRequestStale()
    {
        // Strictly greater. With the 10000 ms default, a request sent at t blocks any other send
        // until after t + 10000, so early calls do nothing.
        return (System.currentTimeMillis() - mTimeLastRequestSent) > mPollingInterval;
    }

    private void pollIfNeeded(long delay)
    {
        BaseLogger.d("In pollIfNeeded with delay " + delay);
        if (shouldKeepPolling() && mHandler != null)
        {
            Runnable mPollingRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    performBehaviour();
                }
            };
            mHandler.postDelayed(mPollingRunnable, delay);
        }
    }
    
    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle returnBundle)
    {
        BaseLogger.d("In onUpdate - Resetting retry count.");

        mOldState = mCurrentState;
        mCurrentState = mPollerListener.getPollingStateFromResponse(response);
        mRetryCount = 0;
    }
        
    @Override
    public void onRequestFinished(Bundle returnBundle)
    {
        BaseLogger.d("In onRequestFinished - Checking to see if we should poll again.");
        if (hasRetriesLeft())
        {
            // The next check is posted one interval out, so by then isRequestStale is normally
            // true.
            pollIfNeeded(mPollingInterval);
        }
        else
        {
            BaseLogger.d("In onRequestFinished - Max retries reached - Will stop polling.");
        }
    }

    @Override
    public void onRetryDialogConfirmed(String requestUid)
    {
        //do nothing
    }

    @Override
    public void onRetryDialogCanceled(String requestUid)
    {
        performBehaviour();
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T request)
    {
        BaseLogger.d("In onNoConnection - Checking to see if we should poll again.");
        BaseLogger.d(String.format(Locale.ENGLISH, "Retry count = %d", mRetryCount));
        if (hasRetriesLeft())
        {
            // Counts consecutive failed attempts. onUpdate clears it; after MAX_RETRIES (10) the
            // listener is told and the count restarts at 0.
            mRetryCount++;
        }
        else
        {
            mPollerListener.onMaxRetriesReached(request);
            mRetryCount = 0;
        }
    }
    
    private boolean hasRetriesLeft()
    {
        return mRetryCount < MAX_RETRIES;
    }
    
    // Set the polling interval in milliseconds
    public void setPollingInterval(int pollingInterval)
    {
        mPollingInterval = pollingInterval;
    }
    
    public void setHandler(Handler handler)
    {
        mHandler = handler;
    }
    
    public PollingState getCurrentState()
    {
        return mCurrentState;
    }

    @Override
    public void onPollingStarted(Bundle returnBundle)
    {
        //do nothing
    }

    @Override
    public <T extends BaseResponse> void onUberPollingSucceeded(T response, Bundle returnBundle)
    {
        //do nothing
    }

    @Override
    public <T extends BaseResponse> void onUberPollingTimeout(T response, Bundle returnBundle)
    {
        //do nothing
    }
}
