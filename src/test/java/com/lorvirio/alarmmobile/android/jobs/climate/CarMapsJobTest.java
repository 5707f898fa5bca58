/*
 * A Robolectric test that follows the car screens from the menu to a trip's route and to locating
 * the car, checking the server requests each step sends. The map fragments get a GoogleMap wrapped
 * around a Proxy delegate from map(), which records every marker and polyline the screen adds into
 * a list and forwards each call to a stub delegate. firstShown lays RecyclerViews out at a phone
 * size so their rows exist before the tree is searched, and waitForFragment waits for a resumed
 * fragment with a view and hands it back as its OnMapReadyCallback.
 */
package com.lorvirio.alarmmobile.android.jobs.climate;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.jobs.notify.LocationJobsTest;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The connected car's map screens, the trip route and the car's location, as the user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class CarMapsJobTest {

    /**
     * Starts the server once for the class; stopServer runs after all its tests.
     */
    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Test
    public void tripShowsItsRouteAndLocatingTheCarShowsWhereItIs() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        MenuScreens.openMenuItem(main, R.string.menu_cars);
        ((View) waitForText(main, main.getString(R.string.car_trips_tab)).getParent()).performClick();
        waitForRequest("GetAllTrips", since);

        // the newest trip of the demo car (9001: start, 3 route points, end)
        View[] row = new View[1];
        // Taps the first shown collapsed group header, then the first shown trip row inside it;
        // the array carries the found view out of the lambda.
        assertTrue(idleUntil(() -> (row[0] = firstShown(main.getWindow().getDecorView(), R.id.header_collapsed)) != null));
        StandInSession.tap(row[0]);
        assertTrue(idleUntil(() -> (row[0] = firstShown(main.getWindow().getDecorView(), R.id.item)) != null));
        row[0].performClick();
        // Waits for the details fragment and treats it as an OnMapReadyCallback, so the test can
        // hand it a map directly.
        OnMapReadyCallback details = waitForFragment(main, "CarHistoryTripDetailsFragment");
        List<Object> drawn = new ArrayList<>();
        // Called before any GoogleMap is built in this test.
        LocationJobsTest.mapsInitialized();
        // Hands the fragment a map whose added shapes are collected into drawn.
        details.onMapReady(new GoogleMap(map(drawn)));
        assertEquals("9001", waitForRequest("GetTripRoute", since).get("TripId"));
        assertTrue(idleUntil(() -> drawn.stream().anyMatch(PolylineOptions.class::isInstance)));
        List<LatLng> route = drawn.stream().filter(PolylineOptions.class::isInstance).findFirst()
                .map(line -> ((PolylineOptions) line).getPoints()).get();
        // The route has 5 points, and the third, at index 2, is 38.89, -77.06.
        assertEquals(5, route.size());
        assertEquals(new LatLng(38.89, -77.06), route.get(2));
        // Exactly 2 markers are expected beside the route line.
        assertEquals(2, drawn.stream().filter(MarkerOptions.class::isInstance).count());

        // back on the car's status: its map full screen, where the user asks to locate the car
        main.getOnBackPressedDispatcher().onBackPressed();
        ((View) waitForText(main, main.getString(R.string.car_status_tab)).getParent()).performClick();
        assertTrue(idleUntil(() -> firstShown(main.getWindow().getDecorView(), R.id.map_button) != null));
        StandInSession.tap(firstShown(main.getWindow().getDecorView(), R.id.map_button));
        OnMapReadyCallback location = waitForFragment(main, "CarLocationFragment");
        List<Object> pins = new ArrayList<>();
        location.onMapReady(new GoogleMap(map(pins)));
        // Marks the log, so the LocateCar and UberPoll requests found next follow the refresh tap.
        int locating = requestCount();
        HomeSystemsJobsTest.toolbarItem(main, main.getString(R.string.car_refresh)).getActionView().performClick();
        assertEquals("261", waitForRequest("LocateCar", locating).get("DeviceId"));
        // the poll brings the located car: the screen stops loading and pins the car where the account has it
        waitForRequest("UberPoll", locating);
        View loading = ((Fragment) location).requireView().findViewById(R.id.car_map_loading_view);
        // Waits until the loading view is gone and at least one pin has been added.
        assertTrue(idleUntil(() -> loading.getVisibility() == View.GONE && !pins.isEmpty()));
        // The most recent add is taken as the car's pin.
        MarkerOptions pin = (MarkerOptions) pins.get(pins.size() - 1);
        assertEquals(main.getString(R.string.car_car_location), pin.getTitle());
        assertEquals(new LatLng(38.90, -77.03), pin.getPosition());
    }

    /** The first shown view of the id, the lists laid out as on a phone. */
    private static View firstShown(View root, int id) {
        // An unmeasured list may lay out no rows, so each RecyclerView met on the way is measured
        // at exactly 1080 by 1920 and laid out before its children are searched.
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        // Searches depth-first and returns the first shown view with the id.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static OnMapReadyCallback waitForFragment(MainActivity main, String name) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        // The fragment must be found and must also have created its view before it counts as
        // shown.
        assertTrue("not shown: " + name, idleUntil(() -> (found[0] = fragment(main.getSupportFragmentManager(), name)) != null
                && found[0].getView() != null));
        return (OnMapReadyCallback) found[0];
    }

    private static Fragment fragment(FragmentManager manager, String name) {
        for (Fragment fragment : manager.getFragments()) {
            // Matches by simple class name and only once the fragment is resumed; otherwise it
            // searches the child fragments of added fragments.
            Fragment found = fragment.getClass().getSimpleName().equals(name) && fragment.isResumed() ? fragment
                    : fragment.isAdded() ? fragment(fragment.getChildFragmentManager(), name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The map's delegate: keeps the markers and lines the screen adds, until it clears the map. */
    private static IGoogleMapDelegate map(List<Object> drawn) {
        // The stub is left to answer every call, and the proxy only watches the calls on their way
        // through.
        IGoogleMapDelegate draws = LocationJobsTest.stub(IGoogleMapDelegate.class);
        return (IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
                new Class<?>[] {IGoogleMapDelegate.class}, (proxy, method, args) -> {
                    // clear empties the record, and any add method called with one argument
                    // records that argument; for example, addPolyline(options) stores options, and
                    // the call is still forwarded to the stub, whose return value the screen
                    // receives.
                    if (method.getName().equals("clear")) {
                        drawn.clear();
                    } else if (method.getName().startsWith("add") && args != null && args.length == 1) {
                        drawn.add(args[0]);
                    }
                    return method.invoke(draws, args);
                });
    }
}
