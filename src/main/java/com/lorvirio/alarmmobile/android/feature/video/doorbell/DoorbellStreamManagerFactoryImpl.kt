/*
 * Builds DoorbellStreamManagerImpl instances from properties and delegates that are fixed when the
 * factory is created. Every manager made by one factory shares them.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class DoorbellStreamManagerFactoryImpl (
    private val doorbellStreamProperties: DoorbellStreamProperties,
    private val doorbellStreamDelegates: DoorbellStreamDelegates
) : DoorbellStreamManagerFactory {

    override fun makeDoorbellStreamSetupManager(
        alarmApplication: AlarmApplication,
        dependencyProvider: DoorbellStreamManagerDependencyProvider?
    ): DoorbellStreamManagerImpl {
        // A null provider is replaced with a new DoorbellStreamManagerDependencyProviderImpl on
        // each call.
        return DoorbellStreamManagerImpl(
            alarmApplication,
            dependencyProvider ?: DoorbellStreamManagerDependencyProviderImpl(),
            doorbellStreamProperties,
            doorbellStreamDelegates
        )
    }

}
