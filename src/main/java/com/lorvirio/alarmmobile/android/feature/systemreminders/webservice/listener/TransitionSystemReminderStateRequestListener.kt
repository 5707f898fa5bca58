/*
 * Handles the response to a TransitionSystemReminderStateRequest. Once the base listener has
 * processed a valid-token response, it checks the returned reminder items. It starts polling for
 * at most one item that has a pending command. The companion function can also be called on its
 * own with any application, item list and reminder id.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.listener

import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.request.TransitionSystemReminderStateRequest
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

import java.util.ArrayList

class TransitionSystemReminderStateRequestListener(
        request: TransitionSystemReminderStateRequest,
        appInstance: AlarmApplication
) : BaseModelRequestListener<TransitionSystemReminderStateResponse>(request, appInstance) {

    companion object {
        /**
         * A reminderId of -1 means no reminder was given, so the first item's reminderId is used
         * instead. Example: given reminderId -1 and the items (id 5, rid 9, pending) and (id 6,
         * rid 9, pending), the target becomes 9 and only [5] is polled.
         */
        fun pollSystemReminders(
            application: AlarmApplication,
            systemReminderItems: ArrayList<SystemReminderItem>,
            reminderId: Long
        ) {
            if (systemReminderItems.isEmpty()) return

            var alarmReminderId = reminderId

            if (alarmReminderId == -1L)
                alarmReminderId = systemReminderItems[0].reminderId

            // Pick out ONE reminder with a pending command
            val pendingReminderIds = ArrayList<Int>()
            // The break keeps only the first matching item, even when later items also match.
            for (item in systemReminderItems) {
                if (item.hasPendingCommand && alarmReminderId == item.reminderId) {
                    pendingReminderIds.add(item.id)
                    break
                }
            }
            if (pendingReminderIds.isEmpty()) {
                // No matching reminder has a pending command, we don't need to poll.
                return
            }

            // The list holds item ids, not reminder ids, and it has exactly one entry at this
            // point.
            application.uberPollingManager.startPollingSystemReminders(pendingReminderIds)
        }
    }

    /**
     * This is taken from the request at construction so that notifyTokenValid can match the
     * response items against the request's reminder.
     */
    private val mReminderId: Long = request.reminderId

    override fun notifyTokenValid(response: TransitionSystemReminderStateResponse) {
        // Base handling runs first, and polling starts only after it returns.
        super.notifyTokenValid(response)


        pollSystemReminders(mApplication, response.systemReminderItems, mReminderId)
    }
}
