package com.lorvirio.alarmmobile.core.webservice.client;

import android.os.Handler;
import android.os.Looper;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.HandlerWrapper;
import com.lorvirio.alarmmobile.core.util.RunnableExecutor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest;

import java.util.List;
import java.util.Vector;

/**
 * Handles requests by processing one at a time once they are queued. <br>
 * <br>
 * The queue is a standard FIFO, but items can be
 * {@link BaseRequest#postpone() postponed} (skipped over until they are  {@link BaseRequest#unpostpone() unpostponed}) or requests can be
 * processed in {@link #queueRequestAsFirst(BaseRequest) "queue bumping"} or synchronous behavior.
 */
public class RequestProcessor implements IRequestProcessor {

    /**
     * Iterating this Vector while another thread changes it would throw
     * ConcurrentModificationException. Every loop over it therefore locks mQueue, not just the
     * single calls.
     */
    private final Vector<BaseRequest<?>> mQueue = new Vector<BaseRequest<?>>();
    private RequestProcessorClient mRequestProcessorClient;
    private OffSiteRequestProcessor mOffSiteRequestProcessor;
    private final RunnableExecutor mHandler;

    private final String mServletUrl;
    private final boolean mAsyncRequestsEnabled;
    private int mNumCyclesWithoutRequests;
    private boolean mMakeRequests;
    private int mRetryCount;
    private boolean mRetryScheduled;
    private RequestProcessorAdapter mRequestProcessorAdapter;
    private final SessionTokenGuard mSessionTokenGuard;

    /**
     * @param client
     *            Client consulted on whether requests should be deferred.
     */
    public RequestProcessor(String servletUrl, RequestProcessorClient client,
                            OffSiteRequestProcessor offsiteRequestProcessor) {
        mServletUrl = servletUrl;
        // Without the flag, queued requests always use the blocking doRequestAndNotifyListener.
        mAsyncRequestsEnabled = false;
        mSessionTokenGuard = new SessionTokenGuard();
        // Use Looper.myLooper(), NOT getMainLooper()!
        mHandler = new HandlerWrapper(new Handler(Looper.myLooper()));

        init(client, offsiteRequestProcessor);
    }

    /**
     * @param client
     *            Client consulted on whether requests should be deferred.
     */
    public RequestProcessor(String servletUrl, RequestProcessorClient client,
                            OffSiteRequestProcessor offsiteRequestProcessor, boolean asyncRequestsEnabled, RunnableExecutor handler) {
        mServletUrl = servletUrl;
        mAsyncRequestsEnabled = asyncRequestsEnabled;
        mSessionTokenGuard = new SessionTokenGuard();
        mHandler = handler;
        init(client, offsiteRequestProcessor);
    }

    /**
     * This constructor will restore requests that haven't expired from the
     * persistent storage. Using this version of the constructor will result
     * in all postponed requests being saved when the
     * {@link RequestThread RequestThread} stops execution.
     *
     * @param client      Client consulted on whether requests should be deferred.
     * @param persistence Allows for persistent storing of requests that are postponed
     *                    for future execution.
     */
    public RequestProcessor(String servletUrl, RequestProcessorClient client,
                            RequestProcessorAdapter persistence, OffSiteRequestProcessor offsiteRequestProcessor) {
        mServletUrl = servletUrl;
        mAsyncRequestsEnabled = false;
        mSessionTokenGuard = new SessionTokenGuard();
        // Use Looper.myLooper(), NOT getMainLooper()!
        mHandler = new HandlerWrapper(new Handler(Looper.myLooper()));

        init(client, offsiteRequestProcessor);

        // The adapter must be set before the thread can run, since the idle shutdown uses it.
        // Restored requests do not start a thread; they wait for the next ensureRunning call.
        mRequestProcessorAdapter = persistence;
        // Must come after init()
        restoreAllButOutdated(persistence.getRequests());
    }

    /**
     * @param client     Client consulted on whether requests should be deferred.
     */
    public RequestProcessor(String servletUrl, RequestProcessorClient client,
                            OffSiteRequestProcessor offsiteRequestProcessor, boolean asyncRequestsEnabled) {

        // The handler is bound to the calling thread's looper.
        this(servletUrl, client, offsiteRequestProcessor, asyncRequestsEnabled, new HandlerWrapper(new Handler(Looper.myLooper())));
    }

