/*
 * Binds a notification row for a manage screen where tapping opens the notification's edit page.
 * update adds the issue icon or the edit arrow and the row click on top of the shared row setup,
 * and setToInitialState undoes what update can change.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter

import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationStateEnum
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

class ManageNotificationSubscriptionItemViewHolder(
        parent: ViewGroup,
        hasViewEditNotificationPermissions: Boolean,
        private val notificationSubscriptionAdapterListener:
        NotificationSubscriptionAdapter.NotificationSubscriptionAdapterListener
) : AnyNotificationTypeItemViewHolder(parent, hasViewEditNotificationPermissions) {

    override fun setToInitialState() {
        super.setToInitialState()
        // update may set isClickable to false for a user without permission, so a recycled row has
        // to be made clickable again and lose its old click handler.
        row.apply {
            isClickable = true
            setOnClickListener(null)
        }
    }

    override fun update(notificationAdapterItem: NotificationSubscriptionAdapterItem) {
        super.update(notificationAdapterItem)

        when {
            // An INCOMPLETE item shows the issue icon in place of the arrow whatever the
            // permissions; for other states the arrow appears only with permission.
            notificationAdapterItem.notification.notificationState == NotificationStateEnum.INCOMPLETE -> {
                setVisibilityVisibleOrGone(issueIcon, true)
                setVisibilityVisibleOrGone(editArrow, false)
            }
            hasViewEditNotificationPermissions -> setVisibilityVisibleOrGone(editArrow, true)
        }

        if (hasViewEditNotificationPermissions) {
            row.setOnClickListener {
                notificationSubscriptionAdapterListener.showEditNotificationsPage(notificationAdapterItem.notification.editUrl)
            }
        } else {
            // not clickable if no permissions
            row.isClickable = false
        }
    }
}
