/*
 * Base row for notification subscriptions that share the notification_subscription_row layout,
 * adding an issue icon, an edit arrow and a suggested label to the title and description handled
 * by the parent holder. setToInitialState hides all three extras, and update fills the text and
 * turns the suggested label on for SUGGESTED items. Subclasses call both supers first and then
 * decide the icon, the arrow and their own controls.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationStateEnum
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.AlarmTextView

/**
 * hasViewEditNotificationPermissions is kept protected so subclasses can gate clicks, arrows and
 * checkboxes on it.
 */
abstract class AnyNotificationTypeItemViewHolder(
        parent: ViewGroup,
        protected val hasViewEditNotificationPermissions: Boolean
) : NotificationSubscriptionItemViewHolder(LayoutInflater
        .from(parent.context)
        .inflate(R.layout.notification_subscription_row, parent, false)) {
    protected val row: LinearLayout = itemView.findViewById(R.id.notification_subscription_linear_row_layout)
    protected val editArrow: ImageView = itemView.findViewById(R.id.notification_subscription_edit_arrow)
    protected val issueIcon: ImageView = itemView.findViewById(R.id.notification_subscription_issue_icon)

    private val suggestedText: AlarmTextView = itemView.findViewById(R.id.notification_suggested_text)

    override fun setToInitialState() {
        super.setToInitialState()
        setVisibilityVisibleOrGone(view = issueIcon, visible = false)
        setVisibilityVisibleOrGone(view = editArrow, visible = false)
        setVisibilityVisibleOrGone(view = suggestedText, visible = false)
    }

    override fun update(notificationAdapterItem: NotificationSubscriptionAdapterItem) {
        val notification: NotificationSubscription = notificationAdapterItem.notification

        setNotificationTitleAndDescription(notification)

        // This only ever shows the label and never hides it, so a recycled row depends on
        // setToInitialState having hidden it first; otherwise a non-suggested item would keep the
        // label from an earlier one.
        if (notification.notificationState == NotificationStateEnum.SUGGESTED) {
            setVisibilityVisibleOrGone(view = suggestedText, visible = true)
        }
    }
}
