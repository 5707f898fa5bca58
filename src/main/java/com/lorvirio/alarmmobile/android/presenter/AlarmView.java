package com.lorvirio.alarmmobile.android.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

/**
 * A screen (fragment, activity or card) driven by an {@link AlarmPresenter}.
 */
public interface AlarmView<P> {

    /**
     * Creates the presenter when none is cached under {@link #getPresenterKey()}.
     */
    P createPresenter();

    /**
     * Key of the presenter in the presenter cache, so it outlives configuration changes.
     */
    String getPresenterKey();

    /**
     * The context of the screen: the activity itself, or the fragment's context.
     */
    default Context getViewContext() {
        if (this instanceof Context) {
            return (Context) this;
        }
        return this instanceof Fragment ? ((Fragment) this).getContext() : null;
    }

    /**
     * Where the screen sits, for analytics (e.g. "Feature Screen").
     */
    String getViewMetricLocation();

    <T extends BaseTokenRequest> void onNoConnection(T request);

    /**
     * The locale the screen shows, for formatting amounts and dates.
     */
    default Locale getViewLocale() {
        Context context = getViewContext();
        return context != null ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
    }
}
