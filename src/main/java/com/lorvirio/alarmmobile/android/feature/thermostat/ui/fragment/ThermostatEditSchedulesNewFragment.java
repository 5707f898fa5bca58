/*
 * Shows a thermostat's schedule for editing and stores every edit in the shared
 * ThermostatScheduleManager singleton. If the manager holds no schedule, the screen first fetches
 * one from the server. newInstance clears the manager, and a GetThermostatSchedulesResponse
 * initializes it. Local broadcasts from the schedule view write end-time and mode changes into it,
 * and onStart rebuilds the view from it. Server responses arrive through doHandleUpdate after
 * filtering by isUpdateRelevant. A successful save or a cancel clears the manager and finishes the
 * fragment.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvirio.alarmmobile.android.activity.ScheduleTutorialActivity;
import com.lorvirio.alarmmobile.android.feature.thermostat.manager.ThermostatScheduleManager;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatViewChangeSchedulesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatScheduleView;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.GetThermostatSchedulesRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatSchedulesRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSchedulesResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatSchedulesResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.view.HorizontalBarContainer;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.Locale;

/**
 * This class displays the Edit RTS Schedules layout.
 */
public class ThermostatEditSchedulesNewFragment extends AlarmFragment {
    private View mView;

    private ThermostatScheduleManager mManager;

    private ProgressBar mSaveButtonProgress;
    private TextView mSaveButtonText;
    private FrameLayout mSaveButton;
    private RelativeLayout mProgressBar;

    /**
     * Computed once in onCreate from the write permission and handed to the schedule view to block
     * edits.
     */
    private boolean mReadOnly;

    private ThermostatScheduleView mScheduleView;

    /**
     * Restored in onCreate, captured before a child fragment opens, and applied to the schedule
     * view in completeScheduleLoad.
     */
    private int mScrollPosition = 0;

    private int mSelectedThermostatId;
    /**
     * Defaults to 1 when the argument is missing, and completeScheduleLoad treats 2 as cooling.
     */
    private int mThermostatTemperatureMode;
    private int mTemperatureUnits;
    private double mSetpointStep;
    private boolean mSupportsCustomSetpointInSchedules;
    private String mSelectedThermostatName;

    /**
     * The setpoint parameter is stored as the setpoint step. These keys, spelling included, must
     * match the ones read in onCreateView. Clearing the manager here means a new screen starts
     * with no schedule, so onStart fetches one.
     */
    public static ThermostatEditSchedulesNewFragment newInstance(String selectedThermostatName, int selectedThermostatId, int thermostatTemperatureMode, int temperatureUnits, double setpoint, boolean supportsCustomSetpointInSchedules) {
        ThermostatEditSchedulesNewFragment tscf = new ThermostatEditSchedulesNewFragment();
        Bundle args = new Bundle();
        args.putString("SELECTED_THERMOSTAT_NAME", selectedThermostatName);
        args.putInt("SELECTED_THERMOSTAT_ID", selectedThermostatId);
        args.putInt("THERMOSTAT_TEMERATURE_MODE", thermostatTemperatureMode);
        args.putInt("THERMOSTAT_TEMPERATURE_UNITS", temperatureUnits);
        args.putDouble("THERMOSTAT_SETPOINT_STEP", setpoint);
        args.putBoolean("SUPPORTS_CUSTOM_SETPOINT_IN_SCHEDULES", supportsCustomSetpointInSchedules);
        tscf.setArguments(args);
        ThermostatScheduleManager.clear();
        return tscf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReadOnly = !hasPermissions(new ThermostatViewChangeSchedulesWritePermissionChecker());

        // Paired with unregisterReceivers in onDestroy, so the four receivers live from creation
        // to destruction of the fragment.
        registerReceivers();

        if(savedInstanceState != null) {
            mScrollPosition = savedInstanceState.getInt("SCROLL_POSITION");
        }
    }

    @Override
    public void onDestroy() {

        unregisterReceivers();

        // The schedule view is assigned only in completeScheduleLoad, so it is still null if the
        // fragment is destroyed before a schedule loaded.
        if (mScheduleView != null) {
            mScheduleView.unregisterReceivers();
        }

        refreshBranding();

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.thermostat_edit_schedules_layout, container, false);
        mManager = ThermostatScheduleManager.getInstance();

