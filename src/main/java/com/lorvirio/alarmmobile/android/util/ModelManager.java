/*
 * Fans out request lifecycle events (polling start, update, polling success or timeout, request
 * finished, retry dialog outcome, no connection) to delegates in a shared set. Only delegates
 * whose isUpdateRelevant accepts the request's class name are called. That name is read from the
 * bundle's "REQUEST_CLASS" entry, or taken from the retry call's argument or the request's
 * canonical class name. Every notifier except notifyOnRetryDialogConfirmed posts its work through
 * the UI handler, so delegates run later on that handler's thread. The manager also owns a
 * response cache whose methods it forwards without posting.
 */
package com.lorvirio.alarmmobile.android.util;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.webservice.listener.ModelDelegate;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Set;

/**
 * Dispatches model updates only to the registered delegates the update is relevant to.
 */
public class ModelManager {

    /**
     * Every dispatch except notifyOnRetryDialogConfirmed is posted through this handler, including
     * the relevance checks themselves.
     */
    private final MVPHandler mUiThreadHandler;
    /**
     * The set comes from the constructor and is used as is, so whoever built it sees every add and
     * remove made here.
     */
    private final Set<ModelDelegate> mModelDelegates;
    /**
     * Created per manager; the cache methods below call it directly on whatever thread calls them.
     */
    private final PersistentCache mCache;

    /**
     * Create a ModelManager.
     */
    public ModelManager(final MVPHandler uiThreadHandler, final Set<ModelDelegate> modelDelegates) {
        mUiThreadHandler = uiThreadHandler;
        mModelDelegates = modelDelegates;
        mCache = new PersistentCache();
    }

    /**
     * @param modelDelegate ModelDelegate to add.
     */
    public void addDelegate(final ModelDelegate modelDelegate) {
        // Fails fast off the main thread, since the posted dispatch tasks iterate this same set.
        Utils.assertMainThread();
        mModelDelegates.add(modelDelegate);
    }

    /**
     * @param modelDelegate ModelDelegate to remove.
     */
    public void removeDelegate(final ModelDelegate modelDelegate) {
        Utils.assertMainThread();
        mModelDelegates.remove(modelDelegate);
    }

    /**
     * Reports through the listener instead of returning a value. onUpdateRelevant fires at most
     * once, at the first accepting delegate, and never fires when no delegate accepts.
     */
    public void isUpdateRelevant(String requestClass, ModelManagerListener modelManagerListener) {
        mUiThreadHandler.post(() -> {
            for (ModelDelegate delegate : mModelDelegates) {
                if (delegate.isUpdateRelevant(requestClass)) {
                    modelManagerListener.onUpdateRelevant();
                    return;
                }
            }
        });
    }

    public void notifyPollingStarted(final Bundle bundle) {
        mUiThreadHandler.post(() -> {
            // Matches are copied to a list first, so a handler that adds or removes delegates does
            // not change the set while it is being iterated.
            ArrayList<ModelDelegate> relevantDelegates = new ArrayList<>();
            for (ModelDelegate delegate : mModelDelegates) {
                // The bundle must not be null. A missing "REQUEST_CLASS" entry passes null to each
                // delegate's check.
                if (delegate.isUpdateRelevant(bundle.getString("REQUEST_CLASS"))) {
                    relevantDelegates.add(delegate);
                }
            }

            for (ModelDelegate delegate : relevantDelegates) {
                delegate.handlePollingStarted(bundle);
            }
        });
    }

    /**
     * Same two-pass filtering as polling start; each relevant delegate receives the response and
     * bundle in handleUpdate.
     */
    public <T extends BaseResponse> void notifyModelUpdated(final T response, final Bundle bundle) {
        mUiThreadHandler.post(() -> {
            ArrayList<ModelDelegate> relevantDelegates = new ArrayList<>();
            for (ModelDelegate delegate : mModelDelegates) {
                if (delegate.isUpdateRelevant(bundle.getString("REQUEST_CLASS"))) {
                    relevantDelegates.add(delegate);
                }
            }
            for (ModelDelegate delegate : relevantDelegates) {
                delegate.handleUpdate(response, bundle);
            }
        });
    }

