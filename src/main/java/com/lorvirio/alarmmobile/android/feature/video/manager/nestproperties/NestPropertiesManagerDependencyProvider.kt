/*
 * Creates the request provider, client and futures the manager uses, so they can be swapped for
 * others.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.util.ConcreteFuture
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class NestPropertiesManagerDependencyProvider {
    fun provideNestPropertiesRequestProvider(application: AlarmApplication) =
        NestPropertiesRequestProvider(application)

    fun provideNestPropertiesAlarmClient(
        application: AlarmApplication,
        nestPropertiesRequestProvider: NestPropertiesRequestProvider
    ) = NestPropertiesAlarmClientImpl(nestPropertiesRequestProvider, application)

    /**
     * Returns a new, unset future on each call; every manager read relies on getting a fresh one.
     */
    fun provideNestPropertiesFuture() = ConcreteFuture<GetNestPropertiesResponse>()

}
