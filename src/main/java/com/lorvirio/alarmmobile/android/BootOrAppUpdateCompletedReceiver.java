/*
 * Acts only on the boot-completed and package-replaced broadcasts. For those, it calls each
 * restart listener in a fixed order and then asks the credential manager to start its Bluetooth
 * service if needed. Every broadcast builds fresh listener objects on the application context, so
 * no state is kept between broadcasts.
 */
package com.lorvirio.alarmmobile.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service.AmbientBootCompletedListener;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.CredentialBootCompletedManager;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.Arrays;
import java.util.List;

/**
 * After the device booted or the app was updated, restarts the background work that was running:
 * geofencing, the Ambient care-receiver service and the mobile credential Bluetooth service.
 */
public class BootOrAppUpdateCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Any other action, including one sent explicitly to this receiver, is ignored.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(action) && !Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            return;
        }
        // The receiver's context is only valid during onReceive, so the listeners are given the
        // application context instead.
        Context applicationContext = context.getApplicationContext();
        List<BootOrAppUpdateCompletedListener> listeners = Arrays.asList(
                new GeoServiceBootListenerImpl(applicationContext),
                new AmbientBootCompletedListener(applicationContext));
        // The listeners run one after another in list order, geofencing before Ambient, and each
        // restart is logged by class name.
        for (BootOrAppUpdateCompletedListener listener : listeners) {
            BaseLogger.d("Restarting " + listener.getClass().getSimpleName());
            listener.onBootOrUpdateCompleted();
        }
        // The credential manager is called through its own startBleServiceIfNeeded method, after
        // the listener loop has finished.
        new CredentialBootCompletedManager(applicationContext).startBleServiceIfNeeded();
    }
}
