/*
 * Foreground service whose only visible output is a low-importance notification showing today's
 * step count. On creation it sets up the notification channel and goes to the foreground with the
 * current count from the shared StepsRepository. It also registers as an observer of the
 * repository's StepsEvent, and each notification of that event rebuilds and reposts the
 * notification under the same ID. onDestroy removes the observer, so the long-lived event stops
 * reaching a destroyed service.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.StepsEvent
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.StepsRepository
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.IntentUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import java.util.Observable
import java.util.Observer

/**
 * Foreground service that shows the current step count in a notification and keeps it updated.
 */
class AmbientService : Service(), Observer {

    companion object {
        private const val CHANNEL_ID = "AmbientServiceChannel"
        /**
         * startForeground and notify share this ID, so each update replaces the foreground
         * notification instead of adding another one.
         */
        private const val NOTIFICATION_ID = 102
    }

    private lateinit var notificationManager : NotificationManager
    private lateinit var stepsRepository : StepsRepository

    override fun onBind(intent: Intent?): IBinder? {
        return null // If our service did not use any bindings, such as via bindService, then this method should return null
    }

    override fun onCreate() {
        notificationManager  = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        stepsRepository = AmbientManager.getInstance(this).stepsRepository

        createNotificationChannel()
        // After startForegroundService on Oreo and later, Android requires startForeground soon
        // afterwards or it stops the app with an error. Reading lastStepsEvent here also resets
        // the count to 0 if its date is not today.
        startForeground(NOTIFICATION_ID, buildNotification(stepsRepository.lastStepsEvent.steps))

        stepsRepository.lastStepsEvent.deleteObserver(this)
        stepsRepository.lastStepsEvent.addObserver(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        stepsRepository.lastStepsEvent.deleteObserver(this)
    }

    private fun buildNotification(steps:Int): Notification {
        val notificationIntent = IntentUtils.createLoginIntent(this)
        // Android 12 and later require FLAG_IMMUTABLE on PendingIntents, and FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing intent with request code 0.
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        return NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                .setContentTitle(applicationContext.resources.getString(R.string.ambient))
                .setContentText(applicationContext.resources.getString(R.string.ambient_steps_format, steps))
                .setSmallIcon(R.drawable.icn_feature_wellness)
                .setContentIntent(pendingIntent)
                .build()
    }

    private fun createNotificationChannel() {
        if (BaseVersionUtils.isVersionAtLeastOreo()) {
            val serviceChannel = NotificationChannel(
                    CHANNEL_ID,
                    applicationContext.resources.getString(R.string.ambient),
                    NotificationManager.IMPORTANCE_LOW
            ).apply {
                setSound(null, null)
                enableVibration(false)
                setShowBadge(false)
            }
            notificationManager.createNotificationChannel(serviceChannel)
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        // Only StepsEvent updates are handled, and the text shows o.steps as the repository set it
        // before notifying.
        when(o){
            is StepsEvent -> {
                notificationManager.notify(NOTIFICATION_ID, buildNotification(o.steps))
            }
            else -> {
                // Do nothing
            }
        }
    }

}
