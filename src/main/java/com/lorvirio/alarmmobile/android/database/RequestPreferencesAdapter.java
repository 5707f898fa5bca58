/*
 * Saves and restores the pending request queue under a single key in the private
 * "REQUEST_PREFERENCES" file. saveRequests replaces the whole stored array, getRequests rebuilds
 * requests from it, and clearRequests drops the key so the next read returns an empty list.
 */
package com.lorvirio.alarmmobile.android.database;

import android.content.Context;

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessorAdapter;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the requests left in the queue across process restarts, as a JSON array of
 * {@link BaseRequest#serialize()} objects.
 */
public class RequestPreferencesAdapter extends BasePreferencesAdapter implements RequestProcessorAdapter {

    private static final String PREFERENCES_NAME = "REQUEST_PREFERENCES";
    private static final String REQUESTS_KEY = "POSTPONED_REQUESTS";

    public RequestPreferencesAdapter(Context context) {
        super(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    /**
     * Entries that cannot be read back (unknown class, bad JSON) are skipped.
     */
    @Override
    public List<BaseRequest<?>> getRequests() {
        List<BaseRequest<?>> requests = new ArrayList<>();
        String stored = getString(REQUESTS_KEY, null);
        // When no queue was saved, or clearRequests removed it, the result is an empty list rather
        // than null.
        if (stored == null) {
            return requests;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                BaseRequest<?> request = item == null ? null : BaseRequest.deserialize(item);
                if (request != null) {
                    requests.add(request);
                }
            }
        } catch (JSONException e) {
            // A JSONException stops the reading, but requests added before it are still returned.
            // A stored string that is not a JSON array at all gives an empty list.
            BaseLogger.e(e, "Unable to read the stored requests");
        }
        return requests;
    }

    @Override
    public void saveRequests(List<BaseRequest<?>> requests) {
        JSONArray array = new JSONArray();
        for (BaseRequest<?> request : requests) {
            JSONObject serialized = request.serialize();
            // Requests whose serialize() returns null are left out, so they do not survive a
            // restart. An empty list stores "[]" instead of removing the key.
            if (serialized != null) {
                array.put(serialized);
            }
        }
        putString(REQUESTS_KEY, array.toString());
    }

    @Override
    public void clearRequests() {
        remove(REQUESTS_KEY);
    }
}
