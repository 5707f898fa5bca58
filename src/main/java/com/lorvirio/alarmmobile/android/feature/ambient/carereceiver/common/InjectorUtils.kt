/*
 * Works as a stateless factory for the care receiver's collaborators: step persistence,
 * preferences, sensors, battery broadcast filters, fused location and request listeners. Each call
 * builds a new object or fetches one from a system or Play services entry point, and nothing is
 * cached, so repeated calls do not share instances. Because no provider depends on another having
 * been called first, they can be used in any order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Looper

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.DummyDeviceFenceLinkRequestListener
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service.AmbientService
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.SensorEventWrapper
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.SharedPreferenceStepsRecord
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.StepsPersistenceHandler
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverDeviceFenceLinksRequest
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientUtils
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenterHelper
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

class InjectorUtils {

    fun provideStepsPersistenceHandler(ambientPreferencesAdapter: AmbientPreferencesAdapter): StepsPersistenceHandler {
        // Passing the main looper ties the handler to the main thread's message queue.
        return StepsPersistenceHandler(Looper.getMainLooper(), ambientPreferencesAdapter)
    }

    fun provideAmbientPreferencesAdapter(context: Context): AmbientPreferencesAdapter {
        return AmbientPreferencesAdapter(context)
    }

    fun provideSensorManager(context: Context): SensorManager {
        // The non-null cast throws if the system returns no sensor service, instead of handing
        // back null.
        return context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    fun provideCareReceiverUtils(): AmbientCareReceiverUtils {
        return AmbientCareReceiverUtils()
    }

    /**
     * A null sensorEvent is passed on unchanged to the wrapper.
     */
    fun provideSensorEventWrapper(sensorEvent: SensorEvent?): SensorEventWrapper {
        return SensorEventWrapper(sensorEvent)
    }

    fun provideSharedPreferenceStepsRecord(stepsSinceLastReboot: Int, rebootDay: Int,
                                           eventTime: Long): SharedPreferenceStepsRecord {
        return SharedPreferenceStepsRecord(stepsSinceLastReboot, rebootDay, eventTime)
    }

    fun provideBasePreferencesAdapter(context: Context): BasePreferencesAdapter {
        // Each call wraps the same private preferences file named AMBIENT_PREFERENCE_KEY.
        // MODE_PRIVATE keeps that file readable by this app only.
        return BasePreferencesAdapter(context.getSharedPreferences("AMBIENT_PREFERENCE_KEY", Context.MODE_PRIVATE))
    }

    fun provideStepCounterServiceIntent(context: Context): Intent {
        return Intent(context, AmbientService::class.java)
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering this filter hands back the
     * latest battery state right away.
     */
    fun provideBatteryStateGetIntentFilter() = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

    /**
     * These four actions cover the low and okay battery thresholds and charger connect and
     * disconnect events.
     */
    fun provideBatteryMonitoringIntentFilter() : IntentFilter {
        val filter = IntentFilter(Intent.ACTION_BATTERY_LOW)
        filter.addAction(Intent.ACTION_BATTERY_OKAY)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        return filter
    }

    /**
     * Uses the context passed in to get the Play services fused location client.
     */
    fun provideLocationProviderClient(appContext: Context): FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(appContext)
    // fastest interval 5 minutes, interval 15 minutes
    fun provideLocationRequest(): LocationRequest = LocationRequest().setFastestInterval(300000L).setInterval(900000L).setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)

    fun provideDummyDeviceFenceLinkRequestListener(
            request: SetAmbientCareReceiverDeviceFenceLinksRequest,
            application: AlarmApplication?) = DummyDeviceFenceLinkRequestListener(request, application, Bundle())

    fun provideLocationRequestPresenterHelper(presenter: LocationRequestPresenter) = LocationRequestPresenterHelper(presenter)

    fun provideAmbientUtils() = AmbientUtils()
}
