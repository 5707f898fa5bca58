/*
 * Builds one action per device of the chosen type from the dashboard, reusing the scene's own
 * action where the device already has one, and shows a check box per device plus a command card
 * per checked device. onStart fills the screen from a cached dashboard or queues a dashboard
 * request, and for gates also the gates list. init runs again on each dashboard response and
 * rebuilds mAllActions, mSelectedActions and the views. Check boxes and card buttons change those
 * shared collections and the action objects in place. applySelection writes the checked actions
 * back into the scene's list for the type, both on Done and when state is saved.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.android.feature.gates.adapters.GateDeviceAdapter;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.GatesListRequest;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.scenes.adapter.ScenesEditDeviceAdapter;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ActionsUtils;
import com.lorvirio.alarmmobile.android.util.ParcelableExtensionsKt;
import com.lorvirio.alarmmobile.android.view.holder.AccessControlDoorViewHolder;
import com.lorvirio.alarmmobile.android.view.holder.CommonAdapterHelper;
import com.lorvirio.alarmmobile.android.view.holder.LightsViewHolder;
import com.lorvirio.alarmmobile.android.view.holder.LocksViewHolder;
import com.lorvirio.alarmmobile.android.view.holder.ScenesEditDeviceAdapterHelper;
import com.lorvirio.alarmmobile.android.view.holder.ScenesViewHolder;
import com.lorvirio.alarmmobile.android.view.holder.SecurityAdapterHelper;
import com.lorvirio.alarmmobile.android.view.holder.SecurityViewHolder;
import com.lorvirio.alarmmobile.android.view.holder.WaterValveAdapterHelper;
import com.lorvirio.alarmmobile.android.view.holder.WaterValveViewHolder;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.android.webservice.response.ActionLight;
import com.lorvirio.alarmmobile.android.webservice.response.ActionPartition;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.ActionThermostat;
import com.lorvirio.alarmmobile.android.webservice.response.BaseAction;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SimpleAction;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Edits the actions a scene runs on the devices of one type: which devices take part (check boxes)
 * and the state each one is put in (the command buttons of its card). Done hands the edited scene
 * back to the scene editor.
 */
public class ScenesEditDeviceFragment extends AlarmFragment {
    /**
     * Argument keys; EXTRA_ACTION_SET is also the key under which onSaveInstanceState stores the
     * scene.
     */
    private static final String EXTRA_ACTION_SET = "EXTRA_ACTION_SET";
    private static final String EXTRA_DEVICE_TYPE = "EXTRA_DEVICE_TYPE";
    private static final String EXTRA_FROM_CHOOSE_DEVICE = "EXTRA_FROM_CHOOSE_DEVICE";

    /**
     * The scene being edited: a deep copy of the argument scene, a new scene when none was passed,
     * or the saved one after recreation. applySelection writes into it and saveAndFinish returns
     * it.
     */
    private ActionSet mActionSet;
    /**
     * Picks the device list, the scene list, the shape of new actions, the adapter and the title;
     * a type missing from the switches falls to the default branches and gets empty lists.
     */
    private DeviceTypeEnumForActions mDeviceType;
    private boolean mFromChooseDevice;

    /**
     * One action per device of the type, in the dashboard's order; the checked ones are in
     * mSelectedActions under their device id.
     */
    private final ArrayList<SimpleAction> mAllActions = new ArrayList<>();
    /**
     * Keyed by device id; each value is the same object as that device's entry in mAllActions, so
     * a state set on a card survives unchecking and rechecking.
     */
    private final HashMap<Integer, BaseAction> mSelectedActions = new HashMap<>();

    /**
     * Holds one check box per device and is emptied and refilled on each init.
     */
    private LinearLayout mDeviceChecks;
    private RecyclerView mRecyclerView;
    /**
     * Null before the first init and for thermostats, which get no cards; callers test it for
     * null.
     */
    private ScenesEditDeviceAdapter<SimpleAction> mAdapter;

