/*
 * Persists geofences in one private preferences file. Saving replaces the whole list with a single
 * JSON string, and reading parses it back item by item. A separate boolean records whether the
 * fences were registered. Writes use apply, so they are visible to later reads at once but reach
 * disk in the background.
 */
package com.lorvirio.alarmmobile.geoservices.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the geofences as a JSON array of {@link GeoFenceItem#serialize()} in shared preferences.
 */
public class LocationPreferencesAdapter implements LocationAdapter {

    private static final String PREFERENCES_NAME = "GeoServicesLocationPreferences";
    private static final String KEY_GEO_FENCES = "GeoFences";
    private static final String KEY_GEO_FENCES_ADDED = "GeoFencesAdded";

    private final SharedPreferences mPreferences;

    public LocationPreferencesAdapter(Context context) {
        // The application context is used, so the adapter does not keep the caller's context.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public List<GeoFenceItem> getGeoFences() {
        List<GeoFenceItem> fences = new ArrayList<>();
        String stored = mPreferences.getString(KEY_GEO_FENCES, null);
        // Nothing stored gives an empty list rather than null.
        if (stored == null) {
            return fences;
        }

        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                fences.add(new GeoFenceItem(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // A JSONException from the array or from an element ends the loop; the fences parsed
            // before it are still returned, so a bad element at index 2 leaves items 0 and 1.
            BaseLogger.e("Could not restore geofences: " + e.getMessage());
        }
        return fences;
    }

    @Override
    public void saveGeoFences(List<GeoFenceItem> geoFences) {
        JSONArray array = new JSONArray();
        for (GeoFenceItem item : geoFences) {
            array.put(item.serialize());
        }
        // The stored array is replaced as a whole, so an empty list stores "[]" rather than
        // removing the key.
        mPreferences.edit().putString(KEY_GEO_FENCES, array.toString()).apply();
    }

    @Override
    public void clearGeoFences() {
        mPreferences.edit().remove(KEY_GEO_FENCES).apply();
    }

    @Override
    public boolean getGeoFencesAdded() {
        // This is false when never saved or after clearGeoFencesAdded.
        return mPreferences.getBoolean(KEY_GEO_FENCES_ADDED, false);
    }

    @Override
    public void saveGeoFencesAdded(boolean added) {
        mPreferences.edit().putBoolean(KEY_GEO_FENCES_ADDED, added).apply();
    }

    @Override
    public void clearGeoFencesAdded() {
        mPreferences.edit().remove(KEY_GEO_FENCES_ADDED).apply();
    }
}
