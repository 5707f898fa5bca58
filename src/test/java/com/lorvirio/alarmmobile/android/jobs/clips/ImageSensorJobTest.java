package com.lorvirio.alarmmobile.android.jobs.clips;

import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Image sensors (job 69): the dashboard's image card peeks in with the account's sensor. */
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
        MainActivity main = StandInSession.mainScreen();
        View[] peekIn = new View[1];
        assertTrue("no image card with its peek-in button", idleUntil(() ->
            (peekIn[0] = main.findViewById(R.id.card_image_sensor_peek_in_button)) != null && peekIn[0].isShown()));
        int since = MenuScreens.requestCount();
        StandInSession.tap(peekIn[0]);

        // the sensors to peek in with: tick the account's one, take the picture now, confirm
        MaterialDialog sensors = (MaterialDialog) ShadowDialog.getLatestDialog();
        MenuScreens.findAnyText(sensors.getCustomView(), "Driveway Image Sensor").performClick();
        sensors.getActionButton(DialogAction.POSITIVE).performClick();
        StandInSession.idleUntil(() -> ShadowDialog.getLatestDialog() != sensors);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals("161", MenuScreens.waitForRequest("ImageSensorPeek", since).get("DeviceId"));
    }

    /** Job 69: the images screen's peek-in tells the uploads the account has left. */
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

        // 5 cellular uploads left and 8 of the 20 broadband ones
        MaterialDialog peek = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(peek.getTitleView().getText().toString(),
            peek.getTitleView().getText().toString().endsWith(String.format(main.getString(R.string.peek_in_uploads_remaining_format), 13)));
    }
}
