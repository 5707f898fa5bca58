package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * Factory for creating a DoorbellStreamManagerImpl.
 */
interface DoorbellStreamManagerFactory {

    /**
     * Creates a new DoorbellStreamManagerImpl object, which can be used to create new doorbell
     * streams or stop all active streams.
     *
     * @param alarmApplication    the Alarm application
     * @param dependencyProvider  provider for encapsulating the needed dependencies
     */
    fun makeDoorbellStreamSetupManager(
        alarmApplication: AlarmApplication,
        dependencyProvider: DoorbellStreamManagerDependencyProvider?
    ): DoorbellStreamManagerImpl
}
