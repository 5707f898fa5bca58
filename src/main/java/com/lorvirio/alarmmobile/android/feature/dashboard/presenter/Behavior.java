package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

/**
 * An action a presentable carries for one of its gestures (click, long click, dialog finished).
 */
public interface Behavior<T> {
    void execute(T target);
}
