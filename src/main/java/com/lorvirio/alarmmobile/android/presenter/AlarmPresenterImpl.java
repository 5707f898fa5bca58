package com.lorvirio.alarmmobile.android.presenter;

import android.content.res.Resources;
import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker;
import com.lorvirio.alarmmobile.android.util.PresenterCache;
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * The core logic that any {@link AlarmPresenter} needs to function.
 */
public abstract class AlarmPresenterImpl<V extends AlarmView, C extends AlarmClient> implements AlarmPresenter<V, C>, AlarmClient.AlarmClientListener {
    protected AlarmApplication mAlarmApplication;
    private C mAlarmClient;
    private V mView;
    private ViewProperties mViewProperties;
    private boolean mProcessingRequest;
    protected final IMultiSystemAccessManager mMsaManager;

    public AlarmPresenterImpl(AlarmApplication alarmApplication) {
        this(alarmApplication, new MultiSystemAccessManager());
    }

    public AlarmPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager msaManager) {
        mAlarmApplication = alarmApplication;
        mMsaManager = msaManager;

        // createClient() runs inside this constructor, so fields declared in a subclass are still
        // at their defaults; only mAlarmApplication and mMsaManager, assigned just above, can be
        // relied on there.
        mAlarmClient = createClient();
    }

    /**
     * Only subclasses set or read this flag; nothing in this class consults it.
     */
    protected void setProcessingRequest(boolean processingRequest) {
        mProcessingRequest = processingRequest;
    }

    protected boolean isProcessingRequest() {
        return mProcessingRequest;
    }

    /**
     * Called to create the {@link AlarmClient} for this presenter.
     * @return The {@link AlarmClient} to use for making server calls.
     */
    protected abstract C createClient();

    @Override
    public void onCreate() {

    }

    @Override
    public void onViewCreated() {
        // Either may be null here: the client if createClient() returned null, the view before
        // attachView() or after detachView().
        if (getClient() != null && getView() != null) {
            getClient().setViewMetricLocation(getView().getViewMetricLocation());
        }
    }

    @Override
    public void attachView(V view, ViewProperties viewProperties) {
        this.mView = view;
        this.mViewProperties = viewProperties;

        // Paired with unregisterFromDelegates() in detachView(); an attach without a matching
        // detach leaves the client registered.
        mAlarmClient.registerAsDelegate();
    }

    @Override
    public void detachView() {
        // Undoes the registration made in attachView(); callbacks that still arrive afterwards
        // find mView null and are dropped by checks such as the one in onNoConnection().
        mAlarmClient.unregisterFromDelegates();

        this.mView = null;
        this.mViewProperties = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {
        // Only the view is cleared here; the client and the view properties are left as they are.
        mView = null;
    }

    public V getView() {
        return mView;
    }

    /**
     * A helper function to easily retrieve the properties of this view.
     * @return The properties passed when the view was attached, or {@code null}.
     */
    protected ViewProperties getViewProperties() {
        return mViewProperties;
    }

    /**
     * Returns if the current color mode should be the Dark Mode.
     * @return {@code true} if the current color mode should be the Dark Mode.
     */
    protected final boolean isDarkMode() {
        ViewProperties properties = getViewProperties();
        // Properties are null before attach and after detach, and light mode is then the default.
        if (properties == null) {
            return false;
        }
        return properties.isDarkMode();
    }

    public C getClient() {
        return mAlarmClient;
    }

    @Override
    public boolean isViewAttached() {
        // Attachment is judged by mView alone, which both detachView() and onDestroy() clear.
        return mView != null;
    }

    /**
     * The defaults to be called when a request fails to go over the network.
     *
     * @param request  The request that was to be made.
     * @param <T>  T that extends {@link BaseTokenRequest}.
     */
    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T request) {
        // Network callbacks can arrive with no view attached; they are dropped.
        if (mView == null) {
            return;
        }
        mView.onNoConnection(request);
    }

    @Override
    public void doRefreshCalled() {

    }

    @Override
    public void onRequestFinished(Bundle bundle) {
    }

    @Override
    public void onRetryDialogConfirmed(String tag) {
    }

    @Override
    public void onRetryDialogCanceled(String tag) {
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {
    }

    @Override
    public <T extends BaseResponse> void onUberPollingTimeout(T lastResponse, Bundle bundle) {
    }

    @Override
    public <T extends BaseResponse> void onUberPollingSucceeded(T lastResponse, Bundle bundle) {
    }

    @Override
    public void onPollingStarted(Bundle bundle) {
    }

    protected boolean hasSufficientPermissions(PermissionsChecker permissions) {
        return mMsaManager.hasSufficientPermissions(permissions);
    }

    public <I> PresenterMailboxDelegate<I> createMailboxDelegate(String mailboxName, I mailboxItem) {
        PresenterMailboxDelegate<I> mailboxDelegate = new PresenterMailboxDelegate<>(mailboxName);
        // The item is stored through the delegate in the shared PresenterCache instance, not in
        // this presenter.
        PresenterCache cache = PresenterCache.getInstance();
        mailboxDelegate.putMailboxItem(cache, mailboxItem);
        return mailboxDelegate;
    }

    protected Resources getResources() {
        // Returns null when no application was supplied, so callers must handle a null Resources.
        if (mAlarmApplication != null) {
            return mAlarmApplication.getContext().getResources();
        } else {
            return null;
        }
    }
}
