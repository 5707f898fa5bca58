/*
 * Counts activity lifecycle callbacks to tell whether any activity is visible or resumed, and
 * turns those counts into Foregrounded, Backgrounded and Finished events on a publish subject. The
 * counters are static, so every instance and the static query methods share them, while each
 * instance has its own subject. Callers register through listenForLifecycle and get only events
 * emitted after they subscribe; once Finished is sent the subject completes.
 */
package com.lorvirio.alarmmobile.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.websocket.helpers.LifecycleStates;

import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * Handles the lifecycle of the application, and delegates to any subscribers when the application has moved to the background
 * or foreground
 */
public class AlarmLifeCycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Running totals that only grow; visibility and foreground state come from comparing started
     * with stopped and resumed with paused.
     */
    private static int mResumed;
    private static int mPaused;
    private static int mStarted;
    private static int mStopped;
    PublishSubject<LifecycleStates> appLifecyclePublisher;

    public AlarmLifeCycleHandler() {
        appLifecyclePublisher = PublishSubject.create();
    }

    public void listenForLifecycle(Subscriber<LifecycleStates> subscriber) {
        appLifecyclePublisher.doOnError(throwable -> BaseLogger.e("Error subscribing appLifecyclePublisher: " +
                throwable.getMessage())).subscribe(subscriber);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Skipped during a rotation or other configuration change, where the activity is recreated
        // and the app has not ended.
        if (!isApplicationVisibleOrInForeground() && !activity.isChangingConfigurations()) {
            appLifecyclePublisher.onNext(LifecycleStates.Finished.INSTANCE);
            appLifecyclePublisher.onCompleted();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mResumed++;

        // Sent on every resume, including moves between two activities of the app, so subscribers
        // may see it several times in a row.
        appLifecyclePublisher.onNext(LifecycleStates.Foregrounded.INSTANCE);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mPaused++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStopped++;

        // Equal start and stop counts mean no activity is currently visible.
        if (!isApplicationVisible()) {
            // Example: A starts (1 start), B starts (2), A stops (1 stop) and the app stays
            // visible; B then stops, giving 2 and 2, so Backgrounded is sent.
            appLifecyclePublisher.onNext(LifecycleStates.Backgrounded.INSTANCE);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public static boolean isApplicationVisible() {
        return mStarted > mStopped;
    }

    public static boolean isApplicationInForeground() {
        return mResumed > mPaused;
    }

    public static boolean isApplicationVisibleOrInForeground() {
        return isApplicationVisible() || isApplicationInForeground();
    }

}
