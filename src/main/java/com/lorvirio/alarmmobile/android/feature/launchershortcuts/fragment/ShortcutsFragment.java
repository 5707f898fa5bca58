/*
 * Runs the shortcuts settings screen. onStart first makes sure a seamless login token exists,
 * sending the user to the passcode screen when it does not. It then requests the selected
 * customer's dashboard. doHandleUpdate turns the answer into candidate shortcuts and shows one
 * checkbox per shortcut, checked when its id is among those saved for the session's customer ids.
 * Each toggle rewrites the saved list through ShortcutPreferencesAdapter and then replaces the
 * launcher's dynamic shortcuts with the saved list, in saved order and capped at the launcher's
 * limit.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.fragment;

import android.annotation.TargetApi;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GarageDoorShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GateShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LightShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LockShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShadeShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ThermostatShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.common.ShortcutUtils;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.webservice.request.GetDashboardForShortcutsRequest;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.fragment.PasscodeLoginFragment;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * App settings → Shortcuts: every shortcut the selected system's devices allow (arm/disarm a
 * partition, lock/unlock, open/close, thermostat, lights), checked when it is on the launcher.
 * Checking or unchecking one saves the list and updates the launcher's shortcuts.
 */
@TargetApi(Build.VERSION_CODES.N_MR1)
public class ShortcutsFragment extends AlarmFragment {

