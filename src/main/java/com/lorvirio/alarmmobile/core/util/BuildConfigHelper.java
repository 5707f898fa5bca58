package com.lorvirio.alarmmobile.core.util;

/**
 * Build facts the core needs from the app: debug logging and the test server switch.
 */
public interface BuildConfigHelper
{
    boolean isDebug();

    boolean debugUsesTestServer();
}
