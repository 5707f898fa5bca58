package com.lorvirio.alarmmobile.android.jobs.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.debug.DebugFeatureFlags;
import com.lorvirio.alarmmobile.android.jobs.systems.SystemsJobsTest;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer;
import com.lorvirio.alarmmobile.core.websocket.SocketSession;
import com.lorvirio.alarmmobile.core.websocket.WebSocketClient;
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketConfigs;
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import kotlin.Unit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.DemoAccount;

/** Real-time device updates over the socket the login names, with the debug setting on. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeUpdatesJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for the whole class, so request counts carry over between
        // tests. That is why each test compares counts against a value taken at its own start.
        StandInSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer();
    }

    @After
    public void realTimeUpdatesOff() {
        // The socket is stopped before the flag is cleared, so no socket from this test is left
        // open when the next one starts.
        SocketSessionInitializer.getInstance().stop();
        DebugFeatureFlags.setUseRealTimeUpdates(false);
    }

    // A lock unlocked from another phone shows unlocked on the dashboard from the socket's message, with no poll.
    @Test
    public void aLockUnlockedFromAnotherPhoneShowsUnlockedWithoutAPoll() throws Exception {
        // The flag must be on before mainScreen, so that the login opens the socket.
        DebugFeatureFlags.setUseRealTimeUpdates(true);
        MainActivity main = StandInSession.mainScreen();
        DemoAccount account = StandInSession.server().getAccount();
        String token = account.getDataAttribute("websocket", "wst");
        assertTrue("no socket opened with the login's token", StandInSession.idleUntil(
            () -> account.getRequests().stream().anyMatch(r -> token.equals(r.get("auth")))));
        assertEquals(main.getString(R.string.locked), status(main, "Front Door Lock"));
        // before marks where this test's later requests begin, so that polling requests made while
        // waiting can be found.
        int before = account.getRequests().size();

        // The second login's answer is XML. The regex takes the value of its st attribute as the
        // session for the lock command.
        Matcher session = Pattern.compile(" st=\"([^\"]+)\"").matcher(post("Action=LoginNew&LoginName=demo&Password=demo1234"));
        assertTrue(session.find());
        post("Action=LockUnlockLocks&CustomerId=2001&LocksList=31&DesiredStatus=3&SessionToken=" + session.group(1));
        // The server must already hold the lock's new "ls" value before the app is checked, so any
        // change the app shows comes after the server changed.
        assertEquals("3", account.getDeviceAttribute("loil", "id", "31", "ls"));

        String unlocked = main.getString(R.string.unlocked);
        assertTrue("the lock never showed unlocked", StandInSession.idleUntil(() -> unlocked.equals(status(main, "Front Door Lock"))));
        List<Map<String, String>> since = account.getRequests().subList(before, account.getRequests().size());
        // None of the requests made since before may be a poll or a lock or dashboard fetch, so
        // the new status can only have come from the socket. Requests without an Action are
        // skipped by the null check.
        assertTrue(since.stream().noneMatch(r -> r.get("Action") != null && r.get("Action").matches("UberPoll|GetLocksList|GetDashboard")));
    }

    // Switched to the second system, the socket opens with that system's own token and shows its lock's change.
    @Test
    public void theSecondSystemsSocketShowsItsOwnLocksChange() throws Exception {
        DemoAccount account = StandInSession.server().getAccount();
        // The second system is added before the app starts, so the app sees both systems from its
        // first login.
        account.addSecondSystem();
        DebugFeatureFlags.setUseRealTimeUpdates(true);
        MainActivity main = StandInSession.mainScreen();
        SystemsJobsTest.switchToTheSecondSystem(main);
        // The second system's token is read from "system/websocket", not "websocket", so a socket
        // opened with the first system's token would not pass this check.
        String token = account.getDataAttribute("system/websocket", "wst");
        assertTrue("no socket opened with the second system's token", StandInSession.idleUntil(
            () -> account.getRequests().stream().anyMatch(r -> token.equals(r.get("auth")))));
        // The lock's status is checked before the change, so the later wait shows that the status
        // changed and was not already showing that way.
        assertTrue(StandInSession.idleUntil(() -> main.getString(R.string.unlocked).equals(status(main, "Beach Door Lock"))));

        Matcher session = Pattern.compile(" st=\"([^\"]+)\"").matcher(post("Action=LoginNew&LoginName=demo&Password=demo1234"));
        assertTrue(session.find());
        post("Action=LockUnlockLocks&CustomerId=2002&LocksList=231&DesiredStatus=2&SessionToken=" + session.group(1));
        String locked = main.getString(R.string.locked);
        assertTrue("the lock never showed locked", StandInSession.idleUntil(() -> locked.equals(status(main, "Beach Door Lock"))));
    }

    // Each time the server closes the socket, the app opens it again.
    @Test
    public void aSocketTheServerClosedTwiceIsOpenedAgainEachTime() throws Exception {
        DemoAccount account = StandInSession.server().getAccount();
        String token = account.getDataAttribute("websocket", "wst");
        // before counts opens made by earlier tests with the same token, because the server and
        // its request log are shared across the class.
        long before = socketsOpened(account, token);
        DebugFeatureFlags.setUseRealTimeUpdates(true);
        StandInSession.mainScreen();
        // Three opens are awaited, and the server closes the sockets after the first and second
        // only. For example, with before at 2, the loop waits for 3 opens, closes, waits for 4,
        // closes, then waits for 5.
        for (int opened = 1; opened <= 3; opened++) {
            long times = before + opened;
            assertTrue("the socket was not opened " + opened + " times", StandInSession.idleUntil(
                () -> socketsOpened(account, token) == times));
            if (opened < 3) {
                StandInSession.server().closeRealtimeSockets();
            }
        }
    }

    // A socket client its caller disconnected and connected again still hands on the server's updates.
    @Test
    public void aClientDisconnectedAndConnectedAgainStillHandsOnUpdates() throws Exception {
        DemoAccount account = StandInSession.server().getAccount();
        String login = post("Action=LoginNew&LoginName=demo&Password=demo1234");
        Matcher url = Pattern.compile(" wse=\"([^\"]+)\"").matcher(login);
        Matcher session = Pattern.compile(" st=\"([^\"]+)\"").matcher(login);
        assertTrue(url.find() && session.find());
        String token = account.getDataAttribute("websocket", "wst");
        // The client is built from the endpoint in the login's wse attribute, the account's token
        // and its "wstv" attribute. The app's socket session is not involved.
        SocketConfigs configs = new SocketConfigs(url.group(1), token, account.getDataAttribute("websocket", "wstv"), 10, 3_000);
        WebSocketClient client = new WebSocketClient(configs, new SocketSession(configs, () -> Unit.INSTANCE));
        // A CopyOnWriteArrayList lets the publisher add messages while the test's wait condition
        // streams over the list.
        List<SocketMessage> messages = new CopyOnWriteArrayList<>();
        client.getMessagePublisher().subscribe(messages::add);
        long before = socketsOpened(account, token);

        client.connect();
        assertTrue(StandInSession.idleUntil(() -> socketsOpened(account, token) == before + 1));
        // Disconnecting and connecting again on the same client must open a second socket, counted
        // as before plus 2.
        client.disconnect();
        client.connect();
        assertTrue(StandInSession.idleUntil(() -> socketsOpened(account, token) == before + 2));
        post("Action=LockUnlockLocks&CustomerId=2001&LocksList=32&DesiredStatus=2&SessionToken=" + session.group(1));
        assertTrue("no update came after connecting again", StandInSession.idleUntil(
            () -> messages.stream().anyMatch(m -> m.getMsgJson().getDeviceId() == 32)));
        // The client is disconnected at the end because it was built directly and is not stopped
        // by realTimeUpdatesOff.
        client.disconnect();
    }

    /** Another phone's request to the stand-in: the answer's XML. */
    private static String post(String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(StandInSession.server().getBaseUrl()).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The answer is read through a GZIPInputStream, so it must be gzip-compressed; a plain
        // answer would make the constructor throw.
        try (InputStream in = new GZIPInputStream(connection.getInputStream())) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            in.transferTo(text);
            return text.toString(StandardCharsets.UTF_8);
        }
    }

    /** How many sockets the stand-in opened with this token. */
    private static long socketsOpened(DemoAccount account, String token) {
        // Counts all recorded requests whose "auth" field equals the token, so each socket opened
        // with that token adds one.
        return account.getRequests().stream().filter(r -> token.equals(r.get("auth"))).count();
    }

    /** The status line of the device card page that shows the device name. */
    private static String status(Activity activity, String deviceName) {
        TextView name = deviceName(activity.getWindow().getDecorView(), deviceName);
        // Returns null when no shown name view matches. Otherwise it reads the device_status view
        // under the name's parent, so both must share that parent.
        return name == null ? null : ((TextView) ((ViewGroup) name.getParent()).findViewById(R.id.device_status)).getText().toString();
    }

    private static TextView deviceName(View view, String deviceName) {
        // A match needs the device_name id, a shown view and exactly this text. Views on hidden
        // pages are skipped even when their text matches.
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
}
