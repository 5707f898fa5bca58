package com.lorvirio.alarmmobile.android.feature.systemreminders.client

import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderStateEnum
import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface CardSystemRemindersClient : AlarmClient {
    /**
     * Moves one system reminder to the given state (for example dismissed or snoozed).
     */
    fun doTransitionSystemReminderStateRequest(customerId: Int, reminderId: Long, systemReminderStateEnum: SystemReminderStateEnum)
}
