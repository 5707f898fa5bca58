package com.lorvirio.alarmmobile.core.webservice.request;

/**
 * Receives the outcome of a request.
 */
public interface RequestListener<T> {

    void notifyHttpRequestComplete(T response);

    void notifyHttpRequestFailed();

    void notifyOutageReported(String outageMessage);
}