    /**
     * Same filtering; relevant delegates are told that polling succeeded, with the final response.
     */
    public <T extends BaseResponse> void notifyUberPollingSucceeded(final T response, final Bundle bundle) {
        mUiThreadHandler.post(() -> {
            ArrayList<ModelDelegate> relevantDelegates = new ArrayList<>();
            for (ModelDelegate delegate : mModelDelegates) {
                if (delegate.isUpdateRelevant(bundle.getString("REQUEST_CLASS"))) {
                    relevantDelegates.add(delegate);
                }
            }

            for (ModelDelegate delegate : relevantDelegates) {
                delegate.uberPollingSucceeded(response, bundle);
            }
        });
    }

    /**
     * Same filtering; relevant delegates are told that polling timed out, with whatever response
     * was passed in.
     */
    public <T extends BaseResponse> void notifyUberPollingTimedOut(final T response, final Bundle bundle) {
        mUiThreadHandler.post(() -> {
            ArrayList<ModelDelegate> relevantDelegates = new ArrayList<>();
            for (ModelDelegate delegate : mModelDelegates) {
                if (delegate.isUpdateRelevant(bundle.getString("REQUEST_CLASS"))) {
                    relevantDelegates.add(delegate);
                }
            }

            for (ModelDelegate delegate : relevantDelegates) {
                delegate.uberPollingTimedOut(response, bundle);
            }
        });
    }

    /**
     * Same filtering; relevant delegates learn that the request finished, with only the bundle.
     */
    public void doRequestFinished(final Bundle bundle) {
        mUiThreadHandler.post(() -> {
            ArrayList<ModelDelegate> relevantDelegates = new ArrayList<>();
            for (ModelDelegate delegate : mModelDelegates) {
                if (delegate.isUpdateRelevant(bundle.getString("REQUEST_CLASS"))) {
                    relevantDelegates.add(delegate);
                }
            }

            for (ModelDelegate delegate : relevantDelegates) {
                delegate.doRequestFinished(bundle);
            }
        });
    }

    /**
     * Posted to the UI thread; matches are collected before any handler runs.
     */
    public void notifyOnRetryDialogCanceled(final String requestClassName) {
        mUiThreadHandler.post(() -> {
            ArrayList<ModelDelegate> relevantDelegates = new ArrayList<>();
            for (ModelDelegate delegate : mModelDelegates) {
                if (delegate.isUpdateRelevant(requestClassName)) {
                    relevantDelegates.add(delegate);
                }
            }

            for (ModelDelegate delegate : relevantDelegates) {
                delegate.onRetryDialogCanceled(requestClassName);
            }
        });
    }

    /**
     * Unlike the other notifiers, this runs immediately on the calling thread, so delegates see
     * the confirmation before this method returns.
     */
    public void notifyOnRetryDialogConfirmed(final String requestClassName) {
        ArrayList<ModelDelegate> relevantDelegates = new ArrayList<>();
        for (ModelDelegate delegate : mModelDelegates) {
            if (delegate.isUpdateRelevant(requestClassName)) {
                relevantDelegates.add(delegate);
            }
        }

        for (ModelDelegate delegate : relevantDelegates) {
            delegate.onRetryDialogConfirmed(requestClassName);
        }
    }

    public <T extends BaseTokenRequest> void notifyNoConnection(final T request) {
        mUiThreadHandler.post(() -> {
            ArrayList<ModelDelegate> relevantDelegates = new ArrayList<>();
            for (ModelDelegate delegate : mModelDelegates) {
                // Relevance is keyed on the request object's canonical class name, since there is
                // no bundle here.
                if (delegate.isUpdateRelevant(request.getClass().getCanonicalName())) {
                    relevantDelegates.add(delegate);
                }
            }

            for (ModelDelegate delegate : relevantDelegates) {
                delegate.handleNoConnection(request);
            }
        });
    }

    /**
     * The cache methods are synchronous pass-throughs to the PersistentCache.
     */
    public <T extends BaseResponse> void cacheResponse(T response) {
        mCache.cacheResponse(response);
    }

    public <T extends BaseResponse> T getCachedResponse(Class<T> responseType) {
        return mCache.getCachedResponse(responseType);
    }

    public <T extends BaseResponse> void clearCachedResponse(Class<T> responseType) {
        mCache.clearCachedResponse(responseType);
    }

    public <T extends BaseResponse> boolean shouldRefreshCachedResponse(Class<T> responseType) {
        return mCache.shouldRefreshCachedResponse(responseType);
    }

    public <T extends BaseResponse> void invalidateCachedResponse(Class<T> responseType) {
        mCache.invalidateCachedResponse(responseType);
    }

    public void clearCache() {
        mCache.clearCache();
    }
}
