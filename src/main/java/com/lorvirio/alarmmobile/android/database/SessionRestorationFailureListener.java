package com.lorvirio.alarmmobile.android.database;

/**
 * Told how restoring the stored session went (see BaseSessionInfoRestorationManager).
 */
public interface SessionRestorationFailureListener {

    void onSessionRestorationAttempt();

    void onSessionRestorationSuccess();

    void onSessionRestorationFailure(Exception e);
}