    private void init(RequestProcessorClient client, OffSiteRequestProcessor offsiteRequestProcessor) {

        mNumCyclesWithoutRequests = 0;
        mMakeRequests = false;

        mRequestProcessorClient = client;
        mOffSiteRequestProcessor = offsiteRequestProcessor;
    }

    /**
     * Add a new request to the queue.
     */

    public void queueRequest(BaseRequest<?> request) {
        // Throws before anything is queued or started.
        if (request.getListener() == null) {
            throw new RuntimeException(String.format("RequestListener for %s is null",
                    request.getClass().getCanonicalName()));
        }

        if (!request.isSynchronous()) {
            if (mRequestProcessorClient.shouldDeferRequest()) {
                // A deferred request is skipped by getFirstExecutable until restore() is called on
                // it, as restoreQueueFromTfa does.
                request.defer();
            }
            // This runs before the add. It resets the idle counter, so a running thread has
            // another 110 cycles in which to see the new request.
            ensureRunning();

            synchronized (mQueue) {
                mQueue.add(request);
            }
        } else {
            // Synchronous requests bypass the queue and run on their own thread immediately.
            startSynchronousRequest(request);
        }
    }

    /**
     * Add new request to the front of the queue and start the service. If there
     * are existing items on the queue that are not currently being executed,
     * the highest priority one will move down a spot in execution order to make
     * room for the new request. (This method is for "queue bumping.")
     */
    public void queueRequestAsFirst(BaseRequest<?> request) {
        if (!request.isSynchronous()) {
            if (mRequestProcessorClient.shouldDeferRequest()) {
                request.defer();
            }
            ensureRunning();

            synchronized (mQueue) {
                // Add to beginning of the queue rather than at the end
                mQueue.add(0, request);
            }
        } else {
            // Synchronous requests bypass the queue and run on their own thread immediately.
            startSynchronousRequest(request);
        }
    }

    /**
     * Defers the queue of requests until restoreQueueFromTfa is called.<br>
     * <br>
     * Manually defer all the requests currently in the queue so the thread
     * does not process them further. Unless restoreQueueFromTfa is called, the
     * queue will hang after pauseQueueForTfa is called. After restoring from
     * TFA, the deferred requests are restored and the normal request run
     * sequence will continue.
     *
     * @see {@link BaseRequest#defer()}
     */
    public void pauseQueueForTfa() {
        // Requests added after the pause are not deferred unless the client asks for it.
        synchronized (mQueue) {
            // Defer every request in the queue
            for (BaseRequest<?> request : mQueue) {
                request.defer();
            }
        }
    }

    /**
     * Restore the queued requests after TFA
     *
     * @see #pauseQueueForTfa()
     */
    public void restoreQueueFromTfa() {
        synchronized (mQueue) {
            for (BaseRequest<?> request : mQueue) {
                request.restore();
            }
        }
        // The thread may have stopped during the pause, so it is restarted here.
        ensureRunning();
    }

    /**
     * Check to see whether the request queue is busy performing requests, and
     * if not, start it up.
     */
    private void ensureRunning() {
        // Any new request or retry gives every postponed request another chance before the thread
        // is checked.
        unpostponeAll();

        synchronized (this) {
            mNumCyclesWithoutRequests = 0;

            if (!mMakeRequests) {
                mMakeRequests = true;

                Thread processRequestThread = new RequestThread();
                processRequestThread.setPriority(Thread.NORM_PRIORITY);
                processRequestThread.start();
                BaseLogger.i("Starting request thread.");
            }
        }
    }

    private void unpostponeAll() {
        synchronized (mQueue) {
            // Loop through queue, unpostponing postponed requests
            for (BaseRequest<?> request : mQueue) {
                if (request.isPostponed()) {
                    request.unpostpone();
                }
            }
        }
    }

    private void postponeAll() {
        synchronized (mQueue) {
            // Loop through queue, finding requests that can postpone
            for (BaseRequest<?> request : mQueue) {
                if (request.canPostpone() && !request.isPostponed()) {
                    request.postpone();
                }
            }
        }
    }

