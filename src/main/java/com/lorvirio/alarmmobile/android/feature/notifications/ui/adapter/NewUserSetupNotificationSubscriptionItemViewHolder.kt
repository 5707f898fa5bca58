/*
 * Binds a notification row with a checkbox whose checked state is written back into the adapter
 * item, so the selections live on the NotificationSubscriptionAdapterItem objects rather than in
 * the views.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter

import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.AlarmCheckBox

class NewUserSetupNotificationSubscriptionItemViewHolder(
        parent: ViewGroup,
        hasViewEditNotificationPermissions: Boolean
) : AnyNotificationTypeItemViewHolder(parent, hasViewEditNotificationPermissions) {

    private val checkBox: AlarmCheckBox = itemView.findViewById(R.id.notification_subscription_checkbox)

    override fun setToInitialState() {
        super.setToInitialState()
        setVisibilityVisibleOrGone(view = checkBox, visible = true)
        checkBox.apply {
            isEnabled = true
            // Removing the listener before update assigns isChecked keeps a recycled checkbox from
            // writing the new item's state into the previous item.
            setOnCheckedChangeListener(null)
        }
    }

    override fun update(notificationAdapterItem: NotificationSubscriptionAdapterItem) {
        super.update(notificationAdapterItem)

        checkBox.isChecked = notificationAdapterItem.isChecked

        // Without permission the checkbox still shows the stored state but is disabled and gets no
        // listener, so the item cannot change here.
        if (hasViewEditNotificationPermissions) {
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                notificationAdapterItem.isChecked = isChecked
            }
        } else {
            // not clickable if no permissions
            checkBox.isEnabled = false
        }
    }
}
