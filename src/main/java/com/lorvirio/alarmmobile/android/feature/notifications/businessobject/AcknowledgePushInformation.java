package com.lorvirio.alarmmobile.android.feature.notifications.businessobject;

/**
 * Pre-action of a push: the token to send back to acknowledge that the push arrived. Read with
 * Gson from the push data.
 */
public class AcknowledgePushInformation {
    private String Token;

    public String getToken() {
        return Token;
    }
}
