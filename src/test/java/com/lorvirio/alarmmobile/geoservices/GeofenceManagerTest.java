/*
 * Runs the GeofenceManager singleton against an in-memory client, adapter and request processor,
 * which are static and shared. setUp initialises the manager with them again before every test. A
 * fence sync result is delivered by calling notifyHttpRequestComplete on a
 * GeoServicesClientRequestListener directly. The tests then read the fences stored through
 * LocationPreferencesAdapter and the updates the client received. Crossing tests call
 * doFenceCrossedRequest and inspect the request the fake client built and the fake processor
 * queued. setUp also restores the enabled flag and the password and empties the recorded lists, so
 * every test starts from the same state.
 */
package com.lorvirio.alarmmobile.geoservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter;
import com.lorvirio.alarmmobile.geoservices.database.LocationPreferencesAdapter;
import com.lorvirio.alarmmobile.geoservices.listener.GeoServicesClientRequestListener;
import com.lorvirio.alarmmobile.geoservices.request.BaseFenceCrossedRequest;
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;
import com.lorvirio.alarmmobile.geoservices.response.FenceSyncResponse;
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Fence sync and fence crossing as the GeofenceManager runs them with the app's GeoServicesClient.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeofenceManagerTest {

    private static final FakeClient CLIENT = new FakeClient();
    private static final FakeProcessor PROCESSOR = new FakeProcessor();

    @Before
    public void setUp() {
        try {
            // WorkManager is set up before GeofenceManager.init. From the second test on, this
            // call throws IllegalStateException, which is swallowed.
            WorkManager.initialize(RuntimeEnvironment.getApplication(),
                    new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // one WorkManager for the test process
        }
        CLIENT.adapter.enabled = true;
        CLIENT.adapter.password = "phrase";
        CLIENT.updates.clear();
        PROCESSOR.queued.clear();
        // Re-initialising points the singleton at the shared fakes just reset above.
        GeofenceManager.getInstance().init(CLIENT, PROCESSOR);
    }

    @Test
    public void syncedFencesAreStoredAndPassedToTheClient() {
        FenceSyncResponse response = new FenceSyncResponse();
        // With status 0 the fences are stored. The refusal test uses 1 and turns geofencing off
        // instead.
        response.setResultStatus(0);
        response.setGeoFencesList(new ArrayList<>(Arrays.asList(fence(1, "Home"), fence(2, "Work"))));

        // The listener is invoked directly with the response, so no network request is made.
        new GeoServicesClientRequestListener<FenceSyncResponse>().notifyHttpRequestComplete(response);

        List<GeoFenceItem> stored = new LocationPreferencesAdapter(RuntimeEnvironment.getApplication()).getGeoFences();
        // The stored list must equal the synced list in order and content, and the client must get
        // the very same response object exactly once.
        assertEquals(response.getGeoFencesList(), stored);
        assertEquals(1, CLIENT.updates.size());
        assertSame(response, CLIENT.updates.get(0));
    }

    @Test
    public void aFenceWithoutNameIsRestoredWhole() {
        FenceSyncResponse response = new FenceSyncResponse();
        // No status is set; this test only needs storing to work when the name is null.
        response.setGeoFencesList(new ArrayList<>(Arrays.asList(fence(1, null))));

        new GeoServicesClientRequestListener<FenceSyncResponse>().notifyHttpRequestComplete(response);

        GeoFenceItem stored = new LocationPreferencesAdapter(RuntimeEnvironment.getApplication()).getGeoFences().get(0);
        // fence(1, ...) puts the centre at 47.6 + 1 = 48.6, and the outer radius of 150 survives
        // too, so a null name does not cut the restore short.
        assertEquals(48.6, stored.getCenterLatitude(), 0.0001);
        assertEquals(150, stored.getOutsideRadiusMeters());
    }

    @Test
    public void refusedSyncTurnsGeofencingOff() {
        FenceSyncResponse fences = new FenceSyncResponse();
        fences.setGeoFencesList(new ArrayList<>(Arrays.asList(fence(1, "Home"))));
        new GeoServicesClientRequestListener<FenceSyncResponse>().notifyHttpRequestComplete(fences);

        FenceSyncResponse refused = new FenceSyncResponse();
        refused.setResultStatus(1);
        // Fences were stored just before this refused sync, which must undo all of it.
        new GeoServicesClientRequestListener<FenceSyncResponse>().notifyHttpRequestComplete(refused);

        assertFalse(CLIENT.adapter.enabled);
        assertNull(CLIENT.adapter.password);
        assertTrue(new LocationPreferencesAdapter(RuntimeEnvironment.getApplication()).getGeoFences().isEmpty());
        // With geofencing off, asking for the latest fences returns false, and the next line
        // checks that nothing was queued.
        assertFalse(GeofenceManager.getInstance().getLatestGeoFences(new GeoServicesClientRequestListener<>()));
        assertTrue(PROCESSOR.queued.isEmpty());
    }

    @Test
    public void crossingIsSentWithTheCrossingsDetails() {
        Date crossedAt = new Date(1700000000000L);
        GeoServicesClientRequestListener<BaseGeoFenceResponse> listener = new GeoServicesClientRequestListener<>();

        // The arguments are fence id 42, direction 1, latitude, longitude, accuracy 15 and the
        // crossing time. true means a request was queued.
        assertTrue(GeofenceManager.getInstance().doFenceCrossedRequest(listener, 42, 1, 47.6, -122.3, 15.0, crossedAt));

        assertEquals(1, PROCESSOR.queued.size());
        FakeCrossedRequest request = (FakeCrossedRequest) PROCESSOR.queued.get(0);
        // The manager sets the caller's listener on the request it queues.
        assertSame(listener, request.getListener());
        assertEquals(42, request.fenceId);
        assertEquals(1, request.direction);
        assertEquals(crossedAt, request.date);
        assertEquals("42", request.postData("FenceId"));
        // The crossing time is posted under the key the request names, formatted as a GMT date by
        // BaseStringUtils.
        assertEquals(BaseStringUtils.getGmtDateFormatted(crossedAt), request.postData("CrossingTimeUtc"));
    }

    @Test
    public void crossingIsDroppedWithoutPassword() {
        // A null password alone makes the crossing fail while geofencing stays enabled.
        CLIENT.adapter.password = null;

        assertFalse(GeofenceManager.getInstance().doFenceCrossedRequest(new GeoServicesClientRequestListener<>(), 42, 0, 0, 0, 0, new Date()));
        assertTrue(PROCESSOR.queued.isEmpty());
    }

    private static GeoFenceItem fence(long id, String name) {
        GeoFenceItem item = new GeoFenceItem();
        item.setFenceId(id);
        item.setFenceName(name);
        // The latitude depends on the id so fences differ: id 1 gives 48.6 and id 2 gives 49.6.
        item.setCenterLatitude(47.6 + id);
        item.setCenterLongitude(-122.3);
        item.setInsideRadiusMeters(100);
        item.setOutsideRadiusMeters(150);
        return item;
    }

    private static class FakeAdapter implements GeoServicesAdapter {
        boolean enabled;
        String password;

        @Override public boolean getGeoFenceIsEnabled() { return enabled; }
        @Override public void setGeoFenceIsEnabled(boolean isEnabled) { enabled = isEnabled; }
        @Override public String getGeoFencePassword() { return password; }
        @Override public void setGeoFencePassword(String password) { this.password = password; }
        /**
         * Clearing sets the password to null, which is what the refusal test checks.
         */
        @Override public void clearGeoFencePassword() { password = null; }
    }

    private static class FakeClient implements GeoServicesClient {
        final FakeAdapter adapter = new FakeAdapter();
        final List<BaseGeoFenceResponse> updates = new ArrayList<>();

        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void onUpdate(BaseGeoFenceResponse response, Bundle bundle) { updates.add(response); }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends BaseGeoFenceResponse> BaseRequest<T> buildFenceCrossedRequest(long fenceId, int direction, double latitude, double longitude, double accuracy, Date date) {
            // The cast is unchecked because the method is generic in T, while the fake always
            // builds a request for BaseGeoFenceResponse.
            return (BaseRequest<T>) new FakeCrossedRequest(fenceId, direction, date);
        }

        @Override
        public <T extends BaseGeoFenceResponse> BaseRequest<T> buildFenceSyncRequest() {
            return null;
        }

        @Override public GeoServicesAdapter getGeoServicesAdapter() { return adapter; }
    }

    private static class FakeCrossedRequest extends BaseFenceCrossedRequest<BaseGeoFenceResponse> {
        final long fenceId;
        final int direction;
        final Date date;

        FakeCrossedRequest(long fenceId, int direction, Date date) {
            // Fixed account values go to the superclass together with the date; the fence id is
            // posted here under FenceId.
            super("uid", "haiku", "phrase", date);
            this.fenceId = fenceId;
            this.direction = direction;
            this.date = date;
            setPostData("FenceId", Long.toString(fenceId));
        }

        String postData(String key) {
            return getPostData(key);
        }

        @Override protected String getFenceCrossingTimestampKey() { return "CrossingTimeUtc"; }
        @Override protected String getAction() { return "FenceCrossed"; }
        /**
         * Returns null; these tests never send the request and only read its fields and post data.
         */
        @Override protected BuildConfigHelper getBuildConfigHelper() { return null; }
    }

    /**
     * Records queued requests in order, and queueRequestAsFirst puts a request at the front. Both
     * clear methods empty the list, while the session and two-factor calls do nothing.
     */
    private static class FakeProcessor implements IRequestProcessor {
        final List<BaseRequest<?>> queued = new ArrayList<>();

        @Override public void queueRequest(BaseRequest<?> request) { queued.add(request); }
        @Override public void queueRequestAsFirst(BaseRequest<?> request) { queued.add(0, request); }
        @Override public void pauseQueueForTfa() { }
        @Override public void restoreQueueFromTfa() { }
        @Override public void clearQueueAndSession() { queued.clear(); }
        @Override public void clearQueue() { queued.clear(); }
        @Override public void setSessionToken(String newToken) { }
        @Override public String getSessionToken() { return null; }
    }
}
