package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.database.ThermostatPreferencesAdapter;
import com.lorvirio.alarmmobile.android.databinding.ThermostatSettingsDropdownLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatSettingsHumidityControlSettingsLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatSettingsPlusMinusItemBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatSettingsSeekbarItemBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatSettingsSeekbarSingleItemBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatSettingsTwoChoiceToggleItemBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatUserSettingsFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatHumidityControl;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatSettingsConfigurationItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatAdvancedSettingsPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.UseHumidityControlsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.UseHumidityControlsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.GetThermostatSettingsRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatSettingsRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSettingsResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatSettingsResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewThermostatSettingsHelpFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.BrandedDrawables;
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper;
import com.lorvirio.alarmmobile.android.view.RangeSeekBar;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Lets the user change the thermostat settings.
 */
public class ThermostatSettingsFragment extends AlarmFragment {

    // Current Settings Type
    private static final int USER_SETTINGS = 1;
    /**
     * These screen values are stored in saved state and passed to the help page as
     * SETTINGS_PAGE_ID, so renumbering them affects both.
     */
    private static final int ADVANCED_SETTINGS = 2;
    private static final int INSTALLATION_SETTINGS = 3;
    private static final int HUMIDITY_SETTINGS = 4;

    // Saved Instance State String Constants
    private static final String CURRENT_SCREEN = "CURRENT_SCREEN";
    private static final String TEMP_SENSORS_LIST = "TEMP_SENSORS_LIST";
    private static final String USER_SETTINGS_CHANGED = "USER_SETTINGS_CHANGED";
    private static final String ADVANCED_SETTINGS_CHANGED = "ADVANCED_SETTINGS_CHANGED";
    private static final String INSTALLATION_SETTINGS_CHANGED = "INSTALLATION_SETTINGS_CHANGED";
    private static final String HUMIDITY_CONTROL_OBJECT = "HUMIDITY_CONTROL_OBJECT";
    private static final String HUMIDITY_DISPLAY_SETTING = "HUMIDITY_DISPLAY_SETTING";

    // privileges of a configuration item
    private static final int READ_PRIVILEGE = 0;
    /**
     * Compared with getReadWrite: 0 read only, 1 write only, 2 both.
     */
    private static final int WRITE_PRIVILEGE = 1;
    private static final int READ_WRITE_PRIVILEGE = 2;

    // dialog request codes and result
    private static final int REQUEST_CONFIRM_LEAVE = 1;
    /**
     * Distinct codes let onDialogFinished tell the leave dialog apart from the send confirmation.
     * Only DIALOG_RESULT_OK is acted on.
     */
    private static final int REQUEST_CONFIRM_SETTINGS = 2;
    private static final int DIALOG_RESULT_OK = 1;

    // id of the help menu item
    private static final int HELP_MENU_ITEM_ID = 1;

    // private String constants
    private static final String THERMOSTAT_ID = "SELECTED_THERMOSTAT_ID";
    private static final String TEMPERATURE_UNITS = "TEMPERATURE_UNITS";

    private ThermostatUserSettingsFragmentBinding mThermostatSettingsBinding;

    /**
     * A new fragment always opens on the user settings screen.
     */
    private int mCurrentScreen = USER_SETTINGS;
    private GetThermostatSettingsResponse mResponse;
    private boolean mChangedUserSettings;
    private boolean mChangedAdvancedSettings;
    private boolean mChangedInstallationSettings;
    /**
     * -1 means unknown until a response supplies the units; 1 is Fahrenheit.
     */
    private int mTemperatureUnits;
    /**
     * These hold the value last shown in each plus and minus row, and are reset from the item
     * whenever the row is drawn.
     */
    private float swing;
    private float overshoot;
    private float heatingDifferential;
    private float coolingDifferential;
    /**
     * Running stage counts used by the plus and minus rows and by the minimum-stage guard.
     */
    private float mAuxHeatStages;
    private float mPumpStages;
    private float mHeatStages;
    private float mCoolStages;
    private SlideUpDownAnimationHelper mDropdownAnim;
    private SlideUpDownAnimationHelper mConfigDropdownAnim;
    private ThermostatHumidityControl mHumidityControl;
    private int mBorderColor;
    private int mSelectedThermostatId;
    /**
     * Keyed by sensor id. It is saved with the instance state and cleared when the fragment is
     * left with no unsaved changes.
     */
    private HashMap<Integer, RtsItem> mEligibleRtsMap;
    private int mAccentColor;
    private boolean mHumidityDisplayEnabled;
    private ThermostatPreferencesAdapter mThermostatPreferencesAdapter;
    private Menu mOptionsMenu;

    /* *************************************************************************
     * Static Builders
     * ************************************************************************/

    /**
     * Gets a new instance of the Thermostat User Settings Fragment.
     * @param thermostatId the ID of the thermostat
     * @param temperatureUnits the temperature units
     * @param showBackArrow to help determine title and back arrow display logic
     * @return the created fragment if successful
     */
    public static ThermostatSettingsFragment newInstance(int thermostatId, int temperatureUnits, boolean showBackArrow) {
        Bundle args = new Bundle();
        args.putInt(THERMOSTAT_ID, thermostatId);
        args.putInt(TEMPERATURE_UNITS, temperatureUnits);
        // This key is written as a literal rather than as one of the class constants.
        args.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow);

        ThermostatSettingsFragment fragment = new ThermostatSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param thermostatId the ID of the thermostat
     * @return  a new instance of ThermostatUserSettingsFragment
     */
    public static ThermostatSettingsFragment newInstance(int thermostatId) {
        // -1 for the units makes usesF read them from the loaded response.
        return ThermostatSettingsFragment.newInstance(thermostatId, -1, true);
    }

    /* *************************************************************************
     * Android Lifecycle
     * ************************************************************************/

    /**
     * Create the ThermostatUserSettings Fragment.
     *
     * @param savedInstanceState the saved instance state bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize preferences adapter
        mThermostatPreferencesAdapter = new ThermostatPreferencesAdapter(getActivity(), getSelectedCustomerId());

        // the thermostat id is needed before the humidity display preference can be read
        Bundle args = getArguments();
        if (args != null) {
            mSelectedThermostatId = args.getInt(THERMOSTAT_ID);
        }

        // restore from instance state if available
        if (savedInstanceState != null) {
            // Restored values replace anything read above. mResponse is not part of the saved
            // state; onStart gets it again from the cache or by request.
            mEligibleRtsMap = (HashMap<Integer, RtsItem>) savedInstanceState.getSerializable(TEMP_SENSORS_LIST);
            mCurrentScreen = savedInstanceState.getInt(CURRENT_SCREEN);
            mChangedUserSettings = savedInstanceState.getBoolean(USER_SETTINGS_CHANGED);
            mChangedAdvancedSettings = savedInstanceState.getBoolean(ADVANCED_SETTINGS_CHANGED);
            mChangedInstallationSettings = savedInstanceState.getBoolean(INSTALLATION_SETTINGS_CHANGED);
            mHumidityControl = savedInstanceState.getParcelable(HUMIDITY_CONTROL_OBJECT);
            mHumidityDisplayEnabled = savedInstanceState.getBoolean(HUMIDITY_DISPLAY_SETTING);
        } else {
            // On a first creation, the stored preference is read only when the cached thermostat
            // list marks this thermostat as supporting humidity display. Otherwise the flag stays
            // false.
            if (selectedThermostatSupportsHumidityDisplay()) {
                mHumidityDisplayEnabled =
                        mThermostatPreferencesAdapter.getThermostatHumidityDisplayEnabled(mSelectedThermostatId);
            }
        }
    }

    /**
     * Creates the view.
     * @param inflater          inflater to use in the UI object creation
     * @param container         the container view that the created view will be placed in
     * @param savedInstanceState  the saved instance state bundle
     * @return the created view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // inflate the view
        mThermostatSettingsBinding =
                ThermostatUserSettingsFragmentBinding.inflate(inflater, container, false);

        // Get the thermostat id and temperature unit from arguments if possible
        Bundle args = getArguments();
        if (args != null) {
            // The arguments are read again for every new view. mTemperatureUnits returns to the
            // argument value, so a -1 makes usesF resolve the units from the response again.
            mSelectedThermostatId = args.getInt(THERMOSTAT_ID);
            mTemperatureUnits = args.getInt(TEMPERATURE_UNITS);
        }

        // save button listener
        mThermostatSettingsBinding.thermostatSettingsApplyButton.setOnClickListener(v -> {

            // Installation changes take precedence over advanced changes, so only one warning is
            // shown even when both kinds are changed. User-only and humidity-only changes skip the
            // dialog. A confirmed dialog reaches sendSettings through onDialogFinished.
            if (mChangedInstallationSettings) {
                // warn if they've changed installation settings
                showFragmentDialog(createSettingsConfirmDialog(
                        R.string.thermostat_installation_settings_warning, R.string.warning));
            } else if (mChangedAdvancedSettings) {
                // warn if they've changed advanced settings
                showFragmentDialog(createSettingsConfirmDialog(
                        R.string.thermostat_advanced_settings_warning, R.string.warning));
            } else {
                // just go to sending
                sendSettings();
            }
        });

        //cancel button listener
        mThermostatSettingsBinding.thermostatSettingsCancelButton.setOnClickListener(v -> {
            // alert on leave if they've changed anything
            if (mChangedUserSettings || mChangedAdvancedSettings || mChangedInstallationSettings
                    || humidityControlSettingsHaveChanged()) {
                // Humidity control changes are counted here even though they set none of the three
                // change flags.
                showFragmentDialog(createConfirmLeaveDialog());

            } else {
                // they haven't changed anything, just exit
                finishFragment();
            }
        });

        return mThermostatSettingsBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view. Code that runs after this point must not touch
        // mThermostatSettingsBinding.
        mThermostatSettingsBinding = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // save the accent color
        mAccentColor = getApplicationInstance().getBrandingManager().getAccentColor();

        // initialize border color
        mBorderColor = getColor(R.color.gray_20);

        // load settings
        GetThermostatSettingsResponse response = this.getCachedResponse(GetThermostatSettingsResponse.class);

        // The colors above are set before initSettings, because the seekbars and dropdown
        // drawables read mAccentColor and mBorderColor.
        if (response == null) {
            // show loading panel
            mThermostatSettingsBinding.loadingPanel.setVisibility(View.VISIBLE);

            // fire request
            this.doRefresh();

        } else {
            // init the settings
            mResponse = response;
            // A cached response is drawn directly on the restored screen. Without one, the screen
            // is drawn when handleGetThermostatSettingsResponse runs.
            initSettings(response);
        }
    }

    /**
     * Gets called when user clicks the back arrow or presses the hard back button. Navigates the user to the
     * previous page but a back stack style of navigation.
     *
     * @return true if consumed
     */
    @Override
    public boolean handleBackButton() {
        // Show help icon
        showHelpIconInActionBar(true);

        // If we have a response object and are returning from the advanced or humidity control page, re-init
        // user settings page
        if (mResponse != null && (mCurrentScreen == ADVANCED_SETTINGS || mCurrentScreen == HUMIDITY_SETTINGS)) {
            // Back follows a two-level stack: advanced and humidity return to user settings, and
            // installation returns to advanced. Returning true keeps the host from leaving.
            mCurrentScreen = USER_SETTINGS;
            initSettings(mResponse);
            return true;
        }

        // If we have a response object and are returning from the installation settings page, re-init advanced settings
        // page
        if (mResponse != null && mCurrentScreen == INSTALLATION_SETTINGS) {
            // Returning to advanced redraws it from mResponse, so stage or hvac changes made on
            // the installation screen are reflected there.
            mCurrentScreen = ADVANCED_SETTINGS;
            initSettings(mResponse);
            return true;
        }

        // if they've changed anything, alert them before actually leaving
        if (mChangedUserSettings || mChangedAdvancedSettings || mChangedInstallationSettings
                || humidityControlSettingsHaveChanged()) {
            showFragmentDialog(createConfirmLeaveDialog());
            return true;
        }

        // no unsaved changes, close the fragment and clear the temp sensor map
        mEligibleRtsMap = null;
        // Returning false lets the host close the fragment. The sensor map is cleared only on this
        // path, not when stepping back between screens.
        return false;
    }

    /**
     * Navigates the user away from their current location in the app and reloads the base fragment
     *
     * @return true if consumed
     */
    @Override
    public boolean handleNavigationReselected() {
        return handleBackButton();
    }

    /**
     * Save the data of this fragment before it gets destroyed
     *
     * @param outState the state to save to
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // save values to instance state
        outState.putSerializable(TEMP_SENSORS_LIST, mEligibleRtsMap);
        // mEligibleRtsMap goes in as a Serializable, which is why RtsItem implements Serializable.
        outState.putInt(CURRENT_SCREEN, mCurrentScreen);
        outState.putBoolean(USER_SETTINGS_CHANGED, mChangedUserSettings);
        outState.putBoolean(ADVANCED_SETTINGS_CHANGED, mChangedAdvancedSettings);
        outState.putBoolean(INSTALLATION_SETTINGS_CHANGED, mChangedInstallationSettings);
        outState.putParcelable(HUMIDITY_CONTROL_OBJECT, mHumidityControl);
        outState.putBoolean(HUMIDITY_DISPLAY_SETTING, mHumidityDisplayEnabled);

        super.onSaveInstanceState(outState);
    }

    /**
     * Refresh the page.
     */
    @Override
    public void doRefresh() {
        // get their current customer id and queue the settings request
        int customerId = getSelectedCustomerId();
        // -1 means no selected customer. In that case no request is queued.
        if (customerId != -1) {
            GetThermostatSettingsRequest request = new GetThermostatSettingsRequest(customerId, mSelectedThermostatId);
            //Set listener
            BaseModelRequestListener requestListener =
                    new BaseModelRequestListener(request, getApplicationInstance());
            request.setListener(requestListener);
            getApplicationInstance().getRequestProcessor().queueRequest(request);
        }
    }

