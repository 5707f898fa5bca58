/*
 * Lets a dashboard card body be a presenter-driven view. The subclass inflates its own view and
 * calls setup, which stores the view, wraps this card in an AlarmPresenterManager and attaches the
 * presenter. createView then only hands back that stored view, and destroyView detaches the
 * presenter. So setup must run before the card is attached: otherwise createView returns null, and
 * getPresenter throws a NullPointerException.
 */
package com.lorvirio.alarmmobile.android.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

/**
 * Card content driven by its own presenter, e.g. one page of a device card. The subclass builds
 * its view and hands it to {@link #setup(Context, View)}, which attaches the presenter.
 */
public abstract class AlarmMVPCardContent<C extends AlarmClient, V extends AlarmView<P>, P extends AlarmPresenter<V, C>>
        extends AlarmCardContent implements AlarmView<P> {

    protected final AlarmApplication mAlarmApplication;
    protected final BaseAlarmFragmentActivity mAlarmActivity;
    protected View mView;
    protected AlarmPresenterManager<C, V, P> mPresenterManager;

    public AlarmMVPCardContent(AlarmApplication alarmApplication, BaseAlarmFragmentActivity alarmActivity) {
        mAlarmApplication = alarmApplication;
        mAlarmActivity = alarmActivity;
    }

    @SuppressWarnings("unchecked")
    protected void setup(Context context, View view) {
        mView = view;
        // The cast to V is unchecked and holds only if the concrete subclass implements the V it
        // declares.
        mPresenterManager = new AlarmPresenterManager<>((V) this, new ViewProperties(context));
        mPresenterManager.attachToView();
    }

    public P getPresenter() {
        return mPresenterManager.getPresenter();
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        // Ignores the inflater and parent and returns the view from setup; AlarmCard adds it only
        // while it has no parent yet.
        return mView;
    }

    @Override
    public void destroyView() {
        // The manager is null when setup never ran, and then there is nothing to detach.
        if (mPresenterManager != null) {
            mPresenterManager.detachFromView();
        }
    }

    @Override
    public Context getViewContext() {
        // Falls back to the activity until setup has stored a view.
        return mView != null ? mView.getContext() : mAlarmActivity;
    }

    @Override
    public String getPresenterKey() {
        // The simple class name is the cache key, so every card of the same class maps to the same
        // key.
        return getClass().getSimpleName();
    }

    @Override
    public String getViewMetricLocation() {
        return "Dashboard";
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T request) {
        if (mAlarmActivity != null) {
            mAlarmActivity.handleNoConnection(request);
        }
    }
}
