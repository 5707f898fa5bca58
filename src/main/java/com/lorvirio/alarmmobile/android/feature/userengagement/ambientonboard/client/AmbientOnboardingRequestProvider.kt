/*
 * Builds the web-service request objects that the ambient onboarding clients queue, so each client
 * can be given a different provider through its constructor.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.request.MigrateAppSettingsRequest
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class AmbientOnboardingRequestProvider {
    /**
     * Only customerId and the phone description from BaseVersionUtils vary; every other argument
     * is a fixed constant, so repeated calls for the same customer on the same phone pass equal
     * arguments.
     */
    fun provideMigrateAppSettingsRequest(customerId: Int): MigrateAppSettingsRequest {
        return MigrateAppSettingsRequest(
            customerId, false, false, BaseVersionUtils.getPhoneDescription(), "", false, true, ""
        )
    }

    fun provideSubscribeToNotificationsRequest(
        customerId: Int,
        notificationSubscriptions: List<NotificationSubscription>,
        notificationUnSubscriptions: List<NotificationSubscription>
    ): SubscribeToNotificationsRequest {
        return SubscribeToNotificationsRequest(
            customerId, notificationSubscriptions, notificationUnSubscriptions
        )
    }
}
