package com.lorvirio.alarmmobile.android.presenter;

import com.lorvirio.alarmmobile.android.util.PresenterCache;

/**
 * Handles the business of setting up and tearing down
 * a presenter and view relationship.
 *
 * @param <C> The {@link AlarmClient} to use for web interactions.
 * @param <V> The type of  view this class exists for.
 * @param <P> The type of  presenter this class exists for.
 */
public class AlarmPresenterManager<C extends AlarmClient, V extends AlarmView<P>, P extends AlarmPresenter<V, C>> {

    private P mPresenter;
    private V mView;
    private ViewProperties mViewProperties;
    private PresenterCache mPresenterCache;


    public AlarmPresenterManager(AlarmView<P> view, ViewProperties viewProperties) {
        this.mView = (V) view;
        this.mViewProperties = viewProperties;
        create();
    }

    /**
     * Get the {@link AlarmPresenter} from the cache if possible,
     * or create one if not.
     */
    public void create()
    {
        mPresenterCache = PresenterCache.getInstance();
        // When create() runs again on a manager that already holds a presenter, that presenter is
        // cached again under the view's key rather than looked up or replaced.
        if (mPresenter != null) {
            mPresenterCache.cache(mView.getPresenterKey(),mPresenter);
        } else
        {
            // A cached presenter is reused as it is; onCreate() runs only for one the view creates
            // fresh.
            mPresenter = (P) mPresenterCache.get(mView.getPresenterKey());
            if (mPresenter == null) {
                mPresenter = mView.createPresenter();
                // createPresenter() may return null; then nothing is cached and every other method
                // here does nothing.
                if (mPresenter != null) {
                    mPresenter.onCreate();
                    mPresenterCache.cache(mView.getPresenterKey(), mPresenter);
                }
            }
        }
    }

    /**
     * Attach the {@link AlarmView} to the {@link AlarmPresenter}.
     */
    public void attachToView() {
        if (mPresenter != null) {
            // attachView() comes first because onViewCreated() reads the attached view to set the
            // client's metric location.
            mPresenter.attachView(mView, mViewProperties);
            mPresenter.onViewCreated();
        }
    }

    /**
     * Inform the {@link AlarmPresenter} that the {@link AlarmView} is paused.
     */
    public void onViewPaused() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    /**
     * Inform the {@link AlarmPresenter} that the {@link AlarmView} is stopped.
     */
    public void onViewStopped() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    /**
     * Inform the {@link AlarmPresenter} that the {@link AlarmView} is resumed.
     */
    public void onViewResumed()
    {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    /**
     * Inform the {@link AlarmPresenter} that the {@link AlarmView} is started.
     */
    public void onViewStarted() {
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    /**
     * Inform the {@link AlarmPresenter} that the {@link AlarmView} is detached.
     */
    public void detachFromView()
    {
        if (mPresenter != null) {
            // onDestroyView() runs while the view is still attached; detachView() then clears it.
            mPresenter.onDestroyView();
            mPresenter.detachView();
        }
    }

    /**
     * Inform the {@link AlarmPresenter} that the {@link AlarmView} is destroyed.
     */
    public void destroy()
    {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mPresenterCache != null && mView != null)
        {
            // The key is read from mView, so removal must happen before mView is cleared below.
            // After removal, the next manager for this key gets a new presenter.
            mPresenterCache.remove(mView.getPresenterKey());
        }
        mView = null;
    }

    public P getPresenter() {
        return mPresenter;
    }


}