    private void restoreAllButOutdated(List<BaseRequest<?>> requests) {
        synchronized (mQueue) {
            // Loop through saved requests and add them to the current list
            for (BaseRequest<?> request : requests) {
                if (request.isOutdated()) {
                    BaseLogger.v("Ignored outdated request=" + request.toString());
                } else {
                    mQueue.add(request);
                }
            }
        }

        // This counts the whole queue, which at construction holds only the restored requests.
        BaseLogger.v("Restored " + mQueue.size() + " postponed items from persistent storage");
    }

    /**
     * Loop through queue, finding the first executable request without
     * removing it. Note that we loop instead of pop()ing since we may be
     * processing out of order.
     *
     * @return BaseRequest ready to be executed, or null if there is none.
     */
    private BaseRequest<?> getFirstExecutable() {
        synchronized (mQueue) {
            for (BaseRequest<?> request : mQueue) {
                if (!request.isPostponed() && !request.isDeferred()) {
                    return request;
                }
            }
        }
        return null;
    }

    private class RequestThread extends Thread {

        private BaseRequest<?> mmCurrentRequest;

        public RequestThread() {
            // Install an UncaughtExceptionHandler
            setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                public void uncaughtException(Thread thread, Throwable ex) {
                    BaseLogger.e(ex, "Uncaught exception thrown from request thread");

                    // Kill request thread
                    mMakeRequests = false;

                    // Whoops, remove bad request from queue, make sure queue isn't empty first
                    synchronized (mQueue) {
                        if (!mQueue.isEmpty()) {
                            // Only the request that was running is removed, and only when the
                            // queue is not empty.
                            mQueue.removeElement(mmCurrentRequest);
                        }
                    }
                }
            });
        }

        @Override
        public void run() {
            while (mMakeRequests) {
                // The request stays in the queue while it runs and is removed only afterwards.
                // Postponed and deferred entries are stepped over.
                final BaseRequest<?> request = getFirstExecutable();
                mmCurrentRequest = request;
                if (request != null) {
                    mNumCyclesWithoutRequests = 0;
                    if (request instanceof TokenRequest) {
                        // ensureSessionToken holds the RequestProcessor lock, so it is serialized
                        // with synchronous threads and ensureRunning. A caller queueing a request
                        // waits while a token is obtained.
                        ensureSessionToken();
                        ((TokenRequest) request).setSessionToken(mSessionTokenGuard.getSessionToken());
                    }
                    // A canceled request is dropped from the queue without being run.
                    if (!request.isCanceled()) {
                        if (!mAsyncRequestsEnabled) {
                            request.doRequestAndNotifyListener(mServletUrl, mOffSiteRequestProcessor);
                        } else {
                            request.doAsyncRequestAndNotifyListener(mServletUrl, mOffSiteRequestProcessor);
                        }

                        // If postponed as result of doRequest, don't remove from queue
                        if (!request.isPostponed()) {
                            mRetryCount = 0;
                            synchronized (mQueue) {
                                // Removed by identity, not by index, because queueRequestAsFirst
                                // may have inserted ahead of this request while it was running.
                                mQueue.removeElement(request);
                            }
                        } else {
                            mRetryCount++;
                            // Once one request postpones itself, every other postponable request
                            // is postponed too, so the loop idles until the thread stops and a
                            // retry is scheduled. Requests that cannot postpone still run
                            // meanwhile.
                            postponeAll();
                        }
                    } else {
                        synchronized (mQueue) {
                            mQueue.removeElement(request);
                        }
                    }
                } else {
                    synchronized (RequestProcessor.this) {
                        mNumCyclesWithoutRequests++;
                        // 110 cycles of 10ms each, roughly one second without work.
                        if (mNumCyclesWithoutRequests >= 110) {
                            // This is set under the same lock that ensureRunning uses to test it
                            // and reset the idle counter. A later ensureRunning call therefore
                            // either keeps this thread alive or starts a new one.
                            mMakeRequests = false;
                            if (mQueue.isEmpty()) {
                                BaseLogger.v(mNumCyclesWithoutRequests + " cyles with an empty queue, stopping request thread.");
                                if (mRequestProcessorAdapter != null) {
                                    // An empty queue at shutdown also wipes what was persisted
                                    // before.
                                    mRequestProcessorAdapter.clearRequests();
                                    BaseLogger.v("Cleared postponed items from persistent storage");
                                }
                            } else {
                                BaseLogger.v(mNumCyclesWithoutRequests + " cyles with " + mQueue.size() + " postponed items in the queue, stopping request thread.");
                                if (mRequestProcessorAdapter != null) {
                                    synchronized (mQueue) {
                                        // Saved under the queue lock so the list cannot change
                                        // while the adapter reads it.
                                        mRequestProcessorAdapter.saveRequests(mQueue);
                                    }
                                    BaseLogger.v("Saved " + mQueue.size() + " postponed items to persistent storage");
                                }
                                // At most one retry is pending at a time. The flag is cleared
                                // inside the runnable before ensureRunning is called.
                                if (!mRetryScheduled) {
                                    // The cast to long keeps the squared product from overflowing
                                    // int. Retry count 2 gives 40000 ms, and 6 gives 360000 ms,
                                    // which is cut to 300000. A count of 0 gives a delay of 0, so
                                    // the retry is posted at once.
                                    long delay = ((long) mRetryCount * 10000) * mRetryCount;
                                    if (delay > 300000) {
                                        delay = 300000;
                                    }
                                    // Retry after 10 seconds times the squared retry
                                    // count, capped at 5 minutes
                                    mHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            synchronized (RequestProcessor.this) {
                                                mRetryScheduled = false;
                                            }
                                            BaseLogger.v("Retry postponed requests.");
                                            ensureRunning();
                                        }
                                    }, delay);

                                    mRetryScheduled = true;
                                }
                            }
                            // Leaves the loop at once, without the 10 ms sleep.
                            break;
                        }
                    }
                }

                try {
                    // Polls the queue every 10 ms while there is work or until the idle limit.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // The interrupt status is set again. The loop does not check it and keeps
                    // running.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Clear the queue of any pending requests and reset the session token.
     */
    public void clearQueueAndSession() {

        // The caller's stack is logged only in debug builds.
        if (mRequestProcessorClient.getBuildConfigHelper().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Getting logged out:  \n");
            for (StackTraceElement element : Thread.currentThread().getStackTrace())
                sb.append( element.toString() ).append("\n");
            BaseLogger.d(sb.toString());
        }

        clearQueue();
        // A null token is logged as "null"; any other token is hidden.
        setSessionToken(null);
    }

    public void clearQueue() {
        BaseLogger.v("Clearing request queue.");

        synchronized (mQueue) {
            mQueue.clear();
        }
    }

    /**
     * @param newToken the new session token
     */
    public void setSessionToken(String newToken) {
        BaseLogger.v("Setting mSessionToken=" + (newToken == null ? "null" : "<hidden>"));
        mSessionTokenGuard.setSessionToken(newToken);
    }

    /**
     * @return the current session token
     */
    public String getSessionToken() {
        return mSessionTokenGuard.getSessionToken();
    }

    private synchronized void ensureSessionToken() {
        mSessionTokenGuard.ensureSessionToken();
    }

    private class SynchronousRequestThread extends Thread {

        private BaseRequest<?> mmRequest;

        public SynchronousRequestThread(BaseRequest<?> request) {
            mmRequest = request;
        }

        @Override
        public void run() {
            // A null request starts a thread that does nothing.
            if (mmRequest != null) {

                if(mmRequest instanceof TokenRequest) {
                    ensureSessionToken();
                    ((TokenRequest)mmRequest).setSessionToken(mSessionTokenGuard.getSessionToken());
                }

                if (!mmRequest.isCanceled()) {
                    // A synchronous request always uses the blocking call, whatever
                    // mAsyncRequestsEnabled says.
                    mmRequest.doRequestAndNotifyListener(mServletUrl, mOffSiteRequestProcessor);
                }
            }
        }
    }

    private void startSynchronousRequest(BaseRequest<?> request) {
        Thread processRequestThread = new SynchronousRequestThread(request);
        processRequestThread.setPriority(Thread.NORM_PRIORITY);
        processRequestThread.start();

        BaseLogger.v("Starting synchronous request.");
    }

}
