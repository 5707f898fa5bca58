package com.lorvirio.alarmmobile.android.jobs.billing;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.auth.applinks.AppLinksActivity;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** App links that carry a customer token and a query. */
@RunWith(RobolectricTestRunner.class)
public class AppLinksJobTest {

    @BeforeClass
    public static void start() throws Exception {
        // Must be up before any activity is built, because the link's URL is made from the
        // server's base URL.
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Test
    public void privacyZonesLinkOpensTheCamerasPageOfTheSystemItNames() throws Exception {
        StandInSession.mainScreen();
        // Marks where this test's requests begin, so requests made while the main screen was built
        // are not matched by waitForRequest below.
        int since = requestCount();
        String link = StandInSession.server().getBaseUrl()
                + "/web/deep-redirect/EmberVideoPrivacyZonesSettings/demo-home-2001?slugs=[\"camera-71\"]";
        // setup() runs the activity through create, start and resume, so it has handled the link
        // and started the next screen before returning.
        AppLinksActivity links = Robolectric.buildActivity(AppLinksActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();

        Intent toLogin = shadowOf(links).getNextStartedActivity();
        // The default of -1 makes a missing extra fail the check rather than match by chance.
        assertEquals(58, toLogin.getIntExtra("ACTIVITY_TO_LAUNCH", -1));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        Intent[] started = new Intent[1];
        // Login hands off asynchronously, so the test polls for it; the one-slot array lets the
        // lambda keep the intent it found, since a lambda may only capture effectively final
        // locals.
        assertTrue(idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();

        // the token names the system shown: the page opens for camera 71, with no "no access" over it
        Map<String, String> page = waitForRequest("GetWebViewUrl", since);
        assertTrue(page.toString(), page.toString().contains("71"));
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof EmberWebViewFragment && fragment.isVisible())));
        String noAccess = main.getString(R.string.no_access_to_customer);
        // Only MaterialDialogs with a content view are compared, and any whose text equals the
        // no-access message fails the test.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof MaterialDialog
                && ((MaterialDialog) dialog).getContentView() != null
                && noAccess.contentEquals(((MaterialDialog) dialog).getContentView().getText())));
    }
}
