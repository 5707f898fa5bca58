/*
 * Exercises app settings reached through the menu drawer. Turning on the passcode first asks for
 * the account password and sends it as a LoginWithSession request. A passcode lock is shown when
 * the user comes back to the app. Launcher shortcuts for locks must reach ShortcutManager and open
 * the Locks screen. The server is started once for the class, and before each test the biometric
 * manager is told it cannot authenticate. Helpers open a menu row by scrolling the menu's
 * RecyclerView until the title appears, type digits on a passcode keypad, and wait for a request
 * by its Action field.
 */
package com.lorvirio.alarmmobile.android.jobs.settings;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.findAnyText;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.activity.PasscodeLockActivity;
import com.lorvirio.alarmmobile.android.database.SessionInfoAdapter;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LockShortcutDetails;
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** App settings: the password asked again before a passcode is set, the passcode lock, launcher shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeAndShortcutsJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Before
    public void noBiometricHardware() {
        // Robolectric's biometric manager reports a usable sensor; there is none here: the passcode path only
        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(false);
    }

    @Test
    public void passcodeAsksForTheAccountPasswordAndRefusesAWrongOne() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openPasswordScreen(main);

        // Only requests after since are searched, and the password sent in LoginWithSession must
        // be the one typed.
        int since = StandInSession.server().getAccount().getRequests().size();
        enterPassword(main, "wrong");
        assertEquals("wrong", waitForRequest("LoginWithSession", since).get("Password"));
        waitForText(main, main.getString(R.string.passcode_login_dialog_bad_credentials));
        // A wrong password leaves the password field on screen.
        assertNotNull("a wrong password closed the screen", main.findViewById(R.id.passcode_login_password));

        SessionInfoAdapter session = AlarmMobile.getApplicationInstance().getSessionInfoAdapter();
        String tokenBefore = session.getSeamlessLoginToken();
        enterPassword(main, "demo1234");
        waitForText(main, main.getString(R.string.passcode_settings_enter_new));
        String token = session.getSeamlessLoginToken();
        // The right password must make the app store a new seamless login token, and the server
        // must confirm it issued that token.
        assertNotEquals(tokenBefore, token);
        assertTrue("the app keeps a token the server did not issue", StandInSession.server().getAccount().issuedSeamlessLoginToken(token));
    }

    @Test
    public void passcodeLockShowsOnReturnAndOnlyTheRightPasscodeLetsTheUserIn() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openPasswordScreen(main);
        enterPassword(main, "demo1234");
        waitForText(main, main.getString(R.string.passcode_settings_enter_new));
        View settingsKeypad = main.findViewById(R.id.passcode_settings_keypad);
        // The passcode is typed twice, first as the new passcode and then to confirm it; each step
        // waits for its prompt so the digits reach the right stage.
        type(settingsKeypad, "2580");
        waitForText(main, main.getString(R.string.passcode_settings_confirm));
        type(settingsKeypad, "2580");
        waitForText(main, main.getString(R.string.passcode_settings_saved));

        // the user leaves the app (the login screen too, which finished when the main screen opened) and comes back
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Every resumed activity is paused and stopped, the looper then runs three seconds of its
        // clock, and only main is restarted.
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        instrumentation.callActivityOnRestart(main);
        // Coming back must start PasscodeLockActivity for a result with request code 10.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no lock screen on return", started);
        assertEquals(10, started.requestCode);
        assertEquals(PasscodeLockActivity.class.getName(), started.intent.getComponent().getClassName());

        PasscodeLockActivity lock = Robolectric.buildActivity(PasscodeLockActivity.class, started.intent).setup().get();
        // findText returns the first view in the keypad showing "7", which must be the 7 key
        // itself.
        assertEquals("the lock's keypad shows no digit on its 7 key", lock.findViewById(R.id.passcode_numpad_7),
            findText(lock.findViewById(R.id.passcode_keypad), "7"));
        // A wrong passcode shows the error and leaves the lock open; the right one finishes the
        // lock with result code 10.
        type(lock.findViewById(R.id.passcode_keypad), "1111");
        assertTrue("a wrong passcode is not refused",
            idleUntil(() -> findText(lock.getWindow().getDecorView(), lock.getString(R.string.passcode_error)) != null));
        assertFalse(lock.isFinishing());

        type(lock.findViewById(R.id.passcode_keypad), "2580");
        // type idles the main looper after its clicks, so isFinishing can be checked at once.
        assertTrue("the right passcode does not let the user in", lock.isFinishing());
        assertEquals(10, shadowOf(lock).getResultCode());
    }

    @Test
    public void shortcutAddedOnTheShortcutsScreenReachesTheLauncher() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.menu_app_settings);
        clickRow(main, main.getString(R.string.settings_shortcuts));
        // launcher shortcuts log in with a seamless login token: the password is asked for one first
        waitForText(main, main.getString(R.string.shortcuts_login_body));
        enterPassword(main, "demo1234");
        // The row that waitForText returns is itself the check box, hence the cast.
        TextView row = waitForText(main, main.getString(R.string.shortcuts_open, "Front Door Lock"));
        ((CheckBox) row).performClick();

        List<ShortcutInfo> shortcuts = main.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(1, shortcuts.size());
        // Intent.filterEquals compares action, data, type, class, package and categories but not
        // extras, so the extras are checked one by one after it. The id "2001-31-3" joins the
        // customer, device and desired state values that those extras carry.
        Intent expected = new LockShortcutDetails(main, 2001, 0, "", 31, "Front Door Lock", 3).getShortcutIntent(main);
        Intent intent = shortcuts.get(0).getIntent();
        assertEquals("2001-31-3", shortcuts.get(0).getId());
        assertTrue(expected.filterEquals(intent));
        assertEquals(7, intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1));
        assertEquals(31, intent.getIntExtra("SHORTCUT_DEVICE_ID", -1));
        assertEquals(3, intent.getIntExtra("SHORTCUT_DEVICE_DESIRED_STATE", -1));
        assertEquals(2001, intent.getIntExtra("CUSTOMER_ID", -1));

        // a second shortcut is kept with the first
        ((CheckBox) waitForText(main, main.getString(R.string.shortcuts_close, "Back Door Lock"))).performClick();
        assertEquals(2, main.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());

        // the tapped launcher shortcut opens the Locks screen, which sends its command
        int since = StandInSession.server().getAccount().getRequests().size();
        // Building a MainActivity with the shortcut's intent plays the launcher tap. The lock
        // command must carry LocksList 31 and DesiredStatus 3, and the lock's "ls" on the server
        // must become 3.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        Map<String, String> command = waitForRequest("LockUnlockLocks", since);
        assertEquals("31", command.get("LocksList"));
        assertEquals("3", command.get("DesiredStatus"));
        assertTrue(idleUntil(() -> "3".equals(StandInSession.server().getAccount().getDeviceAttribute("loil", "id", "31", "ls"))));
    }

    /** Menu → Settings → Passcode → the passcode switch: the password screen. */
    private static void openPasswordScreen(MainActivity main) throws InterruptedException {
        openMenuItem(main, R.string.menu_app_settings);
        clickRow(main, main.getString(R.string.menu_passcode));
        waitForText(main, main.getString(R.string.passcode_settings_use_passcode)).performClick();
        waitForText(main, main.getString(R.string.passcode_login_body));
    }

    /**
     * Sets the password and presses the button without waiting; each caller waits for the outcome
     * it expects.
     */
    private static void enterPassword(MainActivity main, String password) {
        ((TextView) main.findViewById(R.id.passcode_login_password)).setText(password);
        main.findViewById(R.id.passcode_login_button).performClick();
    }

    /**
     * Maps each character to its key as the digit minus '0', so a character other than 0 to 9
     * indexes outside keys and throws ArrayIndexOutOfBoundsException. The main looper is idled
     * once, after all the clicks.
     */
    private static void type(View keypad, String digits) {
        int[] keys = {R.id.passcode_numpad_0, R.id.passcode_numpad_1, R.id.passcode_numpad_2, R.id.passcode_numpad_3,
            R.id.passcode_numpad_4, R.id.passcode_numpad_5, R.id.passcode_numpad_6, R.id.passcode_numpad_7,
            R.id.passcode_numpad_8, R.id.passcode_numpad_9};
        for (char digit : digits.toCharArray()) {
            keypad.findViewById(keys[digit - '0']).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the menu drawer with the toolbar's menu button and presses the row titled titleRes. */
    private static void openMenuItem(MainActivity main, int titleRes) throws InterruptedException {
        // Every ImageButton child of the toolbar is clicked, and the caller relies on this to open
        // the menu drawer.
        Toolbar toolbar = main.findViewById(R.id.toolbar_layout);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        String title = main.getString(titleRes);
        // The menu fragment is found by its class-name tag; requireView throws if the fragment has
        // no view yet.
        View menu = main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName()).requireView();
        RecyclerView list = findList(menu);
        assertTrue("no menu row " + title, idleUntil(() -> {
            // Each pass scrolls one position at a time and forces measure and layout at the list's
            // current size, so the RecyclerView binds the rows near that position; the pass stops
            // once the title is found. idleUntil repeats whole passes until the title shows or its
            // wait ends.
            for (int position = 0; findAnyText(menu, title) == null && position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            }
            return findAnyText(menu, title) != null;
        }));
        clickParent(findAnyText(menu, title));
    }

    /** Presses the settings row showing text. */
    private static void clickRow(MainActivity main, String text) throws InterruptedException {
        clickParent(waitForText(main, text));
    }

    /**
     * Passes the given view itself to StandInSession.tap.
     */
    private static void clickParent(View view) {
        StandInSession.tap(view);
    }

    /**
     * Returns the first RecyclerView found depth first, the root itself included, or null if there
     * is none.
     */
    private static RecyclerView findList(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each poll rescans the requests from since and keeps the last one whose Action matches, not
     * the first. The one-element Object array lets the lambda hand the match out, and the
     * unchecked cast restores its type.
     */
    private static Map<String, String> waitForRequest(String action, int since) throws InterruptedException {
        Object[] form = new Object[1];
        assertTrue("the server received no " + action, idleUntil(() -> {
            List<Map<String, String>> requests = StandInSession.server().getAccount().getRequests();
            for (Map<String, String> request : requests.subList(since, requests.size())) {
                if (action.equals(request.get("Action"))) {
                    form[0] = request;
                }
            }
            return form[0] != null;
        }));
        @SuppressWarnings("unchecked")
        Map<String, String> request = (Map<String, String>) form[0];
        return request;
    }
}
