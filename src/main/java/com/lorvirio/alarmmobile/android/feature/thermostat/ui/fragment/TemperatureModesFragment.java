/*
 * Shows and edits the mode and setpoint for one period of a thermostat schedule, picked by day and
 * box. The period can use the away, home or sleep standard setpoints, or a custom setpoint of its
 * own. onCreateView reads the construction arguments, then uses the cached schedule and
 * thermostat-list responses or queues requests for them. doHandleUpdate loads the schedule into
 * the shared ThermostatScheduleManager singleton and sets the action bar title, and it builds the
 * layout once both responses are cached. Every setpoint, arrow and calendar circle reads from the
 * manager, so initLayout must run only after the manager is initialized. Tapping a standard mode
 * repaints the calendar and broadcasts the change locally, while the arrow glyphs move setpoints
 * by one step within the thermostat's valid range.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.manager.ThermostatScheduleManager;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.RtsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.GetThermostatSchedulesRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSchedulesResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Mode values used throughout are 0 for custom and 1, 2, 3 for away, home and sleep; -1 in
 * mCurrentMode means no mode is known yet.
 */
public class TemperatureModesFragment extends AlarmFragment {
    /**
     * Root of the inflated schedule_modes_layout; all the init methods look up their views under
     * it, so it must be set before initLayout runs.
     */
    private View view;

    /**
     * Shared schedule manager singleton, assigned only in updateFromScheduleManager; setpoint
     * reads and writes go through it, so methods that touch setpoints assume it has been assigned.
     */
    private ThermostatScheduleManager manager;

    private ImageView mSensorGlyph;
    private TextView mTempSensorText;
    private TextView mMultiSensorText;

    /**
     * Key used only for saving and restoring mCurrentMode across recreation; the other keys are
     * shared by the arguments bundle and the saved state.
     */
    private static final String MODE_EXTRA = "MODE_EXTRA";
    private static final String EXTRA_DAY = "EXTRA_DAY";
    private static final String EXTRA_BOX = "EXTRA_BOX";
    private static final String SELECTED_THERMOSTAT_ID = "SELECTED_THERMOSTAT_ID";
    private static final String THERMOSTAT_TEMERATURE_MODE = "THERMOSTAT_TEMERATURE_MODE";
    private static final String THERMOSTAT_SETPOINT_STEP = "THERMOSTAT_SETPOINT_STEP";
    private static final String THERMOSTAT_TEMPERATURE_UNIT = "THERMOSTAT_TEMPERATURE_UNIT";

    /**
     * Mode codes that match the values the manager reports in the calendar dots array and accepts
     * for standard setpoints.
     */
    private static final int MODE_AWAY = 1;
    private static final int MODE_HOME = 2;
    private static final int MODE_SLEEP = 3;

    /**
     * Amount a single arrow tap adds or subtracts; it starts from the argument and is replaced by
     * the thermostat's own step value in initMinMaxTemp.
     */
    private double mSetpointStep;

    /**
     * Inclusive setpoint limits for the arrows, taken from the cool range when mScheduleMode is 2
     * and from the heat range otherwise.
     */
    private int mMaxTemp;
    private int mMinTemp;

    /**
     * Number of calendar rows: 7 for a weekly schedule, or 2 for weekday and weekend rows.
     */
    private int mNumberOfDays;
    /**
     * Set to 4 or 2 from the manager; the last box index of a row equals this value, so a
     * 4-setpoint row uses circles 0 to 4 and a 2-setpoint row uses circles 0 to 2.
     */
    private int mNumberOfSetpoints;
    /**
     * Day row and box of the period being edited; they select the custom setpoint, the custom RTS
     * list and the circles painted for custom mode.
     */
    private int mDay;
    private int mBox;
    private int mSelectedThermostatId;
    /**
     * Heat or cool schedule; 1 chooses heat images and drawables, and any other value chooses the
     * cool ones.
     */
    private int mScheduleMode;

    /**
     * Starts at -1 and is filled from the manager only while still -1, so a mode restored in
     * onCreate or chosen by a tap is not overwritten when the schedule reloads.
     */
    private int mCurrentMode = -1;
    private int mTempUnit;

    private ImageView mAwayHeatImage;
    private ImageView mAwayCoolImage;
    private ImageView mAwayDisabledImage;

    private ImageView mHomeHeatImage;
    private ImageView mHomeCoolImage;
    private ImageView mHomeDisabledImage;

    private ImageView mSleepHeatImage;
    private ImageView mSleepCoolImage;
    private ImageView mSleepDisabledImage;

    private ImageView mCustomHeatImage;
    private ImageView mCustomCoolImage;

    /**
     * Inflated day rows in display order; getCircleForPosition indexes it by day, so it has to be
     * rebuilt before any calendar painting.
     */
    private ArrayList<LinearLayout> mCalendarList;
    /**
     * Mode of each calendar box as [day][box], taken from the manager; updateCalendarForMode
     * compares each entry with a mode code.
     */
    private int[][] mModesList;

    private ImageView mAwayUpGlyph;
    private ImageView mAwayDownGlyph;
    private ImageView mHomeUpGlyph;
    private ImageView mHomeDownGlyph;
    private ImageView mSleepUpGlyph;
    private ImageView mSleepDownGlyph;
    private ImageView mCustomUpGlyph;
    private ImageView mCustomDownGlyph;

    private TextView mAwaySetpoint;
    private TextView mHomeSetpoint;
    private TextView mSleepSetpoint;
    private TextView mCustomSetpoint;

    private TextView mAwayTitle;
    private TextView mHomeTitle;
    private TextView mSleepTitle;
    private TextView mCustomTitle;

    private LinearLayout mAwaySetpointLayout;
    private LinearLayout mHomeSetpointLayout;
    private LinearLayout mSleepSetpointLayout;
    private LinearLayout mCustomSetpointLayout;

    private LinearLayout mAwayImageLayout;
    private LinearLayout mHomeImageLayout;
    private LinearLayout mSleepImageLayout;
    private LinearLayout mCustomImageLayout;

