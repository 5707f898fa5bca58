/*
 * Queues the request that creates a default notification for a device once a camera installation
 * step is done, tagged with the selected customer id. The base client routes results through
 * isUpdateRelevant, which accepts four notification request types, while this class itself queues
 * only CreateDefaultNotificationRequest.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.CreateDefaultNotificationRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.UberPausePushNotificationsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.UberSubscribeToPushNotificationsRequest;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

public class PostInstallationStepNotificationClientImpl extends AlarmClientImpl implements
        PostInstallationStepNotificationClient {

    public PostInstallationStepNotificationClientImpl(AlarmApplication alarmApplication, IRequestProcessor processor,
            AlarmClient.AlarmClientListener listener) {
        super(alarmApplication, processor, listener);
    }

    /**
     * Matching is by canonical class name, so only results of these four request types return true
     * and a null name returns false.
     */
    @Override
    public boolean isUpdateRelevant(String requestName) {
        return CreateDefaultNotificationRequest.class.getCanonicalName().equals(requestName)
                || GetPushNotificationSettingsRequest.class.getCanonicalName().equals(requestName)
                || UberPausePushNotificationsRequest.class.getCanonicalName().equals(requestName)
                || UberSubscribeToPushNotificationsRequest.class.getCanonicalName().equals(requestName);
    }

    /**
     * Both ids are passed through unchecked, together with the selected customer id.
     */
    @Override
    public void sendCreateNotification(int deviceId, int notificationType) {
        queueBaseModelRequest(new CreateDefaultNotificationRequest(mAlarmApplication.getSelectedCustomerId(),
                deviceId, notificationType));
    }
}
