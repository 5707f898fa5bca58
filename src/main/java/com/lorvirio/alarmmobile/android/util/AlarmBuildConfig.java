package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;

/**
 * The build facts of this (release) build for the core: no debug logging of requests and
 * responses, and the production server with its certificate checked.
 */
public class AlarmBuildConfig implements BuildConfigHelper {

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean debugUsesTestServer() {
        return isDebug();
    }
}