    private LinearLayout mAwayTitleLayout;
    private LinearLayout mHomeTitleLayout;
    private LinearLayout mSleepTitleLayout;
    private LinearLayout mCustomTitleLayout;

    /**
     * Becomes true once a schedule response has been loaded, and lets onStart rebuild the layout
     * without waiting for a network update.
     */
    private boolean mIsThermostatScheduleManagerInitialized = false;

    /**
     * Packs the period and display settings into the arguments bundle, which onCreateView unpacks
     * under the same keys.
     */
    public static TemperatureModesFragment newInstance(int selectedThermostatId, int mode, int day, int box, double setpointStep, int tempUnit) {
        TemperatureModesFragment fragment = new TemperatureModesFragment();

        Bundle extras = new Bundle();
        extras.putInt(EXTRA_DAY, day);
        extras.putInt(EXTRA_BOX, box);
        extras.putInt(THERMOSTAT_TEMERATURE_MODE, mode);
        extras.putInt(SELECTED_THERMOSTAT_ID, selectedThermostatId);
        extras.putDouble(THERMOSTAT_SETPOINT_STEP, setpointStep);
        extras.putInt(THERMOSTAT_TEMPERATURE_UNIT, tempUnit);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the mode last chosen on this screen so that updateFromScheduleManager keeps it
        // instead of reading the mode stored in the schedule.
        if (savedInstanceState != null) {
            mCurrentMode = savedInstanceState.getInt(MODE_EXTRA, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.schedule_modes_layout, container, false);

        Bundle arguments = getArguments();
        // Fresh instances read their construction arguments; without arguments the same keys are
        // read from the saved state written by onSaveInstanceState.
        if(arguments != null) {
            mTempUnit = arguments.getInt(THERMOSTAT_TEMPERATURE_UNIT);
            mDay = arguments.getInt(EXTRA_DAY);
            mBox = arguments.getInt(EXTRA_BOX);
            mSelectedThermostatId = arguments.getInt(SELECTED_THERMOSTAT_ID);
            mScheduleMode = arguments.getInt(THERMOSTAT_TEMERATURE_MODE);
            mSetpointStep = arguments.getDouble(THERMOSTAT_SETPOINT_STEP);
        } else {
            mTempUnit = savedInstanceState.getInt(THERMOSTAT_TEMPERATURE_UNIT);
            mDay = savedInstanceState.getInt(EXTRA_DAY);
            mBox = savedInstanceState.getInt(EXTRA_BOX);
            mSelectedThermostatId = savedInstanceState.getInt(SELECTED_THERMOSTAT_ID);
            mScheduleMode = savedInstanceState.getInt(THERMOSTAT_TEMERATURE_MODE);
            mSetpointStep = savedInstanceState.getDouble(THERMOSTAT_SETPOINT_STEP);
        }

        // A cached schedule is applied immediately; otherwise a request is queued and its response
        // reaches doHandleUpdate.
        GetThermostatSchedulesResponse scheduleResponse = getCachedResponse(GetThermostatSchedulesResponse.class);
        if (scheduleResponse != null) {
            updateFromScheduleManager(scheduleResponse);
        } else {
            queueBaseModelRequest(new GetThermostatSchedulesRequest(getSelectedCustomerId(), mSelectedThermostatId, mScheduleMode));
        }

        // The thermostat list supplies the action bar name, and later the temperature limits, the
        // step and the sensor details.
        GetThermostatsListResponse thermostatResponse = getCachedResponse(GetThermostatsListResponse.class);
        if (thermostatResponse != null) {
            updateThermostatName(thermostatResponse);
        } else {
            queueBaseModelRequest(new ThermostatsListRequest(getSelectedCustomerId(), false, false));
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With a cached schedule the layout can be built right away; without one, the first build
        // waits until doHandleUpdate has both responses.
        if (mIsThermostatScheduleManagerInitialized) {
            initLayout();
        }
    }

    @Override
    public void onDestroy() {
        // Branding is refreshed before the superclass tears the fragment down.
        refreshBranding();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is stored while the mode is still unknown, so a restore then leaves mCurrentMode
        // at -1 and the mode is read again from the schedule.
        if (mCurrentMode != -1) {
            outState.putInt(MODE_EXTRA, mCurrentMode);
        }

        outState.putInt(THERMOSTAT_TEMPERATURE_UNIT, mTempUnit);
        outState.putInt(EXTRA_DAY, mDay);
        outState.putInt(EXTRA_BOX, mBox);
        outState.putInt(SELECTED_THERMOSTAT_ID, mSelectedThermostatId);
        outState.putInt(THERMOSTAT_TEMERATURE_MODE, mScheduleMode);
        outState.putDouble(THERMOSTAT_SETPOINT_STEP, mSetpointStep);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean showBackArrow() {
        return super.showBackArrow();
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Only the schedule request and the thermostat list request trigger doHandleUpdate for
        // this fragment.
        return className.equals(GetThermostatSchedulesRequest.class.getCanonicalName())
                || className.equals(ThermostatsListRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle updateOptions) {
        // Each response type updates its own state first, so the layout built below sees the
        // newest schedule and name.
        if (response instanceof GetThermostatSchedulesResponse) {
            updateFromScheduleManager((GetThermostatSchedulesResponse) response);
        } else if (response instanceof GetThermostatsListResponse) {
            updateThermostatName((GetThermostatsListResponse) response);
        }

        // The layout is built only once both responses are cached, because initMinMaxTemp and
        // initTempSensorSelector read the thermostat list and the setpoints read the manager.
        if (getCachedResponse(GetThermostatSchedulesResponse.class) != null && getCachedResponse(GetThermostatsListResponse.class) != null) {
            initLayout();
        }
    }

    private void initLayout() {
        // Order matters: limits and step are needed by the setpoint text, the calendar rows and
        // the mode views must exist before setCurrentMode paints them, and the sensor views must
        // exist before it updates their text.
        initMinMaxTemp();

        initCalendarBars();

        initModeImageLayout();

        initTemperatureLayout();

        initOnClickListeners();

        initModeTextLayout();

        initTempSensorSelector();

        setCurrentMode();
    }

    /**
     * Reinitializes the singleton from the response in the current temperature unit, then derives
     * the calendar size and the dots array from it.
     */
    private void updateFromScheduleManager(GetThermostatSchedulesResponse scheduleResponse) {
        manager = ThermostatScheduleManager.getInstance();
        manager.init(scheduleResponse, mTempUnit);

        mIsThermostatScheduleManagerInitialized = true;

        // Example: a schedule type of 1 gives 7 day rows; any other type gives 2 rows, shown as
        // weekday and weekend.
        mNumberOfDays = (manager.getScheduleType() == 1) ? 7 : 2;

        // Example: a manager value of 1 gives 4 setpoints with boxes 0 to 4; any other value gives
        // 2 setpoints with boxes 0 to 2.
        mNumberOfSetpoints = (manager.getNumberOfSetpoints() == 1) ? 4 : 2;

        if (mCurrentMode == -1) {
            mCurrentMode = manager.getModeAtPosition(mDay, mBox);
        }

        mModesList = manager.getCalendarDotsArray();
    }

    private void updateThermostatName(GetThermostatsListResponse thermostatResponse) {
        Map<Integer, ThermostatItem> thermsMap = thermostatResponse.getThermostatsMap();
        // If the selected id is not in the map, the action bar title is left unchanged.
        ThermostatItem item = thermsMap.get(mSelectedThermostatId);
        if (item != null) {
            setActionBarText(item.getThermostatName());
        }
    }

    /**
     * Enables the view group for the current mode (an unknown value enables none), then sets every
     * arrow pair's dimming from the setpoints held by the manager.
     */
    private void setCurrentMode() {
        switch (mCurrentMode) {
            case 0:
                setCustomModeEnabled();
                break;
            case MODE_AWAY:
                setAwayModeEnabled();
                break;
            case MODE_HOME:
                setHomeModeEnabled();
                break;
            case MODE_SLEEP:
                setSleepModeEnabled();
                break;
        }

        updateAwayArrows();
        updateHomeArrows();
        updateSleepArrows();
        updateCustomArrows();
    }

    /**
     * Scans for the selected thermostat; if it is absent, or the list is not cached, the step and
     * the limits keep their previous values.
     */
    private void initMinMaxTemp() {
        GetThermostatsListResponse response = getCachedResponse(GetThermostatsListResponse.class);
        if (response == null) {
            return;
        }

        List<ThermostatItem> thermostatsList = response.getThermostatsList();
        for (ThermostatItem item : thermostatsList) {
            if (item.getId() == mSelectedThermostatId) {
                mSetpointStep = item.getSetpointStepValue();
                // A schedule mode of 2 uses the valid cool range; any other mode uses the heat
                // range.
                if (mScheduleMode == 2) {
                    mMaxTemp = item.getMaxValidCoolTemp();
                    mMinTemp = item.getMinValidCoolTemp();
                } else {
                    mMaxTemp = item.getMaxValidHeatTemp();
                    mMinTemp = item.getMinValidHeatTemp();
                }
                break;
            }
        }
    }

    /**
     * Rebuilds one inflated row per day; removing the old rows first keeps repeated initLayout
     * calls, from onStart and from updates, from adding duplicate rows.
     */
    private void initCalendarBars() {
        mCalendarList = new ArrayList<>();
        LinearLayout mCalendarLayout = view.findViewById(R.id.calendar_layout);
        LayoutInflater layoutInflater = (LayoutInflater) getAlarmActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mCalendarLayout.removeAllViews();

        // Java reports Hebrew under the language code "iw", and Hebrew day labels are shown in
        // full rather than cut to their first letter.
        boolean isHebrew = Locale.getDefault().getLanguage().equals("iw");

        for (int i = 0; i < mNumberOfDays; i++) {
            LinearLayout dayRow = (LinearLayout) layoutInflater.inflate(R.layout.day_layout, mCalendarLayout, false);
            TextView dayText = dayRow.findViewById(R.id.day_label);
            dayText.setText(getTitleForPosition(i, isHebrew));

            // With 2 setpoints only circles 0 to 2 are used, so circles 3 and 4 are removed from
            // the row.
            if (mNumberOfSetpoints == 2) {
                dayRow.findViewById(R.id.day_row_3).setVisibility(View.GONE);
                dayRow.findViewById(R.id.day_row_4).setVisibility(View.GONE);
            }

            mCalendarList.add(dayRow);
            mCalendarLayout.addView(dayRow);
        }
    }

    /**
     * Caches the image layouts and the heat, cool and disabled icons for each mode; custom mode
     * has no disabled icon.
     */
    private void initModeImageLayout() {
        LinearLayout modeImageLayout = view.findViewById(R.id.modes_image_layout);

        mAwayImageLayout = modeImageLayout.findViewById(R.id.away_images_layout);
        mAwayHeatImage = modeImageLayout.findViewById(R.id.away_enabled_heat_image);
        mAwayDisabledImage = modeImageLayout.findViewById(R.id.away_disabled_image);
        mAwayCoolImage = modeImageLayout.findViewById(R.id.away_enabled_cool_image);

        mHomeImageLayout  = modeImageLayout.findViewById(R.id.home_images_layout);
        mHomeHeatImage = modeImageLayout.findViewById(R.id.home_enabled_heat_image);
        mHomeDisabledImage = modeImageLayout.findViewById(R.id.home_disabled_image);
        mHomeCoolImage = modeImageLayout.findViewById(R.id.home_enabled_cool_image);

        mSleepImageLayout = modeImageLayout.findViewById(R.id.sleep_images_layout);
        mSleepHeatImage = modeImageLayout.findViewById(R.id.sleep_enabled_heat_image);
        mSleepDisabledImage = modeImageLayout.findViewById(R.id.sleep_disabled_image);
        mSleepCoolImage = modeImageLayout.findViewById(R.id.sleep_enabled_cool_image);

        mCustomImageLayout = modeImageLayout.findViewById(R.id.custom_images_layout);
        mCustomHeatImage = modeImageLayout.findViewById(R.id.custom_enabled_heat_image);
        mCustomCoolImage = modeImageLayout.findViewById(R.id.custom_enabled_cool_image);
    }

    /**
     * Caches the title layouts and title texts that the mode enable and disable methods resize or
     * hide.
     */
    private void initModeTextLayout() {
        LinearLayout modeTextLayout = view.findViewById(R.id.modes_text_layout);

        mAwayTitleLayout = modeTextLayout.findViewById(R.id.away_title_layout);
        mHomeTitleLayout = modeTextLayout.findViewById(R.id.home_title_layout);
        mSleepTitleLayout = modeTextLayout.findViewById(R.id.sleep_title_layout);
        mCustomTitleLayout = modeTextLayout.findViewById(R.id.custom_title_layout);

        mAwayTitle = modeTextLayout.findViewById(R.id.away_title);
        mHomeTitle = modeTextLayout.findViewById(R.id.home_title);
        mSleepTitle = modeTextLayout.findViewById(R.id.sleep_title);
        mCustomTitle = modeTextLayout.findViewById(R.id.custom_title);
    }

    /**
     * Sets up the sensor row that opens the remote temperature sensor screen for this period; its
     * text is filled later by updateRemoteTemperatureSensorsText.
     */
    private void initTempSensorSelector() {
        LinearLayout tempSensorLayout = view.findViewById(R.id.schedule_temp_sensors_layout);
        setButtonDim(tempSensorLayout);
        View sensorsDivider = view.findViewById(R.id.schedule_sensors_divider);

        GetThermostatsListResponse response = getCachedResponse(GetThermostatsListResponse.class);
        if (response != null) {
            Map<Integer, ThermostatItem> thermsMap = response.getThermostatsMap();
            ThermostatItem thermostat = thermsMap.get(mSelectedThermostatId);
            // && binds before ||, so the row is hidden when the thermostat is found and does not
            // support pairing, when there are no remote sensors, or when read permission is
            // missing. With no cached list the row stays as inflated.
            if (thermostat != null && !thermostat.supportsRemoteTempSensorPairing()
                    || response.getRemoteTemperatureSensorsList().size() == 0
                    || !hasPermissions(new RtsReadPermissionChecker())) {
                tempSensorLayout.setVisibility(View.GONE);
                sensorsDivider.setVisibility(View.GONE);
            }
        }
        mSensorGlyph = tempSensorLayout.findViewById(R.id.temp_sensors_glyph);
        mTempSensorText = tempSensorLayout.findViewById(R.id.primary_device_text);
        mMultiSensorText = tempSensorLayout.findViewById(R.id.multi_sensors_text);

        // The thermostat icon is the default; updateRemoteTemperatureSensorsText swaps in the
        // remote sensor icon when the first selected sensor is a remote one.
        mSensorGlyph.setImageResource(R.drawable.icn_thermostat);

        // The child screen gets the period's day and box together with the mode current at tap
        // time, so a mode changed just before tapping is the one passed on.
        tempSensorLayout.setOnClickListener(view -> startNewFragment(ThermostatRemoteTemperatureSensorsFragment.newInstance(mSelectedThermostatId, mCurrentMode, mDay, mBox), true));
    }

    /**
     * Shows which sensor drives this period: the thermostat's own name if its id is in the
     * selected list or the list is empty, otherwise the first remote sensor's description,
     * followed by a count of any further sensors.
     */
    private void updateRemoteTemperatureSensorsText() {
        GetThermostatsListResponse response = getCachedResponse(GetThermostatsListResponse.class);
        if (response == null) {
            return;
        }

        List<Integer> selectedSensors = new ArrayList<>();

        // Custom mode reads the per-period list, while the three standard modes read one list per
        // mode; any other mode leaves the list empty and the thermostat name is shown.
        switch (mCurrentMode) {
            case 0:
                selectedSensors = manager.getCustomRtsList(mDay,mBox);
                break;
            case MODE_AWAY:
            case MODE_HOME:
            case MODE_SLEEP:
                selectedSensors = manager.getStandardRtsList(mCurrentMode);
                break;
        }

        if (selectedSensors.size() > 0) {
            // The selected list can hold the thermostat's own id; in that case the thermostat is
            // named even if remote sensors are selected too.
            if (selectedSensors.contains(mSelectedThermostatId)) {
                Map<Integer, ThermostatItem> thermsMap = response.getThermostatsMap();
                ThermostatItem thermostat = thermsMap.get(mSelectedThermostatId);
                if (thermostat != null) {
                    mTempSensorText.setText(thermostat.getThermostatName());
                    mSensorGlyph.setImageResource(R.drawable.icn_thermostat);
                }
            } else {
                Map<Integer, RemoteTemperatureSensorItem> rtsMap = response.getRemoteTemperatureSensorsMap();
                RemoteTemperatureSensorItem temperatureSensor = rtsMap.get(selectedSensors.get(0));
                if (temperatureSensor != null) {
                    mTempSensorText.setText(temperatureSensor.getDescription());
                    mSensorGlyph.setImageResource(R.drawable.icn_remote_temperature);
                }
            }

            // Example: the list [12, 5, 9] without the thermostat's id shows sensor 12's
            // description and passes 2 to the additional_rts_count string.
            if (selectedSensors.size() > 1) {
                mMultiSensorText.setVisibility(View.VISIBLE);
                mMultiSensorText.setText(getString(R.string.additional_rts_count, selectedSensors.size() - 1));
            } else {
                mMultiSensorText.setVisibility(View.GONE);
            }
        } else {
            Map<Integer, ThermostatItem> thermsMap = response.getThermostatsMap();
            ThermostatItem thermostat = thermsMap.get(mSelectedThermostatId);
            if (thermostat != null) {
                mTempSensorText.setText(thermostat.getThermostatName());
                mMultiSensorText.setVisibility(View.GONE);
                mSensorGlyph.setImageResource(R.drawable.icn_thermostat);
            }
        }
    }

    /**
     * Maps the weekly row index 0 to 6 onto day-name strings, starting at R.string.su; any other
     * index gives an empty string.
     */
    private String getTitleStringForPosition(int position) {
        switch (position) {
            case 0:
                return getAlarmActivity().getResources().getString(R.string.su);
            case 1:
                return getAlarmActivity().getResources().getString(R.string.m);
            case 2:
                return getAlarmActivity().getResources().getString(R.string.tu);
            case 3:
                return getAlarmActivity().getResources().getString(R.string.w);
            case 4:
                return getAlarmActivity().getResources().getString(R.string.th);
            case 5:
                return getAlarmActivity().getResources().getString(R.string.f);
            case 6:
                return getAlarmActivity().getResources().getString(R.string.sa);
            default:
                return "";
        }
    }

    /**
     * Weekly rows get day labels, cut to their first character unless the locale is Hebrew (a
     * two-letter label shows one letter); two-row schedules label row 0 as weekday and any other
     * row as weekend.
     */
    private String getTitleForPosition(int position, boolean isHebrew) {
        String titleString;
        if (mNumberOfDays == 7) {
            titleString = getTitleStringForPosition(position);
            if (!BaseStringUtils.isNullOrEmpty(titleString)) {
                return !isHebrew ? String.valueOf(titleString.charAt(0)) : titleString;
            } else {
                return "";
            }
        } else {
            if (position == 0) {
                return getAlarmActivity().getResources().getString(R.string.weekday);
            } else {
                return getAlarmActivity().getResources().getString(R.string.weekend);
            }
        }
    }

    /**
     * Fills all four setpoint texts from the manager using the current step; the custom text shows
     * the setpoint stored at this period's day and box.
     */
    private void initTemperatureLayout() {
        LinearLayout temperatureLayout = view.findViewById(R.id.temperature_layout);

        mAwaySetpointLayout  = temperatureLayout.findViewById(R.id.away_setpoint_layout);
        mHomeSetpointLayout = temperatureLayout.findViewById(R.id.home_setpoint_layout);
        mSleepSetpointLayout = temperatureLayout.findViewById(R.id.sleep_setpoint_layout);
        mCustomSetpointLayout = temperatureLayout.findViewById(R.id.custom_setpoint_layout);

        mAwayUpGlyph  = temperatureLayout.findViewById(R.id.away_arrow_up_glyph);
        mAwayDownGlyph  = temperatureLayout.findViewById(R.id.away_arrow_down_glyph);
        mHomeUpGlyph  = temperatureLayout.findViewById(R.id.home_arrow_up_glyph);
        mHomeDownGlyph  = temperatureLayout.findViewById(R.id.home_arrow_down_glyph);
        mSleepUpGlyph  = temperatureLayout.findViewById(R.id.sleep_arrow_up_glyph);
        mSleepDownGlyph  = temperatureLayout.findViewById(R.id.sleep_arrow_down_glyph);
        mCustomUpGlyph = temperatureLayout.findViewById(R.id.custom_arrow_up_glyph);
        mCustomDownGlyph = temperatureLayout.findViewById(R.id.custom_arrow_down_glyph);

        mAwaySetpoint  = temperatureLayout.findViewById(R.id.away_setpoint);
        mHomeSetpoint = temperatureLayout.findViewById(R.id.home_setpoint);
        mSleepSetpoint = temperatureLayout.findViewById(R.id.sleep_setpoint);
        mCustomSetpoint = temperatureLayout.findViewById(R.id.custom_setpoint);

        mAwaySetpoint.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getStandardSetpoint(MODE_AWAY), mSetpointStep, true, getResources()));
        mHomeSetpoint.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getStandardSetpoint(MODE_HOME), mSetpointStep, true, getResources()));
        mSleepSetpoint.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getStandardSetpoint(MODE_SLEEP), mSetpointStep, true, getResources()));
        mCustomSetpoint.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getSetpointAtPosition(mDay, mBox), mSetpointStep, true, getResources()));

        // Every arrow glyph gets the fade touch effect; its alpha and enabled state are set
        // separately by the update arrow methods.
        setButtonFade(mAwayUpGlyph);
        setButtonFade(mAwayDownGlyph);
        setButtonFade(mHomeUpGlyph);
        setButtonFade(mHomeDownGlyph);
        setButtonFade(mSleepUpGlyph);
        setButtonFade(mSleepDownGlyph);
        setButtonFade(mCustomUpGlyph);
        setButtonFade(mCustomDownGlyph);
    }

    /**
     * Each standard mode listener records the new mode, switches the highlighted views and
     * broadcasts the choice; the setpoint layout and the image layout of a mode share one
     * listener.
     */
    private final OnClickListener mAwayOnClickListener = view -> {
        mCurrentMode = MODE_AWAY;
        setAwayModeEnabled();
        setHomeModeDisabled();
        setSleepModeDisabled();
        sendModeChanged();
    };

    private final OnClickListener mHomeOnClickListener = view -> {
        mCurrentMode = MODE_HOME;
        setHomeModeEnabled();
        setAwayModeDisabled();
        setSleepModeDisabled();
        sendModeChanged();
    };

    private final OnClickListener mSleepOnClickListener = view -> {
        mCurrentMode = MODE_SLEEP;
        setSleepModeEnabled();
        setAwayModeDisabled();
        setHomeModeDisabled();
        sendModeChanged();
    };

    /** Tells the schedule screen the period's new mode. */
    private void sendModeChanged() {
        Intent intent = new Intent("CHANGE_MODE");
        intent.putExtra("EXTRA_MODE", mCurrentMode);
        intent.putExtra(EXTRA_DAY, mDay);
        intent.putExtra(EXTRA_BOX, mBox);
        // The broadcast is local to the app process, so only receivers registered through
        // LocalBroadcastManager in the same app get the mode change.
        LocalBroadcastManager.getInstance(getAlarmActivity()).sendBroadcast(intent);
    }

    /**
     * Must run after initModeImageLayout and initTemperatureLayout, because it attaches listeners
     * to the views those methods look up; custom mode gets arrow listeners only.
     */
    private void initOnClickListeners() {

        mAwaySetpointLayout.setOnClickListener(mAwayOnClickListener);
        mHomeSetpointLayout.setOnClickListener(mHomeOnClickListener);
        mSleepSetpointLayout.setOnClickListener(mSleepOnClickListener);

        mAwayImageLayout.setOnClickListener(mAwayOnClickListener);
        mHomeImageLayout.setOnClickListener(mHomeOnClickListener);
        mSleepImageLayout.setOnClickListener(mSleepOnClickListener);

        mAwayUpGlyph.setOnClickListener(view -> addValue(MODE_AWAY, mAwaySetpoint));

        mHomeUpGlyph.setOnClickListener(view -> addValue(MODE_HOME, mHomeSetpoint));

        mSleepUpGlyph.setOnClickListener(view -> addValue(MODE_SLEEP, mSleepSetpoint));

        mCustomUpGlyph.setOnClickListener(view -> addValue(0, mCustomSetpoint));

        mAwayDownGlyph.setOnClickListener(view -> subtractValue(MODE_AWAY, mAwaySetpoint));

        mHomeDownGlyph.setOnClickListener(view -> subtractValue(MODE_HOME, mHomeSetpoint));

        mSleepDownGlyph.setOnClickListener(view -> subtractValue(MODE_SLEEP, mSleepSetpoint));

        mCustomDownGlyph.setOnClickListener(view -> subtractValue(0, mCustomSetpoint));
    }

    /**
     * Lowers the mode's setpoint by one step only while it is above the minimum, redraws the text
     * either way, and then updates that mode's arrows.
     */
    private void subtractValue(int mode, TextView textView) {
        double setpointValue = mSetpointStep;

        switch (mode) {
            case MODE_AWAY:
            case MODE_HOME:
            case MODE_SLEEP:
                // Standard setpoints are shared per mode, so a change here applies to every period
                // set to that mode.
                if (manager.getStandardSetpoint(mode) > mMinTemp) {
                    manager.setStandardSetpoint(mode, manager.getStandardSetpoint(mode) - setpointValue);
                }
                textView.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getStandardSetpoint(mode), mSetpointStep, true, getResources()));
                break;
            case 0:
                // Example: step 0.5, minimum 60 and a setpoint of 60.5 give 60.0, after which
                // updateCustomArrows disables the down arrow.
                if (manager.getSetpointAtPosition(mDay, mBox) > mMinTemp) {
                    manager.setCustomSetpoint(mDay, mBox, manager.getSetpointAtPosition(mDay, mBox) - setpointValue);
                }
                textView.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getSetpointAtPosition(mDay, mBox), mSetpointStep, true, getResources()));
                break;
        }

        updateArrows(mode);
    }

    /**
     * Raises the mode's setpoint by one step only while it is below the maximum, then redraws the
     * text and updates the arrows the same way as subtractValue.
     */
    private void addValue(int mode, TextView textView) {
        double setpointValue = mSetpointStep;

        switch (mode) {
            case MODE_AWAY:
            case MODE_HOME:
            case MODE_SLEEP:
                if (manager.getStandardSetpoint(mode) < mMaxTemp) {
                    manager.setStandardSetpoint(mode, manager.getStandardSetpoint(mode) + setpointValue);
                }
                textView.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getStandardSetpoint(mode), mSetpointStep, true, getResources()));
                break;
            case 0:
                // Custom setpoints belong to the single period at mDay and mBox, unlike the
                // standard ones.
                if (manager.getSetpointAtPosition(mDay, mBox) < mMaxTemp) {
                    manager.setCustomSetpoint(mDay, mBox, manager.getSetpointAtPosition(mDay, mBox) + setpointValue);
                }
                textView.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getSetpointAtPosition(mDay, mBox), mSetpointStep, true, getResources()));
                break;
        }

        updateArrows(mode);
    }

    /**
     * An arrow is dimmed to half alpha and disabled only when the setpoint equals the limit
     * exactly; at any other value it is fully opaque and enabled.
     */
    private void updateAwayArrows() {
        if (manager.getStandardSetpoint(MODE_AWAY) == mMaxTemp) {
            mAwayUpGlyph.setAlpha(0.5f);
            mAwayUpGlyph.setEnabled(false);
        } else {
            mAwayUpGlyph.setAlpha(1f);
            mAwayUpGlyph.setEnabled(true);
        }
        if (manager.getStandardSetpoint(MODE_AWAY) == mMinTemp) {
            mAwayDownGlyph.setAlpha(0.5f);
            mAwayDownGlyph.setEnabled(false);
        } else {
            mAwayDownGlyph.setAlpha(1f);
            mAwayDownGlyph.setEnabled(true);
        }
    }

    private void updateHomeArrows() {
        if (manager.getStandardSetpoint(MODE_HOME) == mMaxTemp) {
            mHomeUpGlyph.setAlpha(0.5f);
            mHomeUpGlyph.setEnabled(false);
        } else {
            mHomeUpGlyph.setAlpha(1f);
            mHomeUpGlyph.setEnabled(true);
        }
        if (manager.getStandardSetpoint(MODE_HOME) == mMinTemp) {
            mHomeDownGlyph.setAlpha(0.5f);
            mHomeDownGlyph.setEnabled(false);
        } else {
            mHomeDownGlyph.setAlpha(1f);
            mHomeDownGlyph.setEnabled(true);
        }
    }

    /**
     * Refreshes only the arrows of the mode just changed; an unknown mode refreshes none.
     */
    public void updateArrows(int mode) {
        switch (mode) {
            case MODE_AWAY:
                updateAwayArrows();
                break;
            case MODE_HOME:
                updateHomeArrows();
                break;
            case MODE_SLEEP:
                updateSleepArrows();
                break;
            case 0:
                updateCustomArrows();
                break;
        }
    }

    private void updateSleepArrows() {
        if (manager.getStandardSetpoint(MODE_SLEEP) == mMaxTemp) {
            mSleepUpGlyph.setAlpha(0.5f);
            mSleepUpGlyph.setEnabled(false);
        } else {
            mSleepUpGlyph.setAlpha(1f);
            mSleepUpGlyph.setEnabled(true);
        }
        if (manager.getStandardSetpoint(MODE_SLEEP) == mMinTemp) {
            mSleepDownGlyph.setAlpha(0.5f);
            mSleepDownGlyph.setEnabled(false);
        } else {
            mSleepDownGlyph.setAlpha(1f);
            mSleepDownGlyph.setEnabled(true);
        }
    }

    /**
     * Same dimming rule as the standard modes, applied to the setpoint stored at this period's day
     * and box.
     */
    private void updateCustomArrows() {
        if (manager.getSetpointAtPosition(mDay, mBox) == mMaxTemp) {
            mCustomUpGlyph.setAlpha(0.5f);
            mCustomUpGlyph.setEnabled(false);
        } else {
            mCustomUpGlyph.setAlpha(1f);
            mCustomUpGlyph.setEnabled(true);
        }
        if (manager.getSetpointAtPosition(mDay, mBox) == mMinTemp) {
            mCustomDownGlyph.setAlpha(0.5f);
            mCustomDownGlyph.setEnabled(false);
        } else {
            mCustomDownGlyph.setAlpha(1f);
            mCustomDownGlyph.setEnabled(true);
        }
    }

    /**
     * Highlights the away mode (enlarged texts, visible arrows, heat or cool icon), repaints the
     * calendar for away, shrinks home and sleep, and then refreshes the sensor text for the new
     * mode.
     */
    private void setAwayModeEnabled() {
        if (mScheduleMode == 1) {
            mAwayHeatImage.setVisibility(View.VISIBLE);
        } else {
            mAwayCoolImage.setVisibility(View.VISIBLE);
        }

        // Only the disabled icon is hidden here; the other heat or cool icon is left as it was.
        mAwayDisabledImage.setVisibility(View.GONE);
        mAwayUpGlyph.setVisibility(View.VISIBLE);
        mAwayDownGlyph.setVisibility(View.VISIBLE);
        mAwaySetpoint.setTextSize(41);
        mAwayTitle.setTextSize(18);

        updateCalendarForMode(MODE_AWAY);

        setSleepModeDisabled();
        setHomeModeDisabled();

        updateRemoteTemperatureSensorsText();
    }

    /**
     * Shows the disabled icon and shrinks the texts; the arrows become INVISIBLE rather than GONE,
     * so the columns keep their size.
     */
    private void setAwayModeDisabled() {
        mAwayHeatImage.setVisibility(View.GONE);
        mAwayCoolImage.setVisibility(View.GONE);
        mAwayDisabledImage.setVisibility(View.VISIBLE);
        mAwayUpGlyph.setVisibility(View.INVISIBLE);
        mAwayDownGlyph.setVisibility(View.INVISIBLE);
        mAwayTitle.setTextSize(14);
        mAwaySetpoint.setTextSize(24);
    }

    /**
     * Same steps as setAwayModeEnabled, applied to the home views and calendar.
     */
    private void setHomeModeEnabled() {
        if (mScheduleMode == 1) {
            mHomeHeatImage.setVisibility(View.VISIBLE);
        } else {
            mHomeCoolImage.setVisibility(View.VISIBLE);
        }

        mHomeDisabledImage.setVisibility(View.GONE);
        mHomeUpGlyph.setVisibility(View.VISIBLE);
        mHomeDownGlyph.setVisibility(View.VISIBLE);
        mHomeSetpoint.setTextSize(41);
        mHomeTitle.setTextSize(18);

        updateCalendarForMode(MODE_HOME);

        setAwayModeDisabled();
        setSleepModeDisabled();

        updateRemoteTemperatureSensorsText();
    }

    /**
     * Mirror of setAwayModeDisabled for the home views.
     */
    private void setHomeModeDisabled() {
        mHomeHeatImage.setVisibility(View.GONE);
        mHomeCoolImage.setVisibility(View.GONE);
        mHomeDisabledImage.setVisibility(View.VISIBLE);
        mHomeUpGlyph.setVisibility(View.INVISIBLE);
        mHomeDownGlyph.setVisibility(View.INVISIBLE);
        mHomeTitle.setTextSize(14);
        mHomeSetpoint.setTextSize(24);
    }

    /**
     * Same steps as setAwayModeEnabled, applied to the sleep views and calendar.
     */
    private void setSleepModeEnabled() {
        if (mScheduleMode == 1) {
            mSleepHeatImage.setVisibility(View.VISIBLE);
        } else {
            mSleepCoolImage.setVisibility(View.VISIBLE);
        }

        mSleepDisabledImage.setVisibility(View.GONE);
        mSleepUpGlyph.setVisibility(View.VISIBLE);
        mSleepDownGlyph.setVisibility(View.VISIBLE);
        mSleepSetpoint.setTextSize(41);
        mSleepTitle.setTextSize(18);

        updateCalendarForMode(MODE_SLEEP);

        setAwayModeDisabled();
        setHomeModeDisabled();

        updateRemoteTemperatureSensorsText();
    }

    /**
     * Mirror of setAwayModeDisabled for the sleep views.
     */
    private void setSleepModeDisabled() {
        mSleepHeatImage.setVisibility(View.GONE);
        mSleepCoolImage.setVisibility(View.GONE);
        mSleepDisabledImage.setVisibility(View.VISIBLE);
        mSleepUpGlyph.setVisibility(View.INVISIBLE);
        mSleepDownGlyph.setVisibility(View.INVISIBLE);
        mSleepTitle.setTextSize(14);
        mSleepSetpoint.setTextSize(24);
    }

    /**
     * Hides the three standard columns entirely and shows the custom column; only this period's
     * circles are painted, and the other circles keep whatever drawable they already had.
     */
    private void setCustomModeEnabled() {
        if (mScheduleMode == 1) {
            mCustomHeatImage.setVisibility(View.VISIBLE);
        } else {
            mCustomCoolImage.setVisibility(View.VISIBLE);
        }

        mAwayImageLayout.setVisibility(View.GONE);
        mHomeImageLayout.setVisibility(View.GONE);
        mSleepImageLayout.setVisibility(View.GONE);
        mCustomImageLayout.setVisibility(View.VISIBLE);

        mAwaySetpointLayout.setVisibility(View.GONE);
        mHomeSetpointLayout.setVisibility(View.GONE);
        mSleepSetpointLayout.setVisibility(View.GONE);

        mAwayTitleLayout.setVisibility(View.GONE);
        mHomeTitleLayout.setVisibility(View.GONE);
        mSleepTitleLayout.setVisibility(View.GONE);
        mCustomTitleLayout.setVisibility(View.VISIBLE);

        mCustomSetpointLayout.setVisibility(View.VISIBLE);
        mCustomUpGlyph.setVisibility(View.VISIBLE);
        mCustomDownGlyph.setVisibility(View.VISIBLE);
        mCustomSetpoint.setTextSize(41);
        mCustomTitle.setTextSize(18);

        updateCalendarForCustom();

        updateRemoteTemperatureSensorsText();
    }

    /**
     * Gives every box that uses the mode the mode's heat or cool drawable, and gives every other
     * box the disabled drawable, so exactly the periods sharing the mode stand out.
     */
    private void updateCalendarForMode(int mode) {
        for (int day = 0; day < mModesList.length; day++) {
            // Every box, from 0 through the last, is matched against the mode.
            for (int box = 0; box < mModesList[day].length; box++) {
                if (mModesList[day][box] == mode) {
                    ImageView circle = getCircleForPosition(day, box);
                    setDrawableForMode(circle, mode);
                } else {
                    ImageView circle = getCircleForPosition(day, box);
                    circle.setImageDrawable(getResources().getDrawable(R.drawable.circle_drawable_disabled));
                }
            }
        }
    }

    /**
     * Paints this period's circle with the custom drawable; a period at box 0 or at the last box
     * is also painted on its neighbouring row, at the last box or at box 0.
     */
    private void updateCalendarForCustom() {
        ImageView circle = getCircleForPosition(mDay, mBox);
        if (mScheduleMode == 1) {
            circle.setImageDrawable(getResources().getDrawable(R.drawable.circle_drawable_custom_heat));
        } else {
            circle.setImageDrawable(getResources().getDrawable(R.drawable.circle_drawable_custom_cool));
        }

        if (mBox == 0) { //first box
            // with a weekly schedule the previous day wraps around; otherwise the same day is used
            int mDayMod = mDay;
            // Example: weekly schedule at day 0, box 0: mDayMod becomes 7 and then 6, so circle
            // mNumberOfSetpoints of row 6 is painted too.
            if (mNumberOfDays == 7) {
                if (mDayMod == 0) {
                    mDayMod = mNumberOfDays;
                }
                mDayMod--;
            }
            // The last box index equals mNumberOfSetpoints, so this picks circle 4 or circle 2 on
            // the previous row.
            ImageView secondCircle = getCircleForPosition(mDayMod, mNumberOfSetpoints);

            if (mScheduleMode == 1) {
                secondCircle.setImageDrawable(getResources().getDrawable(R.drawable.circle_drawable_custom_heat));
            } else {
                secondCircle.setImageDrawable(getResources().getDrawable(R.drawable.circle_drawable_custom_cool));
            }
        } else if (((mBox == 4) && (mNumberOfSetpoints == 4)) || ((mBox == 2) && (mNumberOfSetpoints == 2))) { //last box
            // with a weekly schedule the next day wraps around; otherwise the same day is used
            int mDayMod = mDay;
            // Example: weekly schedule at day 6 and the last box: mDayMod becomes -1 and then 0,
            // so circle 0 of row 0 is painted too.
            if (mNumberOfDays == 7) {
                if (mDayMod == mNumberOfDays - 1) {
                    mDayMod = -1;
                }
                mDayMod++;
            }
            // With two rows the day is unchanged, so box 0 of the same row is painted.
            ImageView secondCircle = getCircleForPosition(mDayMod, 0);

            if (mScheduleMode == 1) {
                secondCircle.setImageDrawable(getResources().getDrawable(R.drawable.circle_drawable_custom_heat));
            } else {
                secondCircle.setImageDrawable(getResources().getDrawable(R.drawable.circle_drawable_custom_cool));
            }
        }
    }

    /**
     * Maps box 0 to 4 onto that day row's circle view; any other box yields null, and day must be
     * a valid index into mCalendarList.
     */
    private ImageView getCircleForPosition(int day, int box) {
        LinearLayout dayLayout = mCalendarList.get(day);
        ImageView circle = null;
        switch (box) {
            case 0:
                circle = dayLayout.findViewById(R.id.day_row_0);
                break;
            case 1:
                circle = dayLayout.findViewById(R.id.day_row_1);
                break;
            case 2:
                circle = dayLayout.findViewById(R.id.day_row_2);
                break;
            case 3:
                circle = dayLayout.findViewById(R.id.day_row_3);
                break;
            case 4:
                circle = dayLayout.findViewById(R.id.day_row_4);
                break;
        }
        return circle;
    }

    /**
     * Picks the heat or cool drawable by mScheduleMode for the away, home and sleep modes; any
     * other mode leaves the circle unchanged.
     */
    private void setDrawableForMode(ImageView circle, int mode) {
        if (mScheduleMode == 1) {
            switch (mode) {
                case MODE_AWAY:
                    circle.setImageDrawable(getResources().getDrawable(R.drawable.circle_drawable_away_heat));
                    break;
                case MODE_HOME:
                    circle.setImageDrawable(getResources().getDrawable(R.drawable.circle_drawable_home_heat));
                    break;
                case MODE_SLEEP:
                    circle.setImageDrawable(getResources().getDrawable(R.drawable.circle_drawable_sleep_heat));
                    break;
            }
        } else {
            switch (mode) {
                case MODE_AWAY:
                    circle.setImageDrawable(getResources().getDrawable(R.drawable.circle_drawable_away_cool));
                    break;
                case MODE_HOME:
                    circle.setImageDrawable(getResources().getDrawable(R.drawable.circle_drawable_home_cool));
                    break;
                case MODE_SLEEP:
                    circle.setImageDrawable(getResources().getDrawable(R.drawable.circle_drawable_sleep_cool));
                    break;
            }
        }
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_thermostats;
    }
}