    /**
     * Runs onPause
     * Saves whatever is visible (if anything) before the fragment goes away
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mResponse != null) {
            // Edits held in the map are flattened into the configuration list when the fragment
            // pauses.
            mResponse.getThermostatSettingsItem().setThermostatSettingsConfigurationList(hashMapToArrayList(mResponse));
        }
    }

    /* *************************************************************************
     * Public Override Logic
     * ************************************************************************/
    /**
     * Overridden method called when a dialog launched by this fragment is finished.
     *
     * @param requestCode an int representing the code for the request
     * @param resultCode  an int representing the result of the dialog
     * @param data        extra info
     */
    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CONFIRM_LEAVE:
                // make sure they clicked ok
                if (resultCode == DIALOG_RESULT_OK) {
                    // Any result other than DIALOG_RESULT_OK, such as cancel, leaves the fragment
                    // and its pending changes as they are.
                    finishFragment();
                }
                break;
            case REQUEST_CONFIRM_SETTINGS:
                // make sure they clicked ok
                if (resultCode == DIALOG_RESULT_OK) {
                    sendSettings();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inflate the menu options on the action bar
     *
     * @param optionsMenu The Menu object associated with the action bar
     * @param inflater    The inflater provided by the Activity's onCreateOptionsMenu method
     */
    @Override
    public void initOptionsMenu(Menu optionsMenu, MenuInflater inflater) {
        // Kept so that showHelpIconInActionBar can toggle the help item later.
        mOptionsMenu = optionsMenu;

        // Init Help Menu Item
        addMenuItem(optionsMenu, HELP_MENU_ITEM_ID, R.string.thermostat_settings_help, R.drawable.icn_help)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get new help fragment
                WebViewThermostatSettingsHelpFragment helpFragment = new WebViewThermostatSettingsHelpFragment();

                // Pass appropriate arguments and set them
                Bundle helpArgs = new Bundle();
                helpArgs.putInt("THERMOSTAT_ID", mSelectedThermostatId);
                // The current screen constant is passed as the help page id, so the values 1 to 4
                // decide which help page opens.
                helpArgs.putInt("SETTINGS_PAGE_ID", mCurrentScreen);
                helpFragment.setArguments(helpArgs);

                // Show fragment
                startNewFragment(helpFragment, true);
            }
        });
    }

    /* *************************************************************************
     * Helper/Assistance Methods
     * ************************************************************************/

    /**
     * Sets the first item button clicked true and the second item button clicked false.
     *
     * @param threeChoiceToggleItem is the layout that contains the items wanted to set the clicked state
     */
    protected void setFirstButtonClicked(ThermostatSettingsTwoChoiceToggleItemBinding threeChoiceToggleItem) {
        TextView valueItem = threeChoiceToggleItem.firstItem;
        TextView valueItem2 = threeChoiceToggleItem.secondItem;
        // The two choices are kept mutually exclusive: exactly one is selected after either helper
        // runs.
        valueItem.setSelected(true);
        valueItem2.setSelected(false);

    }

    /**
     * Sets the second item button clicked true and the first item button clicked false.
     *
     * @param threeChoiceToggleItem is the layout that contains the items wanted to set the clicked state
     */
    protected void setSecondButtonClicked(ThermostatSettingsTwoChoiceToggleItemBinding threeChoiceToggleItem) {
        TextView valueItem = threeChoiceToggleItem.firstItem;
        TextView valueItem2 = threeChoiceToggleItem.secondItem;
        valueItem2.setSelected(true);
        valueItem.setSelected(false);
    }

    /**
     * For adding or subtracting the step value of the thermostat (also sets the text of the value
     * between the minus and plus buttons to the updated value).
     *
     * @param currentValue the current/selected value
     * @param minValue the min value
     * @param maxValue the max value
     * @param stepIncrementValue how much to step up or down
     * @param plus true - you have pressed the plus button, else false you have pressed the minus button
     * @param v the TextView of the between value with plus button and minus button.
     * @param isFloat true to display the value as a float, false to display it as an integer
     * @return the result of adding or subtracting a value from current selected value
     */
    protected float addSubtractPoint(float currentValue, float minValue, float maxValue, float stepIncrementValue,
                                   boolean plus, TextView v, boolean isFloat) {

        // Only the current value is compared with the bound, and the step is applied afterwards.
        // The value stays inside min and max only while it sits on the step grid counted from min.
        // Example: min 0, max 3, step 1, going up from 2 gives 3, and a further plus is ignored
        // because 3 is not below 3.
        if (plus) {
            if (currentValue < maxValue) {
               currentValue += stepIncrementValue;
            }
        } else {
            if (currentValue > minValue) {
               currentValue -= stepIncrementValue;
            }
        }

        if (isFloat) {
            // Float.toString gives the shortest form with at least one decimal digit, so 1.5 shows
            // as "1.5" and 2 shows as "2.0".
            v.setText(Float.toString(currentValue));
        } else {
            // Integer display truncates toward zero, so an internal 2.0 shows as "2". A fractional
            // step would still change the stored float even when the shown digit does not move.
            v.setText(Integer.toString((int) currentValue));
        }

        return currentValue;
    }

    /**
     * If an item has read permission.
     *
     * @param item the ThermostatSettingsConfigurationItem to see if it has read permission
     * @return true if the ThermostatSettingsConfigurationItem has read or read and write permission set
     */
    protected boolean itemHasReadPermission(ThermostatSettingsConfigurationItem item) {
        if (item == null) {
            return false;
        }
        // Privilege 1 (write only) fails this check, so a write-only item is never shown, since
        // every row is gated on read first. A null item, which is a key missing from the map, also
        // hides its row.
        return (item.getReadWrite() == READ_PRIVILEGE
                || item.getReadWrite() == READ_WRITE_PRIVILEGE);
    }

    /**
     * Convert the map to an array list.
     *
     * @param mResponse the get thermostat settings response
     * @return the thermostat settings configuration list from the response object
     */
    protected ArrayList<ThermostatSettingsConfigurationItem> hashMapToArrayList(GetThermostatSettingsResponse mResponse) {

        // the set of keys from the currently stored map
        Set<Integer> set = mResponse.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().keySet();

        // the array list that needs to contain the values
        ArrayList<ThermostatSettingsConfigurationItem> configurationItems = new ArrayList<>();
        // Items come out in the map's key-set order, so the list order follows the map, not the
        // server's original list.
        for (Integer i : set) {
            // add each item to the list
            configurationItems.add(mResponse.getThermostatSettingsItem()
                    .getThermostatSettingsConfigurationMap().get(i));
        }

        return configurationItems;
    }

    /**
     * Set the value of the map.
     *
     * @param key the id
     * @param newValue the value of the key
     * @param mResponse the get thermostat settings response
     */
    protected void setValueInMap(int key, float newValue, GetThermostatSettingsResponse mResponse) {
        mResponse.getThermostatSettingsItem()
                .getThermostatSettingsConfigurationMap().get(key).setSelectedValue(newValue);
    }

    /**
     * If an item has write permission.
     *
     * @param item the ThermostatSettingsConfigurationItem to see if it has write permission
     * @return true if the ThermostatSettingsConfigurationItem has write or read and write permission set
     */
    protected boolean itemHasWritePermission(ThermostatSettingsConfigurationItem item) {
        if (item == null) {
            return false;
        }
        // A read-only item (0) fails here, so its row is shown disabled.
        return (item.getReadWrite() == WRITE_PRIVILEGE
                || item.getReadWrite() == READ_WRITE_PRIVILEGE);
    }

    /**
     * User settings getUnits
     *
     * @return true if the getUnits is f
     */
    protected boolean usesF() {
        // -1 means the units were not given at creation. They are taken from the response once it
        // exists. Until then, usesF reports Celsius.
        if (mTemperatureUnits == -1 && mResponse != null) {
            mTemperatureUnits = mResponse.getThermostatSettingsItem().getTemperatureUnits();
        }


        // Only 1 counts as Fahrenheit; any other value is shown as Celsius.
        return mTemperatureUnits == 1;
    }

    /**
     * Takes the value from the thermostat and returns on of the three values it the value is not within the range of the
     * max and min values.
     *
     * @param value the value to check
     * @param minValue the min boundary
     * @param maxValue the max boundary
     * @return return the adjusted value
     */
    protected float ensureValueInBounds(float value, float minValue, float maxValue) {
        // Clamps only when the value lies outside both bounds: with min 40 and max 90, a value of
        // 95 becomes 90, 30 becomes 40, and 65 is returned unchanged. The result is never rounded,
        // so a value that falls between steps stays as it is.
        if (value > minValue && value > maxValue) {
            value = maxValue;
        } else if (value < minValue && value < maxValue) {
            value = minValue;
        }

        return value;
    }

    /**
     * Hide spinner and the progress bar.
     */
    private void hideProgressBar() {
        // This is posted to the UI thread so it can be called from the response handler.
        runOnUiThread(() -> mThermostatSettingsBinding.loadingPanel.setVisibility(View.GONE));
    }

    /* *************************************************************************
     * Initializers for each layout
     * ************************************************************************/

    /**
     * from the successfully loaded user settings, to create and show UI elements
     *
     * @param response the response from the server
     */
    private void initSettings(GetThermostatSettingsResponse response) {

        // Show save cancel buttons
        mThermostatSettingsBinding.saveCancelLayout.setVisibility(View.VISIBLE);

        // Initialize the layout of the current screen
        switch (mCurrentScreen) {
            // Each screen draws its own rows and hides the others. An unknown screen value draws
            // nothing and leaves the save and cancel buttons visible.
            case USER_SETTINGS:
                initUserSettings(response);
                break;
            case ADVANCED_SETTINGS:
                initAdvancedSettings(response);
                break;
            case INSTALLATION_SETTINGS:
                initInstallationSettings(response);
                break;
            // The save and cancel buttons made visible above are hidden again by
            // initHumiditySettings, so the order of these two steps matters.
            case HUMIDITY_SETTINGS:
                initHumiditySettings();
                break;
            default:
                break;
        }
    }

    /**
     * Start the user settings.
     *
     * @param response the response from the server
     */
    private void initUserSettings(GetThermostatSettingsResponse response) {

        // Lock, swing, overshoot and the setpoints come first. The humidity and advanced entries
        // come after them because they only add navigation rows.
        initThermostatLockOptions(response);
        initSwingOptions(response);
        initOvershootOptions(response);
        initHeatSetpointOptions(response);
        initCoolSetpointOptions(response);
        initHumidityControlLayout(response);
        initAdvancedSettingsLayout(response);

        // Update Title
        updateTitle();

        // Show User Settings Layout
        mThermostatSettingsBinding.userSettingsLayout.setVisibility(View.VISIBLE);
        mThermostatSettingsBinding.advancedSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.installationSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.thermostatSettingsHumidityControlSettingsLayout.humidityControlLayout
                .setVisibility(View.GONE);
    }

    /**
     * Initialize the Humidity Control Layout.
     *
     * @param mResponse the response from the server
     */
    private void initHumidityControlLayout(final GetThermostatSettingsResponse mResponse) {
        // If user doesn't have USE_HUMIDITY_CONTROLS_DEVICES_READ, return
        if (!hasPermissions(new UseHumidityControlsReadPermissionChecker())) {
            return;
        }

        // Grab layout object
        final RelativeLayout humidityControlLayout = mThermostatSettingsBinding.thermostatHumidityControlLayout;

        // If thermostat doesn't support humidity control, hide the humidity control setting line item
        if (!mResponse.getThermostatSettingsItem().getSupportsHumidityControl()) {
            humidityControlLayout.setVisibility(View.GONE);
            return;
        }

        // Else, ensure layout is visible
        humidityControlLayout.setVisibility(View.VISIBLE);

        // If humidity control object is null, create one for the selected thermostat
        // (It could be non-null if user accessed humidity settings and came back to user settings)
        if (mHumidityControl == null) {
            // Created once and then kept across screen changes and saved state. Edits made on the
            // humidity page therefore survive a return to this screen.
            mHumidityControl = new ThermostatHumidityControl(mResponse);
        }

        // Initialize status text with user preference
        boolean humidityControlEnabled = mHumidityControl.isHumidityControlEnabled();
        mThermostatSettingsBinding.humiditySettingsStatusText.setText(humidityControlEnabled ? R.string.on : R.string.off);

        // Handle clicks to the humidity control setting to bring up the humidity control layout
        humidityControlLayout.setOnClickListener(v1 -> {
            // Change current screen of settings fragment to humidity control
            int nextScreen = HUMIDITY_SETTINGS;
            // Navigation sets mCurrentScreen before initSettings, because initSettings and the
            // title both read it.
            mCurrentScreen = nextScreen;

            // Initialize humidity settings layout
            initSettings(mResponse);
        });
    }

    /**
     * Methods to initialize any views for and within humidity settings layout.
     */
    private void initHumiditySettings() {
        // Hide help option menu icon on humidity control page
        showHelpIconInActionBar(false);

        // Update Title
        updateTitle();

        // Fill the page from mHumidityControl, which keeps the edits until Apply sends them
        final ThermostatSettingsHumidityControlSettingsLayoutBinding humidityLayout =
                mThermostatSettingsBinding.thermostatSettingsHumidityControlSettingsLayout;
        final RangeSeekBar seekbar = humidityLayout.thermostatHumidityRangeSeekbar;
        // The min thumb is the humidify set point and the max thumb the dehumidify set point, so the
        // bar spans from the lowest humidify to the highest dehumidify set point.
        final int minValue = mResponse.getThermostatSettingsItem().getMinHumidifySetpoint();
        final int maxValue = mResponse.getThermostatSettingsItem().getMaxDehumidifySetpoint();
        seekbar.setRangeValues(minValue, maxValue);

        // Set seekbar's colors
        seekbar.setTextColor(getColor(R.color.card_text_color));
        seekbar.setBarBackgroundColor(getColor(R.color.gray_60));
        seekbar.setColor(mAccentColor);

        seekbar.setSelectedMinValue((int) ensureValueInBounds(mHumidityControl.getHumidifySetpoint(), minValue, maxValue));
        seekbar.setSelectedMaxValue((int) ensureValueInBounds(mHumidityControl.getDehumidifySetpoint(), minValue, maxValue));
        // Checked before the listener below is attached, so showing the state is not taken as a change
        humidityLayout.humidityToggleSwitch.setChecked(mHumidityControl.isHumidityControlEnabled());

        // If user has USE_HUMIDITY_CONTROLS write permission, let the switch and the bar edit mHumidityControl
        if (hasPermissions(new UseHumidityControlsWritePermissionChecker())) {
            humidityLayout.humidityToggleSwitch.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> mHumidityControl.setHumidityControlEnabled(isChecked));
            seekbar.setOnTouchListener((v, event) -> {
                // As with the setpoint bars, only where the thumbs are let go is saved
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mHumidityControl.setHumidifySetpoint((Integer) seekbar.getSelectedMinValue());
                    mHumidityControl.setDehumidifySetpoint((Integer) seekbar.getSelectedMaxValue());
                }

                // Returning false lets the seekbar still handle the drag itself
                return false;
            });
        } else {
            // Else Disable views
            humidityLayout.humidityToggleSwitch.setEnabled(false);
            seekbar.setEnabled(false);
        }

        // Initialize seekbar
        seekbar.invalidate();

        // Show Humidity Control Settings Layout
        mThermostatSettingsBinding.thermostatSettingsHumidityControlSettingsLayout.humidityControlLayout
                .setVisibility(View.VISIBLE);
        mThermostatSettingsBinding.userSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.advancedSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.installationSettingsLayout.setVisibility(View.GONE);
        // Hide Save / Cancel Buttons
        mThermostatSettingsBinding.saveCancelLayout.setVisibility(View.GONE);
    }

    /**
     * Start the advanced settings.
     *
     * @param response the response from the server
     */
    private void initAdvancedSettings(GetThermostatSettingsResponse response) {

        // Update analytics
        ADCAnalyticsUtilsActions.feature("Thermostats", "Setting Screen", "Open Advanced Settings");

        // Each row decides its own visibility from the hvac type (key 1) and the stage keys 2 and
        // 3, so the call order does not affect what is shown.
        initHeatingDifferentialLayout(response);
        initCoolingDifferentialLayout(response);
        initRecoverySettingsLayout(response);
        initHumidityDisplaySettingLayout();
        initCalibrationTemperatureLayout(response);
        initHumidityDifferentialLayout(response);
        initHeatStagingDelayLayout(response);
        initCoolStagingDelayLayout(response);
        initFanCirculationPeriodLayout(response);
        initFanCirculationDutyCycleLayout(response);
        initFanPurgeTimeLayout(response);
        initFanOnControlLayout(response);
        initCompressorDelayLayout(response);
        initThermostatFunctionLayout(response);
        initDualFuelLayout(response);
        initInstallationSettingsLayout(response);

        // Update Title
        updateTitle();

        // Show Advanced Settings Layout
        mThermostatSettingsBinding.userSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.advancedSettingsLayout.setVisibility(View.VISIBLE);
        mThermostatSettingsBinding.installationSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.thermostatSettingsHumidityControlSettingsLayout.humidityControlLayout
                .setVisibility(View.GONE);
    }

    /**
     * Start the Installation Settings.
     *
     * @param response the response from the server
     */
    private void initInstallationSettings(GetThermostatSettingsResponse response) {

        // Heat type and hvac type come before the stages, although initStages reads key 1 straight
        // from the map.
        initHeatTypeLayout(response);
        initHvacTypeLayout(response);
        initStages(response);

        // Update Title
        updateTitle();

        mThermostatSettingsBinding.thermostatSettingsHumidityControlSettingsLayout.humidityControlLayout
                .setVisibility(View.GONE);
        mThermostatSettingsBinding.userSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.advancedSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.installationSettingsLayout.setVisibility(View.VISIBLE);
        // Update analytics
        ADCAnalyticsUtilsActions.feature("Thermostats", "Setting Screen", "Open Installer Settings");
    }

    /**
     * Initialize the fields that affect heat and cool stage visibility.
     *
     * @param response the get thermostat settings response from the server
     */
    private void initStages(GetThermostatSettingsResponse response) {
        // Heat and cool rows run before the pump and aux rows, and the terminals run last. The
        // terminal rows depend on the stage values that the earlier rows have just clamped and
        // written back.
        initHeatStagesLayout(response);
        initCoolStagesLayout(response);
        initPumpStagesLayout(response);
        initAuxHeatStagesLayout(response);
        initOBTerminalLayout(response);
        initConfigurableTerminalLayout(response);
    }

    /**
     * Initialize the thermostat lock layout.
     *
     * @param response the response from the server
     */
    private void initThermostatLockOptions(GetThermostatSettingsResponse response) {

        // Key 19 is the thermostat lock. The labels below are 0 disabled, 1 full and 2 partial,
        // and any other value leaves the text unchanged.
        final ThermostatSettingsConfigurationItem thermostatLock =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(19);

        final ThermostatSettingsDropdownLayoutBinding thermostatOptions = mThermostatSettingsBinding.thermostatLockOptionsLayout;


        if (itemHasReadPermission(thermostatLock)) {
            // the view is set visible
            thermostatOptions.getRoot().setVisibility(View.VISIBLE);
            // set the title
            thermostatOptions.settingsTitle.setText(getString(R.string.thermostat_lock));

            final LinearLayout thermostatLockDropdownOptionsLayout = thermostatOptions.listLayout;
            final ImageView thermostatLockGlyph = thermostatOptions.arrowGlyph;
            final LinearLayout thermostatLockGlyphLayout = thermostatOptions.arrowGlyphLayout;

            // the down arrow default
            thermostatLockGlyph.setImageResource(R.drawable.icn_chevron_down);
            setGlyphTintColor(thermostatLockGlyph, getColor(R.color.button_text_no_branding));

            final TextView thermostatLockText = thermostatOptions.valueItem;


            switch ((int) thermostatLock.getSelectedValue()) {
                case 0:
                    thermostatLockText.setText(getString(R.string.disabled));
                    break;
                case 1:
                    thermostatLockText.setText(getString(R.string.full));
                    break;
                case 2:
                    thermostatLockText.setText(getString(R.string.partial));
                    break;
                default:
                    break;
            }


            // set the selected
            thermostatLockText.setSelected(true);

            thermostatLockGlyph.setSelected(true);

            // Disable background gradient of value text button
            thermostatLockText.setBackground(getDrawable(R.drawable.background_button_left_no_branding));

            // create the helper and set listeners for use throughout the fragment
            this.mDropdownAnim = new SlideUpDownAnimationHelper(thermostatLockDropdownOptionsLayout,
                    thermostatLockGlyph, thermostatLockGlyph);

            // The empty list is made visible once so it gets laid out. The listener below then
            // hides it after its first nonzero height. The options are added later in this method,
            // so they exist by the next layout pass.
            if (thermostatLockDropdownOptionsLayout.getChildCount() == 0) {
                ViewTreeObserver vto = thermostatLockDropdownOptionsLayout.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = thermostatLockDropdownOptionsLayout.getHeight();
                        // The listener stays registered until a pass reports a height above zero,
                        // because the empty list measures 0.
                        if (height > 0) {
                            thermostatLockDropdownOptionsLayout.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            // set the visibility gone to perform layout animation when displayed
                            thermostatLockDropdownOptionsLayout.setVisibility(View.GONE);
                        }
                    }
                });
                // make the list visible so that it gets laid out once
                thermostatLockDropdownOptionsLayout.setVisibility(View.VISIBLE);
            }

            // if the list is closed it is disabled and the button has a rounded bottom
            thermostatLockDropdownOptionsLayout.setSelected(true);

            // set the listeners for changing the background drawable


            Animation.AnimationListener openListener = new Animation.AnimationListener() {

                // when the animation starts to show list, straight top made transparent so that the
                // list overlaps
                @Override
                public void onAnimationStart(Animation animation) {
                   // The open listener uses requireContext, while the close listener checks
                   // getContext for null because it ends after an animation.
                   thermostatLockText.setBackground(BrandedDrawables.getBackgroundButtonDropdownTopBrandedDrawable(
                            requireContext(), mBorderColor));
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            Animation.AnimationListener closeListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                // when the animation ends, straight top made default
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (getContext() != null) {
                        thermostatLockText.setBackground(
                                BrandedDrawables.getBackgroundButtonLeftBrandedDrawable(getContext(), mBorderColor));
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };

            // The helper is rebuilt on every visit to the user screen, so both listeners are
            // attached again to the new instance.
            this.mDropdownAnim.setOpenAnimationListener(openListener);
            this.mDropdownAnim.setCloseAnimationListener(closeListener);


            thermostatLockGlyph.setVisibility(View.VISIBLE);
            thermostatLockGlyphLayout.setSelected(true);

            // Without the thermostats write permission the chevron gets no listener and the list
            // can never open.
            if (hasPermissions(new ThermostatsWritePermissionChecker())) {
                // click listener for the chevron glyph that animates the list
                thermostatLockGlyph.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDropdownAnim.performAnimation();
                    }
                });
            } else {
                // Disable all views
                thermostatLockText.setEnabled(false);
                thermostatLockGlyphLayout.setEnabled(false);
                thermostatLockGlyph.setEnabled(false);

                // Change background and text color
                setGlyphTintColor(thermostatLockGlyph, getColor(R.color.dark_button_text_color_disabled));
                thermostatLockText.setTextColor(getColor(R.color.dark_button_text_color_disabled));
                //noinspection deprecation
                thermostatLockText.setBackground(getDrawable(R.drawable.background_button_left_no_branding));

            }

            // if the layout has no children yet populate it
            if (thermostatLockDropdownOptionsLayout.getChildCount() == 0) {
                // On a return to the user screen the options already exist, so they are not added
                // a second time.
                initThermostatLockDropdownOptions(response);

            }
        }
    }

    /**
     * Create the dropdown options for the thermostat lock.
     *
     * @param response the GetThermostatSettingsResponse from the server
     */
    private void initThermostatLockDropdownOptions(final GetThermostatSettingsResponse response) {


        ThermostatSettingsConfigurationItem thermostatLock = response
                .getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(19);

        LayoutInflater inflater =
                (LayoutInflater) getAlarmActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One option is built for each index from 0 up to and including the max value. A max of 2
        // gives three options.
        for (int i = 0; i <= (int) thermostatLock.getMaxValue(); i++) {

            // the option is constructed from a template to bind it to an onclick listener
            // and add it to the minimized list with visibility gone similar to other clicks but here
            // stuff is saved when it is clicked instead because a temp list wouldn't look right
            final LinearLayout thermostatLockDropdownOptionsLayout =
                    mThermostatSettingsBinding.thermostatLockOptionsLayout.listLayout;
            final TextView thermostatLockOptionText = (TextView) inflater
                    .inflate(R.layout.thermostat_dropdown_text_layout,
                            thermostatLockDropdownOptionsLayout, false);

            final int newValue;

            // Indexes above 2 keep their own index as value but get no label text.
            int tempValue = i;

            switch (i) {
                case 0:
                    thermostatLockOptionText.setText(getString(R.string.disabled));
                    tempValue = 0;
                    break;

                case 1:
                    thermostatLockOptionText.setText(getString(R.string.full));
                    tempValue = 1;
                    break;

                case 2:
                    thermostatLockOptionText.setText(getString(R.string.partial));
                    tempValue = 2;
                    break;
                default:
                    break;
            }

            newValue = tempValue;

            thermostatLockOptionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // set the text and collapse list and set the background
                    mDropdownAnim.performAnimation();

                    // The value is stored as soon as it is tapped; no temporary selection is kept.
                    setThermostatLockText(String.valueOf(thermostatLockOptionText.getText()));

                    setValueInMap(19, newValue, response);
                    mChangedUserSettings = true;
                }
            });
            thermostatLockDropdownOptionsLayout.addView(thermostatLockOptionText);
        }
    }

    /**
     * Set the text of the thermostat lock text item.
     *
     * @param text the thermostat lock text
     */
    private void setThermostatLockText(String text) {
        mThermostatSettingsBinding.thermostatLockOptionsLayout.valueItem.setText(text);
    }

    /**
     * Initialize the swing.
     *
     * @param response the response from the server
     */
    private void initSwingOptions(GetThermostatSettingsResponse response) {

        // Grab appropriate layout
        final ThermostatSettingsPlusMinusItemBinding thermostatSettingsPlusMinusItem =
                mThermostatSettingsBinding.thermostatSwingOptionsLayout;
        // Key 6 is swing. The running value lives in the swing field, so repeated presses step
        // from the last shown value, not from the item.
        final ThermostatSettingsConfigurationItem swingItem =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(6);

        // If item has read permissions, populate it
        if (itemHasReadPermission(swingItem)) {
            // Make sure the item is visible
            thermostatSettingsPlusMinusItem.getRoot().setVisibility(View.VISIBLE);

            // Update and initialize swing text
            initSwingText();

            // Set value
            swing = ensureValueInBounds(
                    swingItem.getSelectedValue(), swingItem.getMinValue(), swingItem.getMaxValue());
            thermostatSettingsPlusMinusItem.valueItem.setText(Float.toString(swing));

            // Grab minus and plus items
            final TextView minusItem = thermostatSettingsPlusMinusItem.minusItem;
            final TextView plusItem = thermostatSettingsPlusMinusItem.plusItem;

            // If item has write permissions enable the minus and plus setting change options
            if (itemHasWritePermission(swingItem) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                // Selected marks the plus and minus items as active only when the user may write.
                minusItem.setSelected(true);
                plusItem.setSelected(true);

                minusItem.setOnClickListener(v -> {
                    // Each press writes the new value to the map right away and marks user
                    // settings as changed, even when it hits a bound and does not move.
                    swing = addSubtractPoint(swing, swingItem.getMinValue(), swingItem.getMaxValue(),
                            swingItem.getStepIncrementValue(), false, thermostatSettingsPlusMinusItem.valueItem, true);
                    setValueInMap(6, swing, response);
                    mChangedUserSettings = true;
                });

                plusItem.setOnClickListener(v -> {
                    swing = addSubtractPoint(swing, swingItem.getMinValue(), swingItem.getMaxValue(),
                            swingItem.getStepIncrementValue(), true, thermostatSettingsPlusMinusItem.valueItem, true);
                    setValueInMap(6, swing, response);
                    mChangedUserSettings = true;
                });
            } else {
                // Else Disable views
                thermostatSettingsPlusMinusItem.valueItem.setEnabled(false);
                thermostatSettingsPlusMinusItem.plusItem.setEnabled(false);
                thermostatSettingsPlusMinusItem.minusItem.setEnabled(false);
            }
        }
    }

    /**
     * Initialize the swing text field depending on temperature units of the thermostat (and whether or not
     *      they're cached).
     */
    private void initSwingText() {
        // Check temp units and initialize swing text accordingly
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.swing));
        builder.append(" (");
        if (usesF()) {
            builder.append(getString(R.string.display_units_f));
            builder.append(")");
        } else {
            builder.append(getString(R.string.display_units_c));
            builder.append(")");
        }
        mThermostatSettingsBinding.thermostatSwingOptionsLayout.settingsTitle.setText(builder.toString());
    }

    /**
     * Initialize the Overshoot.
     *
     * @param response the response from the server
     */
    private void initOvershootOptions(GetThermostatSettingsResponse response) {
        // Grab appropriate layout
        final ThermostatSettingsPlusMinusItemBinding thermostatSettingsPlusMinusItem =
                mThermostatSettingsBinding.thermostatOvershootOptionsLayout;
        // Key 7 is overshoot, following the same plus and minus scheme as swing.
        final ThermostatSettingsConfigurationItem overshootItem =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(7);

        // If item has read permissions, populate it
        if (itemHasReadPermission(overshootItem)) {
            // Make sure the item is visible
            thermostatSettingsPlusMinusItem.getRoot().setVisibility(View.VISIBLE);

            // Update and initialize overshoot text
            initOvershootText();

            // Set value
            overshoot = ensureValueInBounds(overshootItem.getSelectedValue(), overshootItem.getMinValue(),
                    overshootItem.getMaxValue());
            thermostatSettingsPlusMinusItem.valueItem.setText(Float.toString(overshoot));

            // Grab minus and plus items
            final TextView minusItem = thermostatSettingsPlusMinusItem.minusItem;
            final TextView plusItem = thermostatSettingsPlusMinusItem.plusItem;

            // If item has write permissions enable the minus and plus setting change options
            if (itemHasWritePermission(overshootItem) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                minusItem.setSelected(true);
                plusItem.setSelected(true);

                minusItem.setOnClickListener(v -> {
                    overshoot = addSubtractPoint(overshoot, overshootItem.getMinValue(), overshootItem.getMaxValue(),
                            overshootItem.getStepIncrementValue(), false, thermostatSettingsPlusMinusItem.valueItem, true);
                    setValueInMap(7, overshoot, response);
                    mChangedUserSettings = true;
                });

                plusItem.setOnClickListener(v -> {
                    overshoot = addSubtractPoint(overshoot, overshootItem.getMinValue(), overshootItem.getMaxValue(),
                            overshootItem.getStepIncrementValue(), true, thermostatSettingsPlusMinusItem.valueItem, true);
                    setValueInMap(7, overshoot, response);
                    mChangedUserSettings = true;
                });
            } else {
                // Else Disable views
                thermostatSettingsPlusMinusItem.valueItem.setEnabled(false);
                thermostatSettingsPlusMinusItem.plusItem.setEnabled(false);
                thermostatSettingsPlusMinusItem.minusItem.setEnabled(false);
            }

        }
    }

    /**
     * Initialize the overshoot text field depending on temperature units of the thermostat (and whether or not
     *      they're cached).
     */
    private void initOvershootText() {
        // Check temp units and initialize overshoot text accordingly
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.overshoot));
        builder.append(" (");
        if (usesF()) {
            builder.append(getString(R.string.display_units_f));
            builder.append(")");
        } else {
            builder.append(getString(R.string.display_units_c));
            builder.append(")");
        }
        mThermostatSettingsBinding.thermostatOvershootOptionsLayout.settingsTitle.setText(builder.toString());
    }

    /**
     * Initialize the Heat Setpoint.
     *
     * @param response the response from the server
     */
    private void initHeatSetpointOptions(final GetThermostatSettingsResponse response) {
        // Grab layout
        final ThermostatSettingsConfigurationItem heatSetpointLow =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(16);
        final ThermostatSettingsConfigurationItem heatSetpointHigh =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(15);
        final ThermostatSettingsSeekbarItemBinding heatSetpointLayout =
                mThermostatSettingsBinding.thermostatHeatSetpointLayout;

        // If item has read permission, initialize it
        if (itemHasReadPermission(heatSetpointLow) && itemHasReadPermission(heatSetpointHigh)) {
            // Make sure layout is visible
            heatSetpointLayout.getRoot().setVisibility(View.VISIBLE);

            // Update and initialize heat set point text
            initHeatSetpointText();

            // Set range of seekbar
            final RangeSeekBar seekbar = heatSetpointLayout.rangeSeekbar;
            // The range spans from the low item's minimum to the high item's maximum, because one
            // bar with two thumbs edits both items. For example, a low min of 40 and a high max of
            // 90 gives a 40..90 bar.
            seekbar.setRangeValues((int) heatSetpointLow.getMinValue(), (int) heatSetpointHigh.getMaxValue());

            // Set seekbar's colors
            seekbar.setTextColor(getColor(R.color.card_text_color));
            seekbar.setBarBackgroundColor(getColor(R.color.gray_60));
            seekbar.setColor(mAccentColor);

            // Both thumbs are clamped into the combined range and then truncated to int, because
            // the range was set with ints. For example, 68.7 becomes 68.
            int minValue = (int) ensureValueInBounds(heatSetpointLow.getSelectedValue(),
                    heatSetpointLow.getMinValue(), heatSetpointHigh.getMaxValue());
            int maxValue = (int) ensureValueInBounds(heatSetpointHigh.getSelectedValue(),
                    heatSetpointLow.getMinValue(), heatSetpointHigh.getMaxValue());

            seekbar.setSelectedMinValue(minValue);
            seekbar.setSelectedMaxValue(maxValue);

            // If item has write permission (for both set heat setpoint low and high), enable the setting change option
            if (itemHasWritePermission(heatSetpointLow) && itemHasWritePermission(heatSetpointHigh)
                    && hasPermissions(new ThermostatsWritePermissionChecker())) {
                // Set listeners
                seekbar.setOnTouchListener((v, event) -> {
                    // Values are saved only on ACTION_UP, so positions passed during a drag are
                    // never stored; only where the thumb is released counts. Max goes to key 15
                    // and min to key 16.
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        // The cast to Integer relies on the range having been set with int values
                        // above.
                        setValueInMap(15, ((Integer) seekbar.getSelectedMaxValue()).floatValue(), response);
                        setValueInMap(16, ((Integer) seekbar.getSelectedMinValue()).floatValue(), response);
                        mChangedUserSettings = true;
                    }

                    // Returning false leaves the event unconsumed, so the seekbar still handles
                    // the drag itself. Returning true would freeze the thumbs.
                    return false;
                });
            } else {
                // Else Disable view
                seekbar.setEnabled(false);
            }

            // Initialize seekbar
            seekbar.invalidate();
        }
    }

    /**
     * Initialize the Heat Setpoint text field depending on temperature units of the thermostat (and whether or not
     *      they're cached).
     */
    private void initHeatSetpointText() {
        // Check temp units and initialize heat setpoint text accordingly
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.heat_setpoint));
        builder.append(" (");
        if (usesF()) {
            builder.append(getString(R.string.display_units_f));
            builder.append(")");
        } else {
            builder.append(getString(R.string.display_units_c));
            builder.append(")");
        }
        mThermostatSettingsBinding.thermostatHeatSetpointLayout.settingsTitle.setText(builder.toString());
    }

    /**
     * Initialize the Cool Setpoint.
     *
     * @param response the response from the server
     */
    private void initCoolSetpointOptions(final GetThermostatSettingsResponse response) {
        // Grab layout
        final ThermostatSettingsConfigurationItem coolSetpointLow =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(18);
        final ThermostatSettingsConfigurationItem coolSetpointHigh =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(17);
        final ThermostatSettingsSeekbarItemBinding coolSetpointLayout =
                mThermostatSettingsBinding.thermostatCoolSetpointLayout;

        // If item has read permission, initialize it
        if (itemHasReadPermission(coolSetpointLow) && itemHasReadPermission(coolSetpointHigh)) {
            // Make sure layout is visible
            coolSetpointLayout.getRoot().setVisibility(View.VISIBLE);

            // Update and initialize cool setpoint text
            initCoolSetpointText();

            // Grab seekbar
            final RangeSeekBar seekbar = coolSetpointLayout.rangeSeekbar;
            // Same layout as the heat setpoint, but with keys 18 (low) and 17 (high). The bar
            // spans from the low item's minimum to the high item's maximum.
            seekbar.setRangeValues((int) coolSetpointLow.getMinValue(), (int) coolSetpointHigh.getMaxValue());

            // Set seekbar's colors
            seekbar.setTextColor(getColor(R.color.card_text_color));
            seekbar.setBarBackgroundColor(getColor(R.color.gray_60));
            seekbar.setColor(mAccentColor);

            int minValue = (int) ensureValueInBounds(coolSetpointLow.getSelectedValue(),
                    coolSetpointLow.getMinValue(), coolSetpointHigh.getMaxValue());
            int maxValue = (int) ensureValueInBounds(coolSetpointHigh.getSelectedValue(),
                    coolSetpointLow.getMinValue(), coolSetpointHigh.getMaxValue());

            seekbar.setSelectedMinValue(minValue);
            seekbar.setSelectedMaxValue(maxValue);

            // If item has write permission (for both set cool setpoint low and high), enable the setting change option
            if (itemHasWritePermission(coolSetpointLow) && itemHasWritePermission(coolSetpointHigh)
                    && hasPermissions(new ThermostatsWritePermissionChecker())) {
                // Set listeners
                seekbar.setOnTouchListener((v, event) -> {
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        // Workaround to add analytics event from an SeekBar OnTouchListener event
                        v.performClick();

                        // High goes to key 17 and low to key 18, mirroring the heat setpoint pair.
                        setValueInMap(17, ((Integer) seekbar.getSelectedMaxValue()).floatValue(), response);
                        setValueInMap(18, ((Integer) seekbar.getSelectedMinValue()).floatValue(), response);
                        mChangedUserSettings = true;
                    }

                    return false;
                });
            } else {
                // Else Disable view
                seekbar.setEnabled(false);
            }

            // Initialize seekbar
            seekbar.invalidate();
        }
    }

    /**
     * Initialize the Cool Setpoint text field depending on temperature units of the thermostat (and whether or not
     *      they're cached).
     */
    private void initCoolSetpointText() {
        // Check temp units and initialize cool setpoint text accordingly
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.cool_setpoint));
        builder.append(" (");
        if (usesF()) {
            builder.append(getString(R.string.display_units_f));
            builder.append(")");
        } else {
            builder.append(getString(R.string.display_units_c));
            builder.append(")");
        }
        mThermostatSettingsBinding.thermostatCoolSetpointLayout.settingsTitle.setText(builder.toString());
    }

    /**
     * Initialize the Advanced Settings Layout.
     *
     * @param response the response from the server
     */
    private void initAdvancedSettingsLayout(GetThermostatSettingsResponse response) {
        // Grab layout
        final RelativeLayout advancedSettingsLayout = mThermostatSettingsBinding.thermostatAdvancedSettingsLayout;

        // Check if user has permission, if not, hide advanced settings
        if (hasSufficientPermissions(new ThermostatAdvancedSettingsPermissionsChecker())) {
            // The advanced entry is hidden without the permission, but its click listener is still
            // attached below.
            advancedSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            advancedSettingsLayout.setVisibility(View.GONE);
        }

        // Set click listener
        advancedSettingsLayout.setOnClickListener(v -> {
            // Change current screen of settings fragment to advanced settings
            mCurrentScreen = ADVANCED_SETTINGS;

            // Initialize advanced settings layout
            initSettings(response);
        });
    }

    /**
     * Updates the fragment title to the current item in the overflow menu.
     */
    private void updateTitle() {
        // The host reads getTitleResource, which depends on mCurrentScreen, so the screen must be
        // set before this call.
        getAlarmActivity().updateForFragmentProperties(this);
    }

    /**
     * Creates a fragment dialog that warns the user that if they leave without saving,
     * they will lose any changes, and asks whether they want to leave anyway.
     *
     * @return AlarmDialogFragment the created dialog
     */
    private AlarmDialogFragmentNew createConfirmLeaveDialog() {
        // REQUEST_CONFIRM_LEAVE routes the result to onDialogFinished, where a positive answer
        // finishes the fragment.
        final AlarmDialogFragmentNew dialog = new AlarmDialogFragmentNew.Builder(this,
                REQUEST_CONFIRM_LEAVE)
                .message(R.string.thermostat_settings_unsaved_changes)
                .positiveButton(R.string.proceed).negativeButton(R.string.cancel).build();
        return dialog;
    }

    /**
     * Creates a fragment dialog warning the user that their settings will be sent.
     *
     * @param messageId the string id of the message to set
     * @param titleId the string id of the title to set
     * @return the created dialog
     */
    private AlarmDialogFragmentNew createSettingsConfirmDialog(int messageId, int titleId) {
        // REQUEST_CONFIRM_SETTINGS routes the result to onDialogFinished, where a positive answer
        // sends the settings.
        final AlarmDialogFragmentNew dialog = new AlarmDialogFragmentNew.Builder(this,
                REQUEST_CONFIRM_SETTINGS)
                .message(messageId).title(titleId)
                .positiveButton(R.string.proceed).negativeButton(R.string.cancel).build();
        return dialog;
    }

    /**
     * The heating differential setting.
     *
     * @param response the response from the server
     */
    private void initHeatingDifferentialLayout(final GetThermostatSettingsResponse response) {

        // Grab layout
        final ThermostatSettingsConfigurationItem heatingDifferentialItem =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(31);
        final ThermostatSettingsPlusMinusItemBinding heatingDifferentialLayout =
                mThermostatSettingsBinding.thermostatHeatingDifferentialOptionsLayout;

        // The visibility rule matches the heat staging delay: heat pump, or normal with at least
        // two heat stages. The hvac and stage items are looked up only when this item is readable.
        if (itemHasReadPermission(heatingDifferentialItem)) {

            // Grab other settings needed for confirmation about showing this one
            final ThermostatSettingsConfigurationItem hvacType =
                    response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
            final ThermostatSettingsConfigurationItem heatStages =
                    response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(2);

            // only show when hvac is heat pump, or normal with at least two heat stages
            if ((itemHasReadPermission(hvacType) && hvacType.getSelectedValue() == 1)
                    || (itemHasReadPermission(hvacType) && itemHasReadPermission(heatStages)
                    && hvacType.getSelectedValue() == 0 && heatStages.getSelectedValue() >= 2)) {
                // make sure the layout is shown
                heatingDifferentialLayout.getRoot().setVisibility(View.VISIBLE);

                // Initialize text in settings title
                StringBuilder builder = new StringBuilder();
                builder.append(getString(R.string.heating_differential));
                builder.append(" (");
                if (usesF()) {
                    builder.append(getString(R.string.display_units_f));
                    builder.append(")");
                } else {
                    builder.append(getString(R.string.display_units_c));
                    builder.append(")");
                }
                heatingDifferentialLayout.settingsTitle.setText(builder.toString());

                // Set value
                final TextView valueItem = heatingDifferentialLayout.valueItem;
                heatingDifferential = ensureValueInBounds(heatingDifferentialItem.getSelectedValue(),
                        heatingDifferentialItem.getMinValue(), heatingDifferentialItem.getMaxValue());
                valueItem.setText(Float.toString(heatingDifferential));

                // Grab minus and plus items
                final TextView minusItem = heatingDifferentialLayout.minusItem;
                final TextView plusItem = heatingDifferentialLayout.plusItem;

                // If item has write permissions enable the minus and plus setting change options
                if (itemHasWritePermission(heatingDifferentialItem)
                        && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    // set the views selected
                    minusItem.setSelected(true);
                    plusItem.setSelected(true);

                    // Set listeners
                    minusItem.setOnClickListener(v -> {
                        heatingDifferential = addSubtractPoint(heatingDifferential,
                                heatingDifferentialItem.getMinValue(),
                                heatingDifferentialItem.getMaxValue(),
                                heatingDifferentialItem.getStepIncrementValue(),
                                false, valueItem, true);
                        setValueInMap(31, heatingDifferential, response);
                        mChangedAdvancedSettings = true;
                    });

                    plusItem.setOnClickListener(v -> {
                        heatingDifferential = addSubtractPoint(heatingDifferential,
                                heatingDifferentialItem.getMinValue(),
                                heatingDifferentialItem.getMaxValue(),
                                heatingDifferentialItem.getStepIncrementValue(),
                                true, valueItem, true);
                        setValueInMap(31, heatingDifferential, response);
                        mChangedAdvancedSettings = true;
                    });
                } else {
                    // Else Disable views
                    valueItem.setEnabled(false);
                    plusItem.setEnabled(false);
                    minusItem.setEnabled(false);
                }
            } else {
                // hide the differential if it doesn't apply
                heatingDifferentialLayout.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The cooling differential setting.
     *
     * @param response the response from the server
     */
    private void initCoolingDifferentialLayout(final GetThermostatSettingsResponse response) {
        // Grab layout
        final ThermostatSettingsConfigurationItem coolingDifferential =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(32);
        final ThermostatSettingsPlusMinusItemBinding coolingDifferentialLayout =
                mThermostatSettingsBinding.thermostatCoolingDifferentialOptionsLayout;

        // Grab other settings needed for confirmation about showing this one
        final ThermostatSettingsConfigurationItem hvacType =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
        final ThermostatSettingsConfigurationItem coolStages =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(3);

        // Both branches require cool stages to be exactly 2. They differ only in hvac type 0 or 1,
        // so any other hvac type hides the row.
        if (itemHasReadPermission(coolingDifferential)) {
            // only show when there are two cool stages
            if ((itemHasReadPermission(hvacType) && itemHasReadPermission(coolStages)
                    && hvacType.getSelectedValue() == 1 && coolStages.getSelectedValue() == 2)
                    || (itemHasReadPermission(hvacType) && itemHasReadPermission(coolStages)
                    && hvacType.getSelectedValue() == 0 && coolStages.getSelectedValue() == 2)) {
                // make sure the layout is shown
                coolingDifferentialLayout.getRoot().setVisibility(View.VISIBLE);
                // Initialize text in settings title
                StringBuilder builder = new StringBuilder();
                builder.append(getString(R.string.cooling_differential));
                builder.append(" (");
                if (usesF()) {
                    builder.append(getString(R.string.display_units_f));
                    builder.append(")");
                } else {
                    builder.append(getString(R.string.display_units_c));
                    builder.append(")");
                }
                coolingDifferentialLayout.settingsTitle.setText(builder.toString());

                // Set value
                final TextView valueItem = coolingDifferentialLayout.valueItem;

                // Set text
                valueItem.setText(Float.toString(coolingDifferential.getSelectedValue()));
                // The local item shadows the field of the same name. `this.` selects the running
                // float that the plus and minus listeners step.
                this.coolingDifferential = coolingDifferential.getSelectedValue();

                // Grab minus and plus items
                final TextView minusItem = coolingDifferentialLayout.minusItem;
                final TextView plusItem = coolingDifferentialLayout.plusItem;

                // If item has write permissions enable the minus and plus setting change options
                if (itemHasWritePermission(coolingDifferential)
                        && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    // set the views selected
                    minusItem.setSelected(true);

                    // set listeners
                    minusItem.setOnClickListener(v -> {
                        this.coolingDifferential = addSubtractPoint(this.coolingDifferential,
                                coolingDifferential.getMinValue(),
                                coolingDifferential.getMaxValue(),
                                coolingDifferential.getStepIncrementValue(),
                                false, valueItem, true);
                        setValueInMap(32, this.coolingDifferential, response);
                        mChangedAdvancedSettings = true;
                    });

                    // set the views selected
                    plusItem.setSelected(true);

                    plusItem.setOnClickListener(v -> {
                        this.coolingDifferential = addSubtractPoint(this.coolingDifferential,
                                coolingDifferential.getMinValue(),
                                coolingDifferential.getMaxValue(),
                                coolingDifferential.getStepIncrementValue(),
                                true, valueItem, true);
                        setValueInMap(32, this.coolingDifferential, response);
                        mChangedAdvancedSettings = true;
                    });
                } else {
                    // Else Disable views
                    valueItem.setEnabled(false);
                    plusItem.setEnabled(false);
                    minusItem.setEnabled(false);
                }
            } else {
                // hide cooling differential when it doesn't apply
                coolingDifferentialLayout.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The recovery settings.
     *
     * @param response the response from the server
     */
    private void initRecoverySettingsLayout(final GetThermostatSettingsResponse response) {
        // Grab layout
        final ThermostatSettingsConfigurationItem recoverySetting =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(11);
        final ThermostatSettingsTwoChoiceToggleItemBinding recoverySettingLayout =
                mThermostatSettingsBinding.thermostatRecoverySettingLayout;

        // Grab other settings needed for confirmation about showing this one
        final ThermostatSettingsConfigurationItem hvacType =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
        final ThermostatSettingsConfigurationItem heatStages =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(2);
        final ThermostatSettingsConfigurationItem coolStages =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(3);

        // Shown for a heat pump with 2 cool stages, or with 1 cool stage and at least 1 heat
        // stage. For a normal system, it also shows with 0 cool stages and at least 2 heat stages.
        // For example, normal with 0 cool and 1 heat does not qualify.
        if (itemHasReadPermission(recoverySetting)) {
            // only show for the supported combinations of hvac type and heat / cool stages
            if ((itemHasReadPermission(hvacType) && hvacType.getSelectedValue() == 1
                    && (itemHasReadPermission(coolStages) && coolStages.getSelectedValue() == 2 || (
                            itemHasReadPermission(coolStages) && itemHasReadPermission(heatStages)
                                    && coolStages.getSelectedValue() == 1
                                    && heatStages.getSelectedValue() >= 1)))
                    || itemHasReadPermission(hvacType) && hvacType.getSelectedValue() == 0
                    && ((itemHasReadPermission(coolStages) && coolStages.getSelectedValue() == 2 || (
                            itemHasReadPermission(coolStages) && itemHasReadPermission(heatStages)
                                    && coolStages.getSelectedValue() == 1
                                    && heatStages.getSelectedValue() >= 1
                                    || (itemHasReadPermission(coolStages)
                                    && itemHasReadPermission(heatStages) && coolStages.getSelectedValue() == 0
                                    && heatStages.getSelectedValue() >= 2))))) {
                // make sure layout is shown
                recoverySettingLayout.getRoot().setVisibility(View.VISIBLE);
                recoverySettingLayout.settingsTitle.setText(getString(R.string.recovery_setting));
                // Set value
                if (recoverySetting.getSelectedValue() == 1) {
                    setFirstButtonClicked(recoverySettingLayout);
                } else if (recoverySetting.getSelectedValue() == 0) {
                    setSecondButtonClicked(recoverySettingLayout);
                }
                final TextView valueItem = recoverySettingLayout.firstItem;
                final TextView valueItem2 = recoverySettingLayout.secondItem;

                valueItem.setText(getString(R.string.economy));
                valueItem2.setText(getString(R.string.comfort));

                if (itemHasWritePermission(recoverySetting) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    // Set listeners
                    valueItem.setOnClickListener(v -> {
                        setFirstButtonClicked(recoverySettingLayout);
                        // Economy (first choice) stores 1 and comfort (second) stores 0, matching
                        // the loaded-value check above.
                        setValueInMap(11, 1, response);
                        mChangedAdvancedSettings = true;
                    });

                    valueItem2.setOnClickListener(v -> {
                        setSecondButtonClicked(recoverySettingLayout);
                        setValueInMap(11, 0, response);
                        mChangedAdvancedSettings = true;
                    });
                } else {
                    // Disable views and set text color and tint dark / change background
                    valueItem.setEnabled(false);
                    valueItem2.setEnabled(false);

                    if ((int) recoverySetting.getSelectedValue() == 1) {
                        //noinspection deprecation
                        valueItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                        valueItem.setTextColor(Color.WHITE);
                        valueItem2.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                    } else if ((int) recoverySetting.getSelectedValue() == 0) {
                        valueItem2.setBackground(getDrawable(R.drawable.background_button_single_dark));
                        valueItem2.setTextColor(Color.WHITE);
                        valueItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                    }
                }
            }
        }
    }

    /**
     * The Humidity Display setting.
     */
    private void initHumidityDisplaySettingLayout() {
        // Grab layout
        final ThermostatSettingsTwoChoiceToggleItemBinding recoverySettingLayout =
                mThermostatSettingsBinding.thermostatHumidityDisplaySettingLayout;

        // If current thermostat has humidity properties, initialize
        if (selectedThermostatSupportsHumidityDisplay()) {
            // Make sure layout is visible
            recoverySettingLayout.getRoot().setVisibility(View.VISIBLE);

            // Initialize text
            recoverySettingLayout.settingsTitle.setText(R.string.thermostat_humidity_display);

            // Set humidity display setting depending on current preference
            final TextView enableHumidityDisplay = recoverySettingLayout.firstItem;
            final TextView disableHumidityDisplay = recoverySettingLayout.secondItem;

            // Set text
            enableHumidityDisplay.setText(getString(R.string.enabled));
            disableHumidityDisplay.setText(getString(R.string.disabled));

            // Set depending on current preference
            // (Note: mHumidityDisplayEnabled is only read from preferences in onCreate if humidity display is supported)
            if (mHumidityDisplayEnabled) {
                setFirstButtonClicked(recoverySettingLayout);
            } else {
                setSecondButtonClicked(recoverySettingLayout);
            }

            // Add listeners for user to change preference
            if (hasPermissions(new ThermostatsWritePermissionChecker())) {
                // Set listeners
                enableHumidityDisplay.setOnClickListener(v -> {
                    setFirstButtonClicked(recoverySettingLayout);
                    // The humidity display choice is not part of the configuration map or the
                    // request. It lives in mHumidityDisplayEnabled until sendSettings writes it to
                    // the local preferences. It is flagged as an advanced change, so saving asks
                    // for the advanced-settings confirmation.
                    mHumidityDisplayEnabled = true;
                    mChangedAdvancedSettings = true;
                });

                disableHumidityDisplay.setOnClickListener(v -> {
                    setSecondButtonClicked(recoverySettingLayout);
                    mHumidityDisplayEnabled = false;
                    mChangedAdvancedSettings = true;
                });
            } else {

                // Disable views and set text color and tint dark / change background
                enableHumidityDisplay.setEnabled(false);
                disableHumidityDisplay.setEnabled(false);

                if (mHumidityDisplayEnabled) {
                    //noinspection deprecation
                    enableHumidityDisplay.setBackground(getDrawable(R.drawable.background_button_single_dark));
                    disableHumidityDisplay.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                } else {
                    //noinspection deprecation
                    disableHumidityDisplay.setBackground(getDrawable(R.drawable.background_button_single_dark));
                    enableHumidityDisplay.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                }
            }
        } else {
            recoverySettingLayout.getRoot().setVisibility(View.GONE);
            // The adapter is cleared only when humidity display is unsupported. sendSettings
            // makes a new one if its own support check passes later.
            mThermostatPreferencesAdapter = null;
        }
    }

    /**
     * The calibration temperature.
     *
     * @param response the response from the server
     */
    private void initCalibrationTemperatureLayout(GetThermostatSettingsResponse response) {
        // Initialize layout
        final ThermostatSettingsConfigurationItem calibrationTemperature =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(5);
        final ThermostatSettingsSeekbarSingleItemBinding calibrationTemperatureLayout =
                mThermostatSettingsBinding.thermostatCalibrationTemperatureLayout;

        if (itemHasReadPermission(calibrationTemperature)) {
            // Make sure layout is visible
            calibrationTemperatureLayout.getRoot().setVisibility(View.VISIBLE);

            // Initialize text in settings title
            StringBuilder builder = new StringBuilder();
            builder.append(getString(R.string.calibration_temperature));
            builder.append(" (");
            if (usesF()) {
                builder.append(getString(R.string.display_units_f));
                builder.append(")");
            } else {
                builder.append(getString(R.string.display_units_c));
                builder.append(")");
            }
            calibrationTemperatureLayout.settingsTitle.setText(builder.toString());

            // Decide how to construct the seekbar based on step values
            RangeSeekBar seekbar;
            // A step of at least 1 gives an integer bar, so the value is truncated (for example,
            // 2.6 becomes 2). A smaller step keeps the floats and switches to half steps below.
            if (calibrationTemperature.getStepIncrementValue() >= 1) {
                seekbar = calibrationTemperatureLayout.rangeSeekbar;

                // Grab value from response and ensure its in bounds
                int value = (int) ensureValueInBounds(calibrationTemperature.getSelectedValue(),
                        calibrationTemperature.getMinValue(), calibrationTemperature.getMaxValue());

                // Set range values
                seekbar.setRangeValues((int) calibrationTemperature.getMinValue(), (int) calibrationTemperature.getMaxValue());

                // Set selected slider value
                seekbar.setSelectedMaxValue(value);
            } else {
                seekbar = calibrationTemperatureLayout.rangeSeekbar;

                // Grab value from response and ensure its in bounds
                float value = ensureValueInBounds(calibrationTemperature.getSelectedValue(),
                        calibrationTemperature.getMinValue(), calibrationTemperature.getMaxValue());

                // Set range values
                seekbar.setRangeValues(calibrationTemperature.getMinValue(), calibrationTemperature.getMaxValue());

                // Set selected slider value
                seekbar.setSelectedMaxValue(value);

                // Half mode is set only in the fractional branch. The integer branch never turns
                // it off, so the same bar relies on its own default there.
                seekbar.setHalf(true);
            }

            // Set seekbar's colors
            seekbar.setTextColor(getColor(R.color.card_text_color));
            seekbar.setBarBackgroundColor(getColor(R.color.gray_60));
            seekbar.setColor(mAccentColor);

            // If item has write permission, listen for changes
            if (itemHasWritePermission(calibrationTemperature) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                seekbar.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // getSelectedMaxValue is read through Number.floatValue without a cast, so
                        // the same listener works for both the int and the float bar. This
                        // single-thumb bar uses the max thumb as its value.
                        setValueInMap(5, seekbar.getSelectedMaxValue().floatValue(), response);
                        mChangedAdvancedSettings = true;
                    }

                    return false;
                });
            } else {
                seekbar.setEnabled(false);
            }

            // Initialize seekbar
            seekbar.invalidate();
        }
    }

    /**
     * The Humidity Differential.
     *
     * @param response the response from the server
     */
    private void initHumidityDifferentialLayout(final GetThermostatSettingsResponse response) {
        // Initialize layout
        final ThermostatSettingsConfigurationItem humidityDifferential =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(49);
        final ThermostatSettingsSeekbarSingleItemBinding humidityDifferentialLayout =
                mThermostatSettingsBinding.thermostatHumidityDifferentialLayout;

        if (itemHasReadPermission(humidityDifferential)) {
            // Make sure layout is visible
            humidityDifferentialLayout.getRoot().setVisibility(View.VISIBLE);

            // Initialize settings title text
            String title = getString(R.string.humidity_differential) + getUnitString(usesF());
            humidityDifferentialLayout.settingsTitle.setText(title);

            // Decide how to construct the seekbar based on step values
            RangeSeekBar seekbar;
            // Same integer-or-half decision as the calibration temperature, based on the step of
            // key 49.
            if (humidityDifferential.getStepIncrementValue() >= 1) {
                seekbar = humidityDifferentialLayout.rangeSeekbar;

                // Grab value from response and ensure its in bounds
                int value = (int) ensureValueInBounds(humidityDifferential.getSelectedValue(),
                        humidityDifferential.getMinValue(), humidityDifferential.getMaxValue());

                // Set range values
                seekbar.setRangeValues((int) humidityDifferential.getMinValue(), (int) humidityDifferential.getMaxValue());

                // Set selected slider value
                seekbar.setSelectedMaxValue(value);
            } else {
                seekbar = humidityDifferentialLayout.rangeSeekbar;

                // Grab value from response and ensure its in bounds
                float value = ensureValueInBounds(humidityDifferential.getSelectedValue(),
                        humidityDifferential.getMinValue(), humidityDifferential.getMaxValue());

                // Set range values
                seekbar.setRangeValues(humidityDifferential.getMinValue(), humidityDifferential.getMaxValue());

                // Set selected slider value
                seekbar.setSelectedMaxValue(value);

                // Set seekbar to half step
                seekbar.setHalf(true);
            }

            // Set seekbar's colors
            seekbar.setTextColor(getColor(R.color.card_text_color));
            seekbar.setBarBackgroundColor(getColor(R.color.gray_60));
            seekbar.setColor(mAccentColor);

            // If user has permissions, listen for changes
            if (itemHasWritePermission(humidityDifferential)
                    && hasPermissions(new UseHumidityControlsWritePermissionChecker())) {
                // On touch listener
                seekbar.setOnTouchListener((v, event) -> {
                    // This bar is writable under the humidity controls write permission, not under
                    // the thermostats write permission that the other advanced bars require.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        setValueInMap(49, seekbar.getSelectedMaxValue().floatValue(), response);
                        mChangedAdvancedSettings = true;
                    }

                    return false;
                });
            } else {
                // Else Disable view
                seekbar.setEnabled(false);
            }

            // Initialize seekbar
            seekbar.invalidate();
        }
    }

    /**
     * The Heat Staging Delay.
     *
     * @param response the response from the server
     */
    private void initHeatStagingDelayLayout(final GetThermostatSettingsResponse response) {
        // Grab layout
        final ThermostatSettingsConfigurationItem heatStagingDelay =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(8);
        final ThermostatSettingsSeekbarSingleItemBinding heatStagingDelayLayout =
                mThermostatSettingsBinding.thermostatHeatStagingDelayLayout;

        // Grab other settings needed for confirmation about showing this one
        final ThermostatSettingsConfigurationItem hvacType =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
        final ThermostatSettingsConfigurationItem heatStages =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(2);

        // Shown only for hvac type 1, or hvac type 0 with at least two heat stages. For example,
        // normal with 1 heat stage hides it, and normal with 2 shows it.
        if (itemHasReadPermission(heatStagingDelay)) {
            // Only show when hvac is heat pump, or normal with at least two heat stages
            if ((itemHasReadPermission(hvacType) && hvacType.getSelectedValue() == 1)
                    || (itemHasReadPermission(hvacType) && itemHasReadPermission(heatStages) &&
                    hvacType.getSelectedValue() == 0 && heatStages.getSelectedValue() >= 2)) {
                // Make sure layout is visible
                heatStagingDelayLayout.getRoot().setVisibility(View.VISIBLE);

                // Initialize settings title
                // Note: If its heat pump, it changes the title of the setting to aux staging delay
                TextView settingTitle = heatStagingDelayLayout.settingsTitle;
                // For hvac type 1 the same setting (key 8) is shown under the aux staging delay
                // title. Only the label changes; the value and key stay the same.
                if (hvacType.getSelectedValue() == 1) {
                    settingTitle.setText(getString(R.string.aux_staging_delay));
                } else {
                    settingTitle.setText(getString(R.string.heat_staging_delay));
                }

                RangeSeekBar seekbar = heatStagingDelayLayout.rangeSeekbar;

                // Grab value from response and ensure its in bounds
                int value = (int) ensureValueInBounds(heatStagingDelay.getSelectedValue(),
                        heatStagingDelay.getMinValue(), heatStagingDelay.getMaxValue());

                // Set range values
                seekbar.setRangeValues((int) heatStagingDelay.getMinValue(), (int) heatStagingDelay.getMaxValue());

                // Set selected slider value
                seekbar.setSelectedMaxValue(value);

                seekbar.setTextColor(getColor(R.color.card_text_color));
                seekbar.setBarBackgroundColor(getColor(R.color.gray_60));
                seekbar.setColor(mAccentColor);

                if (itemHasWritePermission(heatStagingDelay) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    seekbar.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Workaround to add analytics event from an SeekBar OnTouchListener event
                            v.performClick();

                            setValueInMap(8, ((Integer) seekbar.getSelectedMaxValue()).floatValue(), response);
                            mChangedAdvancedSettings = true;
                        }

                        return false;
                    });
                } else {
                    seekbar.setEnabled(false);
                }

                seekbar.invalidate();
            } else {
                heatStagingDelayLayout.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The Cool Staging Delay.
     *
     * @param response the response from the server
     */
    private void initCoolStagingDelayLayout(final GetThermostatSettingsResponse response) {
        // Grab layout
        final ThermostatSettingsConfigurationItem coolStagingDelay =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(9);
        final ThermostatSettingsSeekbarSingleItemBinding coolStagingDelayLayout =
                mThermostatSettingsBinding.thermostatCoolStagingDelayLayout;

        // Grab other settings needed for confirmation about showing this one
        final ThermostatSettingsConfigurationItem hvacType =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
        final ThermostatSettingsConfigurationItem coolStages =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(3);

        // Requires exactly two cool stages, under either hvac type 0 or 1. A cool stage value of 1
        // hides the row.
        if (itemHasReadPermission(coolStagingDelay)) {
            // only show when there are two cool stages
            if ((itemHasReadPermission(hvacType) && itemHasReadPermission(coolStages)
                    && hvacType.getSelectedValue() == 1 && coolStages.getSelectedValue() == 2)
                    || (itemHasReadPermission(hvacType) && itemHasReadPermission(coolStages)
                    && hvacType.getSelectedValue() == 0 && coolStages.getSelectedValue() == 2)) {
                // set the viewer visible
                coolStagingDelayLayout.getRoot().setVisibility(View.VISIBLE);

                // heat pump shows the pump staging delay title, otherwise the cool staging delay title
                TextView settingTitle = coolStagingDelayLayout.settingsTitle;
                // For hvac type 1 the title reads pump staging delay; the value still belongs to
                // key 9.
                if (hvacType.getSelectedValue() == 1) {
                    settingTitle.setText(getString(R.string.pump_staging_delay));

                } else {
                    settingTitle.setText(getString(R.string.cool_staging_delay));
                }

                RangeSeekBar seekbar = coolStagingDelayLayout.rangeSeekbar;

                // Grab value from response and ensure its in bounds
                int value = (int) ensureValueInBounds(coolStagingDelay.getSelectedValue(),
                        coolStagingDelay.getMinValue(), coolStagingDelay.getMaxValue());

                // Set range values
                seekbar.setRangeValues((int) coolStagingDelay.getMinValue(), (int) coolStagingDelay.getMaxValue());

                // Set selected slider value
                seekbar.setSelectedMaxValue(value);

                seekbar.setTextColor(getColor(R.color.card_text_color));
                seekbar.setBarBackgroundColor(getColor(R.color.gray_60));
                seekbar.setColor(mAccentColor);

                if (itemHasWritePermission(coolStagingDelay)
                        && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    seekbar.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Workaround to add analytics event from an SeekBar OnTouchListener event
                            v.performClick();

                            setValueInMap(9, ((Integer) seekbar.getSelectedMaxValue()).floatValue(), response);
                            mChangedAdvancedSettings = true;
                        }

                        return false;
                    });
                } else {
                    seekbar.setEnabled(false);
                }

                seekbar.invalidate();
            } else {
                coolStagingDelayLayout.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fan Circulation Period.
     *
     * @param response the response from the server
     */
    private void initFanCirculationPeriodLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem fanCirculationPeriod =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(12);
        final ThermostatSettingsSeekbarSingleItemBinding fanCirculationPeriodLayout =
                mThermostatSettingsBinding.thermostatFanCirculationPeriodLayout;

        if (itemHasReadPermission(fanCirculationPeriod)) {
            // make sure layout is shown
            fanCirculationPeriodLayout.getRoot().setVisibility(View.VISIBLE);
            fanCirculationPeriodLayout.settingsTitle.setText(getString(R.string.fan_circulation_period));
            RangeSeekBar seekbar = fanCirculationPeriodLayout.rangeSeekbar;
            // The bar works in step units, not raw values. With min 0, max 60, step 5 and a
            // selected 20, the bar spans 0..12 with the thumb at 4. A step below 1 truncates to 0,
            // and the int divisions here would throw ArithmeticException.
            seekbar.setStepValue((int) fanCirculationPeriod.getStepIncrementValue());

            // the seekbar works in steps, so values are divided by the step increment
            int value = (int) ensureValueInBounds(fanCirculationPeriod.getSelectedValue(),
                    fanCirculationPeriod.getMinValue(), fanCirculationPeriod.getMaxValue())
                    / (int) fanCirculationPeriod.getStepIncrementValue();

            // Set range values
            seekbar.setRangeValues((int) fanCirculationPeriod.getMinValue() / (int) fanCirculationPeriod
                            .getStepIncrementValue(), (int) fanCirculationPeriod.getMaxValue()
                    / (int) fanCirculationPeriod.getStepIncrementValue());

            // Set selected slider value
            seekbar.setSelectedMaxValue(value);

            // Set seekbar's colors
            seekbar.setTextColor(getColor(R.color.card_text_color));
            seekbar.setBarBackgroundColor(getColor(R.color.gray_60));
            seekbar.setColor(mAccentColor);

            // If item has write permission, listen for changes
            if (itemHasWritePermission(fanCirculationPeriod) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                // On touch listener
                seekbar.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Workaround to add analytics event from an SeekBar OnTouchListener event
                        v.performClick();

                        // Step units are scaled back to the raw value on save: thumb 4 with step 5
                        // stores 20. A loaded 22 divides down to 4 by integer division, so it is
                        // saved as 20 once touched.
                        setValueInMap(12, ((Integer) seekbar.getSelectedMaxValue()).floatValue()
                                * fanCirculationPeriod.getStepIncrementValue(), response);
                        mChangedAdvancedSettings = true;
                    }

                    return false;
                });
            } else {
                // Else Disable view
                seekbar.setEnabled(false);
            }

            // Initialize seekbar
            seekbar.invalidate();
        }
    }

    /**
     * Fan Circulation Duty Cycle.
     *
     * @param response the response from the server
     */
    private void initFanCirculationDutyCycleLayout(final GetThermostatSettingsResponse response) {

        // Initialize layout and textView
        final ThermostatSettingsConfigurationItem fanCirculationDutyCycle =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(13);
        final ThermostatSettingsSeekbarSingleItemBinding fanCirculationDutyCycleLayout =
                mThermostatSettingsBinding.thermostatFanCirculationDutyCycleLayout;

        if (itemHasReadPermission(fanCirculationDutyCycle)) {
            // Make sure layout is visible
            fanCirculationDutyCycleLayout.getRoot().setVisibility(View.VISIBLE);

            // Initialize setting title text
            fanCirculationDutyCycleLayout.settingsTitle.setText(getString(R.string.fan_circulation_duty_cycle));

            RangeSeekBar seekbar = fanCirculationDutyCycleLayout.rangeSeekbar;
            // Same step-unit scheme as the fan circulation period, applied to key 13.
            seekbar.setStepValue((int) fanCirculationDutyCycle.getStepIncrementValue());

            // Grab value from response and ensure its in bounds
            int value = (int) ensureValueInBounds(fanCirculationDutyCycle.getSelectedValue(),
                    fanCirculationDutyCycle.getMinValue(), fanCirculationDutyCycle.getMaxValue())
                    / (int) fanCirculationDutyCycle.getStepIncrementValue();

            // Set range values
            seekbar.setRangeValues((int) fanCirculationDutyCycle.getMinValue() / (int) fanCirculationDutyCycle
                            .getStepIncrementValue(), (int) fanCirculationDutyCycle.getMaxValue()
                    / (int) fanCirculationDutyCycle.getStepIncrementValue());

            // Set selected slider value
            seekbar.setSelectedMaxValue(value);

            // Set seekbar's colors
            seekbar.setTextColor(getColor(R.color.card_text_color));
            seekbar.setBarBackgroundColor(getColor(R.color.gray_60));
            seekbar.setColor(mAccentColor);

            // Init seekbars
            if (itemHasWritePermission(fanCirculationDutyCycle)
                    && hasPermissions(new ThermostatsWritePermissionChecker())) {
                seekbar.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Workaround to add analytics event from an SeekBar OnTouchListener event
                        v.performClick();

                        // Thumb position times step gives the stored value; for example, 3 times
                        // 10 stores 30.
                        setValueInMap(13,
                                ((Integer) seekbar.getSelectedMaxValue()).floatValue()
                                        * fanCirculationDutyCycle.getStepIncrementValue(),
                                response);
                        mChangedAdvancedSettings = true;
                    }

                    return false;
                });
            } else {
                seekbar.setEnabled(false);
            }

            // Initialize seekbar
            seekbar.invalidate();
        }
    }

    /**
     * This gets the fan purge time.
     *
     * @param response the response from the cloud
     */
    private void initFanPurgeTimeLayout(final GetThermostatSettingsResponse response) {

        // initialize layout
        final ThermostatSettingsConfigurationItem fanPurgeTime =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(14);
        final ThermostatSettingsSeekbarSingleItemBinding fanPurgeTimeLayout =
                mThermostatSettingsBinding.thermostatFanPurgeTimeLayout;

        // check if you can see this value
        if (itemHasReadPermission(fanPurgeTime)) {
            // make sure layout is shown
            fanPurgeTimeLayout.getRoot().setVisibility(View.VISIBLE);

            // Set setting's title text
            fanPurgeTimeLayout.settingsTitle.setText(getString(R.string.fan_purge_time));

            // grab and initialize seekbar
            RangeSeekBar seekbar = fanPurgeTimeLayout.rangeSeekbar;

            // Grab value from response and ensure its in bounds
            int value = (int) ensureValueInBounds(fanPurgeTime.getSelectedValue(),
                    fanPurgeTime.getMinValue(), fanPurgeTime.getMaxValue());

            // Set range values
            seekbar.setRangeValues((int) fanPurgeTime.getMinValue(), (int) fanPurgeTime.getMaxValue());

            // Set selected slider value
            seekbar.setSelectedMaxValue(value);

            // Set seekbar's colors
            seekbar.setTextColor(getColor(R.color.card_text_color));
            seekbar.setBarBackgroundColor(getColor(R.color.gray_60));
            seekbar.setColor(mAccentColor);

            // if item has write permission, let the user modify this
            if (itemHasWritePermission(fanPurgeTime) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                // save the value when the user releases the seekbar
                seekbar.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Workaround to add analytics event from an SeekBar OnTouchListener event
                        v.performClick();

                        setValueInMap(14, ((Integer) seekbar.getSelectedMaxValue()).floatValue(), response);

                        mChangedAdvancedSettings = true;
                    }

                    return false;
                });
            } else {
                seekbar.setEnabled(false);
            }

            // Initialize seekbar
            seekbar.invalidate();
        }
    }

    /**
     * The fan on control.
     *
     * @param response the thermostat settings response
     */
    private void initFanOnControlLayout(final GetThermostatSettingsResponse response) {
        // grab the setting
        int fanOnControl = response.getThermostatSettingsItem().getEnableFanOnControl();

        // grab layout
        final ThermostatSettingsTwoChoiceToggleItemBinding fanOnControlLayout =
                mThermostatSettingsBinding.thermostatEnableFanOnLayout;

        // make viewer visible
        fanOnControlLayout.getRoot().setVisibility(View.VISIBLE);
        // Fan-on control is not a map item, so it has no per-item read or write privilege. It is
        // always shown, gated only by the thermostats write permission, and sent as its own
        // request argument.
        fanOnControlLayout.settingsTitle.setText(getString(R.string.thermostat_fan_on_enable));

        // Get settings value
        if (fanOnControl == 1) {
            setFirstButtonClicked(fanOnControlLayout);
        } else if (fanOnControl == 0) {
            setSecondButtonClicked(fanOnControlLayout);
        }
        final TextView valueItem = fanOnControlLayout.firstItem;
        final TextView valueItem2 = fanOnControlLayout.secondItem;
        valueItem.setText(getString(R.string.enabled));
        valueItem2.setText(getString(R.string.disabled));

        if (hasPermissions(new ThermostatsWritePermissionChecker())) {
            // Set listeners
            valueItem.setOnClickListener(v -> {
                setFirstButtonClicked(fanOnControlLayout);
                // This writes the settings item field directly rather than the configuration map.
                // It reaches the server through getEnableFanOnControl in sendSettings.
                response.getThermostatSettingsItem().setEnableFanOnControl(1);
                mChangedAdvancedSettings = true;
            });

            valueItem2.setOnClickListener(v -> {
                setSecondButtonClicked(fanOnControlLayout);
                response.getThermostatSettingsItem().setEnableFanOnControl(0);
                mChangedAdvancedSettings = true;
            });
        } else {
            // Disable views and set text color and tint dark / change background
            valueItem.setEnabled(false);
            valueItem2.setEnabled(false);

            // Any value other than 1 is drawn as disabled here, while the selection code above
            // marks the second choice only for exactly 0.
            if (fanOnControl == 1) {
                //noinspection deprecation
                valueItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                valueItem.setTextColor(Color.WHITE);
                valueItem2.setTextColor(getColor(R.color.disabled_unselected_gray_text));
            } else {
                valueItem2.setBackground(getDrawable(R.drawable.background_button_single_dark));
                valueItem2.setTextColor(Color.WHITE);
                valueItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
            }
        }
    }

    /**
     * The Compressor Delay.
     *
     * @param response the response from the server
     */
    private void initCompressorDelayLayout(final GetThermostatSettingsResponse response) {
        // Grab layout
        final ThermostatSettingsConfigurationItem compressorDelay =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(20);
        final ThermostatSettingsSeekbarSingleItemBinding compressorDelayLayout =
                mThermostatSettingsBinding.thermostatCompressorDelayLayout;

        if (itemHasReadPermission(compressorDelay)) {
            // Make sure layout is visible
            compressorDelayLayout.getRoot().setVisibility(View.VISIBLE);

            // Initialize setting title text
            compressorDelayLayout.settingsTitle.setText(getString(R.string.compressor_delay));

            // Initialize seekbar
            RangeSeekBar seekbar = compressorDelayLayout.rangeSeekbar;

            // Grab value from response and ensure its in bounds
            int value = (int) ensureValueInBounds(compressorDelay.getSelectedValue(),
                    compressorDelay.getMinValue(), compressorDelay.getMaxValue());

            // Set range values
            seekbar.setRangeValues((int) compressorDelay.getMinValue(),
                    (int) compressorDelay.getMaxValue());

            // Set selected slider value
            seekbar.setSelectedMaxValue(value);

            seekbar.setTextColor(getColor(R.color.card_text_color));
            seekbar.setBarBackgroundColor(getColor(R.color.gray_60));
            seekbar.setColor(mAccentColor);

            if (itemHasWritePermission(compressorDelay) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                seekbar.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Workaround to add analytics event from an SeekBar OnTouchListener event
                        v.performClick();

                        setValueInMap(20, ((Integer) seekbar.getSelectedMaxValue()).floatValue(), response);
                        mChangedAdvancedSettings = true;
                    }

                    return false;
                });
            } else {
                seekbar.setEnabled(false);
            }

            // Initialize Seekbar
            seekbar.invalidate();
        }

    }

    /**
     * The thermostat function.
     *
     * @param response the thermostat settings response
     */
    private void initThermostatFunctionLayout(final GetThermostatSettingsResponse response) {

        // Grab the layout
        final ThermostatSettingsConfigurationItem thermostatFunction =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(40);

        final ThermostatSettingsTwoChoiceToggleItemBinding thermostatFunctionLayout =
                mThermostatSettingsBinding.thermostatFunctionLayout;

        // If user has read permission, show layout and initialize
        if (itemHasReadPermission(thermostatFunction)) {
            // Make sure layout is visible
            thermostatFunctionLayout.getRoot().setVisibility(View.VISIBLE);

            // Initialize setting title text
            thermostatFunctionLayout.settingsTitle.setText(getString(R.string.thermostat_function));

            // Set setting's value
            if (thermostatFunction.getSelectedValue() == 20) {
                setFirstButtonClicked(thermostatFunctionLayout);
            } else if (thermostatFunction.getSelectedValue() == 41) {
                setSecondButtonClicked(thermostatFunctionLayout);
            }
            final TextView valueItem = thermostatFunctionLayout.firstItem;
            final TextView valueItem2 = thermostatFunctionLayout.secondItem;
            valueItem.setText(getString(R.string.thermostat));
            valueItem2.setText(getString(R.string.temp_sensor));

            // If user has write permission, enable it
            if (itemHasWritePermission(thermostatFunction) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                // Add OnClickListeners
                valueItem.setOnClickListener(v -> {
                    setFirstButtonClicked(thermostatFunctionLayout);
                    // The first choice stores 20 and the second stores 41. These are the same
                    // literals the loaded value is compared with above. Any other loaded value
                    // leaves both choices unselected.
                    setValueInMap(40, 20, response);
                    mChangedAdvancedSettings = true;
                });

                valueItem2.setOnClickListener(v -> {
                    setSecondButtonClicked(thermostatFunctionLayout);
                    setValueInMap(40, 41, response);
                    mChangedAdvancedSettings = true;
                });
            } else {
                // Else disable and show the value item that's selected / default
                valueItem.setEnabled(false);
                valueItem2.setEnabled(false);

                // Unlike the other toggles, this disabled state uses the toggle drawables with
                // disabled text on both sides. It draws nothing when the fragment has no context.
                if ((int) thermostatFunction.getSelectedValue() == 20) {
                    if (getContext() != null) {
                        //noinspection deprecation
                        valueItem.setBackground(ContextCompat.getDrawable(getContext(),
                                R.drawable.background_toggle_button_left_filled));
                        valueItem.setTextColor(getColor(R.color.dark_button_text_color_disabled));
                        //noinspection deprecation
                        valueItem2.setBackground(ContextCompat.getDrawable(getContext(),
                                R.drawable.background_toggle_button_right_enabled));
                        valueItem2.setTextColor(getColor(R.color.dark_button_text_color_disabled));
                    }
                } else {
                    if (getContext() != null) {
                        //noinspection deprecation
                        valueItem2.setBackground(ContextCompat.getDrawable(getContext(),
                                R.drawable.background_toggle_button_right_filled));
                        valueItem2.setTextColor(getColor(R.color.dark_button_text_color_disabled));
                        //noinspection deprecation
                        valueItem.setBackground(ContextCompat.getDrawable(getContext(),
                                R.drawable.background_toggle_button_left_enabled));
                        valueItem.setTextColor(getColor(R.color.dark_button_text_color_disabled));
                    }
                }
            }
        }
    }

    /**
     * The dual fuel.
     *
     * @param response the thermostat settings response
     */
    private void initDualFuelLayout(final GetThermostatSettingsResponse response) {
        // Grab layout
        final ThermostatSettingsConfigurationItem dualFuel =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(41);
        final ThermostatSettingsTwoChoiceToggleItemBinding dualFuelLayout =
                mThermostatSettingsBinding.thermostatDualFuelLayout;

        if (itemHasReadPermission(dualFuel)) {

            // Grab other settings needed for confirmation about showing this one
            final ThermostatSettingsConfigurationItem hvacType =
                    response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);

            // Only show when hvac is set to heat pump
            if (itemHasReadPermission(hvacType) && hvacType.getSelectedValue() == 1) {
                // Make sure layout is visible
                dualFuelLayout.getRoot().setVisibility(View.VISIBLE);

                // Init setting title
                dualFuelLayout.settingsTitle.setText(getString(R.string.dual_fuel));

                // Set setting's value
                if (dualFuel.getSelectedValue() == 1) {
                    setFirstButtonClicked(dualFuelLayout);
                } else if (dualFuel.getSelectedValue() == 0) {
                    setSecondButtonClicked(dualFuelLayout);
                }
                final TextView valueItem = dualFuelLayout.firstItem;
                final TextView valueItem2 = dualFuelLayout.secondItem;
                valueItem.setText(getString(R.string.enabled));
                valueItem2.setText(getString(R.string.disabled));

                // If user has write access, enable this
                if (itemHasWritePermission(dualFuel) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    // Add OnClickListeners
                    valueItem.setOnClickListener(v -> {
                        setFirstButtonClicked(dualFuelLayout);
                        setValueInMap(41, 1, response);
                        mChangedAdvancedSettings = true;
                    });

                    valueItem2.setOnClickListener(v -> {
                        setSecondButtonClicked(dualFuelLayout);
                        setValueInMap(41, 0, response);
                        mChangedAdvancedSettings = true;
                    });
                } else {
                    // Otherwise, disable, and show the corresponding themed button
                    valueItem.setEnabled(false);
                    valueItem2.setEnabled(false);

                    if ((int) dualFuel.getSelectedValue() == 1) {
                        //noinspection deprecation
                        valueItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                        valueItem.setTextColor(Color.WHITE);
                        valueItem2.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                    } else {
                        //noinspection deprecation
                        valueItem2.setBackground(getDrawable(R.drawable.background_button_single_dark));
                        valueItem2.setTextColor(Color.WHITE);
                        valueItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                    }
                }
            }
        }
    }

    /**
     * The entry that opens the installation settings.
     *
     * @param response the thermostat settings response
     */
    private void initInstallationSettingsLayout(final GetThermostatSettingsResponse response) {
        // Grab layout and make sure it is shown
        final View layout = mThermostatSettingsBinding.thermostatInstallationSettingsLayout;
        // The installation entry is always visible on the advanced screen. Each row inside it
        // applies its own item permission.
        layout.setVisibility(View.VISIBLE);

        // Set listener
        layout.setOnClickListener(v -> {
            // Change current screen of settings fragment to installation settings
            mCurrentScreen = INSTALLATION_SETTINGS;

            // Initialize installation settings layout
            initSettings(response);
        });
    }

    /**
     * The heat type.
     *
     * @param response the thermostat settings response
     */
    private void initHeatTypeLayout(GetThermostatSettingsResponse response) {
        // Grab layout
        final ThermostatSettingsConfigurationItem heatType =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(4);
        final ThermostatSettingsTwoChoiceToggleItemBinding heatTypeLayout =
                mThermostatSettingsBinding.thermostatHeatTypeLayout;

        if (itemHasReadPermission(heatType)) {
            // Make sure layout is visible
            heatTypeLayout.getRoot().setVisibility(View.VISIBLE);

            // Initialize setting title
            heatTypeLayout.settingsTitle.setText(getString(R.string.heat_type));
            // Set button selections
            if (heatType.getSelectedValue() == 0) {
                // Key 4: the first choice (fossil) stores 0 and the second (electric) stores 1.
                setFirstButtonClicked(heatTypeLayout);
            } else if (heatType.getSelectedValue() == 1) {
                setSecondButtonClicked(heatTypeLayout);
            }
            final TextView valueItem = heatTypeLayout.firstItem;
            final TextView valueItem2 = heatTypeLayout.secondItem;
            valueItem.setText(getString(R.string.fossil));
            valueItem2.setText(getString(R.string.electric));

            // If user has write permission, enable setting
            if (itemHasWritePermission(heatType) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                // Add listener
                valueItem.setOnClickListener(v -> {
                    setFirstButtonClicked(heatTypeLayout);
                    setValueInMap(4, 0, response);
                    mChangedInstallationSettings = true;
                });

                valueItem2.setOnClickListener(v -> {
                    setSecondButtonClicked(heatTypeLayout);
                    setValueInMap(4, 1, response);
                    mChangedInstallationSettings = true;
                });
            } else {
                // Else Disable views
                valueItem.setEnabled(false);
                valueItem2.setEnabled(false);

                if ((int) heatType.getSelectedValue() == 0) {
                    //noinspection deprecation
                    valueItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                    valueItem.setTextColor(Color.WHITE);
                    valueItem2.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                } else if ((int) heatType.getSelectedValue() == 1) {
                    //noinspection deprecation
                    valueItem2.setBackground(getDrawable(R.drawable.background_button_single_dark));
                    valueItem2.setTextColor(Color.WHITE);
                    valueItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                }
            }
        }
    }

    /**
     * The HVAC type.
     *
     * @param response the thermostat settings response
     */
    private void initHvacTypeLayout(final GetThermostatSettingsResponse response) {
        // Grab layout
        final ThermostatSettingsConfigurationItem hvacType =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
        final ThermostatSettingsTwoChoiceToggleItemBinding hvacTypeLayout =
                mThermostatSettingsBinding.thermostatHvacTypeLayout;

        if (itemHasReadPermission(hvacType)) {
            // Make sure layout is visible
            hvacTypeLayout.getRoot().setVisibility(View.VISIBLE);

            // Initialize setting title
            hvacTypeLayout.settingsTitle.setText(getString(R.string.hvac_type));

            // Set button selections
            if (hvacType.getSelectedValue() == 0) {
                // Key 1 is the hvac type read by most advanced and installation rows: 0 is shown
                // as normal and 1 as heat pump. Any other value leaves both choices unselected.
                setFirstButtonClicked(hvacTypeLayout);
            } else if (hvacType.getSelectedValue() == 1) {
                setSecondButtonClicked(hvacTypeLayout);
            }
            final TextView valueItem = hvacTypeLayout.firstItem;
            final TextView valueItem2 = hvacTypeLayout.secondItem;
            valueItem.setText(getString(R.string.normal));
            valueItem2.setText(getString(R.string.heat_pump));

            // If user has write permission, enable setting
            if (itemHasWritePermission(hvacType) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                // Add listener
                valueItem.setOnClickListener(v -> {
                    setFirstButtonClicked(hvacTypeLayout);
                    setValueInMap(1, 0, response);
                    mChangedInstallationSettings = true;
                    // Changing hvac type switches which stage rows apply (heat and cool for 0,
                    // pump and aux for 1). initStages is re-run so that the other set is shown and
                    // the OB terminal visibility is re-evaluated.
                    initStages(response);
                });

                valueItem2.setOnClickListener(v -> {
                    setSecondButtonClicked(hvacTypeLayout);
                    setValueInMap(1, 1, response);
                    mChangedInstallationSettings = true;
                    initStages(response);
                });
            } else {
                // Else Disable views
                valueItem.setEnabled(false);
                valueItem2.setEnabled(false);

                if ((int) hvacType.getSelectedValue() == 0) {
                    //noinspection deprecation
                    valueItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                    valueItem.setTextColor(Color.WHITE);
                    valueItem2.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                } else if ((int) hvacType.getSelectedValue() == 1) {
                    //noinspection deprecation
                    valueItem2.setBackground(getDrawable(R.drawable.background_button_single_dark));
                    valueItem2.setTextColor(Color.WHITE);
                    valueItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                }
            }
        }
    }

    /**
     * The Heat Stages.
     *
     * @param response the thermostat settings response
     */
    private void initHeatStagesLayout(final GetThermostatSettingsResponse response) {
        // Grab layout
        final ThermostatSettingsConfigurationItem heatStages =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(2);
        final ThermostatSettingsPlusMinusItemBinding heatStagesLayout =
                mThermostatSettingsBinding.thermostatHeatStagesLayout;

        // Grab other settings needed for confirmation about showing this one
        final ThermostatSettingsConfigurationItem hvacType =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);

        if (itemHasReadPermission(heatStages)) {
            // only show when hvac is normal
            if (itemHasReadPermission(hvacType) && hvacType.getSelectedValue() == 0) {
                // make sure layout is visible
                heatStagesLayout.getRoot().setVisibility(View.VISIBLE);

                // Initialize setting title
                heatStagesLayout.settingsTitle.setText(getString(R.string.heat_stages));

                // Initialize setting text
                final TextView valueItem = heatStagesLayout.valueItem;
                // The clamped count is written back into the item as well as into mHeatStages.
                // This keeps the map, the display and the stage guard in agreement before any
                // click. Example: a stored 5 becomes 3 in all three places.
                heatStages.setSelectedValue(mHeatStages = ensureValueInBounds(heatStages.getSelectedValue(),
                        0, 3));
                valueItem.setText(Integer.toString((int) mHeatStages));

                // Grab minus and plus button
                final TextView minusItem = heatStagesLayout.minusItem;
                final TextView plusItem = heatStagesLayout.plusItem;

                // If user has write permissions, initialize buttons
                if (itemHasWritePermission(heatStages) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    // Set minus button
                    minusItem.setSelected(true);
                    minusItem.setOnClickListener(v -> {

                        // keep at least one heat or cool stage
                        if (mHeatStages + mCoolStages > 1.0f) {
                            // Minus is refused when heat plus cool stages would no longer exceed
                            // one. With heat 1 and cool 0 the sum is 1, so the press does nothing
                            // and at least one stage always remains. With heat 1 and cool 1 the
                            // sum is 2, and heat may drop to 0.
                            mHeatStages = addSubtractPoint(mHeatStages, 0, 3,
                                    heatStages.getStepIncrementValue(), false, valueItem, false);
                            setValueInMap(2, mHeatStages, response);
                            mChangedInstallationSettings = true;
                            // Re-running initStages refreshes every stage-dependent row: cool,
                            // pump and aux rows, the OB terminal and the configurable terminal.
                            // Reaching 3 heat stages therefore pins the configurable terminal to
                            // W3 right away. setOnClickListener replaces earlier listeners, so
                            // repeating this does not stack handlers.
                            initStages(response);
                        }
                    });

                    // Set plus button
                    plusItem.setSelected(true);
                    plusItem.setOnClickListener(v -> {
                        mHeatStages = addSubtractPoint(mHeatStages, 0, 3,
                                heatStages.getStepIncrementValue(), true, valueItem, false);
                        setValueInMap(2, mHeatStages, response);
                        mChangedInstallationSettings = true;
                        // Plus is not guarded by the stage sum; addSubtractPoint alone stops the
                        // count at 3.
                        initStages(response);
                    });
                } else {
                    // Else Disable views (text and buttons)
                    valueItem.setEnabled(false);
                    plusItem.setEnabled(false);
                    minusItem.setEnabled(false);
                }
            } else {
                // Else, hide it
                heatStagesLayout.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The Cool Stages.
     *
     * @param response the thermostat response
     */
    private void initCoolStagesLayout(final GetThermostatSettingsResponse response) {
        // Grab layout
        final ThermostatSettingsConfigurationItem coolStages =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(3);
        final ThermostatSettingsPlusMinusItemBinding coolStagesLayout =
                mThermostatSettingsBinding.thermostatCoolStagesLayout;

        // Grab other settings needed for confirmation about showing this one
        final ThermostatSettingsConfigurationItem hvacType =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);

        if (itemHasReadPermission(coolStages)) {
            // only show when hvac is normal
            if (itemHasReadPermission(hvacType) && hvacType.getSelectedValue() == 0) {
                // make sure layout is visible
                coolStagesLayout.getRoot().setVisibility(View.VISIBLE);

                // Initialize setting title
                coolStagesLayout.settingsTitle.setText(getString(R.string.cool_stages));

                // Initialize setting text
                final TextView valueItem = coolStagesLayout.valueItem;
                // Cool stages are limited to 0..2 here, while heat stages allow 0..3. The clamped
                // value is stored back into key 3 before it is displayed.
                coolStages.setSelectedValue(mCoolStages = ensureValueInBounds(coolStages.getSelectedValue(),
                        0, 2));
                valueItem.setText(Integer.toString((int) mCoolStages));

                // Grab minus and plus button
                final TextView minusItem = coolStagesLayout.minusItem;
                final TextView plusItem = coolStagesLayout.plusItem;

                if (itemHasWritePermission(coolStages) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    // Set minus button
                    minusItem.setSelected(true);

                    minusItem.setOnClickListener(v -> {
                        // keep at least one heat or cool stage
                        if (mHeatStages + mCoolStages > 1.0f) {
                            // Cool stages share the same guard as heat stages, reading both
                            // running counts. Both are assigned during the same initStages pass,
                            // so they hold current values by the time a click arrives.
                            mCoolStages = addSubtractPoint(mCoolStages, 0, 2,
                                    coolStages.getStepIncrementValue(), false, valueItem, false);
                            setValueInMap(3, mCoolStages, response);
                            mChangedInstallationSettings = true;
                            initStages(response);
                        }
                    });

                    // Set plus button
                    plusItem.setSelected(true);

                    plusItem.setOnClickListener(v -> {
                        mCoolStages = addSubtractPoint(mCoolStages, 0, 2,
                                coolStages.getStepIncrementValue(), true, valueItem, false);
                        setValueInMap(3, mCoolStages, response);
                        mChangedInstallationSettings = true;
                        initStages(response);
                    });
                } else {
                    // Else Disable views (text and buttons)
                    valueItem.setEnabled(false);
                    plusItem.setEnabled(false);
                    minusItem.setEnabled(false);
                }
            } else {
                // Else, hide it
                coolStagesLayout.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The Pump Stages.
     *
     * @param response the thermostat settings response
     */
    private void initPumpStagesLayout(GetThermostatSettingsResponse response) {
        // Grab layout
        final ThermostatSettingsConfigurationItem pumpStages =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(3);
        final ThermostatSettingsPlusMinusItemBinding pumpStagesLayout =
                mThermostatSettingsBinding.thermostatPumpStagesLayout;

        // Grab other settings needed for confirmation about showing this one
        final ThermostatSettingsConfigurationItem hvacType =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);

        // set the pump stages layout
        if (itemHasReadPermission(pumpStages)) {

            // only show when hvac is heat_pump
            if (itemHasReadPermission(hvacType) && hvacType.getSelectedValue() == 1) {
                // make sure layout is shown
                pumpStagesLayout.getRoot().setVisibility(View.VISIBLE);

                // Initialize setting title
                pumpStagesLayout.settingsTitle.setText(getString(R.string.pump_stages));

                // Initialize setting text
                final TextView valueItem = pumpStagesLayout.valueItem;
                // Pump stages use the same key 3 as cool stages, with a range of 1..2 instead of
                // 0..2. Only one of the two rows is ever shown, because this row needs hvac type 1
                // and the cool row needs hvac type 0. A value written here is therefore the cool
                // stage value seen after switching hvac type.
                pumpStages.setSelectedValue(mPumpStages = ensureValueInBounds(pumpStages.getSelectedValue(),
                        1, 2));
                valueItem.setText(Integer.toString((int) mPumpStages));

                // grab minus and plus
                final TextView minusItem = pumpStagesLayout.minusItem;
                final TextView plusItem = pumpStagesLayout.plusItem;

                // If user has write permissions, initialize buttons
                if (itemHasWritePermission(pumpStages) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    // Set minus button
                    minusItem.setSelected(true);

                    minusItem.setOnClickListener(v -> {
                        mPumpStages = addSubtractPoint(mPumpStages, 1, 2,
                                pumpStages.getStepIncrementValue(), false, valueItem, false);
                        // Pump stages have no minimum-stage guard; the lower bound of 1 already
                        // keeps one stage.
                        setValueInMap(3, mPumpStages, response);
                        mChangedInstallationSettings = true;
                        initStages(response);
                    });

                    // Set plus button
                    plusItem.setSelected(true);

                    plusItem.setOnClickListener(v -> {
                        mPumpStages = addSubtractPoint(mPumpStages, 1, 2,
                                pumpStages.getStepIncrementValue(), true, valueItem, false);
                        setValueInMap(3, mPumpStages, response);
                        mChangedInstallationSettings = true;
                        initStages(response);
                    });
                } else {
                    // Else Disable views (text and buttons)
                    valueItem.setEnabled(false);
                    plusItem.setEnabled(false);
                    minusItem.setEnabled(false);
                }
            } else {
                // Else, hide it
                pumpStagesLayout.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The Aux Stages.
     *
     * @param response the thermostat settings response
     */
    private void initAuxHeatStagesLayout(final GetThermostatSettingsResponse response) {
        // Grab Layout
        final ThermostatSettingsConfigurationItem auxHeatStages =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(2);
        final ThermostatSettingsPlusMinusItemBinding auxHeatStagesLayout =
                mThermostatSettingsBinding.thermostatAuxHeatStagesLayout;

        // Grab other settings needed for confirmation about showing this one
        final ThermostatSettingsConfigurationItem hvacType =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);

        // set the aux stages
        if (itemHasReadPermission(auxHeatStages)) {
            // Only show when hvac is heat pump
            if (itemHasReadPermission(hvacType) && hvacType.getSelectedValue() == 1) {
                // make sure layout is visible
                auxHeatStagesLayout.getRoot().setVisibility(View.VISIBLE);

                // Initialize setting title
                auxHeatStagesLayout.settingsTitle.setText(getString(R.string.aux_heat));

                // Initialize setting text
                final TextView valueItem = auxHeatStagesLayout.valueItem;
                // Aux heat stages share key 2 with heat stages and use the same 0..3 range; this
                // row replaces the heat stages row when hvac type is 1. Reaching 3 here also pins
                // the configurable terminal to W3 through initStages.
                auxHeatStages.setSelectedValue(mAuxHeatStages = ensureValueInBounds(auxHeatStages.getSelectedValue(),
                        0, 3));
                valueItem.setText(Integer.toString((int) mAuxHeatStages));

                // Grab minus and plus buttons
                final TextView minusItem = auxHeatStagesLayout.minusItem;
                final TextView plusItem = auxHeatStagesLayout.plusItem;

                // If user has write permissions, initialize buttons
                if (itemHasWritePermission(auxHeatStages) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    minusItem.setSelected(true);

                    minusItem.setOnClickListener(v -> {
                        mAuxHeatStages = addSubtractPoint(mAuxHeatStages, 0, 3,
                                auxHeatStages.getStepIncrementValue(), false, valueItem, false);
                        setValueInMap(2, mAuxHeatStages, response);
                        mChangedInstallationSettings = true;
                        initStages(response);
                    });

                    plusItem.setSelected(true);

                    plusItem.setOnClickListener(v -> {
                        mAuxHeatStages = addSubtractPoint(mAuxHeatStages, 0, 3,
                                auxHeatStages.getStepIncrementValue(), true, valueItem, false);
                        setValueInMap(2, mAuxHeatStages, response);
                        mChangedInstallationSettings = true;
                        initStages(response);
                    });
                } else {
                    valueItem.setEnabled(false);
                    plusItem.setEnabled(false);
                    minusItem.setEnabled(false);
                }
            } else {
                auxHeatStagesLayout.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The OBTerminal.
     *
     * @param response the thermostat settings response
     */
    private void initOBTerminalLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem obTerminal =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(39);
        final ThermostatSettingsTwoChoiceToggleItemBinding obTerminalLayout = mThermostatSettingsBinding.thermostatObTerminalLayout;

        // Grab other settings needed for confirmation about showing this one
        final ThermostatSettingsConfigurationItem hvacType =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
        // Terminal 25 is read here only to decide visibility for a normal system. With hvac type
        // 0, this row appears only when 25 holds 4 (OB zoning). With hvac type 1 (heat pump) it is
        // shown whatever 25 holds.
        final ThermostatSettingsConfigurationItem configTerminal =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(25);

        // set the OB terminal
        if (itemHasReadPermission(obTerminal)) {
            // only show when hvac is heat_pump, or normal with the configurable terminal set to OB zoning
            if (itemHasReadPermission(hvacType) && (hvacType.getSelectedValue() == 1
                    || (hvacType.getSelectedValue() == 0 && configTerminal.getSelectedValue() == 4))) {
                // make sure layout is shown
                obTerminalLayout.getRoot().setVisibility(View.VISIBLE);

                // Initialize setting title
                obTerminalLayout.settingsTitle.setText(getString(R.string.ob_terminal));

                // Initialize setting text
                if (obTerminal.getSelectedValue() == 1) {
                    setFirstButtonClicked(obTerminalLayout);
                } else if (obTerminal.getSelectedValue() == 0) {
                    setSecondButtonClicked(obTerminalLayout);
                }

                final TextView valueItem = obTerminalLayout.firstItem;
                final TextView valueItem2 = obTerminalLayout.secondItem;
                // Both choices are re-enabled on every pass because this row is re-initialised
                // when the configurable terminal or the stages change. Otherwise a B choice
                // disabled for OB zoning would stay disabled after switching back.
                valueItem.setEnabled(true);
                valueItem2.setEnabled(true);
                valueItem.setText(getString(R.string.o_terminal));
                valueItem2.setText(getString(R.string.b_terminal));

                // If user has write permissions, initialize buttons
                if (itemHasWritePermission(obTerminal) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    // Set listeners
                    valueItem.setOnClickListener(v -> {
                        setFirstButtonClicked(obTerminalLayout);
                        setValueInMap(39, 1, response);
                        mChangedInstallationSettings = true;

                    });

                    valueItem2.setOnClickListener(v -> {
                        setSecondButtonClicked(obTerminalLayout);
                        setValueInMap(39, 0, response);
                        mChangedInstallationSettings = true;

                    });

                    // With the configurable terminal on OB zoning (4), only O can be chosen. This
                    // matches the option click in the terminal dropdown, which forces 39 to 1 when
                    // 4 is picked.
                    if (configTerminal.getSelectedValue() == 4) {
                        valueItem.setEnabled(true);
                        valueItem2.setEnabled(false);
                    }
                } else {
                    valueItem.setEnabled(false);
                    valueItem2.setEnabled(false);

                    // Give the selected view the dark background
                    if ((int) obTerminal.getSelectedValue() == 1) {
                        //noinspection deprecation
                        valueItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                        valueItem.setTextColor(Color.WHITE);
                        valueItem2.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                    } else if ((int) obTerminal.getSelectedValue() == 0) {
                        //noinspection deprecation
                        valueItem2.setBackground(getDrawable(R.drawable.background_button_single_dark));
                        valueItem2.setTextColor(Color.WHITE);
                        valueItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                    }
                }
            } else {
                obTerminalLayout.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The Configurable Terminal.
     *
     * @param response the thermostat settings response
     */
    private void initConfigurableTerminalLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem configurableTerminal =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(25);
        final ThermostatSettingsDropdownLayoutBinding configurableTerminalLayout = mThermostatSettingsBinding.thermostatConfigurableTerminalLayout;

        // set the configurable terminal
        if (itemHasReadPermission(configurableTerminal)) {
            // set the viewer visible
            configurableTerminalLayout.getRoot().setVisibility(View.VISIBLE);

            // Grab other settings needed for confirmation about showing this one
            final ThermostatSettingsConfigurationItem hvacType =
                    response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
            final ThermostatSettingsConfigurationItem heatStages =
                    response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(2);

            // Grab widget(s) for initializing
            final ImageView configArrowGlyph = configurableTerminalLayout.arrowGlyph;
            final LinearLayout configArrowGlyphLayout = configurableTerminalLayout.arrowGlyphLayout;
            final TextView configSelectedArrowValue = configurableTerminalLayout.valueItem;

            // the down arrow default
            configArrowGlyph.setImageResource(R.drawable.icn_chevron_down);
            configArrowGlyphLayout.setSelected(true);
            configArrowGlyph.setVisibility(View.VISIBLE);
            configurableTerminalLayout.settingsTitle.setText(getString(R.string.configurable_terminal));

            // With three heat stages the configurable terminal is fixed to W3 and cannot be modified
            if (itemHasReadPermission(hvacType) && itemHasReadPermission(heatStages)
                    && hvacType.getSelectedValue() != -1 && heatStages.getSelectedValue() == 3) {


                // The helper is still null on a first pass that lands directly in this pinned
                // branch. When the list was left open by an earlier unpinned pass, it is collapsed
                // first so that no choices stay visible next to a disabled value.
                if (this.mConfigDropdownAnim != null) {
                    if (this.mConfigDropdownAnim.isExpanded()) {
                        this.mConfigDropdownAnim.performAnimation();
                    }
                }

                // Disable the views
                configSelectedArrowValue.setEnabled(false);
                configArrowGlyphLayout.setEnabled(false);
                configArrowGlyph.setEnabled(false);

                // set views to disabled
               setGlyphTintColor(configArrowGlyph, getColor(R.color.dark_button_text_color_disabled));
               configSelectedArrowValue.setTextColor(getColor(R.color.dark_button_text_color_disabled));

                //noinspection deprecation
                configSelectedArrowValue.setBackground(getDrawable(R.drawable.background_button_left_no_branding));

                // set the text option W3 and set the value as W3
                setConfigurableTerminalText(getString(R.string.w3_third_stage));
                // Pinning writes W3 (1) into key 25 every time this branch runs. As a result,
                // raising heat stages or aux heat stages to 3 through initStages also changes the
                // configurable terminal without a click on it. It does not set
                // mChangedInstallationSettings by itself; the stage click that led here already
                // did.
                setValueInMap(25, 1, response);

            } else {

                final LinearLayout configDropdownOptionsLayout = configurableTerminalLayout.listLayout;

                // Values 0 to 4 match the dropdown option indexes; any other value is shown as
                // unknown.
                switch ((int) configurableTerminal.getSelectedValue()) {
                    case 0:
                        configSelectedArrowValue.setText(getString(R.string.none));
                        break;
                    case 1:
                        configSelectedArrowValue.setText(getString(R.string.w3_third_stage));
                        break;
                    case 2:
                        configSelectedArrowValue.setText(getString(R.string.humidifier));
                        break;
                    case 3:
                        configSelectedArrowValue.setText(getString(R.string.dehumidifier));
                        break;
                    case 4:
                        configSelectedArrowValue.setText(getString(R.string.ob_zoning));
                        break;
                    default:
                        configSelectedArrowValue.setText(getString(R.string.unknown));
                        break;
                }

                configSelectedArrowValue.setSelected(true);
                // These are enabled explicitly because an earlier pinned pass on the same views
                // may have disabled them. Without this, lowering heat stages from 3 would leave
                // the dropdown unusable.
                configSelectedArrowValue.setEnabled(true);
                configArrowGlyphLayout.setEnabled(true);
                configArrowGlyph.setEnabled(true);
                configArrowGlyph.setSelected(true);


                // Disable background gradient of value text button
                //noinspection deprecation
                configSelectedArrowValue.setBackground(getDrawable(R.drawable.background_button_left_no_branding));

                setGlyphTintColor(configArrowGlyph, getColor(R.color.gray_80));
                configSelectedArrowValue.setTextColor(getColor(R.color.gray_80));

                // create the helper and set listeners for use throughout the fragment
                this.mConfigDropdownAnim = new SlideUpDownAnimationHelper(configDropdownOptionsLayout,
                        configArrowGlyph, configArrowGlyph);

                // initialize the configurable terminal options
                if (configDropdownOptionsLayout.getChildCount() == 0) {
                    // Same first-layout trick as the lock dropdown. The list must be measured once
                    // before it can be hidden for the slide animation.
                    final ViewTreeObserver vto = configDropdownOptionsLayout.getViewTreeObserver();

                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int height = configDropdownOptionsLayout.getHeight();
                            if (height > 0) {
                                configDropdownOptionsLayout.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                // set the visibility gone to perform layout animation when displayed
                                configDropdownOptionsLayout.setVisibility(View.GONE);
                            }
                        }
                    });

                }

                // if the layout has no children yet make it visible so that it gets laid out once
                if (configDropdownOptionsLayout.getChildCount() == 0) {
                    // set the visibility
                    configDropdownOptionsLayout.setVisibility(View.VISIBLE);
                }

                // if the list is closed it is disabled and the button has a rounded bottom
               configDropdownOptionsLayout.setSelected(true);

                // set the listeners for changing the background drawable
                Animation.AnimationListener openListener = new Animation.AnimationListener() {

                    // when the animation starts to show list, straight top made transparent so that the
                    // list overlaps
                    @Override
                    public void onAnimationStart(Animation animation) {
                        configSelectedArrowValue.setBackground(BrandedDrawables.getBackgroundButtonDropdownTopBrandedDrawable(
                                requireContext(), mBorderColor));
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                };
                Animation.AnimationListener closeListener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    // when the animation ends, straight top made default
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (getContext() != null) {
                            configSelectedArrowValue.setBackground(BrandedDrawables
                                    .getBackgroundButtonLeftBrandedDrawable(getContext(), mBorderColor));
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                };

                this.mConfigDropdownAnim.setOpenAnimationListener(openListener);
                this.mConfigDropdownAnim.setCloseAnimationListener(closeListener);

               configArrowGlyphLayout.setSelected(true);
               configArrowGlyph.setVisibility(View.VISIBLE);

                if (hasPermissions(new ThermostatsWritePermissionChecker())) {
                    // The chevron opens and closes the list. Picking an option closes it again
                    // through the same helper.
                    configArrowGlyph.setOnClickListener(v -> {

                        // open or collapse the list
                        mConfigDropdownAnim.performAnimation();
                    });
                } else {
                    // Disable all views
                    configSelectedArrowValue.setEnabled(false);
                    configArrowGlyphLayout.setEnabled(false);
                    configArrowGlyph.setEnabled(false);

                    // Change background and text color
                    setGlyphTintColor(configArrowGlyph, getColor(R.color.dark_button_text_color_disabled));
                    //noinspection deprecation
                    configSelectedArrowValue.setTextColor(getColor(R.color.dark_button_text_color_disabled));
                    //noinspection deprecation
                    configSelectedArrowValue.setBackground(getDrawable(R.drawable.background_button_left_no_branding));
                }

                // As with the lock list, options are added only once, so returning to this screen
                // does not duplicate them.
                if (configDropdownOptionsLayout.getChildCount() == 0) {
                    initConfigurableTerminalsDropdownOptions(response);

                }


            }
        }
    }

    /**
     * Create the dropdown options for the configurable terminal.
     *
     * @param response the GetThermostatSettingsResponse from the server
     */
    private void initConfigurableTerminalsDropdownOptions(final GetThermostatSettingsResponse response) {

        final ThermostatSettingsConfigurationItem configurableTerminal =
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(25);

        // Init Options
        LayoutInflater inflater =
                (LayoutInflater) getAlarmActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The index runs up to and including the max value. Only indexes 0 to 4 turn into visible
        // options.
        for (int i = 0; i <= (int) configurableTerminal.getMaxValue(); i++) {

            // the option is constructed from a template to bind it to an onclick listener
            // and add it to the minimized list with visibility gone similar to other clicks but here
            // stuff is saved when it is clicked instead because a temp list wouldn't look right
            final LinearLayout configDropdownOptionsLayout =
                    mThermostatSettingsBinding.thermostatConfigurableTerminalLayout.listLayout;
            final TextView configTerminalDropdownOptionText = (TextView) inflater
                    .inflate(R.layout.thermostat_dropdown_text_layout,
                            configDropdownOptionsLayout, false);

            // whether the option is added to the list
            final int newValue;

            int tempValue;

            int option = i;

            if (option == 0) {
                configTerminalDropdownOptionText.setText(getString(R.string.none));
                // none
                tempValue = 1;
            } else if (option == 1) {

                // W3
                configTerminalDropdownOptionText.setText(getString(R.string.w3_third_stage));
                tempValue = 1;
            } else if (option == 2) {

                // Enable humidifier
                configTerminalDropdownOptionText.setText(getString(R.string.humidifier));
                tempValue = 1;
            } else if (option == 3) {

                // enable dehumidifier
                configTerminalDropdownOptionText.setText(getString(R.string.dehumidifier));
                tempValue = 1;
            } else if (option == 4) {
                configTerminalDropdownOptionText.setText(getString(R.string.ob_zoning));
                tempValue = 1;
            } else {
                tempValue = 0;
            }

            // newValue is a flag, not the stored terminal value. It is 1 for the five labelled
            // options 0 to 4 and 0 for any higher index up to the item's max value. An unlabelled
            // index gets no listener and is never added to the list.
            newValue = tempValue;

            if (newValue != 0) {
                configTerminalDropdownOptionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // set the text and set the background
                        mChangedInstallationSettings = true;
                        mConfigDropdownAnim.performAnimation();

                        setConfigurableTerminalText(String
                                .valueOf(configTerminalDropdownOptionText.getText()));

                        // The stored value is the option index itself, so 0 is none, 1 is W3, 2 is
                        // humidifier, 3 is dehumidifier and 4 is OB zoning. These match the labels
                        // chosen in initConfigurableTerminalLayout.
                        setValueInMap(25, option, response);

                        // OB zoning sets the OB terminal to O
                        if (option == 4) {
                            // Only option 4 writes terminal 39. Picking any other option leaves
                            // the OB terminal at whatever value it last had; the re-init below
                            // then decides only whether that row is shown.
                            setValueInMap(39, 1, response);
                        }
                        // re-init OB terminal
                        initOBTerminalLayout(response);
                    }
                });
                // set the view
                configDropdownOptionsLayout.addView(configTerminalDropdownOptionText);
            }

        }
    }

    /**
     * Set the text of the configurable terminal.
     *
     * @param text the configurable terminal text
     */
    private void setConfigurableTerminalText(String text) {
        mThermostatSettingsBinding.thermostatConfigurableTerminalLayout.valueItem.setText(text);
    }

    /**
     * Sends the settings that the user has changed to the sever.
     */
    private void sendSettings() {
        // Save humidity display preference
        if (selectedThermostatSupportsHumidityDisplay()) {
            if (mThermostatPreferencesAdapter == null) {
                mThermostatPreferencesAdapter = new ThermostatPreferencesAdapter(getActivity(), getSelectedCustomerId());
            }
            // The preference is written before the response check below, so the display choice is
            // kept even when the fragment then closes without sending anything.
            mThermostatPreferencesAdapter.setThermostatHumidityDisplayEnabled(
                    mSelectedThermostatId, mHumidityDisplayEnabled);
        }

        // get response object
        GetThermostatSettingsResponse response = this.getCachedResponse(GetThermostatSettingsResponse.class);

        // if response or local copy aren't loaded, just close
        if (mResponse == null || response == null) {
            // No request is sent unless both the local response and the cached one are present.
            finishFragment();
            return;
        }

        // show that we're submitting
        mThermostatSettingsBinding.thermostatSettingsApplyButtonProgress.setVisibility(View.VISIBLE);
        mThermostatSettingsBinding.thermostatSettingsApplyButtonText.setVisibility(View.GONE);
        // disable button while submitting
        mThermostatSettingsBinding.thermostatSettingsApplyButton.setEnabled(false);

        // The map holds the edits made through setValueInMap. Flattening it here updates
        // mResponse's list before the request is built.
        mResponse.getThermostatSettingsItem().setThermostatSettingsConfigurationList(hashMapToArrayList(mResponse));

        // build list of selected temp senors
        ArrayList<Integer> selectedTemperatureSensorIds = new ArrayList<>();
        // Only sensor ids whose item is selected are sent. A null map sends an empty list rather
        // than null.
        if (mEligibleRtsMap != null) {
            for (int rtsId : mEligibleRtsMap.keySet()) {
                if (mEligibleRtsMap.get(rtsId).isSelected()) {
                    selectedTemperatureSensorIds.add(rtsId);
                }
            }
        }


        // send the request
        SetThermostatSettingsRequest request = new SetThermostatSettingsRequest(getSelectedCustomerId(),
                response.getThermostatSettingsItem().getDeviceId(),
                false,

                // list of items to send
                response.getThermostatSettingsItem().getThermostatSettingsConfigurationList(),
                selectedTemperatureSensorIds,
                response.getThermostatSettingsItem().getComboLogic(),
                // updates Fan Control
                response.getThermostatSettingsItem().getEnableFanOnControl(),
                mHumidityControl);

        //Set listeners for sending and closing
        BaseModelRequestListener requestListener =
                new BaseModelRequestListener(request, getApplicationInstance());
        // The reply arrives through doHandleUpdate as a SetThermostatSettingsResponse. The apply
        // button stays disabled until the fragment finishes.
        request.setListener(requestListener);
        getApplicationInstance().getRequestProcessor().queueRequest(request);
    }

    @Override
    public int getTitleResource() {
        int title;

        // An unknown screen falls through to the installation title.
        switch (mCurrentScreen) {
            case USER_SETTINGS:
                title = R.string.thermostat_settings;
                break;
            case ADVANCED_SETTINGS:
                title = R.string.thermostat_advanced_settings;
                break;
            case HUMIDITY_SETTINGS:
                title = R.string.thermostat_humidity_control;
                break;
            case INSTALLATION_SETTINGS:
            default:
                title = R.string.thermostat_installation_settings;
                break;
        }

        return title;
    }

    @Override
    public boolean isUpdateRelevant(String requestCanonicalName) {
        // Only get and set settings requests reach doHandleUpdate.
        return requestCanonicalName.equals(GetThermostatSettingsRequest.class.getCanonicalName()) ||
                requestCanonicalName.equals(SetThermostatSettingsRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle intentData) {
        if (response instanceof GetThermostatSettingsResponse) {
            handleGetThermostatSettingsResponse((GetThermostatSettingsResponse) response);
        } else if (response instanceof SetThermostatSettingsResponse) {
            handleSetThermostatSettingsResponse((SetThermostatSettingsResponse) response);
        }
    }

    /**
     * A loaded response replaces mResponse and redraws whichever screen is current, including one
     * restored from saved state.
     */
    private void handleGetThermostatSettingsResponse(GetThermostatSettingsResponse response){
        // Hide progress spinner
        hideProgressBar();

        // Save response and populate view
        mResponse = response;

        // properly initialize settings
        initSettings(response);

    }

    /**
     * Clearing the cached settings response means the next onStart fetches fresh settings rather
     * than redrawing the copy from before the save.
     */
    private void handleSetThermostatSettingsResponse(SetThermostatSettingsResponse response){
        // show the success toast twice
        for (int i = 0; i < 2; i++) {
            showToastFromBackground(R.string.thermostat_settings_sent_success);
        }

        // Clear cached value
        this.clearCachedResponse(GetThermostatSettingsResponse.class);

        // close the fragment
        finishFragment();
    }

    /**
     * Helper function to determine whether user has changed any humidity control settings.
     * @return true if the user has changed either the ideal humidity control values or the humidity control enabled status
     */
    private boolean humidityControlSettingsHaveChanged() {
        // This is false until a humidity control object exists. The enabled state is compared with
        // the loaded value, and without a response the loaded value counts as off.
        boolean settingsChanged = false;
        if (mHumidityControl != null) {
            // Changed if the values changed or the enabled status differs from the loaded one
            settingsChanged = mHumidityControl.getHumidityValuesChanged() || (mHumidityControl.isHumidityControlEnabled()
                    != (mResponse != null && mResponse.getThermostatSettingsItem().getHumidityControlEnabled()));
        }
        return settingsChanged;
    }

    // returns the unit string for the given temperature units, e.g. " (F)"
    private String getUnitString(boolean isInDegreesF){
        StringBuilder builder = new StringBuilder();
        builder.append(" ");
        builder.append("(");
        if (isInDegreesF) {
            builder.append(getString(R.string.display_units_f));
        } else {
            builder.append(getString(R.string.display_units_c));
        }
        builder.append(")");
        return builder.toString();
    }

    private void showHelpIconInActionBar(boolean toggle) {
        showMenuItem(mOptionsMenu, HELP_MENU_ITEM_ID, toggle);
    }

    /**
     * @return if the thermostat supports humidity display
     */
    private boolean selectedThermostatSupportsHumidityDisplay() {
        // Support depends on the cached thermostat list. Without that list or this thermostat's
        // entry, the answer is false, so the display preference is neither read nor written.
        GetThermostatsListResponse thermostatsListResponse =
                getCachedResponse(GetThermostatsListResponse.class);

        ThermostatItem thermostatItem = null;
        if (thermostatsListResponse != null) {
            Map<Integer, ThermostatItem> thermostatsItemsMap =
                    thermostatsListResponse.getThermostatsMap();
            if (thermostatsItemsMap != null) {
                thermostatItem = thermostatsItemsMap.get(mSelectedThermostatId);
            }
        }

        return thermostatItem != null && thermostatItem.humidityDisplayValueSupported();
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean showBackArrow() {
        return super.showBackArrow();

    }

    @Override
    public boolean checkForShowBackArrowInArgs() {
        return true;
    }

    /**
     * @return True it has a title
     */
    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_thermostats;
    }

    /**
     * Object to be used as selected temp sensors.
     */
    static class RtsItem implements Serializable {
        /**
         * Serializable because the whole map is stored with putSerializable in the saved instance
         * state.
         */
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }
    }
}
