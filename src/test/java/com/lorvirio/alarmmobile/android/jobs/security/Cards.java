package com.lorvirio.alarmmobile.android.jobs.security;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;


import standin.server.DemoAccount;

/** What the tests of this package do on the dashboard cards: tap a text, read a device's status line. */
final class Cards {

    private Cards() {
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that handles taps on the shown text (the text itself or the row/button around it). */
    static void tap(Activity activity, String text) {
        View view = StandInSession.findText(root(activity), text);
        assertNotNull("'" + text + "' is not on the screen", view);
        tap(view);
    }

    static void tap(View view) {
        StandInSession.tap(view);
    }

    /** The status line of the device card page that shows the device name. */
    static String status(Activity activity, String deviceName) {
        TextView name = deviceName(root(activity), deviceName);
        assertNotNull("'" + deviceName + "' is not on the screen", name);
        return ((TextView) ((ViewGroup) name.getParent()).findViewById(R.id.device_status)).getText().toString();
    }

    private static TextView deviceName(View view, String deviceName) {
        if (view.getId() == R.id.device_name && view.isShown() && deviceName.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = deviceName(((ViewGroup) view).getChildAt(i), deviceName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitForStatus(Activity activity, String deviceName, String status) throws InterruptedException {
        boolean shown = StandInSession.idleUntil(() -> status.equals(status(activity, deviceName)));
        assertTrue(deviceName + " never showed '" + status + "' but '" + status(activity, deviceName) + "'", shown);
    }

    static DemoAccount account() {
        return StandInSession.server().getAccount();
    }
}
