package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterManager;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.presenter.ViewProperties;
import com.lorvirio.alarmmobile.android.util.PresenterCache;
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

/**
 * Feature screen fragment whose presenter is kept by an AlarmPresenterManager, which follows this
 * fragment's lifecycle: attached with the view, paused, started and stopped with it, and destroyed
 * with the fragment unless the system destroys it to recreate it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AlarmMvpFragment<C extends AlarmClient, V extends AlarmView<P>, P>
        extends AlarmFragment implements AlarmView<P> {

    // Raw, since a screen may name its presenter only as Any (it is still an AlarmPresenter).
    private AlarmPresenterManager mPresenterManager;

    public AlarmMvpFragment() {
        super();
    }

    public AlarmMvpFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * A bundle that carries the mailbox delegate under its mailbox name, for getMailboxDelegate
     * on the receiving screen.
     */
    public static Bundle initMailboxDelegateBundle(PresenterMailboxDelegate<?> mailboxDelegate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(mailboxDelegate.getMailboxName(), mailboxDelegate);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists from here on (screens hand it to their adapters in onCreateView);
        // the view properties, which some screens build in onCreateView, are given at attach time.
        mPresenterManager = new AlarmPresenterManager(this, null);
    }

    protected ViewProperties provideViewProperties() {
        return new ViewProperties(getAlarmActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenterManager != null) {
            // Finds the presenter made in onCreate in the presenter cache, under this screen's key.
            mPresenterManager = new AlarmPresenterManager(this, provideViewProperties());
            mPresenterManager.attachToView();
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
        if (mPresenterManager != null) {
            mPresenterManager.detachFromView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!mIsDestroyedBySystem && mPresenterManager != null) {
            mPresenterManager.destroy();
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T request) {
        getAlarmActivity().handleNoConnection(request);
    }

    public P getPresenter() {
        return (P) mPresenterManager.getPresenter();
    }

    @Override
    public String getPresenterKey() {
        return this.getClass().getSimpleName();
    }

    /**
     * Drops a presenter cached under this screen's key, so a newly made screen starts with a fresh
     * presenter instead of the one a previous instance left behind.
     */
    public void removePresenterFromCacheIfPresent() {
        PresenterCache.getInstance().remove(getPresenterKey());
    }

    @Override
    public String getViewMetricLocation() {
        return "Feature Screen";
    }

    /**
     * The mailbox delegate that initMailboxDelegateBundle put under the key, or null.
     */
    @SuppressWarnings("unchecked")
    public <I> PresenterMailboxDelegate<I> getMailboxDelegate(Bundle extras, String key) {
        return extras != null ? (PresenterMailboxDelegate<I>) extras.getSerializable(key) : null;
    }
}
