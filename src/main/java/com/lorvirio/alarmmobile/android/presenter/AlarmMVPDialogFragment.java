/*
 * Ties a presenter's life to a dialog fragment through an AlarmPresenterManager. The manager is
 * created in onCreate. The presenter is attached on the first onStart and detached in
 * onDestroyView, with mAttached keeping each step to once per view. Start, resume, pause and stop
 * are passed on in between. The manager is destroyed in onDestroy only when the activity is not
 * changing configuration, and getPresenter needs onCreate to have run first.
 */
package com.lorvirio.alarmmobile.android.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.android.fragment.dialog.BaseDialogFragment;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

/**
 * A dialog driven by a presenter, which follows the dialog's life as in AlarmMvpFragment.
 */
public abstract class AlarmMVPDialogFragment<C extends AlarmClient, V extends AlarmView<P>, P extends AlarmPresenter<V, C>>
        extends BaseDialogFragment implements AlarmView<P> {

    private AlarmPresenterManager<C, V, P> mPresenterManager;
    /**
     * True from the attach in onStart until the detach in onDestroyView. onStart runs again each
     * time the dialog returns to the foreground, and without this flag the presenter would be
     * attached again each time.
     */
    private boolean mAttached;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenterManager = new AlarmPresenterManager<>((V) this, new ViewProperties(requireContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The manager is null only before onCreate has run.
        if (mPresenterManager != null) {
            // The dialog's views exist once it is shown.
            if (!mAttached) {
                mPresenterManager.attachToView();
                mAttached = true;
            }
            mPresenterManager.onViewStarted();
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
    public void onPause() {
        super.onPause();
        if (mPresenterManager != null) {
            mPresenterManager.onViewPaused();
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
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches only if onStart attached, so a dialog whose view is destroyed before it was
        // ever started skips the detach.
        if (mPresenterManager != null && mAttached) {
            mPresenterManager.detachFromView();
            mAttached = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Kept across a configuration change, so the recreated dialog finds it in the cache.
        boolean changingConfigurations = getActivity() != null && getActivity().isChangingConfigurations();
        if (mPresenterManager != null && !changingConfigurations) {
            mPresenterManager.destroy();
        }
    }

    public P getPresenter() {
        return mPresenterManager.getPresenter();
    }

    @Override
    public Context getViewContext() {
        // Null while the fragment is not attached to an activity.
        return getContext();
    }

    @Override
    public String getPresenterKey() {
        return getClass().getSimpleName();
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T request) {
        // The no-connection case goes to the host activity only when that activity is a
        // BaseAlarmFragmentActivity; otherwise nothing handles it here.
        if (getActivity() instanceof BaseAlarmFragmentActivity) {
            ((BaseAlarmFragmentActivity) getActivity()).handleNoConnection(request);
        }
    }
}
