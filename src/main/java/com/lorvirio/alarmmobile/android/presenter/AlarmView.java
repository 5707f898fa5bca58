package com.lorvirio.alarmmobile.android.presenter;

import android.content.Context;

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

/**
 * A screen (fragment, activity or card) driven by an {@link AlarmPresenter}.
 */
public interface AlarmView<P extends AlarmPresenter> {

    /**
     * Creates the presenter when none is cached under {@link #getPresenterKey()}.
     */
    P createPresenter();

    /**
     * Key of the presenter in the presenter cache, so it outlives configuration changes.
     */
    String getPresenterKey();

    Context getViewContext();

    /**
     * Where the screen sits, for analytics (e.g. "Feature Screen").
     */
    String getViewMetricLocation();

    <T extends BaseTokenRequest> void onNoConnection(T request);
}