        Bundle bundle = this.getArguments();
        if(bundle != null) {
            mSelectedThermostatName = bundle.getString("SELECTED_THERMOSTAT_NAME");
            mSelectedThermostatId = bundle.getInt("SELECTED_THERMOSTAT_ID");
            // The defaults apply only to missing keys: mode 1, units 0, setpoint step 1 and no
            // custom setpoints.
            mThermostatTemperatureMode = bundle.getInt("THERMOSTAT_TEMERATURE_MODE", 1);
            mTemperatureUnits = bundle.getInt("THERMOSTAT_TEMPERATURE_UNITS", 0);
            mSetpointStep = bundle.getDouble("THERMOSTAT_SETPOINT_STEP", 1);
            mSupportsCustomSetpointInSchedules = bundle.getBoolean("SUPPORTS_CUSTOM_SETPOINT_IN_SCHEDULES", false);
        }
        mProgressBar = (RelativeLayout) mView.findViewById(R.id.loading_panel);

        setActionBarText(mSelectedThermostatName);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Opens the tutorial over this screen on every start until the session reports it
        // completed.
        if(!getApplicationInstance().getSessionInfoAdapter().isScheduleTutorialCompleted()){
            startActivity(new Intent(getAlarmActivity(), ScheduleTutorialActivity.class));
        }

        // Fetches whenever the manager holds no schedule. Otherwise the
        // view is rebuilt from the manager, which keeps edits made on the settings and modes
        // screens.
        if (!(mManager.isScheduleLoaded())) {
            doRefresh();
        } else {
            // initLayout shows the loading panel and wires up the buttons. completeScheduleLoad
            // then hides the panel again through updateUiReady and builds the view from the
            // manager's current state.
            initLayout();
            completeScheduleLoad();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("SCROLL_POSITION", mScrollPosition);
        super.onSaveInstanceState(savedInstanceState);
    }

    private void registerReceivers() {
        // Each action string links one broadcast to one receiver below, and unregisterReceivers
        // must remove the same four.
        LocalBroadcastManager.getInstance(getAlarmActivity()).registerReceiver(endTimeChangedReceiver, new IntentFilter("END_TIME"));
        LocalBroadcastManager.getInstance(getAlarmActivity()).registerReceiver(modeChangedReceiver, new IntentFilter("CHANGE_MODE"));
        LocalBroadcastManager.getInstance(getAlarmActivity()).registerReceiver(tempBarClickedReceiver, new IntentFilter("LAUNCH_MODE_FRAGMENT"));
        LocalBroadcastManager.getInstance(getAlarmActivity()).registerReceiver(scrolledReceiver, new IntentFilter("TEMP_BARS_SCROLLED"));
    }

    private void unregisterReceivers() {
        LocalBroadcastManager.getInstance(getAlarmActivity()).unregisterReceiver(endTimeChangedReceiver);
        LocalBroadcastManager.getInstance(getAlarmActivity()).unregisterReceiver(modeChangedReceiver);
        LocalBroadcastManager.getInstance(getAlarmActivity()).unregisterReceiver(tempBarClickedReceiver);
        LocalBroadcastManager.getInstance(getAlarmActivity()).unregisterReceiver(scrolledReceiver);
    }

    private void initLayout() {
        mProgressBar.setVisibility(View.VISIBLE);
        initSettingsButton();
        initSaveButton();
    }

