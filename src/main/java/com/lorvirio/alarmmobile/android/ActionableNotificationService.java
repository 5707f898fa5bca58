/*
 * Turns one notification-action intent into one queued web request. The intent's extras give the
 * command kind, its value, the customer and a single device; onHandleIntent builds the matching
 * request, attaches a listener, and hands it to the application's request processor. The
 * notification named by the tag and id extras is cancelled before the command is read, so it goes
 * away even when the command type is unknown. Each COMMAND_ constant selects one switch branch.
 * Other values, such as 4 or a missing type read as -1, are only logged.
 */
package com.lorvirio.alarmmobile.android;

import android.app.IntentService;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.lorvirio.alarmmobile.android.feature.garage.webservice.listener.OpenCloseGarageDoorsRequestListener;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.OpenCloseGarageDoorsRequest;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.listener.OpenCloseGatesRequestListener;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.OpenCloseGatesRequest;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.listener.LockUnlockLocksRequestListener;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LockUnlockLocksRequest;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest;
import com.lorvirio.alarmmobile.android.feature.water.webservice.request.IgnoreWaterLeakEventRequest;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.OpenCloseWaterValvesRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseWaterValvesRequest;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;

/**
 * Carries out the command of a notification button without opening the app: arm, lock, close
 * the garage door, gate or water valve, or ignore a leak. The notification is removed and the
 * command is queued for the customer the notification is about; its result is polled as when
 * the command is sent from a screen.
 */
public class ActionableNotificationService extends IntentService {

    /**
     * These are the values of the EXTRA_COMMAND_TYPE extra that onHandleIntent handles. The value
     * 4 has no constant and no branch, so it falls to the default case.
     */
    public static final int COMMAND_ARM = 1;
    public static final int COMMAND_LOCK = 2;
    public static final int COMMAND_GARAGE = 3;
    public static final int COMMAND_WATER_VALVE = 5;
    public static final int COMMAND_IGNORE_LEAK = 6;
    public static final int COMMAND_GATE = 7;

    /**
     * This is passed as the command's source to the arm, lock, garage, gate and water valve
     * listeners, but not to the leak listener.
     */
    private static final String COMING_FROM = "Notification";

    /**
     * IntentService uses this name for its worker thread. onHandleIntent runs on that thread, one
     * intent at a time.
     */
    public ActionableNotificationService() {
        super("ActionableNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent has no extras to read, so nothing is cancelled or sent.
        if (intent == null) {
            return;
        }
        // Cancelling happens before the command is read, so the notification disappears even for
        // an unhandled type. A missing id extra reads as 0.
        NotificationManagerCompat.from(this).cancel(intent.getStringExtra("EXTRA_TAG"), intent.getIntExtra("EXTRA_UNIQUE_ID", 0));

        AlarmMobile application = AlarmMobile.getApplicationInstance();
        // Missing extras read as -1. A -1 type reaches the default branch, while a -1 value,
        // customer or device id is passed into the request unchanged.
        int commandType = intent.getIntExtra("EXTRA_COMMAND_TYPE", -1);
        int commandValue = intent.getIntExtra("EXTRA_COMMAND_VALUE", -1);
        int customerId = intent.getIntExtra("CUSTOMER_ID", -1);
        int deviceId = intent.getIntExtra("EXTRA_DEVICE_ID", -1);
        // The device requests take a list, and a notification concerns one device, so the list
        // holds only deviceId.
        ArrayList<Integer> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);

        switch (commandType) {
            case COMMAND_ARM: {
                // commandValue carries the desired arming state as the int that
                // ArmingStateEnum.fromInt maps.
                ArmingStateEnum desiredState = ArmingStateEnum.fromInt(commandValue);
                SendArmingCommandForPartitionsRequest request = new SendArmingCommandForPartitionsRequest(customerId, deviceIds, desiredState);
                request.setListener(new SendArmingCommandForPartitionsRequestListener(request, application, deviceIds, desiredState, COMING_FROM));
                application.getRequestProcessor().queueRequest(request);
                break;
            }
            case COMMAND_LOCK: {
                LockUnlockLocksRequest request = new LockUnlockLocksRequest(customerId, deviceIds, commandValue, false);
                request.setListener(new LockUnlockLocksRequestListener(request, application, deviceIds, commandValue, COMING_FROM));
                application.getRequestProcessor().queueRequest(request);
                break;
            }
            case COMMAND_GARAGE: {
                OpenCloseGarageDoorsRequest request = new OpenCloseGarageDoorsRequest(customerId, deviceIds, commandValue, true);
                request.setListener(new OpenCloseGarageDoorsRequestListener(request, application, deviceIds, commandValue, COMING_FROM));
                application.getRequestProcessor().queueRequest(request);
                break;
            }
            case COMMAND_GATE: {
                OpenCloseGatesRequest request = new OpenCloseGatesRequest(customerId, deviceIds, commandValue, true);
                request.setListener(new OpenCloseGatesRequestListener(request, application, deviceIds, commandValue, COMING_FROM));
                application.getRequestProcessor().queueRequest(request);
                break;
            }
            case COMMAND_WATER_VALVE: {
                // The command value 2 closes the valve, as the garage and gate commands close.
                OpenCloseWaterValvesRequest request = new OpenCloseWaterValvesRequest(customerId, new ArrayList<>(), deviceId, commandValue != 2);
                // The listener gets its own new empty list, not the one passed to the request.
                request.setListener(new OpenCloseWaterValvesRequestListener(request, application, new ArrayList<>(), deviceId, COMING_FROM));
                application.getRequestProcessor().queueRequest(request);
                break;
            }
            case COMMAND_IGNORE_LEAK: {
                // The leak event subtype comes from its own extra and is -1 when absent. The
                // generic BaseModelRequestListener is used here, so no COMING_FROM source is
                // passed.
                IgnoreWaterLeakEventRequest request = new IgnoreWaterLeakEventRequest(customerId, deviceId, intent.getIntExtra("EXTRA_EVENT_SUBTYPE_ID", -1));
                request.setListener(new BaseModelRequestListener<>(request, application));
                application.getRequestProcessor().queueRequest(request);
                break;
            }
            default:
                // The intent action is logged next to the type so an unhandled button can be
                // traced. No request is queued.
                BaseLogger.w("No background command for notification action " + intent.getAction() + " (type " + commandType + ")");
                break;
        }
    }
}
