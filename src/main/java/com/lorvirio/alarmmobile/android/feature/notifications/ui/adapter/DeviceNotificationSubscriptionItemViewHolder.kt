/*
 * Binds a notification row whose control is an on/off switch, using the
 * notification_subscription_row_device_settings layout. update sets the text through the parent
 * and then calls setupToggle, which sets the switch state, its accessibility text, whether it is
 * enabled and which listener reacts to changes. That listener either asks
 * NotificationSubscriptionAdapterListener for a pause dialog or asks it to subscribe or
 * unsubscribe.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.BrandedSwitch

class DeviceNotificationSubscriptionItemViewHolder(
        parent: ViewGroup,
        private val context: Context,
        private val hasNotificationEditPermissions: Boolean,
        private val notificationSubscriptionAdapterListener: NotificationSubscriptionAdapter.NotificationSubscriptionAdapterListener
) : NotificationSubscriptionItemViewHolder(LayoutInflater
        .from(parent.context)
        .inflate(R.layout.notification_subscription_row_device_settings, parent, false)) {
    private val toggle: BrandedSwitch = itemView.findViewById(R.id.notification_subscription_switch)

    override fun setToInitialState() {
        super.setToInitialState()
        // Dropping the old listener matters because setupToggle assigns isChecked before attaching
        // a new one, so on a recycled row the previous item's listener would otherwise fire for
        // the new item's state.
        toggle.setOnCheckedChangeListener(null)
    }

    override fun update(notificationAdapterItem: NotificationSubscriptionAdapterItem) {
        val notification = notificationAdapterItem.notification

        setNotificationTitleAndDescription(notification)
        setupToggle(notificationAdapterItem)
    }

    private fun setupToggle(item: NotificationSubscriptionAdapterItem) {
        val notification = item.notification

        setVisibilityVisibleOrGone(toggle, true)
        toggle.isChecked = item.isChecked
        toggle.contentDescription = notification.name
        // The TalkBack action names what a tap would do: a checked switch announces disabling, and
        // an unchecked one announces enabling.
        if (toggle.isChecked) {
            toggle.setTalkBackActionDescription(context.getString(R.string.notification_accessibility_disable))
        } else {
            toggle.setTalkBackActionDescription(context.getString(R.string.notification_accessibility_enable))
        }

        when {
            // Branches are tried in order and each sets isEnabled, so a recycled switch never
            // keeps the previous item's enabled state; missing permission wins over everything,
            // and the pause case is tested before isReadOnly.
            !hasNotificationEditPermissions -> {
                toggle.isEnabled = false
            }
            // A subscribed, pausable notification with exactly one recipient sends any switch
            // change to the pause dialog and leaves item.isChecked as it was.
            notification.numRecipients == 1 && notification.isSubscribed && notification.canBePaused -> {
                toggle.isEnabled = true
                toggle.setOnCheckedChangeListener { _, _ ->
                    notificationSubscriptionAdapterListener.showPauseNotificationDialog(notification)
                }
            }
            notification.isReadOnly -> {
                toggle.isEnabled = false
            }
            else -> {
                toggle.isEnabled = true
                // The call passes the opposite of the stored state, so an item stored as false
                // asks for true; item.isChecked takes the switch value only when the listener
                // returns true.
                toggle.setOnCheckedChangeListener { _, isChecked ->
                    if (notificationSubscriptionAdapterListener.subscribeToNotification(!item.isChecked, item.notification)) {
                        item.isChecked = isChecked
                    }
                }
            }
        }

    }
}
