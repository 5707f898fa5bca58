package com.lorvirio.alarmmobile.android.presenter;

/**
 * The logic behind an {@link AlarmView}; it makes its server calls through its {@link AlarmClient}
 * and follows the life of the view.
 */
public interface AlarmPresenter<V extends AlarmView, C extends AlarmClient> {

    void onCreate();

    void attachView(V view, ViewProperties viewProperties);

    void onViewCreated();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void detachView();

    void onDestroy();

    boolean isViewAttached();

    /**
     * The user asked for fresh data (pull to refresh, dashboard refresh).
     */
    void doRefreshCalled();
}
