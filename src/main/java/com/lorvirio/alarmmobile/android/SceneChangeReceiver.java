/*
 * Applies a scene's new name and image from a broadcast directly to the cached
 * GetActionSetsResponse, then stores the changed response again through cacheResponse. Nothing
 * happens unless the broadcast is for the currently selected customer and a scene list is cached.
 * Only the first scene with a matching id is changed.
 */
package com.lorvirio.alarmmobile.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
 * Told when a scene was saved: the cached scene list of that customer takes the new name and
 * image, so the scenes card shows them without fetching the list again.
 */
public class SceneChangeReceiver extends BroadcastReceiver {

    public static final String ACTION_SCENE_CHANGED = "com.lorvirio.alarmmobile.android.SCENE_CHANGED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_SCENE_CHANGED.equals(intent.getAction())) {
            return;
        }
        AlarmMobile application = AlarmMobile.getApplicationInstance();
        // The cached list is the selected customer's, so a broadcast for another customer, or one
        // without CUSTOMER_ID (read as -1), leaves the cache alone.
        if (application == null || intent.getIntExtra("CUSTOMER_ID", -1) != application.getSelectedCustomerId()) {
            return;
        }
        GetActionSetsResponse cached = application.getCachedResponse(GetActionSetsResponse.class);
        if (cached == null || cached.getActionSets() == null) {
            return;
        }
        // A missing SCENE_ID reads as -1, which matches no scene unless one has that id.
        long sceneId = intent.getLongExtra("SCENE_ID", -1);
        for (ActionSet actionSet : cached.getActionSets()) {
            if (actionSet.getActionSetId() == sceneId) {
                // Both fields are overwritten, so a missing name or image extra sets that field to
                // null.
                actionSet.setActionSetName(intent.getStringExtra("SCENE_NAME"));
                actionSet.setActionSetImage(intent.getStringExtra("SCENE_IMAGE"));
                // The cached object was changed in place, and cacheResponse stores it again. The
                // return stops the loop after the first match, so a duplicate id further on is
                // left unchanged.
                application.cacheResponse(cached);
                BaseLogger.d("Scene " + sceneId + " updated in the cached scene list");
                return;
            }
        }
    }
}
