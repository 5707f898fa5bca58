package com.lorvirio.alarmmobile.android.jobs.frontends;

import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;
import com.lorvirio.alarmmobile.android.tv.activity.LiveTvVideoActivity;
import com.lorvirio.alarmmobile.android.tv.activity.TvLoginActivity;
import com.lorvirio.alarmmobile.android.tv.view.LiveVideoFrame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import standin.videostreamer.StandInVideoStreamerStream;

/** The TV shows a code, the user confirms it on the phone, the TV logs in and shows live video. */
@RunWith(RobolectricTestRunner.class)
public class TvLoginJobTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    /**
     * Returns the latest logged request with the given action, since each match overwrites the
     * earlier one, or null when there is none.
     */
    private static Map<String, String> lastRequest(String action) {
        Map<String, String> found = null;
        for (Map<String, String> form : StandInSession.server().getAccount().getRequests()) {
            if (action.equals(form.get("Action"))) {
                found = form;
            }
        }
        return found;
    }

    @Test
    public void confirmedCodeLogsTheTvInAndOpensLiveVideo() throws Exception {
        // The OpenEye camera is added before the TV screen opens, so the camera list read later
        // already holds it.
        StandInSession.server().getAccount().addOpenEyeCamera();
        TvLoginActivity tv = Robolectric.buildActivity(TvLoginActivity.class).setup().get();
        TextView code = tv.findViewById(R.id.activate_tv_verification_code);
        // The code appears only after the server answers, so the test waits until the view holds
        // six characters.
        assertTrue(idleUntil(() -> code.getText().length() == 6));
        String shown = code.getText().toString();
        assertTrue(idleUntil(() -> lastRequest("VerifyCodeBasedLogin") != null));
        // The code sent to the server must be the very text shown on the TV.
        assertEquals(shown, lastRequest("VerifyCodeBasedLogin").get("VerificationCode"));

        // not confirmed yet: the TV keeps waiting on its code
        ShadowActivity shadow = shadowOf(tv);
        // Nothing has been started for a result while the code is still unconfirmed.
        assertEquals(null, shadow.getNextStartedActivityForResult());

        StandInSession.server().getAccount().confirmTvLoginCode(shown);
        Intent[] started = new Intent[1];
        // Each call hands over the next recorded intent, so the first one found is kept in
        // started[0] instead of being asked for again.
        assertTrue(idleUntil(() -> {
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null) {
                started[0] = next.intent;
            }
            return started[0] != null;
        }));
        // Confirming the code leads the TV to log in with SeamlessLoginNew before it opens the
        // video screen.
        assertNotNull(lastRequest("SeamlessLoginNew"));
        assertEquals(LiveTvVideoActivity.class.getName(), started[0].getComponent().getClassName());

        // the live video screen reads the customer's cameras with the new session
        LiveTvVideoActivity video = Robolectric.buildActivity(LiveTvVideoActivity.class, started[0]).setup().get();
        // The camera list request must carry a session token, which shows it ran with the session
        // the TV login produced.
        assertTrue(idleUntil(() -> lastRequest("GetCameraList") != null));
        assertNotNull(lastRequest("GetCameraList").get("SessionToken"));
        // and puts the first camera on the frame
        LiveVideoFrame frame = video.findViewById(1);
        // The frame is filled once the camera list arrives, so the test waits for its first
        // camera.
        assertTrue(idleUntil(() -> frame.getCamera() != null));

        // the next camera is an OpenEye one: it plays the endpoint GetOpenEyeStreamProperties gives for it
        List<StandInVideoStreamerStream> streams = StandInVideoStreamerStream.made();
        // The size before the key press marks where new streams start, so only streams made for
        // the next camera are checked.
        int made = streams.size();
        // DPAD right moves the frame to the next camera of the list, which here is the OpenEye
        // one.
        video.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("Porch OpenEye", frame.getCamera().getCameraDescription());
        // The surface callback is called by hand, and the stream is only expected after it.
        MenuScreens.findView(frame, SynchronousSurfaceView.class).getSurfaceListener().surfaceCreated();
        // Waits until at least one stream was made after the mark, and the first of those has
        // started.
        assertTrue(idleUntil(() -> streams.size() > made && streams.get(made).isStarted()));
        assertEquals("72", lastRequest("GetOpenEyeStreamProperties").get("DeviceId"));
        // The stream plays the URL the server keeps for device 72, which is the device the
        // stream-properties request named.
        assertEquals(StandInSession.server().getAccount().getDeviceAttribute("cl", "did", "72", "ve"), streams.get(made).getUrl());
    }
}
