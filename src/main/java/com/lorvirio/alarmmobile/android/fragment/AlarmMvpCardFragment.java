/*
 * Base card fragment that ties a presenter to the card's lifecycle through AlarmPresenterManager.
 * The manager is created in onCreate with view properties from provideViewProperties and attached
 * in onViewCreated. It is told about start, resume, pause and stop, detached in onDestroyView, and
 * destroyed in onDestroy unless mIsDestroyedBySystem is set. getPresenter reads through the
 * manager, so it cannot be used before onCreate. The polling and update callbacks are final
 * no-ops, so subclasses cannot override them.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterManager;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.presenter.ViewProperties;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

public abstract class AlarmMvpCardFragment<C extends AlarmClient, V extends AlarmView<P>,
        P extends AlarmPresenter<V, C>> extends AlarmCardFragment implements AlarmView<P> {

    private AlarmPresenterManager<C, V, P> mPresenterManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenterManager = new AlarmPresenterManager<>(this, provideViewProperties());
    }

    /**
     * Subclasses can override this to supply different view properties; it is read once, in
     * onCreate.
     */
    protected ViewProperties provideViewProperties() {
        return new ViewProperties(getAlarmActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each lifecycle forward checks for the manager, so a callback that arrives before one
        // exists is skipped.
        if (mPresenterManager != null) {
            mPresenterManager.attachToView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenterManager != null) {
            mPresenterManager.onViewPaused();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenterManager != null) {
            mPresenterManager.onViewStarted();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenterManager != null) {
            mPresenterManager.onViewStopped();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenterManager != null) {
            mPresenterManager.onViewResumed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter manager is destroyed only when mIsDestroyedBySystem is false.
        if (!mIsDestroyedBySystem && mPresenterManager != null) {
            mPresenterManager.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenterManager != null) {
            mPresenterManager.detachFromView();
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T r) {
        getAlarmActivity().handleNoConnection(r);
    }

    public P getPresenter() {
        return mPresenterManager.getPresenter();
    }

    @Override
    public String getPresenterKey() {
        return this.getClass().getSimpleName();
    }

    /**
     * Refresh the card.  Make sure not to get duplicate registrations.
     */
    @Override
    protected void doRefreshCard() {
        // Attaches again only when the presenter reports it is detached, so a refresh never adds a
        // second registration.
        if (!getPresenter().isViewAttached()) {
            mPresenterManager.attachToView();
        }
    }

    @Override
    public String getViewMetricLocation() {
        return "Dashboard";
    }

    //region Unused framework methods
    @Override
    public final void doHandlePollingStarted(Bundle extraData) {

    }

    @Override
    public final <T extends BaseResponse> void doHandleUpdate(T response, Bundle b) {

    }

    @Override
    public final <T extends BaseResponse> void doUberPollingSucceeded(T r, Bundle b) {

    }

    @Override
    public final <T extends BaseResponse> void doUberPollingTimedOut(T r, Bundle b) {

    }

    /**
     * Unchecked cast: a stored value of another type fails with ClassCastException where the
     * caller uses the result.
     */
    public <I> I getMailboxDelegate(Bundle extras, String key) {
        return (I) extras.getSerializable(key);
    }
    //endregion Unused framework methods
}
