package com.lorvirio.alarmmobile.core.webservice.client;

import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;

/**
 * What the request queue asks of the app that owns it.
 */
public interface RequestProcessorClient {

    /**
     * @return true while queued requests must wait, e.g. during a two-factor challenge
     */
    boolean shouldDeferRequest();

    BuildConfigHelper getBuildConfigHelper();
}
