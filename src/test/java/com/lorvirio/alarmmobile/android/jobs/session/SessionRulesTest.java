/*
 * Checks how the dashboard reacts when a pull-to-refresh meets a changed server side: an ended
 * session, a timed-out session, an unreachable server, revoked access and a reported outage. Each
 * test takes a MainActivity from StandInSession, sets the condition on the account, calls the
 * dashboard's onRefresh and waits with idleUntil for the visible outcome. The server is shared by
 * the class and WorkManager is started before each test. The tests that stop the server, revoke
 * access or report an outage restore that in finally.
 */
package com.lorvirio.alarmmobile.android.jobs.session;

import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.dashboard;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.fragment.DashboardFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteRequestProcessor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * The token rules every request of the jobs rests on, as the user meets them on the dashboard: a
 * session the server ended, a session the server renewed seamlessly, and a server that cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer();
    }

    @Before
    public void startWorkManager() {
        StandInSession.startWorkManager();
    }

    @Test
    public void aSessionTheServerEndedSendsTheUserBackToTheLoginScreen() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        StandInSession.server().getAccount().endSessions();

        dashboard(main).onRefresh();

        // The array lets the lambda keep the intent that getNextStartedActivity returned, since
        // Robolectric hands each started intent out only once.
        Intent[] started = new Intent[1];
        assertTrue("the app did not go back to the login screen",
                idleUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        // ACTION_CODE is 100 here and 102 when access is revoked; -1 comes back only when the
        // extra is missing.
        assertEquals(100, started[0].getIntExtra("ACTION_CODE", -1));
        // The ended session also leaves the request processor without a session token.
        assertNull(AlarmMobile.getApplicationInstance().getRequestProcessor().getSessionToken());
        // The login screen is built from the captured intent, so its message comes from the extras
        // the dashboard sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started[0]).setup().get();
        String expired = login.getString(R.string.login_toast_session_expired);
        assertTrue("the login screen does not say the session expired",
                idleUntil(() -> findText(login.getWindow().getDecorView(), expired) != null));
    }

    @Test
    public void aSessionTheServerRenewedSeamlesslyIsUsedForTheNextRequest() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        String old = AlarmMobile.getApplicationInstance().getRequestProcessor().getSessionToken();
        StandInSession.server().getAccount().timeOutSessions();

        dashboard(main).onRefresh();
        // the listener stores the renewed customers before it takes the new session
        for (int i = 0; i < 300 && old.equals(AlarmMobile.getApplicationInstance().getRequestProcessor().getSessionToken()); i++) {
            Thread.sleep(50);
        }
        String renewed = AlarmMobile.getApplicationInstance().getRequestProcessor().getSessionToken();
        assertNotEquals("the renewed session was not taken", old, renewed);
        // Requests are counted before the second refresh, so requestsSince sees only what that
        // refresh sent; the first GetDashboard among them must carry the renewed token.
        int since = StandInSession.server().getAccount().getRequests().size();
        dashboard(main).onRefresh();
        // A one-element array lets the lambda hand out its result; generic arrays can only be
        // created raw, hence new Map[1].
        Map<String, String>[] next = new Map[1];
        idleUntil(() -> (next[0] = requestsSince(since).stream()
                .filter(r -> "GetDashboard".equals(r.get("Action"))).findFirst().orElse(null)) != null);
        assertNotNull("no dashboard request after the renewal", next[0]);
        assertEquals(renewed, next[0].get("SessionToken"));
    }

    @Test
    public void aFailedRequestTellsTheUserAndStopsTheRefresh() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        DashboardFragment dashboard = dashboard(main);
        // The server is stopped inside the test and started again in finally, so the later tests
        // and stopServer after the class find it running.
        StandInSession.stopServer();
        try {
            dashboard.onRefresh();

            // The expected text is the request-failed string with " (Error code: 6)" appended.
            String failed = main.getString(R.string.alert_dialog_request_failed) + " (Error code: 6)";
            assertTrue("the dashboard does not say the request failed",
                    idleUntil(() -> findText(main.getWindow().getDecorView(), failed) != null));
            // A failure must stop the pull-to-refresh spinner and start no other activity, unlike
            // an ended session.
            assertFalse(dashboard.getRefreshableView().isRefreshing());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            StandInSession.startServer();
        }
    }

    @Test
    public void aSystemWhoseAccessWasTakenAwaySendsTheUserBackToLoginSayingSo() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        StandInSession.server().getAccount().revokeAccess(true);
        try {
            dashboard(main).onRefresh();

            Intent[] started = new Intent[1];
            assertTrue("the app did not go back to the login screen",
                    idleUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
            assertEquals(102, started[0].getIntExtra("ACTION_CODE", -1));
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started[0]).setup().get();
            String noAccess = login.getString(R.string.login_dialog_insufficient_permissions_login_again);
            assertTrue(idleUntil(() -> findText(login.getWindow().getDecorView(), noAccess) != null));
        } finally {
            StandInSession.server().getAccount().revokeAccess(false);
        }
    }

    @Test
    public void aServiceOutageShowsTheMessageTheOffSiteCheckReports() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        // A system property points the off-site check URL at the server's /api/MWSOutageRedirect;
        // the finally block clears it.
        System.setProperty("alarmmobile.offSiteUrl", StandInSession.server().getBaseUrl() + "/api/MWSOutageRedirect");
        StandInSession.server().getAccount().reportOutage("Service is down until 10 PM");
        try {
            dashboard(main).onRefresh();

            assertTrue("the outage is not shown", idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Service is down until 10 PM") != null));
        } finally {
            StandInSession.server().getAccount().reportOutage(null);
            // the app asks the off-site check before each request until it reports the service up again
            OffSiteRequestProcessor.outageFlag.set(false);
            System.clearProperty("alarmmobile.offSiteUrl");
        }
    }

    /**
     * subList returns a view from index since to the end. A since larger than the list's size
     * throws IndexOutOfBoundsException.
     */
    private static List<Map<String, String>> requestsSince(int since) {
        List<Map<String, String>> all = StandInSession.server().getAccount().getRequests();
        return all.subList(since, all.size());
    }

    /** The dashboard, whose pull-to-refresh listener it is. */
}