    /**
     * fromChooseDevice: opened through ChooseDeviceForActionFragment, which closes with this
     * screen.
     */
    public static ScenesEditDeviceFragment newInstance(ActionSet actionSet, DeviceTypeEnumForActions deviceType, boolean fromChooseDevice) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ACTION_SET, actionSet);
        // The device type is stored as its int value, and onCreate turns it back with fromInt.
        args.putInt(EXTRA_DEVICE_TYPE, deviceType.getValue());
        args.putBoolean(EXTRA_FROM_CHOOSE_DEVICE, fromChooseDevice);
        ScenesEditDeviceFragment fragment = new ScenesEditDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The scene in the arguments is the editor's working copy: edits go to a copy of it so
        // that leaving without Done changes nothing.
        ActionSet actionSet = savedInstanceState != null ? savedInstanceState.getParcelable(EXTRA_ACTION_SET) : null;
        // A saved scene is already the working copy from before recreation, so only the argument
        // scene gets copied; a missing one starts a new scene.
        if (actionSet == null) {
            actionSet = args.getParcelable(EXTRA_ACTION_SET);
            actionSet = actionSet == null ? ActionsUtils.createNewActionSet() : ParcelableExtensionsKt.immediateDeepCopy(actionSet);
        }
        mActionSet = actionSet;
        mDeviceType = DeviceTypeEnumForActions.fromInt(args.getInt(EXTRA_DEVICE_TYPE));
        mFromChooseDevice = args.getBoolean(EXTRA_FROM_CHOOSE_DEVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.scenes_edit_device_fragment, container, false);
        mDeviceChecks = view.findViewById(R.id.scenes_edit_device_checks);
        mRecyclerView = view.findViewById(R.id.scenes_edit_device_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The views exist by now, so a cached dashboard fills the screen at once. Otherwise the
        // response arrives through doHandleUpdate; when the selected customer id is -1, nothing is
        // requested and the screen stays empty.
        GetDashboardResponse dashboardResponse = getCachedResponse(GetDashboardResponse.class);
        if (dashboardResponse != null) {
            init(dashboardResponse);
        } else if (getSelectedCustomerId() != -1) {
            DashboardRequest request = new DashboardRequest(getSelectedCustomerId());
            request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
            getApplicationInstance().getRequestProcessor().queueRequest(request);
        }
        // The gate cards read the gates list for each gate's remote close support.
        if (mDeviceType == DeviceTypeEnumForActions.GATE && getCachedResponse(GetGatesListResponse.class) == null) {
            // Requested only when not cached; its arrival redraws the cards in doHandleUpdate.
            GatesListRequest request = new GatesListRequest(getSelectedCustomerId());
            request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
            getApplicationInstance().getRequestProcessor().queueRequest(request);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current check boxes into the scene first, so the saved scene holds the
        // checked devices' actions; after recreation, init reads them back as the selection.
        applySelection();
        outState.putParcelable(EXTRA_ACTION_SET, mActionSet);
    }

    /**
     * Example: the dashboard lists devices 5 and 7, and the scene has an action for 7. First call:
     * 7 reuses the scene's action and is checked, while 5 gets a new unchecked action from
     * createAction. If the user then checks 5 and the dashboard refreshes, both actions come from
     * previous and both stay checked. A device the dashboard drops loses its entry here but keeps
     * its scene action through applySelection.
     */
    private void init(GetDashboardResponse response) {
        // Kept from the previous call where present, so a refresh or a return keeps the edits;
        // otherwise taken from the scene.
        ArrayList<SimpleAction> previous = new ArrayList<>(mAllActions);
        HashMap<Integer, BaseAction> previousSelected = new HashMap<>(mSelectedActions);
        // Cleared only after the copies are taken, since the copies are what lets the loop find
        // the old actions.
        mAllActions.clear();
        mSelectedActions.clear();
        List<? extends SimpleAction> existing = getActionsOfType(mActionSet);
        for (UberPollItem device : getDevices(response)) {
            SimpleAction action = findAction(previous, device.getId());
            if (action != null) {
                // A device known from the previous call keeps its checked state from that call,
                // even when the scene has an action for it.
                if (previousSelected.containsKey(device.getId())) {
                    mSelectedActions.put(device.getId(), action);
                }
            } else if ((action = findAction(existing, device.getId())) != null) {
                mSelectedActions.put(device.getId(), action);
            } else {
                action = createAction(device);
            }
            mAllActions.add(action);
        }

        // Rebuilt from scratch so a refresh leaves no duplicate boxes; the boxes follow
        // mAllActions, and so the dashboard's order.
        mDeviceChecks.removeAllViews();
        for (final SimpleAction action : mAllActions) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(action.getDeviceName());
            checkBox.setChecked(mSelectedActions.containsKey(action.getDeviceId()));
            // Unchecking only drops the map entry; the action stays in mAllActions with its state,
            // so rechecking brings back the same settings. The adapter is then handed both
            // collections again and redrawn in full.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mSelectedActions.put(action.getDeviceId(), action);
                } else {
                    mSelectedActions.remove(action.getDeviceId());
                }
                if (mAdapter != null) {
                    mAdapter.initAdapter(mSelectedActions, mAllActions);
                    mAdapter.notifyDataSetChanged();
                }
            });
            mDeviceChecks.addView(checkBox);
        }

        // A new adapter each time, since the collections it was built from have been refilled; for
        // thermostats this sets a null adapter and the list shows nothing.
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The order returned here sets the order of the check boxes, the cards and the rebuilt scene
     * list.
     */
    private List<? extends UberPollItem> getDevices(GetDashboardResponse response) {
        switch (mDeviceType) {
            case SECURITY:
                return response.getArmingStateItems();
            case LOCKS:
                return response.getLockItems();
            case GARAGE_DOOR:
                return response.getGarageDoorItems();
            case GATE:
                return response.getGateItems();
            case LIGHTS:
                // Only lights of sub type 2 can take part in scenes (see ChooseDeviceForActionFragment).
                ArrayList<LightItem> lights = new ArrayList<>();
                for (LightItem light : response.getLightItems()) {
                    if (light.getLightSubType() == 2) {
                        lights.add(light);
                    }
                }
                return lights;
            case THERMOSTATS:
                return response.getThermostatItems();
            case WATER:
                return response.getWaterMeterValveItems();
            case ACCESS_CONTROL_DOOR:
                return response.getReaderItems();
            case SHADES:
                return response.getShadeItems();
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Returns the scene's action list for mDeviceType, matching getDevices case for case.
     */
    private List<? extends SimpleAction> getActionsOfType(ActionSet actionSet) {
        switch (mDeviceType) {
            case SECURITY:
                return actionSet.getActionPartitions();
            case LOCKS:
                return actionSet.getActionLocks();
            case GARAGE_DOOR:
                return actionSet.getActionGarages();
            case GATE:
                return actionSet.getActionGates();
            case LIGHTS:
                return actionSet.getActionLights();
            case THERMOSTATS:
                return actionSet.getActionThermostats();
            case WATER:
                return actionSet.getActionWaters();
            case ACCESS_CONTROL_DOOR:
                return actionSet.getActionAccessControlDoors();
            case SHADES:
                return actionSet.getActionShades();
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Linear search that returns the first action for deviceId, or null; with duplicate ids, only
     * the first one counts.
     */
    private static SimpleAction findAction(List<? extends SimpleAction> actions, int deviceId) {
        for (SimpleAction action : actions) {
            if (action.getDeviceId() == deviceId) {
                return action;
            }
        }
        return null;
    }

    /**
     * A device not yet in the scene starts as disarmed, off, or in the state of the left button
     * (unlock, open); a thermostat keeps its present mode.
     */
    private SimpleAction createAction(UberPollItem device) {
        SimpleAction action;
        switch (mDeviceType) {
            case SECURITY:
                ActionPartition partition = new ActionPartition();
                partition.setArmingState(new SecurityAdapterHelper().getButtonDeviceStates()[0]);
                action = partition;
                break;
            case LIGHTS:
                action = new ActionLight();
                break;
            case THERMOSTATS:
                ActionThermostat thermostat = new ActionThermostat();
                // The cast holds because getDevices returns thermostat items for this type.
                ThermostatItem thermostatItem = (ThermostatItem) device;
                thermostat.setTemperatureMode(thermostatItem.getTemperatureMode());
                // Setpoints are kept as ints: a set-back of 71.5 rounds to 72, and 71.4 rounds to
                // 71.
                thermostat.setHeatSetpoint((int) Math.round(thermostatItem.getHeaterSetBack()));
                thermostat.setCoolSetpoint((int) Math.round(thermostatItem.getAcSetBack()));
                thermostat.setFanMode(thermostatItem.getCurrentFanMode());
                action = thermostat;
                break;
            default:
                action = new SimpleAction();
                action.setDesiredOpenCloseStatus(new CommonAdapterHelper().getButtonDeviceStates()[0]);
                break;
        }
        // Every new action carries the device id, name and type, which the check boxes, findAction
        // and applySelection read.
        action.setDeviceId(device.getId());
        action.setDeviceName(device.getName());
        action.setDeviceType(mDeviceType);
        return action;
    }

    private ScenesEditDeviceAdapter<SimpleAction> createAdapter() {
        switch (mDeviceType) {
            case GATE:
                // Gates get their own adapter, built straight from the two collections.
                return new GateDeviceAdapter(getAlarmApplication(), mSelectedActions, mAllActions);
            case THERMOSTATS:
                // Thermostats have no command buttons: the scene keeps the mode and setpoints.
                return null;
            default:
                return new DeviceActionsAdapter();
        }
    }

    @SuppressWarnings("unchecked")
    private void applySelection() {
        // The checked actions in dashboard order, followed by the scene's actions for devices the
        // dashboard did not list. Example: the dashboard lists 5 and 7 with only 7 checked, and
        // the scene holds 7 and 9; the new list is 7 (edited) then 9. An unchecked device's action
        // is left out, which removes it from the scene.
        ArrayList<SimpleAction> actions = new ArrayList<>();
        for (SimpleAction action : mAllActions) {
            if (mSelectedActions.containsKey(action.getDeviceId())) {
                actions.add(action);
            }
        }
        // Actions on devices the dashboard no longer lists stay in the scene untouched.
        for (SimpleAction action : getActionsOfType(mActionSet)) {
            if (findAction(mAllActions, action.getDeviceId()) == null) {
                actions.add(action);
            }
        }

        // The list holds SimpleAction. For partitions, lights and thermostats it is cast through
        // ArrayList<?> to the subtype list, which holds because createAction and the scene supply
        // those subtypes for those types. A type with no case leaves the scene unchanged.
        switch (mDeviceType) {
            case SECURITY:
                mActionSet.setActionPartitions((ArrayList<ActionPartition>) (ArrayList<?>) actions);
                break;
            case LOCKS:
                mActionSet.setActionLocks(actions);
                break;
            case GARAGE_DOOR:
                mActionSet.setActionGarages(actions);
                break;
            case GATE:
                mActionSet.setActionGates(actions);
                break;
            case LIGHTS:
                mActionSet.setActionLights((ArrayList<ActionLight>) (ArrayList<?>) actions);
                break;
            case THERMOSTATS:
                mActionSet.setActionThermostats((ArrayList<ActionThermostat>) (ArrayList<?>) actions);
                break;
            case WATER:
                mActionSet.setActionWaters(actions);
                break;
            case ACCESS_CONTROL_DOOR:
                mActionSet.setActionAccessControlDoors(actions);
                break;
            case SHADES:
                mActionSet.setActionShades(actions);
                break;
            default:
                break;
        }

    }

    private void saveAndFinish() {
        // Runs before the result is set, so the returned scene matches the check boxes and cards
        // now on screen.
        applySelection();
        ActionsUtils.setActionSetResult(getParentFragmentManager(), mActionSet);
        // From the device type list, that list closes too and the scene editor shows again.
        finishFragment(mFromChooseDevice ? 2 : 1);
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        // Done is the only place this screen hands the scene back.
        addMenuItem(menu, 1, R.string.done).setOnClickListener(v -> saveAndFinish());
    }

    @Override
    public boolean isUpdateRelevant(String requestName) {
        // Matches the canonical class names of the two requests this screen queues; other updates
        // are ignored.
        return DashboardRequest.class.getCanonicalName().equals(requestName)
                || GatesListRequest.class.getCanonicalName().equals(requestName);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle data) {
        // Each dashboard response reruns init, which keeps edits through its previous-call lookup;
        // a gates list only redraws the cards, and only when an adapter exists.
        if (response instanceof GetDashboardResponse) {
            init((GetDashboardResponse) response);
        } else if (response instanceof GetGatesListResponse && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getTitleString() {
        return getString(DeviceTypeEnumForActions.getNameResource(mDeviceType));
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.action_set_title;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    /**
     * The command cards of the checked devices. As an inner class its helper can be chosen from
     * the fragment's device type while the base constructor runs.
     */
    private class DeviceActionsAdapter extends ScenesEditDeviceAdapter<SimpleAction> {

        DeviceActionsAdapter() {
            // Built on the fragment's own map and list, so it sees every change made by the check
            // boxes and init.
            super(getAlarmApplication(), mSelectedActions, mAllActions);
        }

        @Override
        public ScenesViewHolder createViewHolder(LinearLayout vg) {
            // Gates and thermostats never reach this adapter, since createAdapter gives them their
            // own adapter or none.
            switch (mDeviceType) {
                case SECURITY:
                    return new SecurityViewHolder(vg);
                case LOCKS:
                    return new LocksViewHolder(vg);
                case LIGHTS:
                    return new LightsViewHolder(vg);
                case ACCESS_CONTROL_DOOR:
                    return new AccessControlDoorViewHolder(vg);
                default:
                    // Water valves, garage doors and shades: open and close.
                    return new WaterValveViewHolder(vg);
            }
        }

        @Override
        public ScenesEditDeviceAdapterHelper getAdapterHelper() {
            // Water valves get their own helper. Garage doors, shades, locks and access control
            // doors share the common one, whose first state createAction also uses as the default
            // for new actions.
            switch (mDeviceType) {
                case SECURITY:
                    return new SecurityAdapterHelper();
                case LIGHTS:
                    return new LightsAdapterHelper();
                case WATER:
                    return new WaterValveAdapterHelper();
                default:
                    return new CommonAdapterHelper();
            }
        }

        @Override
        public void onBindScenesViewHolder(@NonNull ScenesViewHolder holder, int position) {
            // Lights also get their name and dimmer bound before the common card setup.
            SimpleAction action = mItems.get(position);
            if (holder instanceof LightsViewHolder) {
                bindLight((LightsViewHolder) holder, (ActionLight) action);
            }
            // As in GateDeviceAdapter, the position is what initCard hands back as "state".
            initCard(holder, action.getDeviceName(), position);
        }

        private void bindLight(LightsViewHolder holder, ActionLight action) {
            holder.mmLightName.setText(action.getDeviceName());
            // The dimmer shows only for a light that is on, that is, one with a level above 0.
            holder.mmDimmer.setVisibility(action.getLightLevel() > 0 ? View.VISIBLE : View.GONE);
            // Cleared before setProgress, so the listener left over from the action this holder
            // showed earlier is not called for the new value.
            holder.mmDimmer.setOnSeekBarChangeListener(null);
            holder.mmDimmer.setProgress(action.getLightLevel());
            holder.mmDimmer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // A light that is on keeps at least level 1, so it does not read as off.
                    if (fromUser) {
                        action.setLightLevel(Math.max(1, progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        @Override
        protected boolean desiredStateEqualsCurrentState(int buttonIndex, int itemIndex) {
            // A button counts as the current one when its state equals the action's; for a light
            // at level 40, getState gives STATE_ON, which matches button 1.
            return getState(mItems.get(itemIndex)) == mHelper.getButtonDeviceStates()[buttonIndex];
        }

        @Override
        protected void updateAction(int buttonIndex, ScenesViewHolder holder, int itemIndex) {
            SimpleAction action = mItems.get(itemIndex);
            // The button index picks the state from the helper, the same array that
            // desiredStateEqualsCurrentState compares against.
            int state = mHelper.getButtonDeviceStates()[buttonIndex];
            if (action instanceof ActionPartition) {
                ((ActionPartition) action).setArmingState(state);
            } else if (action instanceof ActionLight) {
                ActionLight light = (ActionLight) action;
                // The desired status is set for lights too, although getState reads lights by
                // their level alone.
                action.setDesiredOpenCloseStatus(state);
                // On starts at full level; the dimmer lowers it.
                light.setLightLevel(state == LightsAdapterHelper.STATE_ON ? 100 : 0);
                // Rebinds the row so the dimmer shows at 100 or hides at 0 straight away.
                notifyItemChanged(itemIndex);
            } else {
                action.setDesiredOpenCloseStatus(state);
            }
        }

        /**
         * Reads the field each kind of action keeps its state in: arming state for partitions,
         * level for lights (any level above 0 counts as on), and desired open/close status for the
         * rest.
         */
        private int getState(SimpleAction action) {
            if (action instanceof ActionPartition) {
                return ((ActionPartition) action).getArmingState();
            } else if (action instanceof ActionLight) {
                return ((ActionLight) action).getLightLevel() > 0 ? LightsAdapterHelper.STATE_ON : LightsAdapterHelper.STATE_OFF;
            }
            return action.getDesiredOpenCloseStatus();
        }
    }

    /**
     * Off on the left, on on the right, as the light row lays out its buttons.
     */
    private static class LightsAdapterHelper extends ScenesEditDeviceAdapterHelper {
        /**
         * Compared against getState's result for lights; index 0 is off and index 1 is on.
         */
        static final int STATE_OFF = 0;
        static final int STATE_ON = 1;

        @Override
        public int[] getButtonDeviceStates() {
            // The four arrays run in parallel, one entry per button, from left to right.
            return new int[] {STATE_OFF, STATE_ON};
        }

        @Override
        public int[] getButtonBackgroundOnResourceIds() {
            return new int[] {R.drawable.background_locks_button_left_highlighted, R.drawable.background_locks_button_right_highlighted};
        }

        @Override
        public int[] getButtonBackgroundOffResourceIds() {
            return new int[] {R.drawable.background_button_left, R.drawable.background_button_right};
        }

        @Override
        public int[] getButtonColors() {
            return new int[] {R.color.lights_off, R.color.lights_on};
        }
    }
}
