package com.lorvirio.alarmmobile.android.feature.auth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.moni.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * The start of the app: the launcher screen logs in against the stand-in server and opens the main
 * screen, whose dashboard shows the demo system's arming state.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStartTest {

    private StandInServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = StandInServer.start(0);
        System.setProperty("alarmmobile.baseUrl", mServer.getBaseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("alarmmobile.baseUrl");
        mServer.stop();
    }

    /** Runs the main looper until the condition holds: the request queue answers on its own threads. */
    private static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static LoginActivity logIn(String loginName, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((TextView) activity.findViewById(R.id.login_edittext_username)).setText(loginName);
        ((TextView) activity.findViewById(R.id.login_edittext_password)).setText(password);
        activity.findViewById(R.id.login_button_login).performClick();
        return activity;
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void demoLoginOpensTheDashboardWithTheArmingState() throws Exception {
        LoginActivity login = logIn("demo", "demo1234");

        Intent[] started = new Intent[1];
        assertTrue("no screen started after login",
                idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        String disarmed = main.getString(R.string.disarmed);
        assertTrue("dashboard does not show " + disarmed,
                idleUntil(() -> showsText(main.getWindow().getDecorView(), disarmed)));
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreenWithTheError() throws Exception {
        LoginActivity login = logIn("demo", "wrong");
        String error = login.getString(R.string.login_dialog_bad_credentials);

        // Android 12 and later show the message as a snackbar on the screen.
        assertTrue("login screen does not show " + error,
                idleUntil(() -> showsText(login.getWindow().getDecorView(), error)));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_button_login).getVisibility());
    }

    @Test
    public void emptyUserNameIsRefusedWithoutARequest() throws Exception {
        LoginActivity login = logIn("", "demo1234");
        String refusal = login.getString(R.string.login_toast_empty_fields);

        assertTrue("login screen does not show " + refusal,
                idleUntil(() -> showsText(login.getWindow().getDecorView(), refusal)));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