    /**
     * Created in onCreateView and refilled by showShortcuts on each dashboard answer.
     */
    private LinearLayout mShortcutsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The whole screen is built in code: a vertical list inside a scroll view so long lists
        // scroll.
        ScrollView scrollView = new ScrollView(getContext());
        mShortcutsList = new LinearLayout(getContext());
        mShortcutsList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mShortcutsList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Launcher shortcuts log in with the seamless login token: without one the password is asked
        // first (PasscodeLoginFragment type 1), and leaving that screen without it leaves this one.
        Bundle results = getFragmentResults();
        // A result holding EXTRA_SUCCESS comes back from the passcode screen.
        if (results != null && results.containsKey("EXTRA_SUCCESS")) {
            boolean success = results.getBoolean("EXTRA_SUCCESS");
            // The result is cleared so a later onStart does not act on it again.
            clearFragmentResults();
            if (!success) {
                // A failed or abandoned login closes this screen too.
                finishFragment();
                return;
            }
        } else if (BaseStringUtils.isNullOrEmpty(getApplicationInstance().getSessionInfoAdapter().getSeamlessLoginToken())) {
            // The method returns so no dashboard request goes out before login.
            startNewFragment(PasscodeLoginFragment.newInstance(1), true);
            return;
        }
        showProgressIndicator(false);
        // Runs on every onStart. The answer reaches doHandleUpdate through isUpdateRelevant.
        queueBaseModelRequest(new GetDashboardForShortcutsRequest(getSelectedCustomerId()));
    }

    @Override
    public boolean isUpdateRelevant(String tag) {
        // Only updates tagged with this request's class name are handled here.
        return GetDashboardForShortcutsRequest.class.getCanonicalName().equals(tag);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle responseExtras) {
        // The indicator is hidden before the type check, so it goes away even when the answer is
        // not a dashboard.
        hideProgressIndicator();
        if (response instanceof GetDashboardResponse) {
            showShortcuts(buildAvailableShortcuts((GetDashboardResponse) response));
        }
    }

    /**
     * Returns the first entry whose state matches, or null when the list is missing or nothing
     * matches. SecurityShortcutDetails copes with null through its lazy getters.
     */
    private static ArmingStateWithValidArmingOptions getValidOptions(ArmingStateItem partition, ArmingStateEnum state) {
        if (partition.getArmingStatesWithValidOptions() != null) {
            for (ArmingStateWithValidArmingOptions options : partition.getArmingStatesWithValidOptions()) {
                if (options.getArmingState() == state) {
                    return options;
                }
            }
        }
        return null;
    }

    private static ArmingStateWithInvalidArmingOptions getInvalidOptions(ArmingStateItem partition, ArmingStateEnum state) {
        // The null list is checked before the per-state lookup is called.
        return partition.getArmingStatesWithInvalidOptions() == null ? null : partition.getArmingStateWithInvalidOptions(state);
    }

    /**
     * The shortcuts the devices of the dashboard answer allow, in dashboard order.
     */
    private ArrayList<ShortcutDetails> buildAvailableShortcuts(GetDashboardResponse dashboard) {
        // Example: one partition, two locks and one thermostat give 3 + 4 + 1 = 8 rows.
        ArrayList<ShortcutDetails> shortcuts = new ArrayList<>();
        int customerId = getSelectedCustomerId();
        if (dashboard.getArmingStateItems() != null) {
            for (ArmingStateItem partition : dashboard.getArmingStateItems()) {
                // Each partition gets stay, away and disarm, in that order, named partition name
                // plus the state's text. No options are selected, role is 0 and the system id is
                // empty.
                shortcuts.add(new SecurityShortcutDetails(getContext(), customerId, 0, "", partition.getId(),
                        partition.getPartitionName() + " " + getString(R.string.armed_stay), ArmingStateEnum.ARM_STAY, new HashSet<>(),
                        getValidOptions(partition, ArmingStateEnum.ARM_STAY), getInvalidOptions(partition, ArmingStateEnum.ARM_STAY)));
                shortcuts.add(new SecurityShortcutDetails(getContext(), customerId, 0, "", partition.getId(),
                        partition.getPartitionName() + " " + getString(R.string.armed_away), ArmingStateEnum.ARM_AWAY, new HashSet<>(),
                        getValidOptions(partition, ArmingStateEnum.ARM_AWAY), getInvalidOptions(partition, ArmingStateEnum.ARM_AWAY)));
                shortcuts.add(new SecurityShortcutDetails(getContext(), customerId, 0, "", partition.getId(),
                        partition.getPartitionName() + " " + getString(R.string.disarmed), ArmingStateEnum.DISARM, new HashSet<>(),
                        getValidOptions(partition, ArmingStateEnum.DISARM), getInvalidOptions(partition, ArmingStateEnum.DISARM)));
            }
        }
        if (dashboard.getLockItems() != null) {
            for (LockItem lock : dashboard.getLockItems()) {
                // Each lock gets state 2 and then state 3. Both rows share the lock name and are
                // told apart by their open or close label.
                shortcuts.add(new LockShortcutDetails(getContext(), customerId, 0, "", lock.getId(), lock.getLockName(), 2));
                shortcuts.add(new LockShortcutDetails(getContext(), customerId, 0, "", lock.getId(), lock.getLockName(), 3));
            }
        }
        if (dashboard.getGarageDoorItems() != null) {
            for (GarageDoorItem garageDoor : dashboard.getGarageDoorItems()) {
                // Garage doors, gates and shades list state 3 before state 2, the reverse of
                // locks.
                shortcuts.add(new GarageDoorShortcutDetails(getContext(), customerId, 0, "", garageDoor.getId(), garageDoor.getGarageDoorName(), 3));
                shortcuts.add(new GarageDoorShortcutDetails(getContext(), customerId, 0, "", garageDoor.getId(), garageDoor.getGarageDoorName(), 2));
            }
        }
        if (dashboard.getGateItems() != null) {
            for (GateItem gate : dashboard.getGateItems()) {
                // The base fields are (customer, type, role, system): type 9 is the gate shortcut.
                shortcuts.add(new GateShortcutDetails(getContext(), customerId, 9, 0, "", gate, 3));
                shortcuts.add(new GateShortcutDetails(getContext(), customerId, 9, 0, "", gate, 2));
            }
        }
        if (dashboard.getShadeItems() != null) {
            for (ShadeItem shade : dashboard.getShadeItems()) {
                // Same pattern as gates: open (3), then close (2).
                shortcuts.add(new ShadeShortcutDetails(getContext(), customerId, 0, "", shade.getId(), shade.getShadeName(), 3));
                shortcuts.add(new ShadeShortcutDetails(getContext(), customerId, 0, "", shade.getId(), shade.getShadeName(), 2));
            }
        }
        if (dashboard.getThermostatItems() != null) {
            for (ThermostatItem thermostat : dashboard.getThermostatItems()) {
                shortcuts.add(new ThermostatShortcutDetails(getContext(), customerId, 0, "", thermostat.getId(), thermostat.getThermostatName()));
            }
        }
        // All lights share one shortcut with device 0, added only when at least one light exists.
        if (dashboard.getLightItems() != null && !dashboard.getLightItems().isEmpty()) {
            shortcuts.add(new LightShortcutDetails(getContext(), customerId, 0, "", 0, getString(R.string.menu_lights)));
        }
        return shortcuts;
    }

    private void showShortcuts(ArrayList<ShortcutDetails> available) {
        // Rows are cleared first so a repeated dashboard answer does not duplicate them.
        mShortcutsList.removeAllViews();
        Set<String> savedIds = new HashSet<>();
        // Saved shortcuts are matched by id across all customer ids of the session, not only the
        // selected one.
        for (ShortcutDetails saved : getShortcutPreferencesAdapter().getShortcuts(getCustomerIds())) {
            savedIds.add(saved.getId());
        }
        for (ShortcutDetails shortcut : available) {
            CheckBox row = new CheckBox(getContext());
            row.setText(shortcut.getName());
            // The check state is set before the listener is attached, so setting it does not count
            // as a user toggle and save again.
            row.setChecked(savedIds.contains(shortcut.getId()));
            row.setOnCheckedChangeListener((button, isChecked) -> onShortcutToggled(shortcut, isChecked));
            mShortcutsList.addView(row);
        }
    }

    private void onShortcutToggled(ShortcutDetails shortcut, boolean isChecked) {
        Set<Integer> customerIds = getCustomerIds();
        ShortcutPreferencesAdapter adapter = getShortcutPreferencesAdapter();
        if (isChecked) {
            // A newly checked shortcut goes to the end of the saved list, so it gets the last
            // rank.
            ArrayList<ShortcutDetails> shortcuts = adapter.getShortcuts(customerIds);
            shortcuts.add(shortcut);
            adapter.saveShortcuts(customerIds, shortcuts);
        } else {
            // Removal is by id, the same key used to match rows to saved shortcuts.
            adapter.removeShortcut(customerIds, shortcut.getId());
        }
        // The list is read again after saving, so the launcher gets exactly what is stored.
        updateLauncherShortcuts(adapter.getShortcuts(customerIds));
    }

    private void updateLauncherShortcuts(ArrayList<ShortcutDetails> shortcuts) {
        ShortcutManager shortcutManager = getContext().getSystemService(ShortcutManager.class);
        // Without the service the saved list still changes, but the launcher is left as it was.
        if (shortcutManager == null) {
            return;
        }
        ArrayList<ShortcutInfo> infos = new ArrayList<>();
        // With 7 saved and a limit of 5, only the first five are shown, ranked 0 to 4. The others
        // stay saved.
        int count = Math.min(shortcuts.size(), shortcutManager.getMaxShortcutCountPerActivity());
        for (int i = 0; i < count; i++) {
            infos.add(ShortcutUtils.buildShortcutInfo(shortcuts.get(i), getContext(), i));
        }
        // This replaces the whole dynamic set, which is how unchecked shortcuts leave the
        // launcher.
        shortcutManager.setDynamicShortcuts(infos);
    }

    private ShortcutPreferencesAdapter getShortcutPreferencesAdapter() {
        return getApplicationInstance().getShortcutPreferencesAdapter();
    }

    private Set<Integer> getCustomerIds() {
        // Saved shortcuts are stored and read under this set of the session's customer ids.
        return new MultiSystemAccessManager().getAllCustomerIdsForCurrentSession();
    }

    @Override
    public int getTitleResource() {
        return R.string.settings_shortcuts;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }
}
