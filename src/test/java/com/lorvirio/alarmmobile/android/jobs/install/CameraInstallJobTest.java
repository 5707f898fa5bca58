package com.lorvirio.alarmmobile.android.jobs.install;

import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.server.AccessPointCamera;
import standin.server.DemoAccount;

/** Installing a camera, reached from the video settings' add camera button. */
@RunWith(RobolectricTestRunner.class)
public class CameraInstallJobTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Before
    @After
    public void noInstallationFollowed() {
        // the installations followed are kept per partition for the process; a session starts and leaves with none
        CameraInstallationFlowManager.Companion.getSharedInstallingCamerasHelpers().clear();
    }

    /** The label of each row of the shown list of installable cameras. */
    private static List<String> labels(MainActivity main, int listId) {
        // Builds one label per adapter position, in adapter order.
        List<String> names = new ArrayList<>();
        RecyclerView list = main.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView only binds the rows it lays out, so each position is scrolled to and
            // the looper is idled before its view holder is read.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(
                listId == R.id.camera_models_recycler_view ? R.id.camera_model_name : R.id.camera_name_card_image_label)).getText().toString());
        }
        return names;
    }

    /** The add camera button of the video settings, reached from the menu's video screen. */
    private static Toolbar openAddCamera(MainActivity main) throws Exception {
        View root = main.getWindow().getDecorView();
        // The Video entry of the menu is tapped by its text, searched across the whole window.
        StandInSession.tap(findText(root, main.getString(R.string.menu_video)));
        Toolbar toolbar = main.findViewById(R.id.toolbar_layout);
        assertTrue("no video settings button", idleUntil(() -> toolbar.getMenu().findItem(R.id.settings_menu_item) != null
            && toolbar.getMenu().findItem(R.id.settings_menu_item).isVisible()));
        // The settings item shows up in the toolbar only once the video screen is up, so the test
        // waits for it to be present and visible before clicking its action view.
        toolbar.getMenu().findItem(R.id.settings_menu_item).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no add camera button", idleUntil(() -> main.findViewById(R.id.add_camera_button) != null
            && main.findViewById(R.id.add_camera_button).isShown()));
        // The toolbar is returned because the install pages put their Next buttons in its menu.
        StandInSession.tap(main.findViewById(R.id.add_camera_button));
        return toolbar;
    }

    /** Taps the toolbar's next button once the shown install page's view is shown. */
    private static void next(MainActivity main, Toolbar toolbar, int shownId, int itemId) throws Exception {
        // Waits for the page's view to show and for the menu item to be present, visible and
        // enabled, so a Next that is still off is never tapped; the failure message names the
        // page's view by its resource name.
        assertTrue("page not shown: " + main.getResources().getResourceEntryName(shownId), idleUntil(() -> main.findViewById(shownId) != null
            && main.findViewById(shownId).isShown() && toolbar.getMenu().findItem(itemId) != null
            && toolbar.getMenu().findItem(itemId).isVisible() && toolbar.getMenu().findItem(itemId).getActionView().isEnabled()));
        StandInSession.tap(toolbar.getMenu().findItem(itemId).getActionView());
    }

    @Test
    public void aCameraFoundByItsMacIsNamedInstalledAndJoinsTheVideoScreensCameras() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        Toolbar toolbar = openAddCamera(main);

        // the network scan finds the account's two uninstalled cameras
        assertTrue("the cameras on the network are not listed", idleUntil(() -> main.findViewById(R.id.select_camera_recycler_view) != null
            && main.findViewById(R.id.select_camera_recycler_view).isShown()
            && ((RecyclerView) main.findViewById(R.id.select_camera_recycler_view)).getAdapter().getItemCount() == 2));
        // Both cameras found on the network share the model label, so the list reads the same
        // label twice.
        assertEquals(Arrays.asList("Indoor Camera", "Indoor Camera"), labels(main, R.id.select_camera_recycler_view));
        // Show all devices leads to the page where a camera is found by hand.
        StandInSession.tap(main.findViewById(R.id.show_all_devices));

        // can't find it: the account's camera models and device models, in one list by name, and ONVIF discovery (the NVR takes ONVIF)
        assertTrue("the account's models are not offered", idleUntil(() -> main.findViewById(R.id.camera_models_recycler_view) != null
            && ((RecyclerView) main.findViewById(R.id.camera_models_recycler_view)).getAdapter().getItemCount() == 3));
        // The three models are listed sorted by name.
        assertEquals(Arrays.asList("Doorbell Camera", "Indoor Camera", "Outdoor Camera"), labels(main, R.id.camera_models_recycler_view));
        assertTrue("no ONVIF discovery", idleUntil(() -> main.findViewById(R.id.onvif_discover_cameras_button).isShown()));

        // Taken before the address is entered, so the two lookups below are found among later
        // requests only.
        int since = MenuScreens.requestCount();
        EditText mac = main.findViewById(R.id.enter_mac_container);
        // The address is typed in lower case, and both lookups send it upper cased, as the next
        // two checks show.
        mac.setText("aabbccddeeff");
        mac.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // One entered address asks for cameras and for devices alike.
        assertEquals("AABBCCDDEEFF", MenuScreens.waitForRequest("GetCamerasByMacAddress", since).get("MacAddress"));
        assertEquals("AABBCCDDEEFF", MenuScreens.waitForRequest("GetDevicesByMacAddress", since).get("MacAddress"));
        // the account's device of that address is offered
        assertTrue("the device is not found", idleUntil(() -> main.findViewById(R.id.camera_name_card_select_button) != null
            && main.findViewById(R.id.camera_name_card_select_button).isShown()
            && "AABBCCDDEEFF".equals(main.findViewById(R.id.camera_name_card_select_button).getTag())
            && "Outdoor Camera".contentEquals(((TextView) main.findViewById(R.id.camera_name_card_image_label)).getText())));
        // the camera of the network found by its address is the one installed
        since = MenuScreens.requestCount();
        EditText otherMac = main.findViewById(R.id.enter_mac_container);
        // A second address replaces the first in the same field; the card then shows the camera of
        // that address in place of the device.
        otherMac.setText("001122334499");
        otherMac.onEditorAction(EditorInfo.IME_ACTION_DONE);
        MenuScreens.waitForRequest("GetCamerasByMacAddress", since);
        assertTrue("the camera is not found", idleUntil(() -> main.findViewById(R.id.camera_name_card_select_button) != null
            && main.findViewById(R.id.camera_name_card_select_button).isShown()
            && "001122334499".equals(main.findViewById(R.id.camera_name_card_select_button).getTag())
            && "Indoor Camera".contentEquals(((TextView) main.findViewById(R.id.camera_name_card_image_label)).getText())));
        // Selecting the found camera moves on to the name page.
        StandInSession.tap(main.findViewById(R.id.camera_name_card_select_button));

        // named: a name the account's cameras have is refused, a new one installs it
        assertTrue("no name page", idleUntil(() -> main.findViewById(R.id.camera_name_card_edit_text) != null
            && main.findViewById(R.id.camera_name_card_edit_text).isShown()));
        EditText name = main.findViewById(R.id.camera_name_card_edit_text);
        // The looper is idled so the typed name reaches the page before menu item 1 is tapped.
        name.setText("Front Yard Camera");
        shadowOf(Looper.getMainLooper()).idle();
        StandInSession.tap(toolbar.getMenu().findItem(1).getActionView());
        // A name the account's cameras already use is refused with an error on the field.
        assertTrue("the taken name is not refused", idleUntil(() -> name.getError() != null
            && name.getError().toString().contains("already exists")));
        name.setText("Garden Camera");
        shadowOf(Looper.getMainLooper()).idle();
        StandInSession.tap(toolbar.getMenu().findItem(1).getActionView());
        // The progress request lists the camera being installed by its address and the new name;
        // since still marks the point before the second address, which is earlier than this
        // request.
        assertTrue(MenuScreens.waitForRequest("GetCameraInstallationProgress", since).get("InstallingCameras").contains("id=\"001122334499\" dn=\"Garden Camera\""));
        MenuScreens.waitForText(main, main.getString(R.string.camera_installations_installation_complete));
        // Once installed, the server's camera of that address carries the new name.
        assertEquals("Garden Camera", StandInSession.server().getAccount().getDeviceAttribute("cl", "ma", "001122334499", "desc"));

        // closed, back to the video screen: its camera list holds the new camera
        StandInSession.tap(main.getToolBarCancelButton());
        // Cancelling the installation returns to the video settings with its add camera button.
        assertTrue("not back at the video settings", idleUntil(() -> main.findViewById(R.id.add_camera_button) != null
            && main.findViewById(R.id.add_camera_button).isShown()));
        since = MenuScreens.requestCount();
        // Going back to the video screen reloads the camera list, which the request check below
        // waits for.
        main.onBackPressed();
        MenuScreens.waitForRequest("GetCameraList", since);
        // Each pager position is scrolled to and bound in turn, since the new camera may not be on
        // a page already laid out.
        assertTrue("the new camera is not among the video screen's cameras", idleUntil(() -> {
            RecyclerView cameras = main.findViewById(R.id.recycler_view_pager);
            for (int i = 0; cameras != null && i < cameras.getAdapter().getItemCount(); i++) {
                cameras.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                if (MenuScreens.findAnyText(cameras, "Garden Camera") != null) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void aCameraGoneFromTheNetworkFailsToInstallAndItsProgressIsNoLongerAsked() throws Exception {
        DemoAccount account = StandInSession.server().getAccount();
        // The address is read from the server's data, so the test types exactly the address the
        // server holds and can put it back afterwards.
        String mac = account.getDataAttribute("cosm/cosmi", "ma");
        MainActivity main = StandInSession.mainScreen();
        Toolbar toolbar = openAddCamera(main);
        assertTrue("no show all devices", idleUntil(() -> main.findViewById(R.id.show_all_devices) != null
            && main.findViewById(R.id.show_all_devices).isShown()));
        StandInSession.tap(main.findViewById(R.id.show_all_devices));
        assertTrue("no address field", idleUntil(() -> main.findViewById(R.id.enter_mac_container) != null
            && main.findViewById(R.id.enter_mac_container).isShown()));
        EditText address = main.findViewById(R.id.enter_mac_container);
        address.setText(mac);
        // Done on the field's keyboard starts the lookup.
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue("the camera is not found", idleUntil(() -> main.findViewById(R.id.camera_name_card_select_button) != null
            && main.findViewById(R.id.camera_name_card_select_button).isShown()
            && mac.equals(main.findViewById(R.id.camera_name_card_select_button).getTag())));
        // The select button's tag holds the address it was found by, which confirms the right
        // camera before it is selected.
        StandInSession.tap(main.findViewById(R.id.camera_name_card_select_button));
        assertTrue("no name page", idleUntil(() -> main.findViewById(R.id.camera_name_card_edit_text) != null
            && main.findViewById(R.id.camera_name_card_edit_text).isShown()));
        ((EditText) main.findViewById(R.id.camera_name_card_edit_text)).setText("Attic Camera");
        shadowOf(Looper.getMainLooper()).idle();

        // unplugged before it is installed: its installation finishes failed, and its progress is no longer asked for
        account.setDataAttribute("cosm/cosmi", "ma", "00000000000F");
        // The server's address was changed just above, so the finally below puts it back for the
        // later tests of the shared server.
        try {
            int since = MenuScreens.requestCount();
            // Item 1 sends the name and starts the installation; its progress is then polled at
            // least once.
            StandInSession.tap(toolbar.getMenu().findItem(1).getActionView());
            MenuScreens.waitForRequest("GetCameraInstallationProgress", since);
            // The failure shows on the open installation screen.
            assertTrue("the failure is not shown", idleUntil(() -> MenuScreens.findAnyText(main.getWindow().getDecorView(),
                main.getString(R.string.camera_installations_installation_failed)) != null));
            // the screen stays open; the poller times its requests by the wall clock, which idling the looper leaves behind
            int finished = MenuScreens.requestCount();
            // The poller times itself by the wall clock, so the thread sleeps for real and the
            // looper is then advanced by the same six seconds.
            Thread.sleep(6000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // Only requests logged after the failure was shown count; any new progress request
            // among them fails the test.
            assertFalse("the finished installation is still polled", idleUntil(() -> {
                List<Map<String, String>> requests = account.getRequests();
                return requests.subList(finished, requests.size()).stream()
                    .anyMatch(request -> "GetCameraInstallationProgress".equals(request.get("Action")));
            }));
        } finally {
            account.setDataAttribute("cosm/cosmi", "ma", mac);
        }
    }

    @Test
    public void aCameraSetUpOverItsOwnWifiJoinsTheAccountsNetworkAndIsInstalled() throws Exception {
        AccessPointCamera camera = AccessPointCamera.start(StandInSession.server().getAccount(), "A1B2C3D4E5F6", "Indoor Camera", "Home Network");
        try {
            StandInSession.server().getAccount().cameraAtAccessPoint(camera.getPort());
            MainActivity main = StandInSession.mainScreen();
            Toolbar toolbar = openAddCamera(main);
            assertTrue("no show all devices", idleUntil(() -> main.findViewById(R.id.show_all_devices) != null
                && main.findViewById(R.id.show_all_devices).isShown()));
            StandInSession.tap(main.findViewById(R.id.show_all_devices));
            assertTrue("the account's models are not offered", idleUntil(() -> main.findViewById(R.id.camera_models_recycler_view) != null
                && ((RecyclerView) main.findViewById(R.id.camera_models_recycler_view)).getAdapter().getItemCount() == 3));
            RecyclerView models = main.findViewById(R.id.camera_models_recycler_view);
            // The position of the model is looked up by label, because the list is sorted by name
            // and not by any fixed order.
            int indoor = labels(main, R.id.camera_models_recycler_view).indexOf("Indoor Camera");
            models.scrollToPosition(indoor);
            shadowOf(Looper.getMainLooper()).idle();
            // The row is tapped through its bound view holder, which the scroll and idle above
            // made available.
            StandInSession.tap(models.findViewHolderForAdapterPosition(indoor).itemView);

            // its light, then its name: the account's set-up of the model names the camera's own Wi-Fi
            next(main, toolbar, R.id.led_gif, 1);
            // The page after the light page asks for the camera's name.
            assertTrue("no name page", idleUntil(() -> main.findViewById(R.id.camera_name_card_edit_text) != null
                && main.findViewById(R.id.camera_name_card_edit_text).isShown()));
            EditText name = main.findViewById(R.id.camera_name_card_edit_text);
            name.setText("Hall Camera");
            shadowOf(Looper.getMainLooper()).idle();
            // With the name given, item 1 moves on to the page that names the camera's own Wi-Fi
            // network.
            StandInSession.tap(toolbar.getMenu().findItem(1).getActionView());
            // The network name shown comes from the account's set-up for that model.
            assertTrue("the camera's Wi-Fi is not named", idleUntil(() -> main.findViewById(R.id.connect_wifi_name) != null
                && main.findViewById(R.id.connect_wifi_name).isShown()
                && "Indoor-Camera-Setup".contentEquals(((TextView) main.findViewById(R.id.connect_wifi_name)).getText())));

            // the host joins the phone's Wi-Fi to the camera's (no internet there): the app sends its commands over Wi-Fi
            WifiInfo joined = ShadowWifiInfo.newInstance();
            shadowOf(joined).setSSID("\"Indoor-Camera-Setup\"");
            shadowOf((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(joined);
            // With the phone's Wi-Fi now on the camera's network, Next carries on to the camera's
            // network list.
            StandInSession.tap(toolbar.getMenu().findItem(1).getActionView());

            // the camera lists the networks it sees; the home network is picked and its password given: WPA2 (the
            // camera's survey, the account's 8 to 63 characters), so Next stays off with none
            assertTrue("the camera's networks are not listed", idleUntil(() -> findText(main.getWindow().getDecorView(), "Home Network") != null));
            ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The process is bound to a Wi-Fi network, so the app's requests reach the camera's
            // network, which has no internet.
            assertTrue(connectivity.getNetworkCapabilities(connectivity.getBoundNetworkForProcess()).hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
            View network = findText(main.getWindow().getDecorView(), "Home Network");
            // The label itself is not clickable, so the test climbs parents until it reaches the
            // row that has a click listener.
            while (!network.hasOnClickListeners()) {
                network = (View) network.getParent();
            }
            StandInSession.tap(network);
            assertTrue("no password field", idleUntil(() -> main.findViewById(R.id.wifi_provision_password) != null
                && main.findViewById(R.id.wifi_provision_password).isShown() && toolbar.getMenu().findItem(101) != null));
            // Item 101 is the Next of the password page, and stays off while the password is
            // empty.
            assertFalse("an empty password is taken", toolbar.getMenu().findItem(101).getActionView().isEnabled());
            ((EditText) main.findViewById(R.id.wifi_provision_password)).setText("home-secret");
            // A ten-character password is within the 8 to 63 the account allows, so Next turns on.
            next(main, toolbar, R.id.wifi_provision_password, 101);

            // the camera joined the home network: the installation finds it there, installs it by its address and name
            MenuScreens.waitForText(main, main.getString(R.string.camera_installations_installation_complete));
            // The camera's last three requests are its address, its network survey, and the join
            // with the chosen network and password, in that order.
            assertEquals(Arrays.asList("GET /mac", "GET /survey", "POST /wifi {\"ssid\":\"Home Network\",\"password\":\"home-secret\"}"),
                camera.getRequests().subList(camera.getRequests().size() - 3, camera.getRequests().size()));
            // The installation found the camera on the home network and saved the given name for
            // its address.
            assertEquals("Hall Camera", StandInSession.server().getAccount().getDeviceAttribute("cl", "ma", "A1B2C3D4E5F6", "desc"));

            // a second camera: Add camera opens the finished installation, whose footer row starts the next one
            StandInSession.tap(main.getToolBarCancelButton());
            assertTrue(idleUntil(() -> main.findViewById(R.id.add_camera_button) != null && main.findViewById(R.id.add_camera_button).isShown()));
            StandInSession.tap(main.findViewById(R.id.add_camera_button));
            // Add camera now reopens the finished installation, whose footer holds the text for
            // installing another camera.
            View another = MenuScreens.waitForText(main, main.getString(R.string.install_another_camera));
            // The button is looked up beside the text, within the text's parent.
            View row = ((View) another.getParent()).findViewById(R.id.button_wrapper);
            // The button is at least as tall as its text, so it spans the footer row.
            assertTrue("the footer's button is not the row", row.getHeight() >= another.getHeight());
            row.performClick();
            // Starting another installation goes back to the list of cameras found on the network.
            assertTrue("the network's cameras are not offered", idleUntil(() -> main.findViewById(R.id.select_camera_recycler_view) != null
                && main.findViewById(R.id.select_camera_recycler_view).isShown()));
        } finally {
            camera.stop();
        }
    }
}
