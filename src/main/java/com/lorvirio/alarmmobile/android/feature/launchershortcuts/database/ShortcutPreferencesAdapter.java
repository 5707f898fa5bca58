/*
 * Stores launcher shortcut lists as JSON in a private SharedPreferences file, one key per customer
 * id, and keeps them in step with the platform ShortcutManager. Gson uses a runtime type adapter
 * on the "Type" field, so a stored array of BaseShortcutDetails comes back as the right
 * subclasses, and only @Expose fields are written. saveShortcuts writes one list under every given
 * customer id, and getShortcuts returns the first non-empty list it finds. restoreShortcuts uses
 * both to re-enable matching pinned shortcuts and rebuild the dynamic set, while removeShortcut
 * drops one entry, saves again and disables that id in the launcher.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.database;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.lorvirio.alarmmobile.android.feature.common.database.RuntimeTypeAdapterFactory;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.BaseShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.DoorbellShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GarageDoorShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GateShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LightShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LockShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShadeShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ThermostatShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.VideoShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.common.ShortcutUtils;
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@TargetApi(25)
public class ShortcutPreferencesAdapter {


    private BasePreferencesAdapter mBasePreferencesAdapter;
    private Gson mGson;
    /**
     * Stays null below Nougat MR1, and every method that touches it checks for null first.
     */
    private ShortcutManager mShortcutManager;

    public ShortcutPreferencesAdapter(Context context) {
        mBasePreferencesAdapter = new BasePreferencesAdapter(context.getSharedPreferences("SHORTCUT_PREFERENCE_KEY", Context.MODE_PRIVATE));
        if (BaseVersionUtils.isVersionAtLeastNougatMr1()) {
            mShortcutManager = context.getSystemService(ShortcutManager.class);
        }
        // Must run in the constructor because mGson is only created in init and every read and
        // write needs it.
        init();

    }

    private void init() {
        // The "Type" JSON value picks the subclass: "Type":"2" deserializes as
        // VideoShortcutDetails, which matches the type 2 its Intent constructor sets. Tags run
        // from 1 to 9, one per subclass.
        RuntimeTypeAdapterFactory<BaseShortcutDetails> runtimeAdapterFactory =
                RuntimeTypeAdapterFactory.of(BaseShortcutDetails.class, "Type")
                        .registerSubtype(SecurityShortcutDetails.class, Integer.toString(1))
                        .registerSubtype(VideoShortcutDetails.class, Integer.toString(2))
                        .registerSubtype(LockShortcutDetails.class, Integer.toString(3))
                        .registerSubtype(GarageDoorShortcutDetails.class, Integer.toString(4))
                        .registerSubtype(LightShortcutDetails.class, Integer.toString(5))
                        .registerSubtype(ThermostatShortcutDetails.class, Integer.toString(6))
                        .registerSubtype(ShadeShortcutDetails.class, Integer.toString(7))
                        .registerSubtype(DoorbellShortcutDetails.class, Integer.toString(8))
                        .registerSubtype(GateShortcutDetails.class, Integer.toString(9));

        mGson = new GsonBuilder()
                .registerTypeAdapterFactory(runtimeAdapterFactory)
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    /**
     * Goes through the ids in the set's order and stops at the first customer with stored
     * shortcuts. If none have any, the last empty lookup is returned; an empty set gives the
     * starting empty list.
     */
    public ArrayList<ShortcutDetails> getShortcuts(Set<Integer> customerIds) {
        ArrayList<ShortcutDetails> shortcuts = new ArrayList<>();
        for (int id : customerIds) {
            shortcuts = getShortcuts(id);
            if (!shortcuts.isEmpty()) {
                break;
            }
        }

        return shortcuts;
    }

    private ArrayList<ShortcutDetails> getShortcuts(int customerId) {
        // The key is per customer, so id 42 reads "SHORTCUT_LIST_42". A missing key yields "" and
        // therefore an empty list.
        String shortcutsJson = mBasePreferencesAdapter.getString("SHORTCUT_LIST_" + customerId, "");

        if (shortcutsJson.isEmpty()) {
            return new ArrayList<>();
        }

        // Parsing as the base array type lets the type adapter choose each element's subclass from
        // its "Type" field.
        ShortcutDetails[] shortcuts = mGson.fromJson(shortcutsJson, BaseShortcutDetails[].class);

        // Copied into an ArrayList because Arrays.asList is fixed-size and callers such as
        // removeShortcut delete from the result.
        return new ArrayList<>(Arrays.asList(shortcuts));
    }

    public void saveShortcuts(Set<Integer> customerIds, ArrayList<ShortcutDetails> shortcuts) {
        String shortcutsJson = mGson.toJson(shortcuts);

        BaseLogger.e(shortcutsJson);

        // The same JSON goes under every id, so a later getShortcuts finds the list through any of
        // these customers.
        for (int id : customerIds) {
            mBasePreferencesAdapter.putString("SHORTCUT_LIST_" + id, shortcutsJson);
        }
    }

    public void restoreShortcuts(Context context, Set<Integer> customerIds) {
        // Only restore when no dynamic shortcuts are present; pinned shortcuts may still exist.
        if (mShortcutManager != null && mShortcutManager.getDynamicShortcuts().size() == 0) {
            // Re-enable the disabled pinned Shortcuts before we re-add them to dynamic
            List<ShortcutInfo> pinnedShortcuts = mShortcutManager.getPinnedShortcuts();
            ArrayList<String> pinnedShortcutIds = new ArrayList<>();
            for (ShortcutInfo shortcutInfo : pinnedShortcuts) {
                // A pinned shortcut is kept only if the CUSTOMER_ID extra on its first intent
                // belongs to one of the given customers.
                if (customerIds.contains(shortcutInfo.getIntents()[0].getExtras().getInt("CUSTOMER_ID"))) {
                    pinnedShortcutIds.add(shortcutInfo.getId());
                }
            }
            // Pinned shortcuts disabled earlier by removeShortcut become usable again here.
            mShortcutManager.enableShortcuts(pinnedShortcutIds);

            // Re-apply the dynamic shortcuts.
            ArrayList<ShortcutDetails> shortcuts = getShortcuts(customerIds);
            ArrayList<ShortcutInfo> dynamicShortcutInfo = new ArrayList<>();
            for (int i = 0; i < shortcuts.size(); i++) {
                ShortcutDetails shortcut = shortcuts.get(i);
                // A stored shortcut for any other customer is not rebuilt; it is deleted from
                // storage and disabled. removeShortcut loads its own copy, so the list being
                // looped over does not change.
                if (customerIds.contains(shortcut.getCustomerId())) {
                    // The list index i goes to buildShortcutInfo along with the shortcut.
                    dynamicShortcutInfo.add(ShortcutUtils.buildShortcutInfo(shortcuts.get(i), context, i));
                } else {
                    // Remove the invalid shortcuts from the complete set of shortcuts.
                    removeShortcut(customerIds, shortcut.getId());
                }
            }
            // This replaces the whole dynamic set with only the shortcuts built above, up to the
            // platform's limit.
            int count = Math.min(dynamicShortcutInfo.size(), mShortcutManager.getMaxShortcutCountPerActivity());
            // Only the first count entries are kept, so 7 built shortcuts with a limit of 5 keep
            // the first 5. The subList is copied into a new list rather than handed over as a
            // view.
            mShortcutManager.setDynamicShortcuts(new ArrayList<>(dynamicShortcutInfo.subList(0, count)));
        }
    }

    public void removeShortcut(Set<Integer> customerIds, String id) {
        ArrayList<ShortcutDetails> shortcuts = getShortcuts(customerIds);

        // Only the first entry with a matching id is removed.
        for (int i = 0; i < shortcuts.size(); i++) {
            if (shortcuts.get(i).getId().equals(id)) {
                shortcuts.remove(i);
                break;
            }
        }

        // Saved back under every given id even when nothing matched.
        saveShortcuts(customerIds, shortcuts);

        if (mShortcutManager != null) {
            ArrayList<String> shortcutId = new ArrayList<>();
            shortcutId.add(id);
            // The id is disabled rather than deleted, so pinned copies stay on the launcher but
            // cannot launch until restoreShortcuts enables them again.
            mShortcutManager.disableShortcuts(shortcutId);
        }

    }
}
