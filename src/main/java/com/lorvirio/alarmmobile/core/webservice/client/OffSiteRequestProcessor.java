package com.lorvirio.alarmmobile.core.webservice.client;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Asks a server outside the main service whether the service is in an outage.
 */
public interface OffSiteRequestProcessor {

    /**
     * Set by the last off-site check: while true, every request checks off-site before it is
     * sent.
     */
    AtomicBoolean outageFlag = new AtomicBoolean(false);

    OffSiteOutageStatus getOffSiteOutageStatus();
}
