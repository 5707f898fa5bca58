package com.lorvirio.alarmmobile.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.fragment.DashboardFragment;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.PresenterCache;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

import timber.log.Timber;

/**
 * The app as a user reaches it in the tests: the stand-in server on this machine (started before the
 * application, which builds its request queue on the server's address), a login through the launcher
 * screen, and the main screen it opens.
 */
public final class StandInSession {

    private static StandInServer sServer;
    private static ActivityController<LoginActivity> sLogin;

    private StandInSession() {
    }

    /** Call from @BeforeClass. */
    public static void startServer() throws Exception {
        sServer = StandInServer.start(0);
        System.setProperty("alarmmobile.baseUrl", sServer.getBaseUrl());
        // view animations run only when drawn, as on a device: the shadow's own runner replays a command's
        // polling pulse (each part starts the next) forever within one looper idle
        ShadowView.setUseRealViewAnimations(true);
        // an exception a thread leaves uncaught is printed, as the JVM does without a default handler: Crashlytics
        // (each test application installs it) hands it to the default handler, and with none it ends the process
        // (System.exit(1)) whatever test runs then
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            e.printStackTrace();
        });
    }

    /** Call from @AfterClass. */
    public static void stopServer() {
        System.clearProperty("alarmmobile.baseUrl");
        sServer.stop();
        // drawn view animations are a static switch of Robolectric's: the next class starts with its default
        ShadowView.setUseRealViewAnimations(false);
    }

    /** Runs the main looper until the condition holds: the request queue answers on its own threads. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The launcher screen with the user name and password typed and Log in pressed. */
    public static LoginActivity logIn(String loginName, String password) {
        // a new process starts with no cached presenters: the cache is static and outlives a test's application
        PresenterCache.getInstance().clear();
        // and with one logging tree: the forest is static too, and each test's application plants its own
        List<Timber.Tree> trees = Timber.forest();
        Timber.uprootAll();
        Timber.plant(trees.get(trees.size() - 1));
        // and with no Google sign-in listeners: the manager is a static object, and the screens of earlier tests
        // (never destroyed) would each show its errors, crowding out this test's messages
        ReflectionHelpers.<Set<?>>getStaticField(GoogleSignInManager.class, "listeners").clear();
        sLogin = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = sLogin.get();
        ((TextView) activity.findViewById(R.id.login_edittext_username)).setText(loginName);
        ((TextView) activity.findViewById(R.id.login_edittext_password)).setText(password);
        activity.findViewById(R.id.login_button_login).performClick();
        return activity;
    }

    /** Logs the demo user in and opens the main screen the login starts, with its dashboard shown. */
    public static MainActivity mainScreen() throws Exception {
        LoginActivity login = logIn("demo", "demo1234");
        Intent[] started = new Intent[1];
        if (!idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null)) {
            throw new AssertionError("no screen started after login");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        coverLogin();
        String disarmed = main.getString(R.string.disarmed);
        if (!idleUntil(() -> findText(main.getWindow().getDecorView(), disarmed) != null)) {
            throw new AssertionError("the dashboard did not show the system");
        }
        return main;
    }

    /**
     * The launcher screen of the last {@link #logIn} as the host leaves it once the screen it started
     * covers it: paused and stopped, so that it no longer hears the application's notices (both
     * screens would show the same message, and only one message shows at a time).
     */
    public static void coverLogin() {
        if (sLogin != null) {
            sLogin.pause().stop();
            sLogin = null;
        }
    }

    /** The visible text view under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The server's demo account, to read what a command changed. */
    public static StandInServer server() {
        return sServer;
    }

    /** Starts WorkManager as the manifest's androidx.startup provider does on a device: Robolectric runs no providers. */
    public static void startWorkManager() {
        try {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        } catch (IllegalStateException alreadyStarted) {
            // one WorkManager for the test process
        }
    }

    /** Taps the view that handles taps on this one (itself or the row around it). */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertCanBeTapped(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the view animations of this view and the views around it to their end and lays them out, as the frames a
     * device draws before a finger gets there would: Robolectric draws no frames (a card's overlay stays 1 px tall).
     */
    public static void endAnimations(View view) {
        boolean ended = false;
        for (View around = view; around != null; around = around.getParent() instanceof View ? (View) around.getParent() : null) {
            Animation animation = around.getAnimation();
            if (animation != null && !animation.hasEnded()) {
                Transformation transformation = new Transformation();
                long now = AnimationUtils.currentAnimationTimeMillis();
                animation.getTransformation(now, transformation);
                animation.getTransformation(now + animation.getDuration() + 1, transformation);
                ended = true;
            }
        }
        if (ended) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Fails on a view, or a group around it, with no width or height once the animations around it have ended: a
     * finger would find nothing there.
     */
    public static void assertCanBeTapped(View view) {
        endAnimations(view);
        for (View around = view; around != null; around = around.getParent() instanceof View ? (View) around.getParent() : null) {
            if (around.getWidth() <= 0 || around.getHeight() <= 0) {
                throw new AssertionError(view + " has no size to tap: " + around + " is " + around.getWidth() + "x" + around.getHeight());
            }
        }
    }

    /** The dashboard the main screen shows (it may sit inside another fragment). */
    public static DashboardFragment dashboard(MainActivity main) {
        DashboardFragment found = findDashboard(main.getSupportFragmentManager());
        if (found == null) {
            throw new AssertionError("no dashboard");
        }
        return found;
    }

    private static DashboardFragment findDashboard(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DashboardFragment) {
                return (DashboardFragment) fragment;
            }
            DashboardFragment inner = fragment.isAdded() ? findDashboard(fragment.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
