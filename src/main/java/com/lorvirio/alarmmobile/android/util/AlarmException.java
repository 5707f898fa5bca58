package com.lorvirio.alarmmobile.android.util;

/**
 * Checked exception for failures of the app's own logic (decryption, missing session data...).
 */
public class AlarmException extends Exception {

    public AlarmException(String message) {
        super(message);
    }

    public AlarmException(String message, Throwable cause) {
        super(message, cause);
    }
}
