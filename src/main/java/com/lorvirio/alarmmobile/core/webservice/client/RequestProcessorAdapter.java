package com.lorvirio.alarmmobile.core.webservice.client;

import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;

import java.util.List;

/**
 * Persistent store of the requests left in the queue when the request thread stops.
 */
public interface RequestProcessorAdapter {

    List<BaseRequest<?>> getRequests();

    void saveRequests(List<BaseRequest<?>> requests);

    void clearRequests();
}
