package com.lorvirio.alarmmobile.android.jobs.clips;

import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.debug.DebugFeatureFlags;
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.view.SeasonalOverlayActivity;
import com.lorvirio.alarmmobile.android.jobs.video.VideoJobsTest;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;


/** The seasonal overlay (flag useSeasonalOverlay) as the user reaches it: the video card's live page, playing. */
@RunWith(RobolectricTestRunner.class)
public class SeasonalOverlayJobTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    /** The first shown view with this id under root, or null. */
    private static View shown(View root, int id) {
        // isShown also requires every ancestor to be visible, so a matching view inside a hidden
        // container is skipped; the search is depth-first, and the first match in child order
        // wins.
        if (root.isShown() && root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Bitmap bitmap(ViewGroup picture, int index) {
        // The child at index must be an ImageView or the cast throws; a missing or non-bitmap
        // drawable yields null, which lets callers poll until an image arrives.
        Drawable drawable = ((ImageView) picture.getChildAt(index)).getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static void click(View view) {
        StandInSession.tap(view);
    }

    @Test
    public void theOverlayButtonOpensTheCamerasFrameWithTheAccountsOverlayImages() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        DebugFeatureFlags.setUseSeasonalOverlay(true);
        try {
            View root = main.getWindow().getDecorView();
            click(StandInSession.findText(root, main.getString(R.string.menu_video)));
            // The restart-play glyph being shown is the sign that the live page has loaded.
            assertTrue("no live page", idleUntil(() -> shown(root, R.id.live_video_restart_play_glyph) != null));
            // the overlay button sits with the camera controls, which show with the first video frame
            VideoJobsTest.playCamera(main);
            View button = shown(root, R.id.video_camera_seasonal_button);
            assertNotNull("no overlay button with the camera controls", button);
            // The request count before the click lets the scan below look only at later requests;
            // with 12 already logged, subList(12, size) holds just the new ones.
            int sent = StandInSession.server().getAccount().getRequests().size();
            click(button);

            // the server's overlay for the camera, with its frame, opens the overlay screen
            Intent[] started = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so the matching intent is
            // saved in the one-element array, which the lambda may write to although locals it
            // captures must be effectively final.
            assertTrue("no overlay screen", idleUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                && started[0].getComponent() != null && SeasonalOverlayActivity.class.getName().equals(started[0].getComponent().getClassName())));
            // findFirst takes the earliest overlay request sent after the click, or null if there
            // is none.
            Map<String, String> request = StandInSession.server().getAccount().getRequests().subList(sent,
                StandInSession.server().getAccount().getRequests().size()).stream()
                .filter(form -> "GetSeasonalOverlayData".equals(form.get("Action"))).findFirst().orElse(null);
            assertNotNull(request);
            assertEquals("71", request.get("DeviceId"));

            // Robolectric records started activities without launching them, so the overlay screen
            // is built here from the captured intent.
            SeasonalOverlayActivity overlay = Robolectric.buildActivity(SeasonalOverlayActivity.class, started[0]).setup().get();
            assertEquals("Holiday Visitor", overlay.getSupportActionBar().getTitle());
            // the picture is the camera's frame; the overlay image and its shadow are fetched from their addresses
            ViewGroup picture = (ViewGroup) ((ViewGroup) ((ViewGroup) overlay.findViewById(R.id.frame_layout)).getChildAt(0)).getChildAt(0);
            assertNotNull("no camera frame", bitmap(picture, 0));
            // The camera frame is checked at once, but the two overlay images arrive later, so
            // slots 1 and 2 are polled.
            assertTrue("the overlay images were not loaded", idleUntil(() -> bitmap(picture, 1) != null && bitmap(picture, 2) != null));
        } finally {
            DebugFeatureFlags.setUseSeasonalOverlay(false);
        }
    }
}
