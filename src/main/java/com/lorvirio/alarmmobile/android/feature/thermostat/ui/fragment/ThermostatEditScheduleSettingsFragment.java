/*
 * Lets the user choose a thermostat schedule type (5/2 or 7-day) and a setpoint option ("2" or
 * "4") from two rows, each with two tappable options, and passes the choice to the shared
 * ThermostatScheduleManager singleton. onCreate takes the starting values from the manager, and
 * saved instance state overrides them. onStart rebuilds both rows from these fields. Taps change
 * only the fields and which option is highlighted. The manager receives the selection only in
 * handleBackButton, through switchSchedule.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.manager.ThermostatScheduleManager;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;

public class ThermostatEditScheduleSettingsFragment extends AlarmFragment {
    private View mLayout;

    private ThermostatScheduleManager manager;

    /**
     * Both selection fields hold option indexes, not counts: mScheduleType is 0 for 5/2 and 1 for
     * 7-day, and mNumberOfSetpoints is 0 for the "2" option and 1 for the "4" option.
     */
    private int mScheduleType;
    private int mNumberOfSetpoints;
    /**
     * Read from the fragment arguments in onCreateView and stays 0 if no arguments were set.
     */
    private int mSelectedThermostatId;

    private LinearLayout mScheduleTypeLayout;
    private LinearLayout mNumberOfSetpointsLayout;

    /**
     * The id is stored under SELECTED_THERMOSTAT_ID, the same key onCreateView reads to find the
     * thermostat name for the title.
     */
    public static ThermostatEditScheduleSettingsFragment newInstance(int selectedThermostatId) {
        ThermostatEditScheduleSettingsFragment tscf = new ThermostatEditScheduleSettingsFragment();
        Bundle args = new Bundle();
        args.putInt("SELECTED_THERMOSTAT_ID", selectedThermostatId);
        tscf.setArguments(args);
        return tscf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = ThermostatScheduleManager.getInstance();
        mScheduleType = manager.getScheduleType();
        mNumberOfSetpoints = manager.getNumberOfSetpoints();

        // Saved state wins over the manager's values, so a selection made before the fragment was
        // recreated is kept even though it has not yet reached the manager.
        if(savedInstanceState != null) {
            mScheduleType = savedInstanceState.getInt("SCHEDULE_TYPE");
            mNumberOfSetpoints = savedInstanceState.getInt("NUMBER_OF_SETPOINTS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mLayout = inflater.inflate(R.layout.thermostat_edit_schedules_settings_fragment, container, false);

        Bundle bundle = this.getArguments();
        if(bundle != null) {
            mSelectedThermostatId = bundle.getInt("SELECTED_THERMOSTAT_ID");
        }

        // Requires a cached thermostat list that contains the selected id, because the title is
        // looked up in its map by that id.
        GetThermostatsListResponse response = getCachedResponse(GetThermostatsListResponse.class);
        ThermostatItem selectedThermostat = response.getThermostatsMap().get(mSelectedThermostatId);
        setActionBarText(selectedThermostat.getThermostatName());

        return mLayout;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the listeners are reattached and the highlight is reapplied from
        // the current fields, including restored ones.
        initScheduleTypeLayout();
        initNumberOfSetpointsLayout();
    }

    @Override
    public void onDestroy() {
        refreshBranding();
        super.onDestroy();
    }

    @Override
    public boolean handleBackButton() {
        // This is the only place the selection reaches the manager, so leaving this screen any
        // other way drops the choice. The arguments are passed in the order setpoints first, then
        // schedule type.
        ThermostatScheduleManager.getInstance().switchSchedule(mNumberOfSetpoints, mScheduleType);
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keeps the uncommitted selection so onCreate can restore it after recreation.
        savedInstanceState.putInt("NUMBER_OF_SETPOINTS", mNumberOfSetpoints);
        savedInstanceState.putInt("SCHEDULE_TYPE", mScheduleType);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Both init methods follow one pattern: find the row container, set its title, label its two
     * options, and attach listeners that set both the highlight and the field. They then highlight
     * the option that matches the current field.
     */
    private void initScheduleTypeLayout() {
        mScheduleTypeLayout = (LinearLayout) mLayout.findViewById(R.id.thermostat_edit_schedules_type_layout);
        mScheduleTypeLayout.setVisibility(View.VISIBLE);

        TextView title = (TextView) mScheduleTypeLayout.findViewById(R.id.settings_title);
        title.setText(getString(R.string.schedule_type));

        TextView firstOption = (TextView) mScheduleTypeLayout.findViewById(R.id.first_item);
        TextView secondOption = (TextView) mScheduleTypeLayout.findViewById(R.id.second_item);

        firstOption.setText(getString(R.string.five_two));
        secondOption.setText(getString(R.string.seven_day));

        // 0 = 5/2 schedule, 1 = 7-day schedule
        firstOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFirstButtonClicked(mScheduleTypeLayout);
                mScheduleType = 0;
            }
        });

        secondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSecondButtonClicked(mScheduleTypeLayout);
                mScheduleType = 1;
            }
        });

        // Any value other than 0 highlights the second option. For example, a schedule type of 1
        // highlights "7-day".
        if(mScheduleType == 0) {
            setFirstButtonClicked(mScheduleTypeLayout);
        } else {
            setSecondButtonClicked(mScheduleTypeLayout);
        }
    }

    private void initNumberOfSetpointsLayout() {
        mNumberOfSetpointsLayout = (LinearLayout) mLayout.findViewById(R.id.thermostat_edit_schedules_setpoints_layout);
        mNumberOfSetpointsLayout.setVisibility(View.VISIBLE);

        TextView title = (TextView) mNumberOfSetpointsLayout.findViewById(R.id.settings_title);
        title.setText(getString(R.string.number_of_setpoints));

        TextView firstOption = (TextView) mNumberOfSetpointsLayout.findViewById(R.id.first_item);
        TextView secondOption = (TextView) mNumberOfSetpointsLayout.findViewById(R.id.second_item);

        // The labels are literal text, while the stored value is the option index. Tapping "4"
        // therefore stores 1, and the manager receives that index.
        firstOption.setText("2");
        secondOption.setText("4");

        // 0 = two setpoints, 1 = four setpoints
        firstOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFirstButtonClicked(mNumberOfSetpointsLayout);
                mNumberOfSetpoints = 0;
            }
        });

        secondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSecondButtonClicked(mNumberOfSetpointsLayout);
                mNumberOfSetpoints = 1;
            }
        });

        // As with the schedule type, any value other than 0 highlights "4".
        if(mNumberOfSetpoints == 0) {
            setFirstButtonClicked(mNumberOfSetpointsLayout);
        } else {
            setSecondButtonClicked(mNumberOfSetpointsLayout);
        }
    }

    /**
     * Uses the selected view state so each option can style itself. After this method or
     * setSecondButtonClicked, exactly one option in the row is selected.
     */
    protected void setFirstButtonClicked(LinearLayout layout) {
        TextView firstOption = (TextView) layout.findViewById(R.id.first_item);
        TextView secondOption = (TextView) layout.findViewById(R.id.second_item);

        firstOption.setSelected(true);
        secondOption.setSelected(false);
    }

    protected void setSecondButtonClicked(LinearLayout layout) {
        TextView firstOption = (TextView) layout.findViewById(R.id.first_item);
        TextView secondOption = (TextView) layout.findViewById(R.id.second_item);

        firstOption.setSelected(false);
        secondOption.setSelected(true);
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
