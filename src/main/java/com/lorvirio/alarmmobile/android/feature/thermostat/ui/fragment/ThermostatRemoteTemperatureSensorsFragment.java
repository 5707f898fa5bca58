/*
 * Lets the user choose which remote temperature sensors, and whether the thermostat itself, feed a
 * thermostat's reading, either for its live setting or for one schedule setpoint. onCreate reads
 * the arguments and, in schedule mode, seeds the selected ids from ThermostatScheduleManager.
 * onStart takes the cached thermostat list response and builds one row per sensor, split into a
 * checkable eligible list and a read-only occupied list, then refreshes the averaging header.
 * onPause writes the choice back: outside schedule mode through a queued network request plus an
 * update to the cached thermostat item, in schedule mode through the manager. Humidity display for
 * the thermostat row and for each sensor row goes through HumidityViewAdapter, which calls back
 * the HumidityView methods.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.databinding.ThermostatRemoteTempSensorRowBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatRemoteTemperatureSensorsFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.HumidityViewAdapter;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.manager.ThermostatScheduleManager;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.HumidityView;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatTemperatureSensorsRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThermostatRemoteTemperatureSensorsFragment extends AlarmFragment implements HumidityView {

    /**
     * Bundle keys; SELECTED_RTS_IDS_KEY is used only for saved instance state, the others only for
     * arguments.
     */
    private static final String DEVICE_ID_KEY = "SELECTED_THERMOSTAT_ID";
    private static final String SETPOINT_MODE_KEY = "SETPOINT_MODE";
    private static final String SCHEDULE_MODE_KEY = "SCHEDULE_MODE";
    private static final String SELECTED_RTS_IDS_KEY = "SELECTED_RTS_IDS";
    private static final String EXTRA_DAY_KEY = "EXTRA_DAY";
    private static final String EXTRA_BOX_KEY = "EXTRA_BOX";
    /**
     * Shown only outside schedule mode and only when more than one source is checked, as decided
     * in updateAvg.
     */
    private TextView mAvgEnabledHeader;
    private TextView mOccupiedRemoteTempSensorHeading;
    private TextView mSelectRemoteTempSensorHeading;
    private View mOccupiedHeadingDivider;

    /**
     * Row for the thermostat itself, inflated once per view and re-added at the top of the
     * selectable list on every rebuild; nulled in onDestroyView.
     */
    private ThermostatRemoteTempSensorRowBinding mDeviceRowViewBinding;
    private ThermostatRemoteTemperatureSensorsFragmentBinding mFragmentViewBinding;

    private TextView mThermostatName;
    private TextView mThermostatTemp;
    private CheckBox mThermostatCheckbox;
    private ImageView mThermostatHumidityGlyph;
    private TextView mThermostatHumidity;
    private ImageView mThermostatGlyph;

    private LinearLayout mSelectRemoteTempSensorsListLayout;
    private LinearLayout mOccupiedRemoteTempSensorListLayout;

    /**
     * Cached thermostat list response read in onStart; it supplies the thermostat map and the
     * sensor list, and sensor rows use it to look up the name of the thermostat a sensor is paired
     * with.
     */
    private GetThermostatsListResponse mResponse;

    private int mSelectedThermostatId;
    private ThermostatItem mSelectedThermostatItem;

    /**
     * Rows the user may check (eligible for this thermostat) and rows shown read-only because they
     * are not eligible.
     */
    private ArrayList<RemoteTempSensorViewItem> mRemoteTempSensorViewItems;
    private ArrayList<RemoteTempSensorViewItem> mOccupiedRemoteTempSensorViewItems;
    /**
     * Selected source ids; the thermostat's own id in this list means the thermostat's own reading
     * is selected.
     */
    private List<Integer> mSelectedRtsIds;

    private boolean mScheduleMode;
    /**
     * Setpoint type 0 addresses a custom setpoint by scheduleDay and scheduleBox; types 1 to 3
     * address a standard list keyed by the type itself.
     */
    private int setpointType;
    private int scheduleDay;
    private int scheduleBox;
    private ThermostatScheduleManager manager;

    /**
     * Always sets schedule mode to true; day and box are only consulted later when setpointMode is
     * 0.
     */
    public static ThermostatRemoteTemperatureSensorsFragment newInstance(int deviceId, int setpointMode, int day, int box) {
        ThermostatRemoteTemperatureSensorsFragment fragment = new ThermostatRemoteTemperatureSensorsFragment();
        Bundle args = new Bundle();
        args.putInt(DEVICE_ID_KEY, deviceId);
        args.putInt(SETPOINT_MODE_KEY, setpointMode);
        args.putInt(EXTRA_DAY_KEY, day);
        args.putInt(EXTRA_BOX_KEY, box);
        args.putBoolean(SCHEDULE_MODE_KEY, true);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mSelectedThermostatId = args.getInt(DEVICE_ID_KEY);
            mScheduleMode = args.getBoolean(SCHEDULE_MODE_KEY);
            if (mScheduleMode) {
                setpointType = args.getInt(SETPOINT_MODE_KEY);
                scheduleDay = args.getInt(EXTRA_DAY_KEY);
                scheduleBox = args.getInt(EXTRA_BOX_KEY);
                manager = ThermostatScheduleManager.getInstance();
                // For example setpointType 2 reads manager.getStandardRtsList(2); a value outside
                // 0 to 3 leaves mSelectedRtsIds unset here.
                switch (setpointType) {
                    case 0:
                        mSelectedRtsIds = manager.getCustomRtsList(scheduleDay, scheduleBox);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        mSelectedRtsIds = manager.getStandardRtsList(setpointType);
                        break;
                    default:
                        break;
                }
            }
        }
        // A restored list replaces whatever the manager supplied above, so the selection made
        // before recreation wins.
        if (savedInstanceState != null) {
            //noinspection unchecked
            mSelectedRtsIds = (List<Integer>) savedInstanceState.getSerializable(SELECTED_RTS_IDS_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mFragmentViewBinding = ThermostatRemoteTemperatureSensorsFragmentBinding.inflate(inflater, container, false);
        mSelectRemoteTempSensorsListLayout = mFragmentViewBinding.selectRemoteTempSensorsList;
        mOccupiedRemoteTempSensorListLayout = mFragmentViewBinding.occupiedRemoteTempSensorsList;

        // Inflated without attaching because updateRemoteTempSensorListUi adds this row to the
        // list itself.
        mDeviceRowViewBinding = ThermostatRemoteTempSensorRowBinding.inflate(inflater, mSelectRemoteTempSensorsListLayout, false);
        mThermostatName = mDeviceRowViewBinding.tempSensorName;
        mThermostatCheckbox = mDeviceRowViewBinding.tempSensorCheckBox;
        mThermostatTemp = mDeviceRowViewBinding.tempSensorTemp;
        mThermostatHumidityGlyph = mDeviceRowViewBinding.tempSensorHumidityGlyph;
        mThermostatHumidity = mDeviceRowViewBinding.tempSensorHumidity;
        mThermostatGlyph = mDeviceRowViewBinding.tempSensorStatusGlyph;

        mSelectRemoteTempSensorHeading = mFragmentViewBinding.selectRemoteTempSensorsHeading;
        mOccupiedRemoteTempSensorHeading = mFragmentViewBinding.occupiedRemoteTempSensorsHeading;
        mOccupiedHeadingDivider = mFragmentViewBinding.occupiedHeadingDivider;
        mAvgEnabledHeader = mFragmentViewBinding.averagingEnabledHeader;

        // Any change to the thermostat checkbox, by tap or by setChecked in initList, recalculates
        // the averaging header.
        mThermostatCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> updateAvg());

        // Without write permission no tap listener is set, so tapping the thermostat row does
        // nothing.
        if (hasPermissions(new ThermostatsWritePermissionChecker())) {
            mDeviceRowViewBinding.getRoot().setOnClickListener(v -> {
                // Toggles only when the checkbox is enabled; the status glyph then shows full
                // opacity when checked and half opacity when not.
                if (mThermostatCheckbox.isEnabled()) {
                    mThermostatCheckbox.toggle();
                }
                if (mThermostatCheckbox.isChecked()) {
                    mThermostatGlyph.setAlpha(1.0f);
                } else {
                    mThermostatGlyph.setAlpha(0.5f);
                }
            });
        }

        // Created here, so onStart, which fills them through initList, must run after
        // onCreateView.
        mRemoteTempSensorViewItems = new ArrayList<>();
        mOccupiedRemoteTempSensorViewItems = new ArrayList<>();
        return mFragmentViewBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written only when known; the cast requires the runtime list to be Serializable, which
        // holds for the ArrayList built in updateRemoteThermostatSensorSelection.
        if (mSelectedRtsIds != null) {
            outState.putSerializable(SELECTED_RTS_IDS_KEY, (Serializable) mSelectedRtsIds);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reread on every start, and the thermostat is looked up by the id taken from the
        // arguments.
        mResponse = getCachedResponse(GetThermostatsListResponse.class);
        mSelectedThermostatItem = mResponse.getThermostatsMap().get(mSelectedThermostatId);

        // initList must come first because updateAvg counts the rows initList builds.
        initList();
        updateAvg();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs every time the fragment is paused, so the selection is saved whenever the screen
        // leaves the foreground, not only on back.
        updateRemoteThermostatSensorSelection();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding references once the view is gone; a new view inflates fresh bindings.
        mFragmentViewBinding = null;
        mDeviceRowViewBinding = null;
    }

    private void initList() {
        // Fills the thermostat row, decides its checkbox, then rebuilds both sensor lists from
        // mResponse.
        mThermostatName.setText(mSelectedThermostatItem.getThermostatName());
        mThermostatTemp.setText(ThermostatUtils.formatSetpointWithStepValue(mSelectedThermostatItem.getCurrentTemperature(),
                mSelectedThermostatItem.getSetpointStepValue(), true, getResources()));

        // Outside schedule mode the thermostat's current selection is the source; in schedule mode
        // the list set in onCreate is kept.
        if (!mScheduleMode) {
            mSelectedRtsIds = mSelectedThermostatItem.getSelectedRemoteTemperatureSensorIdsList();
        }

        // check the zstat if zstat selected == true or no rts selected
        if (mSelectedRtsIds.size() < 1 || mSelectedRtsIds.contains(mSelectedThermostatItem.getId())) {
            // This only ever checks the box, never unchecks it: with selected ids [12, 40] and
            // thermostat id 40 it is checked, with [12] it keeps its previous state.
            if (!mThermostatCheckbox.isChecked()) {
                mThermostatCheckbox.setChecked(true);
            }
        }

        // The adapter decides what to show and calls showHumidityGlyph, showHumidityValue or their
        // hide counterparts on this fragment.
        new HumidityViewAdapter(this,
                mFragmentViewBinding.getRoot().getContext())
                .display(mSelectedThermostatItem.humidityDisplayValueSupported(),
                        mSelectedThermostatItem.getHumidityDisplayValue());

        if (mResponse != null) {
            ArrayList<RemoteTemperatureSensorItem> rtsList = mResponse.getRemoteTemperatureSensorsList();

            // With no sensors at all, updateRemoteTempSensorListUi is skipped, so the thermostat
            // row is not added either and the selectable section stays hidden.
            if (rtsList.size() > 0) {

                // Clearing first stops duplicate rows when onStart runs again after the user
                // returns to this screen.
                mRemoteTempSensorViewItems.clear();
                mOccupiedRemoteTempSensorViewItems.clear();

                for (RemoteTemperatureSensorItem rtsItem : rtsList) {
                    // Eligibility comes from the thermostat's eligible id list: with eligible ids
                    // [12, 15], sensor 12 becomes a checkable row and sensor 20 an occupied row.
                    if (mSelectedThermostatItem.getEligibleRemoteTemperatureSensorIdsList().contains(rtsItem.getDeviceId())) {
                        // row is eligible to be selected
                        RemoteTempSensorViewItem item = new RemoteTempSensorViewItem(rtsItem,
                                mSelectRemoteTempSensorsListLayout);
                        // setChecked also redraws the status glyph and calls updateAvg.
                        if (mSelectedRtsIds.contains(rtsItem.getDeviceId())) {
                            // check the checkbox if in selected RTS list
                            item.setChecked(true);
                        }
                        mRemoteTempSensorViewItems.add(item);
                    } else {
                        // row is not eligible to be selected
                        RemoteTempSensorViewItem item = new RemoteTempSensorViewItem(rtsItem,
                                mOccupiedRemoteTempSensorListLayout);
                        // Occupied rows get an invisible, disabled checkbox, so a tap on the row
                        // cannot toggle it.
                        item.showCheckbox(false);
                        mOccupiedRemoteTempSensorViewItems.add(item);
                    }
                }
                mSelectRemoteTempSensorHeading.setVisibility(View.VISIBLE);
                mSelectRemoteTempSensorsListLayout.setVisibility(View.VISIBLE);

                updateRemoteTempSensorListUi();

            } else {
                // there are no RTS in the list at all
                mSelectRemoteTempSensorHeading.setVisibility(View.GONE);
                mSelectRemoteTempSensorsListLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collects ids from eligible rows only, in the order of the response's sensor list; the
     * thermostat's own id is never included here and callers append it.
     */
    private ArrayList<Integer> getCheckedSensorIds() {
        ArrayList<Integer> newRtsIds = new ArrayList<>();

        for (RemoteTempSensorViewItem item : mRemoteTempSensorViewItems) {
            if (item.isChecked()) {
                newRtsIds.add(item.getRemoteTemperatureSensorItem().getDeviceId());
            }
        }
        return newRtsIds;
    }

    private void updateRemoteTempSensorListUi() {
        // Skipped when the fragment is not attached. removeAllViews runs first so the reused
        // thermostat row is detached before being added again, since a view that already has a
        // parent cannot be added to another.
        if (isAdded()) {
            mSelectRemoteTempSensorsListLayout.removeAllViews();
            // Resulting order: thermostat row, divider, then each eligible sensor row followed by
            // its own divider.
            mSelectRemoteTempSensorsListLayout.addView(mDeviceRowViewBinding.getRoot());
            mSelectRemoteTempSensorsListLayout.addView(createDivider());

            for (RemoteTempSensorViewItem item : mRemoteTempSensorViewItems) {
                mSelectRemoteTempSensorsListLayout.addView(item.getRow());
                mSelectRemoteTempSensorsListLayout.addView(createDivider());
            }

            mOccupiedRemoteTempSensorListLayout.removeAllViews();
            // The occupied heading and its divider are shown only when at least one occupied row
            // exists.
            if (mOccupiedRemoteTempSensorViewItems.size() > 0) {

                for (RemoteTempSensorViewItem item : mOccupiedRemoteTempSensorViewItems) {
                    mOccupiedRemoteTempSensorListLayout.addView(item.getRow());
                    mOccupiedRemoteTempSensorListLayout.addView(createDivider());
                }

                mOccupiedHeadingDivider.setVisibility(View.VISIBLE);
                mOccupiedRemoteTempSensorHeading.setVisibility(View.VISIBLE);

            } else {
                mOccupiedHeadingDivider.setVisibility(View.GONE);
                mOccupiedRemoteTempSensorHeading.setVisibility(View.GONE);
            }
        }
    }

    private void updateAvg() {
        // Counts checked sensor rows plus the thermostat: thermostat plus one sensor gives 2 and
        // shows the header, the thermostat alone gives 1 and hides it. Schedule mode always hides
        // it.
        if (!mScheduleMode) {
            int numSelected = 0;
            for (RemoteTempSensorViewItem item : mRemoteTempSensorViewItems) {
                if (item.isChecked()) {
                    ++numSelected;
                }
            }
            if (mThermostatCheckbox.isChecked()) {
                ++numSelected;
            }
            mAvgEnabledHeader.setVisibility(numSelected > 1 ? View.VISIBLE : View.GONE);
        } else {
            mAvgEnabledHeader.setVisibility(View.GONE);
        }
    }
    /*
        updates via manager if in schedule mode, otherwise updates via network from RTS page
     */

    private void updateRemoteThermostatSensorSelection() {
        // Network path; without write permission nothing is sent and the cached item is left
        // unchanged.
        if (!mScheduleMode) {
            if (hasPermissions(new ThermostatsWritePermissionChecker())) {
                // The thermostat id is appended last: sensors 12 and 15 checked plus thermostat 40
                // gives [12, 15, 40].
                ArrayList<Integer> newRtsIds = getCheckedSensorIds();
                if (mThermostatCheckbox.isChecked()) {
                    newRtsIds.add(mSelectedThermostatItem.getId());
                }

                // set via network; on pause this screen is no longer the active one, so the system comes
                // from the application
                SetThermostatTemperatureSensorsRequest request = new SetThermostatTemperatureSensorsRequest(getApplicationInstance().getSelectedCustomerId(),
                        mSelectedThermostatItem.getId(), newRtsIds, 0);
                // The listener is bound to the application instance rather than to this fragment,
                // which is being paused.
                request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
                // The cached item below is updated right after queuing, without waiting for a
                // reply.
                getApplicationInstance().getRequestProcessor().queueRequest(request);

                // Joins the ids with semicolons, so [12, 15, 40] becomes "12;15;40", the form
                // passed to setSelectedRemoteTemperatureSensorIds.
                StringBuilder persistString = new StringBuilder();
                for (int i = 0; i < newRtsIds.size(); ++i) {
                    persistString.append(newRtsIds.get(i));
                    if (i < newRtsIds.size() - 1) {
                        persistString.append(";");
                    }
                }
                // update cached response
                mSelectedThermostatItem.setSelectedRemoteTemperatureSensorIds(persistString.toString());
            }
        } else {
            // Schedule path: builds the same list as the network path, but hands it to the manager
            // with no permission check.
            ArrayList<Integer> newRtsIds = getCheckedSensorIds();

            // set via manager
            if (mThermostatCheckbox.isChecked()) {
                newRtsIds.add(mSelectedThermostatItem.getId());
            }
            // Kept in the field so onSaveInstanceState stores the latest choice.
            mSelectedRtsIds = newRtsIds;

            // Same dispatch as in onCreate, so each setpoint type reads and writes the same
            // manager slot.
            switch (setpointType) {
                case 0:
                    manager.setRtsForCustomSetpoint(scheduleDay, scheduleBox, newRtsIds);
                    break;
                case 1:
                case 2:
                case 3:
                    manager.setStandardRtsList(setpointType, newRtsIds);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Updates routed through these hooks are ignored; the screen reads its data only from the
     * cached response at onStart.
     */
    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle responseData) {
        /* NO OP */
    }

    @Override
    public boolean isUpdateRelevant(String devId) {
        return false;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_thermostats;
    }

    @Override
    public int getTitleResource() {
        return R.string.temp_sensors;
    }

    @Override
    public boolean showBackArrow() {
        return super.showBackArrow();
    }

    /**
     * HumidityView callbacks for the thermostat row, driven by the adapter created in initList.
     */
    @Override
    public void showHumidityGlyph() {
        mThermostatHumidityGlyph.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHumidityGlyph() {
        mThermostatHumidityGlyph.setVisibility(View.GONE);
    }

    @Override
    public void showHumidityValue(String humidity) {
        mThermostatHumidity.setVisibility(View.VISIBLE);
        mThermostatHumidity.setText(humidity);
    }

    @Override
    public void hideHumidityValue() {
        mThermostatHumidity.setVisibility(View.GONE);
    }

    /**
     * One sensor row. It owns its own binding and keeps mmChecked alongside the checkbox, and
     * mmChecked is what getCheckedSensorIds, updateAvg and the glyph logic read.
     */
    private class RemoteTempSensorViewItem implements HumidityView {
        /**
         * Parent list; refreshView compares it by identity with the occupied list to tell occupied
         * rows apart.
         */
        private final LinearLayout mLayout;
        private final ThermostatRemoteTempSensorRowBinding mmDeviceRowBinding;
        private final CheckBox mmCheckbox;
        private final TextView mmTitle;
        private final TextView mmTemp;
        private final ImageView mmStatusGlyph;
        RemoteTemperatureSensorItem mmRtsItem;
        private final TextView mmHumidity;
        private boolean mmChecked;
        private final ImageView mmHumidityGlyph;

        public RemoteTempSensorViewItem(RemoteTemperatureSensorItem i, LinearLayout parent) {
            mmChecked = false;
            mmRtsItem = i;
            mLayout = parent;
            // Inflated from the activity's inflater without attaching;
            // updateRemoteTempSensorListUi adds the row to its parent.
            mmDeviceRowBinding = ThermostatRemoteTempSensorRowBinding.inflate(LayoutInflater.from(getAlarmActivity()), parent, false);
            mmCheckbox = mmDeviceRowBinding.tempSensorCheckBox;
            mmTitle = mmDeviceRowBinding.tempSensorName;
            mmHumidityGlyph = mmDeviceRowBinding.tempSensorHumidityGlyph;
            mmHumidity = mmDeviceRowBinding.tempSensorHumidity;
            mmTemp = mmDeviceRowBinding.tempSensorTemp;
            mmStatusGlyph = mmDeviceRowBinding.tempSensorStatusGlyph;

            // A tap toggles the checkbox and then syncs through setChecked; rows with a disabled
            // checkbox, such as occupied rows, ignore taps.
            if (hasPermissions(new ThermostatsWritePermissionChecker())) {
                mmDeviceRowBinding.getRoot().setOnClickListener(v -> {
                    if (mmCheckbox.isEnabled()) {
                        mmCheckbox.toggle();
                        setChecked(mmCheckbox.isChecked());
                    }
                });
            }
            // Identifies the current icon by comparing its drawable constant state with freshly
            // loaded help and warning drawables; the plain sensor icon shows no toast.
            mmStatusGlyph.setOnClickListener(v -> {
                // show toast describing temp sensor status when glyph is clicked
                if (mmStatusGlyph.getDrawable().getConstantState().equals(getDrawable(R.drawable.icn_help).getConstantState())) { // help
                    showToastFromBackground(R.string.temp_sensor_device_malfunction);
                } else if (mmStatusGlyph.getDrawable().getConstantState().equals(getDrawable(R.drawable.icn_warning).getConstantState())) { // warning
                    // The warning toast depends on the thermostat's enable status: 3 and 2 each
                    // have a message, and any other trouble status shows nothing.
                    if (mSelectedThermostatItem.getRemoteTemperatureEnableStatus() == 3) {
                        showToastFromBackground(R.string.temp_sensor_differntial);
                    } else if (mSelectedThermostatItem.getRemoteTemperatureEnableStatus() == 2) {
                        showToastFromBackground(R.string.temp_sensor_timeout);
                    }
                }
            });
            // Fills text, glyph and humidity right away, so the row is complete before it is added
            // to a list.
            refreshView(mmRtsItem);
        }

        /**
         * Shows the temperature through the x_degrees format, or a double dash when
         * shouldShowTemperature is false; occupied rows for paired sensors also append ", " and
         * the paired thermostat's name.
         */
        public void refreshView(RemoteTemperatureSensorItem rtsItem) {
            mmRtsItem = rtsItem;
            mmTitle.setText(mmRtsItem.getDescription());
            StringBuilder tempSensorDetails = new StringBuilder();
            tempSensorDetails.append(String.format(getString(R.string.x_degrees),
                    ThermostatUtils.shouldShowTemperature(rtsItem)
                            ? ThermostatUtils.formatSetpointWithStepValue(rtsItem.getCurrentTempConverted(),
                            rtsItem.getStepValue())
                            : getString(R.string.double_dash)));
            // Compared by reference because the row only keeps its parent, not an occupied flag.
            if ((mLayout == mOccupiedRemoteTempSensorListLayout)
                    && rtsItem.isPaired()) {
                tempSensorDetails.append(", ");
                tempSensorDetails.append(mResponse.getThermostatsMap().get(rtsItem.getPairedDeviceId()).getThermostatName());
            }
            mmTemp.setText(tempSensorDetails.toString());
            initGlyph();
            new HumidityViewAdapter(this,
                    mmDeviceRowBinding.getRoot().getContext())
                    .display(rtsItem.getSupportsHumidityDisplay(), rtsItem.getHumidity());
        }

        /**
         * For a sensor paired with this thermostat, malfunction shows help first, then the orange
         * warning if the thermostat status counts as trouble and the row is checked. For example
         * status 2 with the row checked gives the warning and unchecked gives the plain icon.
         * Sensors paired elsewhere never show the warning.
         */
        private void initGlyph() {
            if (mmRtsItem.getPairedDeviceId() == mSelectedThermostatId) {
                if (mmRtsItem.isInMalfunction()) { // set help
                    mmStatusGlyph.setImageResource(R.drawable.icn_help);
                    setGlyphTintColor(mmStatusGlyph, getColor(R.color.black_80));
                } else if (isTroubleCondition(mSelectedThermostatItem.getRemoteTemperatureEnableStatus()) && mmChecked) { // set alert
                    mmStatusGlyph.setImageResource(R.drawable.icn_warning);
                    setGlyphTintColor(mmStatusGlyph, getColor(R.color.alert_orange));
                } else {
                    mmStatusGlyph.setImageResource(R.drawable.icn_remote_temperature);
                    setGlyphTintColor(mmStatusGlyph, getColor(R.color.black_80));
                }
            } else if (mmRtsItem.isInMalfunction()) { // set help
                mmStatusGlyph.setImageResource(R.drawable.icn_help);
                setGlyphTintColor(mmStatusGlyph, getColor(R.color.black_80));
            } else {
                mmStatusGlyph.setImageResource(R.drawable.icn_remote_temperature);
                setGlyphTintColor(mmStatusGlyph, getColor(R.color.black_80));
            }

            // set fade
            if (mmChecked) {
                mmStatusGlyph.setAlpha(1.0f);
            } else {
                mmStatusGlyph.setAlpha(0.5f);
            }
        }

        public RemoteTemperatureSensorItem getRemoteTemperatureSensorItem() {
            return mmRtsItem;
        }

        /**
         * mmChecked is set before initGlyph because the warning and the fade read it, and
         * updateAvg runs last so its count includes this row. During initList the row is not yet
         * in the list, so the updateAvg call in onStart counts it afterwards.
         */
        public void setChecked(boolean checked) {
            mmChecked = checked;
            mmCheckbox.setChecked(checked);
            initGlyph();
            updateAvg();
        }

        /**
         * INVISIBLE keeps the checkbox's space in the row, and disabling it makes the row tap
         * listener skip toggling.
         */
        public void showCheckbox(boolean showCheckbox) {
            mmCheckbox.setVisibility(showCheckbox ? View.VISIBLE : View.INVISIBLE);
            mmCheckbox.setEnabled(showCheckbox);
        }

        public boolean isChecked() {
            return mmChecked;
        }

        public View getRow() {
            return mmDeviceRowBinding.getRoot();
        }

        @Override
        public void showHumidityGlyph() {
            mmHumidityGlyph.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideHumidityGlyph() {
            mmHumidityGlyph.setVisibility(View.GONE);
        }

        @Override
        public void showHumidityValue(String humidity) {
            mmHumidity.setVisibility(View.VISIBLE);
            mmHumidity.setText(humidity);
        }

        @Override
        public void hideHumidityValue() {
            mmHumidity.setVisibility(View.GONE);
        }

        // any status other than 0 or 1 counts as trouble
        private boolean isTroubleCondition(int status) {
            // For example statuses 2 and 3 count as trouble, while 0 and 1 do not.
            return status != 1 && status != 0;
        }
    }
}