    private void initSettingsButton() {
        final ImageView settingsButton = (ImageView) mView.findViewById(R.id.edit_schedules_settings_glyph);

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADCAnalyticsUtilsActions.feature("Thermostats", "Schedule Screen", "Open Settings");
                // Stores the scroll offset before leaving so the view can be restored to the same
                // place when this screen starts again.
                mScrollPosition = mScheduleView.getScrollPosition();

                startNewFragment(ThermostatEditScheduleSettingsFragment.newInstance(mSelectedThermostatId), true);
            }
        });
    }

    private void initSaveButton() {
        mSaveButton = (FrameLayout) mView.findViewById(R.id.edit_schedules_save_button);
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADCAnalyticsUtilsActions.feature("Thermostats", "Schedule Screen", "Done");
                // Java reports Hebrew with the legacy language code "iw", so this flag is true for
                // a Hebrew default locale. The manager uses it when building the list to send.
                boolean isHebrew = Locale.getDefault().getLanguage().equals("iw");

                SetThermostatSchedulesRequest request = new SetThermostatSchedulesRequest(getSelectedCustomerId(), mSelectedThermostatId, mThermostatTemperatureMode, mManager.getSendableList(isHebrew));
                request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
                getApplicationInstance().getRequestProcessor().queueRequest(request);

                // Swaps the label for a spinner and disables the button until a response arrives,
                // which blocks a second submit. hideProgressSpinner undoes all three changes on
                // error.
                mSaveButtonText.setVisibility(View.GONE);
                mSaveButtonProgress.setVisibility(View.VISIBLE);
                mSaveButton.setEnabled(false);
            }
        });

        // These views are looked up before any click can run, so both the click handler and
        // hideProgressSpinner can rely on them.
        mSaveButtonText = (TextView) mView.findViewById(R.id.edit_schedules_save_button_text);
        mSaveButtonProgress = (ProgressBar) mView.findViewById(R.id.edit_schedules_save_button_progress);
    }

    private void initCancelButton() {
        final TextView cancelButton = (TextView) mView.findViewById(R.id.edit_schedules_cancel_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADCAnalyticsUtilsActions.feature("Thermostats", "Schedule Screen", "Cancel");
                // Clearing discards every unsaved edit, including choices made on the settings
                // screen.
                ThermostatScheduleManager.clear();
                finishFragment();
            }
        });
    }

    private void completeScheduleLoad() {
        // Called after a fetch and from onStart when the manager is already loaded. Either way it
        // reads everything from the manager, which must already be initialized.
        updateUiReady();

        mScheduleView = (ThermostatScheduleView) mView.findViewById(R.id.schedule_view);
        // Stays invisible until scrolledReceiver gets a TEMP_BARS_SCROLLED broadcast.
        mScheduleView.setVisibility(View.INVISIBLE);

        mScheduleView.setReadOnly(mReadOnly);
        // temperature mode 2 is cooling
        mScheduleView.setCold(mThermostatTemperatureMode == 2);
        mScheduleView.setSupportsCustomSetpoint(mSupportsCustomSetpointInSchedules);
        // The setpoint option and schedule type come from the manager, so a selection committed by
        // the settings screen shows up here on the next start.
        mScheduleView.setNumberOfSetpoints(mManager.getNumberOfSetpoints());
        mScheduleView.setSetpointStep(mSetpointStep);
        mScheduleView.setScheduleType(mManager.getScheduleType());
        mScheduleView.setResponse(mManager.getScheduleAsListOfList());
        mScheduleView.setScroll(mScrollPosition);
    }

    private void updateUiReady() {
        mProgressBar = (RelativeLayout) mView.findViewById(R.id.loading_panel);
        LinearLayout footerLayout = (LinearLayout) mView.findViewById(R.id.footer_layout);

        initSettingsButton();
        initSaveButton();
        initCancelButton();

        mProgressBar.setVisibility(View.GONE);
        footerLayout.setVisibility(View.VISIBLE);
        // Hides the editable buttons for users without schedule write permission, while mReadOnly
        // separately blocks edits inside the schedule view.
        if (!hasPermissions(new ThermostatViewChangeSchedulesWritePermissionChecker())) {
            mView.findViewById(R.id.edit_schedule_editable_buttons_layout).setVisibility(View.GONE);
        }
    }

    private final BroadcastReceiver tempBarClickedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ADCAnalyticsUtilsActions.feature("Thermostats", "Schedule Screen", "Edit Setpoint Temp");
            // Missing extras fall back to day 0 and box 0.
            int dayIndex = intent.getIntExtra("EXTRA_DAY", 0);
            int hourIndex = intent.getIntExtra("EXTRA_BOX", 0);

            startModesFragment(dayIndex, hourIndex);
        }
    };

    private final BroadcastReceiver scrolledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mScheduleView.setVisibility(View.VISIBLE);
        }
    };

    private final BroadcastReceiver endTimeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ADCAnalyticsUtilsActions.feature("Thermostats", "Schedule Screen", "Edit RTS Schedule");
            int day = intent.getIntExtra(HorizontalBarContainer.HOUR_ACTION_EXTRA_DAY, 0);
            int box = intent.getIntExtra(HorizontalBarContainer.HOUR_ACTION_EXTRA_BOX, 0);
            int minutes = intent.getIntExtra(HorizontalBarContainer.HOUR_ACTION_EXTRA_INCREMENTS, 0);

            // A day of -1 is ignored. Otherwise the day, box and minutes values go straight to the
            // manager.
            if(day != -1) {
                mManager.updateEndTime(day, box, minutes);
            }
        }
    };

    private final BroadcastReceiver modeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ADCAnalyticsUtilsActions.feature("Thermostats", "Schedule Screen", "Edit Setpoint Mode");

            int mode = intent.getIntExtra("EXTRA_MODE", 0);
            int dayIndex = intent.getIntExtra("EXTRA_DAY", 0);
            int hourIndex = intent.getIntExtra("EXTRA_BOX", 0);
            // Only the manager is changed here, and the view is rebuilt from it on the next
            // onStart.
            mManager.setMode(dayIndex, hourIndex, mode);
        }
    };

    public void startModesFragment(int dayIndex, int hourIndex) {
        // Captures the scroll offset so the rebuild on return can restore it.
        mScrollPosition = mScheduleView.getScrollPosition();
        startNewFragment(TemperatureModesFragment.newInstance(mSelectedThermostatId, mThermostatTemperatureMode, dayIndex, hourIndex, mSetpointStep, mTemperatureUnits), true);
    }

    @Override
    public void doRefresh() {
        int selectedCustomerId = getSelectedCustomerId();

        // A customer id of -1 sends no request, so no schedule is loaded and completeScheduleLoad
        // does not run.
        if(selectedCustomerId != -1) {
            GetThermostatSchedulesRequest request = new GetThermostatSchedulesRequest(selectedCustomerId, mSelectedThermostatId, mThermostatTemperatureMode);
            request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
            getApplicationInstance().getRequestProcessor().queueRequest(request);
        }
    }

    private void hideProgressSpinner() {
        mSaveButtonProgress.setVisibility(View.GONE);
        mSaveButtonText.setVisibility(View.VISIBLE);
        mSaveButton.setEnabled(true);
    }

    /**
     * Limits updates to responses for the two schedule requests, matched by the request class's
     * canonical name.
     */
    @Override
    public boolean isUpdateRelevant(String className) {
        return className.equals(SetThermostatSchedulesRequest.class.getCanonicalName())
                || className.equals(GetThermostatSchedulesRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle updateArgs) {
        if (response instanceof SetThermostatSchedulesResponse) { handleSetThermostatSchedulesResponse((SetThermostatSchedulesResponse) response); }
        if (response instanceof GetThermostatSchedulesResponse) { handleGetThermostatSchedulesResponse((GetThermostatSchedulesResponse) response); }
    }

    private void handleSetThermostatSchedulesResponse(SetThermostatSchedulesResponse response) {
        if (!response.isHasError()) {
            // On success, both the cached schedule response and the manager are cleared, so the
            // next screen fetches the saved schedule from the server.
            clearCachedResponse(GetThermostatSchedulesResponse.class);
            ThermostatScheduleManager.clear();
            finishFragment();
        } else {
            // On error, the button is restored and the edits stay in the manager, so the user can
            // save again.
            hideProgressSpinner();
            showToastFromBackground(response.getErrorMessage());
        }
    }

    private void handleGetThermostatSchedulesResponse(GetThermostatSchedulesResponse response) {
        // Fills the manager before building the view because completeScheduleLoad reads all
        // schedule data from it.
        mManager.init(response, mTemperatureUnits);
        completeScheduleLoad();
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_thermostats;
    }

    @Override
    public boolean showBackArrow() {
        return super.showBackArrow();
    }
}
