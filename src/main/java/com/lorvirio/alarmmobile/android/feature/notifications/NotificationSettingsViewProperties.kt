/*
 * Answers questions about the notification settings screen: whether the push toggle is on, whether
 * the subscription list is empty, whether the system allows notifications, whether the
 * enabled-push panel is expanded, and whether channel 1 may bypass Do Not Disturb. Each answer is
 * read at call time from the switch, adapter, animation helper or system notification services.
 * Nothing is cached, so results follow the current state of the screen and the system.
 */
package com.lorvirio.alarmmobile.android.feature.notifications

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NotificationSubscriptionAdapter
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationChannelHelper
import com.lorvirio.alarmmobile.android.presenter.ViewProperties
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.android.view.BrandedSwitch

class NotificationSettingsViewProperties(
    alarmActivity: BaseAlarmFragmentActivity,
    private val context: Context,
    private val notificationSubscriptionAdapter: NotificationSubscriptionAdapter,
    private val pushSettingsToggle: BrandedSwitch? = null,
    private val enabledPushAnimationHelper: SlideUpDownAnimationHelper? = null
) : ViewProperties(alarmActivity) {

    /**
     * A missing toggle (null, the default) reads as unchecked.
     */
    @Suppress("unused")
    val isPushSettingsToggleChecked: Boolean
        get() = pushSettingsToggle?.isChecked ?: false

    fun canAlarmChannelBypassDnd(): Boolean {

        // Channel 1 is created first if needed, so the lookup by its id below finds a channel even
        // when none was registered before.
        val notificationManagerCompat = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Make sure the alarm channel exists before reading its settings
        NotificationChannelHelper.createNotificationChannelIfNeeded(
            1, context, notificationManagerCompat
        )

        val alarmNotificationChannel = notificationManagerCompat.getNotificationChannel(
            NotificationChannelHelper.getNotificationChannelId(1, context)
        )

        return alarmNotificationChannel.canBypassDnd()
    }

    val isNotificationSubscriptionAdapterEmpty: Boolean
        get() = notificationSubscriptionAdapter.itemCount == 0

    fun areSystemNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun areNotificationsExpanded(): Boolean {
        // Comparing with true turns a missing helper (null) into false.
        return enabledPushAnimationHelper?.isExpanded == true
    }
}
