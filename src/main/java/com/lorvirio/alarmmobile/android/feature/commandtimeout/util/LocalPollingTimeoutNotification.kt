/*
 * Turns a batch of timed-out poll items into at most one local notification.
 * handleCommandTimeoutResponse keeps only the arming-state items and, if any remain while the app
 * task is in the background, builds a notification whose tap intent opens LoginActivity for the
 * selected customer. The title is fixed, and the body names the device when exactly one timed out
 * or uses a general message for several.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.util

import android.content.Intent
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.NotificationUtils
import com.lorvirio.alarmmobile.android.util.SafePendingIntent
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem
import java.util.ArrayList

/**
 * A helper class responsible for displaying the notification to the user when one of their command pollers times out.
 * Will only display the notification if the app is in the background of course.
 */
class LocalPollingTimeoutNotification(private val alarmApplication: AlarmApplication) {

    /**
     * The list is typed `in UberPollItem`, so its elements are read as Any and narrowed with the
     * is-check below.
     */
    fun handleCommandTimeoutResponse(timedOutDevices: ArrayList<in UberPollItem>) {

        // We're only interested in devices of type arming state, filter out all other types
        val timedOutArmingStateDevices = ArrayList<ArmingStateItem>()
        for (device in timedOutDevices) {
            if (device is ArmingStateItem) {
                timedOutArmingStateDevices.add(device)
            }
        }

        // Nothing is shown while the app is in the foreground, or when no arming-state item timed
        // out.
        if (!timedOutArmingStateDevices.isEmpty() && alarmApplication.isTaskInBackground) {
            createPollingFailedNotification(timedOutArmingStateDevices)
        }
    }

    private fun createPollingFailedNotification(armingPartitionId: ArrayList<ArmingStateItem>) {
        // The action, customer id and launch-code extras travel with the tap so the login screen
        // can act on the notification.
        val intent = Intent(alarmApplication.context, LoginActivity::class.java)
        intent.action = "ALARM_PUSH_NOTIFICATION"
        intent.putExtra("CUSTOMER_ID", alarmApplication.selectedCustomerId)
        intent.putExtra("ACTIVITY_TO_LAUNCH", 1)

        // The same id is passed as the pending intent's request code and as the notification's id.
        val uniqueId = NotificationUtils.getUniqueId()
        val pendingIntent =
            SafePendingIntent.getActivity(alarmApplication.context, uniqueId, intent)
        NotificationUtils.createLocalNotification(
            alarmApplication.context.getString(R.string.could_not_connect_title),
            getNotificationText(armingPartitionId),
            pendingIntent,
            0,
            alarmApplication.selectedCustomerId,
            uniqueId
        )
    }

    private fun getNotificationText(armingPartitionId: ArrayList<ArmingStateItem>): String {
        var text = ""

        if (!armingPartitionId.isEmpty()) {
            // Example: one item named "Front" fills the single-device format with "Front". Two or
            // more items give the multiple-device string with no names. An empty list returns "".
            if (armingPartitionId.size == 1) {
                text = String.format(
                    alarmApplication.context.getString(R.string.single_device_polling_failed_notification),
                    armingPartitionId[0].name
                )
            } else {
                text =
                    alarmApplication.context.getString(R.string.multiple_device_polling_failed_toast)
            }
        }

        return text
    }
}
