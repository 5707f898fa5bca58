package com.lorvirio.alarmmobile.android.jobs.notify;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.openMenuItem;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.UpdatePhoneDeviceNameFragment;
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceFragment;
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesFragment;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.DemoAccount;

/** Location: geo-services for this phone and the system's places on the map. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Before
    public void locationAllowed() {
        // Every location-related permission is granted before each test, so the geo-services
        // switch and the map screens run as if the user had already allowed them.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION);
        StandInSession.startWorkManager();
    }

    // Geo-services switched on from the app settings: the server tracks this phone and the app keeps its password.
    @Test
    public void geoServicesSwitchedOnTrackThisPhone() throws Exception {
        // Taking since after the main screen is up means only requests caused by switching
        // geo-services on are matched below.
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        CompoundButton geoServices = switchGeoServicesOn(main);

        Map<String, String> start = waitForRequest("StartTrackingPhone", since);
        // The name the phone is tracked under must be the account's "dn" attribute under "geo/gd".
        assertEquals(start.get("DeviceName"), account().getDataAttribute("geo/gd", "dn"));
        assertEquals("true", account().getDataAttribute("geo", "sel"));
        // The app's stored geo-fence password must come to equal the server's "gdp" attribute. The
        // check is polled because the app stores it after the start request has already been seen.
        assertTrue("the app keeps no password", idleUntil(() -> account().getDataAttribute("geo/gd", "gdp")
                .equals(AlarmMobile.getApplicationInstance().getGeoServicesAdapter().getGeoFencePassword())));
        assertTrue(idleUntil(geoServices::isChecked));
        assertEquals(main.getString(R.string.settings_location), rowTitle(main, R.id.row_geo_services));
        // The switch carries no text of its own; the row title checked above holds the label.
        assertEquals("", geoServices.getText().toString());

        // opened again: the phone's row shows the name it is tracked under and opens the page that changes it
        main.onBackPressed();
        StandInSession.tap(waitForText(main, main.getString(R.string.menu_geo_services)));
        // Both conditions are needed: the row must exist and also be shown before its text is
        // read.
        assertTrue(idleUntil(() -> main.findViewById(R.id.row_device_name) != null && main.findViewById(R.id.row_device_name).isShown()));
        assertEquals(main.getString(R.string.device_name), rowTitle(main, R.id.row_device_name));
        TextView name = main.findViewById(R.id.row_device_name).findViewById(R.id.row_title_info);
        assertEquals(account().getDataAttribute("geo/gd", "dn"), name.getText().toString());
        StandInSession.tap(name);
        // Tapping the shown name must add an UpdatePhoneDeviceNameFragment to the activity's
        // fragments.
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof UpdatePhoneDeviceNameFragment)));
    }

    // Geo-services switched off again: the phone's password, kept unreadable in the session's file, still pauses its tracking.
    @Test
    public void geoServicesSwitchedOffPauseTrackingWithTheKeptPassword() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        CompoundButton geoServices = switchGeoServicesOn(main);
        // The password is read from the server's account, not from the app, so the pause request
        // below is checked against what the server issued.
        String password = account().getDataAttribute("geo/gd", "gdp");
        assertTrue(idleUntil(() -> password.equals(AlarmMobile.getApplicationInstance().getGeoServicesAdapter().getGeoFencePassword())));
        // None of the values in the session's shared preferences may equal the password as plain
        // text. This holds even though the app returned it above.
        assertFalse("the password is kept as it is", main.getSharedPreferences("SESSION_INFO_PREFERENCES", Context.MODE_PRIVATE)
                .getAll().containsValue(password));

        // the switch shows on and can be used again once the switching on has ended
        assertTrue(idleUntil(() -> geoServices.isChecked() && geoServices.isEnabled()));
        int since = requestCount();
        // performClick toggles the switch from on to off, which is what sends the pause request.
        geoServices.performClick();
        assertEquals(password, waitForRequest("PauseUnpauseTracking", since).get("Password"));
        assertTrue(idleUntil(() -> "true".equals(account().getDataAttribute("geo", "pause"))));
    }

    /**
     * Reads the title text inside a settings row. The row and its row_title child must both exist,
     * otherwise findViewById returns null and this throws.
     */
    private static String rowTitle(MainActivity main, int row) {
        return ((TextView) main.findViewById(row).findViewById(R.id.row_title)).getText().toString();
    }

    // A new place searched by the account's street address (the app adds the country) is found and saved
    // there; saved without a name, the screen lists what is missing.
    @Test
    public void aNewPlaceFoundByTheAccountsAddressIsSavedThere() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.menu_places);
        // The one-element array lets the lambda below store the fragment it finds, because a
        // lambda can only capture effectively final locals.
        PlacesFragment[] places = new PlacesFragment[1];
        assertTrue(idleUntil(() -> (places[0] = placesFragment(main)) != null && places[0].getView() != null));
        // The factories must hold stubs before onMapReady, because the screen may build camera
        // updates or markers as soon as it has a map.
        mapsInitialized();
        places[0].onMapReady(new GoogleMap(stub(IGoogleMapDelegate.class)));
        Toolbar toolbar = main.findViewById(R.id.toolbar_layout);
        // The toolbar item with id 1 is the one whose action view opens the add-place screen.
        assertTrue(idleUntil(() -> toolbar.getMenu().findItem(1) != null && toolbar.getMenu().findItem(1).isVisible()));
        toolbar.getMenu().findItem(1).getActionView().performClick();
        AddEditFenceFragment[] add = new AddEditFenceFragment[1];
        assertTrue(idleUntil(() -> (add[0] = (AddEditFenceFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddEditFenceFragment).findFirst().orElse(null)) != null && add[0].getView() != null));
        // since is taken before the add screen gets its map, so the radius settings request, the
        // geocode and the save below are all matched from this point.
        int since = requestCount();
        List<Object> moves = new ArrayList<>();
        // The map's delegate records every moveCamera argument in moves, so camera movement can be
        // counted without a real map.
        add[0].onMapReady(new GoogleMap(cameraMoves(moves)));
        waitForRequest("GetGeoFenceRadiusSizeSettings", since);
        // the radius bounds answered: the screen stops loading, its map on the start place
        assertTrue(idleUntil(() -> main.findViewById(R.id.progress_bar_container).getVisibility() == View.GONE));
        // moved is the number of camera moves so far, taken once loading has finished, so that
        // only the move caused by the search is counted next.
        int moved = moves.size();

        ((SearchView) main.findViewById(R.id.address_search_view)).setQuery(account().getDataAttribute("geo", "sa"), true);
        // The address sent must begin with the account's "sa" attribute followed by a space.
        // Whatever the app adds comes after that space.
        assertTrue(waitForRequest("GetGeoCode", since).get("Address").startsWith(account().getDataAttribute("geo", "sa") + " "));
        // the address found: the map moves there
        assertTrue(idleUntil(() -> moves.size() > moved));
        // The latest dialog is kept so the wait below can tell a new dialog apart from any dialog
        // shown earlier.
        Dialog earlier = ShadowDialog.getLatestDialog();
        // Menu.FIRST is 1, but this is now the add screen's toolbar menu, where that item saves
        // the place.
        assertTrue(idleUntil(() -> toolbar.getMenu().findItem(Menu.FIRST) != null));
        toolbar.getMenu().findItem(Menu.FIRST).getActionView().performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != earlier));
        MaterialDialog missing = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The content must be exactly a newline, a bullet and the empty-name message. That is a
        // list with one missing item: only the name is missing, since the address was already
        // found.
        assertEquals("\n\u2022 " + main.getString(R.string.add_edit_place_error_place_name_empty), missing.getContentView().getText().toString());
        // The positive button closes the error dialog so the form can be edited and saved again.
        missing.getActionButton(DialogAction.POSITIVE).performClick();

        ((TextView) main.findViewById(R.id.fence_name_bet)).setText("Gym");
        // Saving again with a name must send AddEditFence. The wait matches requests from since
        // onward, so no earlier request can satisfy it.
        toolbar.getMenu().findItem(Menu.FIRST).getActionView().performClick();
        Map<String, String> saved = waitForRequest("AddEditFence", since);
        assertEquals("Gym", saved.get("FenceName"));
        // The saved centre latitude must equal the account's "gflat" attribute to within 1e-6,
        // which shows the place was saved where the search moved the map.
        assertEquals(Double.parseDouble(account().getDataAttribute("geo", "gflat")), Double.parseDouble(saved.get("CenterLatitude")), 1e-6);
        String notFound = main.getString(R.string.could_not_find_address);
        // The could-not-find-address dialog must not appear among all shown dialogs, not only the
        // latest one.
        assertTrue("the address was not found", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MaterialDialog
                && notFound.contentEquals(((MaterialDialog) d).getContentView().getText())));
    }

    // The places screen lists the system's places once the map is ready.
    @Test
    public void placesListsTheSystemsPlaces() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.menu_places);
        PlacesFragment[] places = new PlacesFragment[1];
        assertTrue(idleUntil(() -> (places[0] = placesFragment(main)) != null && places[0].getView() != null));
        // requestSince with 0 scans every request recorded so far. A null result means the places
        // list was not asked for while the screen had no map.
        assertNull("asked before the map was ready", requestSince("GetAllFencesForCustomer", 0));

        // the map host: Google Maps can't become ready here, so the test hands the screen its map
        int since = requestCount();
        mapsInitialized();
        places[0].onMapReady(new GoogleMap(stub(IGoogleMapDelegate.class)));
        waitForRequest("GetAllFencesForCustomer", since);
        RecyclerView list = main.findViewById(R.id.rv_places);
        // layOut is repeated on every poll because rows only appear after a layout pass, and the
        // list's data arrives after the response.
        assertTrue(idleUntil(() -> layOut(list) && MenuScreens.findAnyText(list, "Office") != null));
        assertNotNull(MenuScreens.findAnyText(list, "Home"));
    }

    /** Lays the list out as a phone screen would; true once it has rows. */
    public static boolean layOut(RecyclerView list) {
        // The fixed 1080 by 1920 exact sizes give the RecyclerView a full-screen area to place
        // rows in. Without a measure and layout pass it has no child views to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() > 0;
    }

    private static PlacesFragment placesFragment(MainActivity main) {
        return placesFragment(main.getSupportFragmentManager());
    }

    /**
     * Searches fragments depth first and returns the first PlacesFragment found, whether it is
     * added directly or nested under another fragment.
     */
    private static PlacesFragment placesFragment(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            PlacesFragment found = fragment instanceof PlacesFragment ? (PlacesFragment) fragment
                    : fragment.isAdded() ? placesFragment(fragment.getChildFragmentManager()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the last request with this Action at or after index since, or null if there is none.
     * Every form is checked, and a later match replaces an earlier one.
     */
    private static Map<String, String> requestSince(String action, int since) {
        Map<String, String> found = null;
        java.util.List<Map<String, String>> all = account().getRequests();
        for (Map<String, String> form : all.subList(since, all.size())) {
            found = action.equals(form.get("Action")) ? form : found;
        }
        return found;
    }

    /** What MapsInitializer does with Play services: the factories get their delegates. */
    public static void mapsInitialized() throws Exception {
        // Every static field whose type is an interface in both factories gets a fresh stub of
        // that interface. setAccessible is needed because the fields are not public.
        for (Class<?> factory : new Class<?>[] {BitmapDescriptorFactory.class, CameraUpdateFactory.class}) {
            for (Field field : factory.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType().isInterface()) {
                    field.setAccessible(true);
                    field.set(null, stub(field.getType()));
                }
            }
        }
    }

    /** Switches geo-services on from the app settings, as the user does, and returns the switch. */
    public static CompoundButton switchGeoServicesOn(MainActivity main) throws Exception {
        openMenuItem(main, R.string.menu_app_settings);
        StandInSession.tap(waitForText(main, main.getString(R.string.menu_geo_services)));
        assertTrue(idleUntil(() -> main.findViewById(R.id.row_geo_services) != null));
        CompoundButton geoServices = main.findViewById(R.id.row_geo_services).findViewById(R.id.row_switch);
        // This is a precondition: geo-services must be off at the start, so the click below
        // switches them on.
        assertFalse(geoServices.isChecked());

        int since = requestCount();
        Dialog earlier = ShadowDialog.getLatestDialog();
        geoServices.performClick();
        // The click first asks the server for the geo-services features. The confirmation dialog
        // can only appear once that answer has arrived.
        waitForRequest("GetGeoServicesFeatures", since);
        // the confirmation of the features, not a dialog shown before
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != earlier && ShadowDialog.getLatestDialog() instanceof MaterialDialog));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming sends StartTrackingPhone. Waiting for it here means callers get the switch
        // only after tracking has been requested.
        waitForRequest("StartTrackingPhone", since);
        return geoServices;
    }

    /** The map's delegate: keeps the camera updates the screen moves it with. */
    private static IGoogleMapDelegate cameraMoves(List<Object> moves) {
        IGoogleMapDelegate map = stub(IGoogleMapDelegate.class);
        // Each call goes to the plain stub, so return values are the stub's defaults. moveCamera
        // additionally records its first argument.
        return (IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
                new Class<?>[] {IGoogleMapDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("moveCamera")) {
                        moves.add(args[0]);
                    }
                    return method.invoke(map, args);
                });
    }

    /** A Play services delegate that draws nothing: calls return empty values or further such delegates. */
    public static <T> T stub(Class<T> type) {
        // Object's equals, hashCode and toString are answered by identity and by the interface's
        // simple name, so the proxies can be compared and kept in collections.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> returned = method.getReturnType();
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return type.getSimpleName();
                default:
                    break;
            }
            // A call that returns an interface gets a new stub, so chained calls (for example
            // asking a map for a sub-delegate) never return null.
            if (returned.isInterface()) {
                return stub(returned);
            }
            if (returned == boolean.class) {
                return false;
            }
            if (returned == String.class) {
                return "";
            }
            if (returned.isPrimitive() && returned != void.class) {
                // Other primitive types get their zero value from a new one-element array. For
                // example, an int return makes an int array of length 1 whose element 0 comes back
                // as Integer 0. Void methods skip this branch and return null.
                return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(returned, 1), 0);
            }
            return null;
        }));
    }

    private static DemoAccount account() {
        return StandInSession.server().getAccount();
    }
}
