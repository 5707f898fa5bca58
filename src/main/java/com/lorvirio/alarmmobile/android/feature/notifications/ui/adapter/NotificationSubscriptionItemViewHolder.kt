/*
 * Abstract RecyclerView holder for notification subscription rows that owns the title and
 * description views. Subclasses bind in update and call setNotificationTitleAndDescription for the
 * text, while setToInitialState clears both texts and hides the description before reuse.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.AlarmTextView

abstract class NotificationSubscriptionItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    private val notificationName: AlarmTextView = itemView.findViewById(R.id.notification_subscription_title)
    private val notificationDescription: AlarmTextView = itemView.findViewById(R.id.notification_subscription_description)

    open fun setToInitialState() {
        notificationName.text = ""
        notificationDescription.text = ""
        setVisibilityVisibleOrGone(view = notificationDescription, visible = false)
    }

    abstract fun update(notificationAdapterItem: NotificationSubscriptionAdapterItem)

    protected fun setNotificationTitleAndDescription(notification: NotificationSubscription) {
        notificationName.text = notification.name

        // An empty description leaves the view hidden, and a non-empty one turns it on; nothing
        // here hides it again, so this relies on setToInitialState having run first.
        if (notification.description.isNotEmpty()) {
            setVisibilityVisibleOrGone(view = notificationDescription, visible = true)
            notificationDescription.text = notification.description
        }
    }
}
