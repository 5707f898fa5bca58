/*
 * Declares the queue's operations: adding a request at the back or front, pausing and restoring
 * for Tfa, clearing with or without the session, and the session token.
 */
package com.lorvirio.alarmmobile.core.webservice.client;

import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;

/**
 * The request queue every server call goes through.
 */
public interface IRequestProcessor {

    void queueRequest(BaseRequest<?> request);

    void queueRequestAsFirst(BaseRequest<?> request);

    void pauseQueueForTfa();

    void restoreQueueFromTfa();

    void clearQueueAndSession();

    void clearQueue();

    void setSessionToken(String newToken);

    String getSessionToken();
}
