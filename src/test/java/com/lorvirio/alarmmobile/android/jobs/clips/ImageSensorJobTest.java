package com.lorvirio.alarmmobile.android.jobs.clips;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.findAnyText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorFragmentMvp;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.android.fragment.HistoryFragment;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.DemoAccount;

/** Image sensors: the dashboard's image card peeks in with the account's sensor; uploads bring pictures. */
@RunWith(RobolectricTestRunner.class)
public class ImageSensorJobTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Test
    public void imageCardPeeksInWithTheAccountsSensor() throws Exception {
        int since = MenuScreens.requestCount();
        peekInFromTheCard();
        assertEquals("161", MenuScreens.waitForRequest("ImageSensorPeek", since).get("DeviceId"));
    }

    /** A peek-in uses one of the account's uploads, and its one picture comes to the image card. */
    @Test
    public void peekInUsesAnUploadAndItsPictureComesToTheCard() throws Exception {
        int left = uploadsLeft();
        MainActivity main = peekInFromTheCard();
        assertTrue("no upload used", idleUntil(() -> uploadsLeft() == left - 1));
        StandInSession.dashboard(main).onRefresh();
        RecyclerView pager = main.findViewById(R.id.card_image_sensor_auto_paging_view_pager).findViewById(R.id.image_pager);
        assertTrue("the peek's picture is not on the card", idleUntil(() -> pager.getAdapter() != null
            && pager.getAdapter().getItemCount() == 1 && pager.getChildCount() > 0 && isServerPicture(pager.getChildAt(0))));
    }

    /** An event uploaded from the history comes back as an image event, in the history and on the images screen. */
    @Test
    public void historyUploadShowsItsImagesInTheHistoryAndTheImagesScreen() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        // the history opened from the toolbar and pulled to refresh
        shadowOf(main).clickMenuItem(51);
        HistoryFragment history = (HistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_history);
        history.onRefresh();
        ListView list = history.requireView().findViewById(R.id.history_item_list);
        StandInSession.tap(historyRow(list, "Driveway Image Sensor Motion"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        historyRow(list, "Driveway Image Sensor Image Upload");

        // the images screen's newest upload: the event's three pictures
        int since = MenuScreens.requestCount();
        StandInSession.dashboard(main).onRefresh();
        MenuScreens.waitForRequest("GetDashboard", since);
        // the images screen shows the uploads of the dashboard answered last: the refresh ends first
        assertTrue("the dashboard is not refreshed", idleUntil(() -> !StandInSession.dashboard(main).getRefreshableView().isRefreshing()));
        MenuScreens.openMenuItem(main, R.string.menu_images);
        RecyclerView[] grid = new RecyclerView[1];
        assertTrue("no uploads listed", idleUntil(() -> (grid[0] = (RecyclerView) main.getSupportFragmentManager().getFragments().stream()
            .filter(f -> f instanceof ImageSensorFragmentMvp).findFirst().map(Fragment::getView).orElse(null)) != null
            && grid[0].getChildCount() > 0 && isServerPicture(grid[0].getChildAt(0))));
        StandInSession.tap(grid[0].getChildAt(0));
        assertTrue(idleUntil(() -> main.findViewById(R.id.image_details_thumbnails_recycler_view) != null
            && ((RecyclerView) main.findViewById(R.id.image_details_thumbnails_recycler_view)).getAdapter().getItemCount() == 3));
    }

    /** The history's row with this text, scrolled to as the user does. */
    private static TextView historyRow(ListView list, String text) throws InterruptedException {
        int[] position = {0};
        assertTrue("no history row " + text, idleUntil(() -> {
            if (findAnyText(list, text) == null && list.getCount() > 0) {
                list.setSelection(position[0]++ % list.getCount());
            }
            return findAnyText(list, text) != null;
        }));
        return findAnyText(list, text);
    }

    /** Peeks in now with the account's sensor from the dashboard's image card; the main screen. */
    private static MainActivity peekInFromTheCard() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View[] peekIn = new View[1];
        assertTrue("no image card with its peek-in button", idleUntil(() ->
            (peekIn[0] = main.findViewById(R.id.card_image_sensor_peek_in_button)) != null && peekIn[0].isShown()));
        StandInSession.tap(peekIn[0]);

        // the sensors to peek in with: tick the account's one, take the picture now, confirm
        MaterialDialog sensors = (MaterialDialog) ShadowDialog.getLatestDialog();
        MenuScreens.findAnyText(sensors.getCustomView(), "Driveway Image Sensor").performClick();
        sensors.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != sensors));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        return main;
    }

    /** The uploads the account has left: its cellular ones and the broadband ones not used. */
    private static int uploadsLeft() {
        DemoAccount account = StandInSession.server().getAccount();
        return Integer.parseInt(account.getAccountAttribute("isclr", "riu")) + Integer.parseInt(account.getAccountAttribute("isclr", "tub"))
            - Integer.parseInt(account.getAccountAttribute("isclr", "noiub"));
    }

    /** Whether this page or thumbnail shows a picture the server sent: faded in over the stub the app shows till then. */
    private static boolean isServerPicture(View page) {
        Drawable picture = ((ImageView) page.findViewById(R.id.thumbnail_image)).getDrawable();
        return picture instanceof TransitionDrawable;
    }

    /** The images screen's peek-in tells the uploads the account has left. */
    @Test
    public void imagesScreenPeekInTellsTheAccountsUploadsLeft() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = MenuScreens.requestCount();
        MenuScreens.openMenuItem(main, R.string.menu_images);
        MenuScreens.waitForRequest("GetImageSensorCameraList", since);
        assertTrue(idleUntil(() -> {
            GetImageSensorCameraListResponse list = main.getAlarmApplication().getCachedResponse(GetImageSensorCameraListResponse.class);
            return list != null && list.getTotalUploadsBroadband() > 0;
        }));
        SavedClipsJobTest.pressToolbarItem(main, R.id.peek_in_menu_item);

        // 5 cellular uploads left and 8 of the 20 broadband ones, less those earlier tests used
        MaterialDialog peek = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(peek.getTitleView().getText().toString(),
            peek.getTitleView().getText().toString().endsWith(String.format(main.getString(R.string.peek_in_uploads_remaining_format), uploadsLeft())));
    }
}
