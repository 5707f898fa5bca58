/*
 * Robolectric tests that walk through the audio, irrigation, energy, car, car-settings and
 * wellness screens from the dashboard or the menu. Each test opens the main screen, saves
 * requestCount() so waitForRequest(action, since) sees only later requests, acts through taps,
 * dialog buttons and widget listeners, then checks the requests sent and the account data the
 * server changed. The server runs for the whole class, so a test that changes account data for its
 * own case puts it back in a finally block or restarts the server. toolbarItem is package-visible
 * and is also used by CarMapsJobTest.
 */
package com.lorvirio.alarmmobile.android.jobs.climate;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.audio.ui.fragment.AudioProvisioningFragment;
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment;
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.WellnessActivityFragmentMvp;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.jobs.notify.LocationJobsTest;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.stream.IntStream;

import standin.server.DemoAccount;

/** Audio, irrigation, energy, cars and wellness as the user reaches them from the dashboard and the menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeSystemsJobsTest {

    /**
     * Starts the server once for all tests in the class; stopServer runs after the last one.
     */
    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    private static DemoAccount account() {
        return StandInSession.server().getAccount();
    }

    @Test
    @Config(qualifiers = "h800dp") // a phone's height: the sources' list shows under the expanded player
    public void audioCardPausesTheRadioAndOpensThePlaybackScreenOnTheZones() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        waitForText(main, main.getString(R.string.menu_audio));
        waitForText(main, "Radio");
        int since = requestCount();

        StandInSession.tap(main.findViewById(R.id.audio_play_pause_button_container));
        // Tapping play/pause sends the radio source with PlayState "0", and the server stores
        // "false" for the radio's attribute on controller 241.
        Map<String, String> sent = waitForRequest("ChangeSourcePlayState", since);
        assertEquals("radio", sent.get("RemoteSourceIds"));
        assertEquals("0", sent.get("PlayState"));
        assertEquals("false", account().getAudioSourceAttribute("241", "radio", "ip"));

        // Tapping the source text must add a fragment named AudioPlaybackFragment.
        StandInSession.tap(main.findViewById(R.id.audio_source_text));
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
            .anyMatch(f -> f.getClass().getSimpleName().equals("AudioPlaybackFragment"))));
        // the playback screen opens on the controller's zones, not on its error
        assertTrue(idleUntil(() -> main.findViewById(R.id.audio_main_content) != null && main.findViewById(R.id.audio_main_content).isShown()));

        // with the zones' list closed, the volume moved from the loudest zone's 40 to 50 raises both zones ten once let go
        SeekBar volume = MenuScreens.findView(main.findViewById(R.id.audio_all_zones_volume), SeekBar.class);
        assertEquals(40, volume.getProgress());
        // The test calls the listener's start and stop tracking by hand around setProgress to act
        // out a drag, so the request shows the value at release.
        shadowOf(volume).getOnSeekBarChangeListener().onStartTrackingTouch(volume);
        volume.setProgress(50);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        sent = waitForRequest("AdjustAudioVolume", since);
        // Both zones are sent in one request as lists split by semicolons: zones 242 and 243 with
        // volumes 50 and 35.
        assertEquals("242;243", sent.get("ZoneDeviceIds"));
        assertEquals("50;35", sent.get("Volumes"));

        // the favorite, tapped in the sources' list under the player, plays on its own source in the zone
        RecyclerView list = main.findViewById(R.id.audio_sources_recycler_view);
        TextView[] favorite = new TextView[1];
        // Waits until the favorite's row has a click listener, which shows the list has bound the
        // row and the tap will be handled.
        assertTrue(idleUntil(() -> (favorite[0] = StandInSession.findText(list, "Dinner Mix")) != null
            && ((View) favorite[0].getParent()).hasOnClickListeners()));
        StandInSession.tap(favorite[0]);
        // The favorite is activated by its id, and the player's first line then shows its name.
        assertEquals("241-fav1", waitForRequest("ActivateFavorite", since).get("FavoriteId"));
        TextView playing = main.findViewById(R.id.audio_source_text_line_1);
        assertTrue(playing.getText().toString(), idleUntil(() -> "Dinner Mix".contentEquals(playing.getText())));
    }

    // A zone that was off, turned on with a source from the playback screen, shows the source's first line
    @Test
    @Config(qualifiers = "h800dp")
    public void aZoneTurnedOnShowsItsSourcesFirstLine() throws Exception {
        // Sets attribute p of zone 242 on controller 241 to "false" before the screen loads the
        // account.
        account().setAudioZoneAttribute("241", "242", "p", "false");
        MainActivity main = StandInSession.mainScreen();
        waitForText(main, main.getString(R.string.menu_audio));
        int since = requestCount();
        StandInSession.tap(main.findViewById(R.id.audio_source_text));
        RecyclerView[] list = new RecyclerView[1];
        // The list is laid out on every poll until the Demo FM row exists.
        assertTrue(idleUntil(() -> (list[0] = main.findViewById(R.id.audio_sources_recycler_view)) != null
            && LocationJobsTest.layOut(list[0]) && StandInSession.findText(list[0], "Demo FM") != null));
        // the Radio row, named by its station (each row's radio button reads "Radio" too)
        StandInSession.tap(StandInSession.findText(list[0], "Demo FM"));

        // Picking a source sends ChangeAudioSource for zone 242, and the first line must then read
        // Morning Jazz.
        assertEquals("242", waitForRequest("ChangeAudioSource", since).get("ZoneDeviceIds"));
        TextView line1 = main.findViewById(R.id.audio_source_text_line_1);
        assertTrue(idleUntil(() -> line1.isShown() && "Morning Jazz".contentEquals(line1.getText())));
    }

    // A search of the audio set-up that finds the controller without a zone ends: its button can be pressed again
    @Test
    public void audioSetUpSearchFindingNoZoneCanBeRepeated() throws Exception {
        // Empties the data list at this path on the account, so the search finds the controller
        // with no zone.
        account().clearDataList("gdr/acl/aci/azl");
        try {
            MainActivity main = StandInSession.mainScreen();
            int since = requestCount();
            MenuScreens.openMenuItem(main, R.string.menu_audio);
            Fragment[] setUp = new Fragment[1];
            assertTrue(idleUntil(() -> (setUp[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AudioProvisioningFragment).findFirst().orElse(null)) != null));
            Button search = MenuScreens.findView(setUp[0].requireView(), Button.class);
            // The search button must be enabled before the tap.
            assertTrue(search.isEnabled());
            StandInSession.tap(search);

            // After the tap the app sends InitializeAllAudioControllers and then polls with
            // UberPoll; the test passes once the button is enabled again.
            waitForRequest("InitializeAllAudioControllers", since);
            waitForRequest("UberPoll", since);
            assertTrue("the search never ends", idleUntil(search::isEnabled));
        } finally {
            // the next test's controller has its zones again
            StandInSession.stopServer();
            // Runs even when an assertion fails, so the emptied list does not reach the next test.
            StandInSession.startServer();
        }
    }

    /** The shown text view under root whose text starts with prefix, or null. */
    private static TextView textStarting(View root, String prefix) {
        // Returns the first shown text view in depth-first order whose text starts with prefix;
        // hidden ones are skipped.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textStarting(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView waitForTextStarting(MainActivity main, String prefix) throws InterruptedException {
        TextView[] found = new TextView[1];
        // Polls the whole window and fails with the prefix in its message if nothing shows.
        assertTrue("not shown: " + prefix, idleUntil(() -> (found[0] = textStarting(main.getWindow().getDecorView(), prefix)) != null));
        return found[0];
    }

    @Test
    public void irrigationScreenShowsTheWateringZoneAndStopsIt() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        MenuScreens.openMenuItem(main, R.string.menu_irrigation);

        waitForRequest("GetIrrigationDetails", since);
        waitForText(main, "Yard Sprinklers");
        // The zone's line starts with "Front Lawn: " followed by the watering-now text, so it is
        // matched on that prefix.
        waitForTextStarting(main, "Front Lawn: " + main.getString(R.string.irrigation_watering_now));
        StandInSession.tap(waitForText(main, main.getString(R.string.irrigation_stop_watering)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals("251", waitForRequest("StopIrrigationWatering", since).get("ControllerDeviceId"));
        // The server also stored "false" for zone 1's attribute on controller 251.
        assertEquals("false", account().getIrrigationZoneAttribute("251", "1", "icw"));
        // the next poll reports the controller: the lawn is no longer watering
        assertTrue(idleUntil(() -> textStarting(main.getWindow().getDecorView(), "Front Lawn: ") != null
            && textStarting(main.getWindow().getDecorView(), "Front Lawn: " + main.getString(R.string.irrigation_watering_now)) == null));

        // the controller's schedule, no longer watering, starts from its button
        int started = requestCount();
        StandInSession.tap(waitForText(main, main.getString(R.string.irrigation_start_schedule, "Morning")));
        assertEquals("morning", waitForRequest("StartIrrigationSchedule", started).get("ScheduleId"));
        waitForText(main, "Morning: " + main.getString(R.string.irrigation_watering_now));

        // on the dashboard, the card names the zone the schedule waters instead of "press to start"
        MainActivity home = StandInSession.mainScreen();
        waitForText(home, "Front Lawn");
        // The press-to-start text must not appear anywhere on the dashboard.
        assertEquals(null, StandInSession.findText(home.getWindow().getDecorView(), main.getString(R.string.irrigation_press_to_start)));
    }

    @Test
    public void energyScreenShowsTheGraphAndTheMetersLegend() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        MenuScreens.openMenuItem(main, R.string.menu_energy);

        Map<String, String> sent = waitForRequest("GetEnergyUsageGraph", since);
        // The graph request must carry a non-empty compareDates value.
        assertTrue(!sent.get("compareDates").isEmpty());
        // the account's meters, each for the day and the day before, under the graph the answer's images draw
        waitForText(main, "Whole House");
        ListView legend = main.findViewById(R.id.energy_usage_sliding_drawer_content);
        // The legend holds 4 entries, and the one at index 3 reads "Heat Pump, period before".
        assertEquals(4, legend.getAdapter().getCount());
        assertEquals("Heat Pump, period before", legend.getAdapter().getItem(3).toString());
        ImageView graph = main.findViewById(R.id.energy_usage_graph);
        // The graph ImageView gets its drawable from the answer after the text shows, so the test
        // waits for it.
        assertTrue(idleUntil(() -> graph.getDrawable() != null));
    }

    @Test
    public void carsScreenShowsTheCarAndItsTrips() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        MenuScreens.openMenuItem(main, R.string.menu_cars);

        assertTrue(idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
            .anyMatch(f -> f.getClass().getSimpleName().equals("CarsFragment"))));
        ((View) waitForText(main, main.getString(R.string.car_trips_tab)).getParent()).performClick();
        assertEquals("261", waitForRequest("GetAllTrips", since).get("DeviceId"));
    }

    /** The item titled title in the toolbar's menu, once the screen has put it there. */
    static MenuItem toolbarItem(MainActivity main, String title) throws InterruptedException {
        Toolbar toolbar = main.findViewById(R.id.toolbar_layout);
        MenuItem[] found = new MenuItem[1];
        // Polls, because the screen puts its menu items into the toolbar after it opens; titles
        // are CharSequences, so they are compared with contentEquals.
        assertTrue("no toolbar item " + title, idleUntil(() -> {
            for (int i = 0; i < toolbar.getMenu().size(); i++) {
                if (title.contentEquals(toolbar.getMenu().getItem(i).getTitle())) {
                    found[0] = toolbar.getMenu().getItem(i);
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    @Test
    public void carSettingsShowTheAccountsAlertsAndKeepASwitchedOne() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        SettingsFrameworkFragment settings = carSettings(main, since);
        // The settings list is requested with SettingsListType "1".
        assertEquals("1", waitForRequest("GetBaseDeviceSettingsList", since).get("SettingsListType"));
        // the first of the account's car settings: its speed alerts, on
        View row = waitForText(main, "Speed Alerts");
        // Climbs from the label to the first ancestor that holds a switch, which is the
        // speed-alerts row.
        while (row.findViewById(R.id.settings_switch) == null) {
            row = (View) row.getParent();
        }
        CompoundButton speedAlerts = row.findViewById(R.id.settings_switch);
        assertTrue(speedAlerts.isChecked());
        // The switch starts checked, so this click turns it off.
        speedAlerts.performClick();
        // beside the toggles: the alert sound (a dropdown on Beep, set to Silent), the speed limit (a slider on 65)
        // and, further down the page, the registration date
        waitForText(main, "Speed Limit");
        waitForText(main, "65");
        View sound = waitForText(main, "Alert Sound");
        StandInSession.tap(waitForText(main, "Beep"));
        RecyclerView rows = settings.requireView().findViewById(R.id.setting_items_recycler);
        ((Spinner) rows.findContainingItemView(sound).findViewById(R.id.dropdown)).setSelection(2);
        waitForText(main, "Silent");
        // Scrolling to the last row makes the list bind the registration row before its label and
        // date are looked for.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitForText(main, "Registration Expires");
        waitForText(main, "Mar 1, 2027");
        // Saving sends all settings at once in one XML value.
        toolbarItem(main, main.getString(R.string.save)).getActionView().performClick();

        String sent = waitForRequest("SetBaseDeviceSettingsList", since).get("DeviceSettingXML");
        // The XML must hold entries for setting ids 1 and 8 of device 261 with csk 0 and 3, and
        // the account must then hold "0" and "3" under the matching keys.
        assertTrue(sent.contains("<bs sid=\"1\" did=\"261\" csk=\"0\" />"));
        assertTrue(sent.contains("<bs sid=\"8\" did=\"261\" csk=\"3\" />"));
        assertEquals("0", account().getDeviceSettingValue("tgs:1"));
        assertEquals("3", account().getDeviceSettingValue("ds:1"));
    }

    /** The cars' settings page, opened from the Cars screen's toolbar. */
    private static SettingsFrameworkFragment carSettings(MainActivity main, int since) throws Exception {
        // Opens Cars, then the settings item in its toolbar, and waits for the settings list
        // request before returning the last settings page.
        MenuScreens.openMenuItem(main, R.string.menu_cars);
        toolbarItem(main, main.getString(R.string.cars_settings)).getActionView().performClick();
        waitForRequest("GetBaseDeviceSettingsList", since);
        return settingsPage(main);
    }

    // "remind me" on a stored card keeps the reminder on the server and closes the card's page.
    @Test
    public void aStoredCardsReminderIsKeptAndItsPageCloses() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        SettingsFrameworkFragment settings = carSettings(main, since);
        RecyclerView rows = settings.requireView().findViewById(R.id.setting_items_recycler);
        // Lays the list out on every poll until the Insurance Card row exists, then taps it.
        assertTrue(idleUntil(() -> LocationJobsTest.layOut(rows) && MenuScreens.findAnyText(rows, "Insurance Card") != null));
        StandInSession.tap(MenuScreens.findAnyText(rows, "Insurance Card"));
        SettingsFrameworkFragment[] card = new SettingsFrameworkFragment[1];
        // The card's page is a second settings fragment, so it must differ from the list page and
        // have a view.
        assertTrue(idleUntil(() -> (card[0] = settingsPage(main)) != settings && card[0].getView() != null));
        // the card's rows are as tall as their contents: its policy number shows, and its photo under it
        RecyclerView cardRows = card[0].requireView().findViewById(R.id.setting_items_recycler);
        View[] shown = new View[2];
        assertTrue(idleUntil(() -> (shown[0] = StandInSession.findText(cardRows, "PN-20451")) != null
            && (shown[1] = cardRows.findViewById(R.id.photo_setting_viewpager)) != null && shown[1].isShown()));
        StandInSession.assertCanBeTapped(shown[0]);
        StandInSession.assertCanBeTapped(shown[1]);
        // The photo's row must start at or below the bottom of the policy number's row.
        assertTrue(cardRows.findContainingItemView(shown[1]).getTop() >= cardRows.findContainingItemView(shown[0]).getBottom());
        RecyclerView buttons = card[0].requireView().findViewById(R.id.bottom_items_recycler);
        assertTrue(idleUntil(() -> LocationJobsTest.layOut(buttons) && buttons.findViewById(R.id.bottom_item_set_reminder_button) != null));
        // The back stack count is saved before the reminder, so the assertion below can check the
        // page count drops by exactly one.
        int pages = main.getSupportFragmentManager().getBackStackEntryCount();

        buttons.findViewById(R.id.bottom_item_set_reminder_button).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("7001", waitForRequest("UpdateDocumentReminder", since).get("DocumentId"));
        // The account stores "2" under the reminder's setting key for document 7001.
        assertEquals("2", account().getDeviceSettingValue("bbs:7001:3"));
        assertTrue("the card's page stays open", idleUntil(() -> main.getSupportFragmentManager().getBackStackEntryCount() == pages - 1));
    }

    // A new card stored with a photo taken in the picker reaches the account and shows in the list.
    // Native graphics: the app decodes the photo, and the legacy shadows give it no decoder.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewCardIsStoredWithItsPhotoAndListed() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        SettingsFrameworkFragment settings = carSettings(main, since);
        MenuItem add = toolbarItem(main, main.getString(R.string.document_storage_add_button_text));
        // The add item is tapped only once it is visible.
        assertTrue(idleUntil(add::isVisible));
        add.getActionView().performClick();
        // Adding first fetches the document types available for device 261, which then show in a
        // dialog.
        assertEquals("261", waitForRequest("GetAvailableDocumentSettings", since).get("DeviceId"));
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.document_types_recycler_view);
        assertTrue(idleUntil(() -> LocationJobsTest.layOut(types) && MenuScreens.findAnyText(types, "Insurance Card") != null));
        StandInSession.tap(MenuScreens.findAnyText(types, "Insurance Card"));
        SettingsFrameworkFragment[] card = new SettingsFrameworkFragment[1];
        // The new card's page is the latest settings fragment, and it must differ from the list
        // page.
        assertTrue(idleUntil(() -> (card[0] = settingsPage(main)) != settings && card[0].getView() != null));

        // the host: the camera permission granted and a camera app that writes a small image where the app asks
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A resolve info is registered for the capture intent so the app finds a camera activity
        // to start.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        RecyclerView rows = card[0].requireView().findViewById(R.id.setting_items_recycler);
        View[] photos = new View[1];
        // Each row is stored in photos[0] as it is tested; anyMatch stops at the first row with a
        // photo pager, so that row is the one kept.
        assertTrue(idleUntil(() -> LocationJobsTest.layOut(rows) && IntStream.range(0, rows.getChildCount())
            .mapToObj(rows::getChildAt).anyMatch(row -> (photos[0] = row).findViewById(R.id.photo_setting_viewpager) != null)));
        photos[0].performClick();
        assertTrue(idleUntil(() -> main.findViewById(R.id.capture_images_clickable) != null));
        main.findViewById(R.id.capture_images_clickable).performClick();
        // Takes the capture intent the app started, whose EXTRA_OUTPUT Uri names the file the app
        // expects.
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        // Writes a 4 by 4 PNG into the app's Pictures directory under the Uri's last path segment,
        // so the output Uri must name a file in that directory.
        try (OutputStream image = new FileOutputStream(new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image);
        }
        // Delivers RESULT_OK for the capture intent, as the camera app would.
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // The first save closes the photo screen and returns to the card's page, and the second
        // save on that page stores the card.
        toolbarItem(main, main.getString(R.string.save)).getActionView().performClick();
        assertTrue(idleUntil(() -> settingsPage(main) == card[0] && card[0].isResumed()));
        toolbarItem(main, main.getString(R.string.save)).getActionView().performClick();

        Map<String, String> sent = waitForRequest("SetBaseDeviceSettingsList", since);
        assertEquals("3", sent.get("DocumentType"));
        // The request stores type 3, and its photo XML marks the new photo with dii "-1".
        assertTrue(sent.get("PhotoItemsXML").contains("<dpf dii=\"-1\""));
        // the card is stored as the next document with the photo under the next photo id, and listed beside the first
        assertEquals("8002", account().getDeviceSettingValue("pus:7002"));
        // Waits for two Insurance Card rows in the list.
        assertTrue(idleUntil(() -> cardsListed(settings) == 2));

        // the new card's page deletes it, and the list shows the first card alone
        RecyclerView list = settings.requireView().findViewById(R.id.setting_items_recycler);
        // The reduce keeps the last match, so the tap opens the card listed last, which is the new
        // card.
        StandInSession.tap(IntStream.range(0, list.getChildCount()).mapToObj(i -> MenuScreens.findAnyText(list.getChildAt(i), "Insurance Card"))
            .filter(name -> name != null).reduce((first, next) -> next).get());
        assertTrue(idleUntil(() -> (card[0] = settingsPage(main)) != settings && card[0].getView() != null));
        RecyclerView buttons = card[0].requireView().findViewById(R.id.bottom_items_recycler);
        assertTrue(idleUntil(() -> LocationJobsTest.layOut(buttons) && buttons.findViewById(R.id.bottom_item_delete_button) != null));
        buttons.findViewById(R.id.bottom_item_delete_button).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Deleting sends document 7002, after which the list shows one card.
        assertEquals("7002", waitForRequest("DeleteDocumentSetting", since).get("DocumentId"));
        assertTrue(idleUntil(() -> cardsListed(settings) == 1));
    }

    // A date the account sets apart (stand-alone) shows as a row on the cars' page and opens on a page of its own.
    @Test
    public void aStandAloneDateOpensOnItsOwnPage() throws Exception {
        // Sets isa "true" on the account's date setting for this test, and the finally block puts
        // back "false".
        account().setDataAttribute("devicesettings/dpsl/dps", "isa", "true");
        try {
            MainActivity main = StandInSession.mainScreen();
            SettingsFrameworkFragment settings = carSettings(main, requestCount());
            RecyclerView rows = settings.requireView().findViewById(R.id.setting_items_recycler);
            assertTrue(idleUntil(() -> LocationJobsTest.layOut(rows) && StandInSession.findText(rows, "Registration Expires") != null));
            StandInSession.tap(StandInSession.findText(rows, "Registration Expires"));
            SettingsFrameworkFragment[] date = new SettingsFrameworkFragment[1];
            // The date must open a settings page of its own that shows the same label.
            assertTrue(idleUntil(() -> (date[0] = settingsPage(main)) != settings && date[0].getView() != null));
            RecyclerView dateRows = date[0].requireView().findViewById(R.id.setting_items_recycler);
            assertTrue("the date's page is empty", idleUntil(() -> LocationJobsTest.layOut(dateRows)
                && StandInSession.findText(dateRows, "Registration Expires") != null));
        } finally {
            account().setDataAttribute("devicesettings/dpsl/dps", "isa", "false");
        }
    }

    /** How many cards the cars' settings page lists, or -1 while it shows none. */
    private static long cardsListed(SettingsFrameworkFragment settings) {
        // Returns -1 when the page has no view or its list cannot be laid out, so a waiting check
        // is not confused by a count of 0.
        RecyclerView list = settings.getView() == null ? null : settings.getView().findViewById(R.id.setting_items_recycler);
        return list == null || !LocationJobsTest.layOut(list) ? -1 : IntStream.range(0, list.getChildCount())
            .filter(i -> MenuScreens.findAnyText(list.getChildAt(i), "Insurance Card") != null).count();
    }

    /** The settings page opened last. */
    private static SettingsFrameworkFragment settingsPage(MainActivity main) {
        SettingsFrameworkFragment last = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last SettingsFrameworkFragment in the manager's order, or null if there is
            // none.
            last = fragment instanceof SettingsFrameworkFragment ? (SettingsFrameworkFragment) fragment : last;
        }
        return last;
    }

    @Test
    public void wellnessScreenShowsTheDaysActivityAndTheLearnedBehaviors() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        MenuScreens.openMenuItem(main, R.string.menu_wellness);

        // Opening the screen asks for both the day's activity and the behaviors.
        waitForRequest("GetWellnessActivity", since);
        waitForRequest("GetWellnessBehavior", since);
        assertTrue(idleUntil(() -> MenuScreens.findAnyText(main.getWindow().getDecorView(), "Wake Up Time") != null));
        // once the day's activity is in, the previous-day arrow shows and asks for the day before
        String today = waitForRequest("GetWellnessActivity", since).get("Date");
        View[] previous = new View[1];
        // The arrow belongs to an activity fragment nested in the child fragments of a top-level
        // fragment; each arrow checked is stored in previous[0], so the shown one is kept.
        assertTrue("no previous-day arrow", idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
            .flatMap(f -> f.getChildFragmentManager().getFragments().stream()).filter(f -> f instanceof WellnessActivityFragmentMvp)
            .anyMatch(f -> (previous[0] = f.requireView().findViewById(R.id.wellness_prev_arrow)).getVisibility() == View.VISIBLE)));
        // drawn: the arrow takes room on the page as a phone lays it out
        View page = (View) previous[0].getParent();
        // Measures the arrow's parent at an exact width of 1080 with an unspecified height, so the
        // arrow's measured height can be checked.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(previous[0].getMeasuredHeight() > 0);
        int before = requestCount();
        previous[0].performClick();
        // The new Date string must compare lower than today's.
        assertTrue(waitForRequest("GetWellnessActivity", before).get("Date").compareTo(today) < 0);
    }

    @Test
    public void wellnessScreenShowsABehaviorLearnedOverFewerThanSevenDays() throws Exception {
        // The behavior's values are saved, replaced by three values, and restored in finally, so
        // later tests read the account data they had before.
        String values = account().getDataAttribute("wellness/wbl/wbi", "bv");
        account().setDataAttribute("wellness/wbl/wbi", "bv", "400;420;410");
        try {
            MainActivity main = StandInSession.mainScreen();
            int since = requestCount();
            MenuScreens.openMenuItem(main, R.string.menu_wellness);
            waitForRequest("GetWellnessBehavior", since);
            assertTrue(idleUntil(() -> MenuScreens.findAnyText(main.getWindow().getDecorView(), "Wake Up Time") != null));
        } finally {
            account().setDataAttribute("wellness/wbl/wbi", "bv", values);
        }
    }
}
