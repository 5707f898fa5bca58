/*
 * Ties the activity lifecycle to an AlarmPresenterManager, which is built in onCreate and then
 * told about each later stage: it attaches and starts in onStart, resumes and pauses with the
 * activity, stops and detaches in onStop, and is destroyed in onDestroy. Subclasses reach their
 * presenter through getPresenter and identify it by getPresenterKey.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterManager;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.presenter.ViewProperties;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

/**
 * A fragment activity that follows the Model-View-Presenter pattern.
 */
public abstract class AlarmMvpFragmentActivity<C extends AlarmClient, V extends AlarmView<P>,
        P extends AlarmPresenter<V, C>> extends BaseAlarmFragmentActivity implements AlarmView<P>
{
    private AlarmPresenterManager<C, V, P> mPresenterManager;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Built only after super.onCreate, with this activity as the view plus its ViewProperties.
        // Every later lifecycle method reads this field, so a call that arrives before this line
        // finds it null.
        mPresenterManager = new AlarmPresenterManager<>(this, new ViewProperties(this));
    }

    @Override protected void onStart()
    {
        super.onStart();
        // Attaching comes before onViewStarted so the presenter has a view when it is told the
        // view started.
        mPresenterManager.attachToView();
        mPresenterManager.onViewStarted();
    }

    @Override protected void onResume()
    {
        super.onResume();
        // The null check skips the call if onCreate never assigned the manager.
        if (mPresenterManager != null)
        {
            mPresenterManager.onViewResumed();
        }
    }

    @Override protected void onPause()
    {
        super.onPause();
        if (mPresenterManager != null)
        {
            mPresenterManager.onViewPaused();

        }
    }

    @Override protected void onStop()
    {
        super.onStop();
        if (mPresenterManager != null)
        {
            mPresenterManager.onViewStopped();
            // Reverses onStart: the stop notice is sent first and the detach second, so the
            // presenter still has its view while it handles onViewStopped.
            mPresenterManager.detachFromView();
        }
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        if (mPresenterManager != null)
        {
            mPresenterManager.destroy();
        }
    }

    public P getPresenter()
    {
        return mPresenterManager.getPresenter();
    }

    public String getPresenterKey()
    {
        // The key is the simple class name alone, so two instances of the same subclass produce
        // the same key.
        return this.getClass().getSimpleName();
    }

    /**
     * The default behavior may be overridden in the subclass.
     * @param request that failed to connect to service.
     */
    public <T extends BaseTokenRequest> void onNoConnection(T request)
    {
        // By default this hands off to handleNoConnection from the base activity.
        handleNoConnection(request);
    }

    @Override
    public String getViewMetricLocation()
    {
        // Null here means no metric location is reported for this view.
        return null;
    }
}
