/*
 * Counts today's steps from the device step counter sensor and publishes them through one shared
 * StepsEvent. Each sensor reading becomes a daily total based on the last stored record (sensor
 * value, daily steps, timestamp) in ambient preferences. That total is stored either at once or
 * after a 5-second quiet period, then pushed to observers. The class also starts or stops the
 * foreground step service depending on permissions, and tracks the time of the last nonzero count
 * for checkRecentSteps.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.InjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger

class StepsRepository(
    private val alarmApplication: AlarmApplication,
    private val injectorUtils: InjectorUtils = InjectorUtils()) : SensorEventListener {

    private var sensorManager : SensorManager = injectorUtils.provideSensorManager(alarmApplication.context)
    private var ambientPreferencesAdapter : AmbientPreferencesAdapter = injectorUtils.provideAmbientPreferencesAdapter(alarmApplication.context)
    private var stepsPersistenceHandler : StepsPersistenceHandler = injectorUtils.provideStepsPersistenceHandler(ambientPreferencesAdapter)
    private var sensor: Sensor? = null
    private var careReceiverUtils : AmbientCareReceiverUtils = injectorUtils.provideCareReceiverUtils()
    private var lastStepTs : Long = 0
    private var ambientUtils = injectorUtils.provideAmbientUtils()
    /**
     * Starts at -1 and stays there until initSteps or a sensor event sets a real count.
     */
    private val stepsEvent = StepsEvent(-1, careReceiverUtils.getCurrentTime())

    val lastStepsEvent : StepsEvent
        get() {
            // The count rolls over at midnight when read: a stale date resets it to 0 with the
            // current time, and observers are not notified.
            if(!careReceiverUtils.isToday(stepsEvent.dateMs)) {
                stepsEvent.dateMs = careReceiverUtils.getCurrentTime()
                stepsEvent.steps = 0
            }
            return stepsEvent
        }

    /**
     * This block comes after all property initializers, so attachListener and initSteps find the
     * sensor manager, adapters and stepsEvent already set.
     */
    init {
        attachListener()
    }

    fun startOrStopService(permissions : AmbientCareReceiverPermissions?) {

        val context = alarmApplication.context
        // The service starts only with activity recognition permission and with both stepsAccept
        // and dataShareAccept set, and null permissions stop it.
        if(careReceiverUtils.hasActivityRecognitionPermission(context) && permissions != null && permissions.stepsAccept && permissions.dataShareAccept) {
            startService()
        }else{
            stopService()
        }
    }

    private fun startService() {
        // attachListener does nothing once a sensor is set, so this call only registers the
        // listener when permission was granted after construction.
        attachListener()
        val serviceIntent = injectorUtils.provideStepCounterServiceIntent(alarmApplication.context)
        if (careReceiverUtils.isVersionAtLeastOreo()) {
            alarmApplication.context.startForegroundService(serviceIntent)
        } else {
            alarmApplication.context.startService(serviceIntent)
        }
    }

    fun stopService() {
        alarmApplication.context.stopService(injectorUtils.provideStepCounterServiceIntent(alarmApplication.context))
    }

    // region SensorEventListener

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        val sensorEventWrapper = injectorUtils.provideSensorEventWrapper(sensorEvent)
        // Ensure correct sensor event
        if (sensorEventWrapper.isStepCounterEvent() && sensorEventWrapper.hasSteps()) {
            // Record from today: add the sensor increment (or the whole sensor value if the counter was reset).
            // No record from today: start the day at zero.
            val currentRecord = ambientPreferencesAdapter.getStepsRecord()
            val sensorValue = sensorEventWrapper.getSteps()
            val currentTimeMs = careReceiverUtils.getCurrentTime()

            val stepsValue = if(currentRecord != null && careReceiverUtils.isToday(currentRecord.timestampMs)) {
                // Example: with a stored sensor value of 1000 and 200 steps, a reading of 1050
                // gives 250. A reading below the stored sensor value, such as 30 after the counter
                // resets, gives 230. A jump of 70000 is discarded by validateSteps and gives 200,
                // while the new sensor value becomes the baseline.
                if(currentRecord.sensorValue > sensorValue) currentRecord.stepsValue + sensorValue else currentRecord.stepsValue + validateSteps(sensorValue - currentRecord.sensorValue)
            }else{ 0 }

            val newRecord = injectorUtils.provideSharedPreferenceStepsRecord(sensorValue, stepsValue, currentTimeMs)

            // Same-day records are written only after 5 seconds without further events. Each new
            // record is computed from the stored one with the full sensor difference, so replacing
            // a pending message loses no steps. A new day's record is saved at once, so its
            // baseline sensor value is in place for the next event.
            if (currentRecord != null && careReceiverUtils.isToday(currentRecord.timestampMs)) {
                stepsPersistenceHandler.removeMessages(StepsPersistenceHandler.MESSAGE)
                val msgRecord = stepsPersistenceHandler.obtainMessage(StepsPersistenceHandler.MESSAGE, newRecord)
                stepsPersistenceHandler.sendMessageDelayed(msgRecord, 5000)
            }else{
                stepsPersistenceHandler.removeMessages(StepsPersistenceHandler.MESSAGE)
                ambientPreferencesAdapter.saveStepsRecord(newRecord)
            }

            updateSteps(newRecord.stepsValue, newRecord.timestampMs)
            // Only nonzero counts move lastStepTs, so a day that has not started counting keeps
            // the earlier step time.
            if (newRecord.stepsValue != 0) lastStepTs = newRecord.timestampMs
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        BaseLogger.d("AMBIENT: Accuracy changed: $accuracy")
    }

    // endregion

    private fun attachListener() {
        // This guard keeps the listener from being registered twice, and without permission
        // nothing is registered and the count is not initialised.
        if(sensor == null) {
            val context = alarmApplication.context
            if (careReceiverUtils.hasActivityRecognitionPermission(context)) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)

                initSteps()
            }
        }
    }

    private fun initSteps() {
        val currentRecord = ambientPreferencesAdapter.getStepsRecord()

        if (currentRecord != null && careReceiverUtils.isToday(currentRecord.timestampMs)){
            // Steps recorded today: restore them from Shared Preferences
            updateSteps(currentRecord.stepsValue, currentRecord.timestampMs)
        }else{
            // Steps for the new day, fresh start
            updateSteps(0, careReceiverUtils.getCurrentTime())
        }
        // The default passed to getLastStepTimestamp is the stored record's timestamp if the
        // record holds more than 0 steps, even from an earlier day, and otherwise 0.
        lastStepTs = ambientPreferencesAdapter.getLastStepTimestamp(if(currentRecord?.stepsValue ?: 0 > 0) currentRecord?.timestampMs ?: 0 else 0)
    }

    private fun updateSteps(steps: Int, ts: Long) {
        stepsEvent.also{
            it.steps = steps
            it.dateMs = ts
        }.forceNotifyObservers()
    }

    fun checkRecentSteps(): Boolean {
        // Returns true when the last nonzero step count falls within the past 24 hours, as judged
        // by ambientUtils.
        return ambientUtils.isFromThePast24Hours(lastStepTs)
    }

    /**
     * Discards implausible step increments (e.g. 20834393 steps): anything above 60000 counts as zero.
     */
    private fun validateSteps(steps: Int): Int {
        return if (steps > 60000) 0
        else steps
    }
}
