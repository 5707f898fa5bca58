/*
 * Shows each thermostat from the thermostats list as one page of a ViewPager and turns taps on
 * those pages into queued web requests. A page is either a setup page, with a single wizard
 * button, or a content page that lays out set points, mode, fan, schedule, sensor and event rows.
 * Lists arrive through onStart, uber polling callbacks and doHandleUpdate, and each path ends in
 * updateThermostats. That method builds a new adapter when the thermostat count changes and
 * otherwise refreshes the existing pages in place. Arrow taps edit a page's bounds locally, and a
 * two second debounce then sends one set point request. Dialog results come back through
 * onDialogFinished, keyed by the code given to each dialog builder.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.database.ThermostatPreferencesAdapter;
import com.lorvirio.alarmmobile.android.databinding.ThermostatsContentPageBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatsFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ThermostatShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.FanMode;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.PeakProtectSubscriptionStatusEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.RtsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.RunThermostatSetupWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.SmartSchedulesBetaReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatViewChangeSchedulesReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatViewChangeSchedulesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.UseSmartSchedulesReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.dialog.ThermostatSchedulesDialog;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatEventTransparencyIcon;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.SetThermostatModeRequestListener;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatStateItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatsListRequestListener;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatFanModeRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSchedulesResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSettingsResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewSetupWizardFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.HvacDashboardPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.ListUtils;
import com.lorvirio.alarmmobile.android.util.ProgressPulseAnimation;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * The fragment is the result target for every dialog it builds (codes 0 to 5) and the polling
 * client for thermostat ids. The page classes are inner, non-static classes, so they call the
 * fragment's helpers directly and read its pager, preference adapter, cache and smart schedule
 * flag.
 */
public class ThermostatsFragment extends AlarmFragment {

    /**
     * Creates a ThermostatsFragment with the given arguments bundle.
     *
     * @param args arguments for ThermostatsFragment
     * @return ThermostatsFragment instance
     */
    static public ThermostatsFragment newInstance(Bundle args) {
        // The arguments bundle may carry SHORTCUT_DETAILS, EXTRA_SELECT_THERMOSTAT_ID or
        // EXTRA_LAUNCH_HVAC_DASHBOARD. onStart reads these, and updateThermostats reads the
        // shortcut details again when the thermostat count changes.
        ThermostatsFragment thermostatsFragment = new ThermostatsFragment();
        thermostatsFragment.setArguments(args);
        return thermostatsFragment;
    }

    private static void logEventTransparencyAnalyticsAction(String action) {
        // All event transparency analytics share this feature name and screen name, so callers
        // pass only the action, such as Banner_Pressed, Trigger_Setpoint_Opt_Out, Confirm_Opt_Out
        // or Cancel_Opt_Out.
        ADCAnalyticsUtilsActions.feature("Thermostat_Event_Transparency", "Feature Screen", action);
    }


    /**
     * Lets the adapter keep setup pages and content pages in one list. getPage must return the
     * same view on every call, because instantiateItem adds that view, destroyItem removes it and
     * isViewFromObject compares against it.
     */
    public interface ThermostatPagerPage {
        View getPage();

        void refresh(ThermostatItem item);
    }

    /**
     * Used in place of a content page when the thermostat needs setup and the user holds the setup
     * write permission. Its one control opens the setup wizard for the thermostat it was built
     * with.
     */
    public class ThermostatSetupPagerPage implements ThermostatPagerPage {
        private final View mmPage;
        private final ActionButton mmSetupButton;

        public ThermostatSetupPagerPage(ThermostatItem thermostat) {
            // The layout is inflated against the pager so it gets the pager's layout params, but
            // it is not attached here. The adapter attaches it in instantiateItem.
            mmPage = LayoutInflater.from(getAlarmActivity())
                    .inflate(R.layout.card_thermostats_setup_content_page, mThermostatPager, false);
            mmSetupButton = mmPage.findViewById(R.id.thermostat_setup_button);

            mmSetupButton.setSelected(true);
            mmSetupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADCAnalyticsUtilsActions.feature(
                            "Thermostats",
                            "Feature Screen",
                            "Launch Dreamstat Setup Wizard");
                    WebViewSetupWizardFragment fragment = new WebViewSetupWizardFragment();
                    Bundle args = new Bundle();
                    // Uses the same THERMOSTAT_ID key that launchCorrectSettingsFragment passes to
                    // the wizard. The id comes from the constructor argument, not from any later
                    // refresh.
                    args.putInt("THERMOSTAT_ID", thermostat.getId());
                    fragment.setArguments(args);
                    startNewFragment(fragment, true);
                }
            });
        }

        @Override
        public View getPage() {
            return mmPage;
        }

        /**
         * A setup page shows nothing taken from the item, so list refreshes leave it unchanged. It
         * is replaced only when updateThermostats builds a new adapter after the thermostat count
         * changes.
         */
        @Override
        public void refresh(ThermostatItem item) {
            // NOP
        }
    }

    /**
     * Holds the controls for one thermostat. mmItem is the item from the latest applied refresh.
     * mmLowerBound and mmUpperBound are the working set points that the arrows edit before the
     * debounced request sends them. Most click handlers read mmItem at click time, so they act on
     * the latest refreshed data.
     */
    public class ThermostatContentPagerPage implements ThermostatPagerPage {
        private final View.OnClickListener mmTempSensorsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the remote temperature sensor screen for the thermostat currently held in
                // mmItem.
                ThermostatRemoteTemperatureSensorsFragment fragment = new ThermostatRemoteTemperatureSensorsFragment();
                Bundle args = new Bundle();
                args.putInt("SELECTED_THERMOSTAT_ID", mmItem.getId());
                fragment.setArguments(args);
                startNewFragment(fragment, true);
            }
        };

        private final View.OnClickListener mmSystemPerformanceClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same HVAC dashboard web view that onStart opens when it receives
                // EXTRA_LAUNCH_HVAC_DASHBOARD.
                launchHvacDashboard(mmItem.getId());
            }
        };

        /**
         * This field initializer runs before the constructor body and inflates against
         * mThermostatPager. Any page must therefore be created after onCreateView has assigned the
         * pager.
         */
        private final ThermostatsContentPageBinding thermostatsContentPageBinding =
                ThermostatsContentPageBinding.inflate(LayoutInflater.from(getContext()), mThermostatPager, false);
        private final SwipeRefreshLayout mmPage;
        private final TextView mmThermostatName;
        private final TextView mmMultiSensorIndicator;
        private final TextView mmLastUpdated;
        private final View mmCurrentTempAndHumidityContainer;
        private final TextView mmCurrentTempTitle;
        private final TextView mmCurrentTemp;
        private final TextView mmTargetTempLabel;
        private final ImageView mmTargetTempLowerBoundUpButton;
        private final ImageView mmTargetTempLowerBoundDownButton;
        private final TextView mmTargetTempLowerBoundValue;
        private final TextView mmTargetTempHyphen;
        private final TextView mmTargetTempUpperBoundValue;
        private final ImageView mmTargetTempUpperBoundUpButton;
        private final ImageView mmTargetTempUpperBoundDownButton;
        private final LinearLayout mmModeLayout;
        private final TextView mmThermostatMode;
        private final View mmModeScheduleDivider;
        private final LinearLayout mScheduleLayout;
        private final TextView mScheduleState;
        private final ImageView mModeGlyph;
        private final TextView mModeText;
        private final ImageView mSchedulesGlyph;
        private final ImageView mFanGlyph;
        private final View mmScheduleFanDivider;
        private final LinearLayout mFanLayout;
        private final TextView mSchedulesText;
        private final TextView mFanState;
        private final LinearLayout mmRtsLayout;
        private final View mmRtsDivider;
        private final LinearLayout mSystemPerformanceLayout;
        private final View mSystemPerformanceDivider;

        private final LinearLayout mHumidityDisplayLayout;
        private final TextView mHumidityDisplayTextview;
        private final ImageView mHumidityGlyph;

        private final LinearLayout mmEventTransparencyLayout;
        private final ImageView mmEventTransparencyIcon;
        private final TextView mmEventTransparencyText;

        private final LinearLayout mmInternalSchedulesButtonLayout;
        private final View mmInternalSchedulesButtonDivider;

        private boolean mShowTempSensorGlyph;
        /**
         * Set true when more than one remote sensor is selected. initAdditionalTempSensorLayout
         * reads it to switch to the average temperature wording and show the extra sensor count.
         */
        private boolean mShowAdditionalTempSensorLayout;

        /**
         * True only in temperature mode 3 (auto), the only mode where both a heating and a cooling
         * set point are shown and edited.
         */
        private boolean mmHasLowerBound;
        /**
         * In auto mode this is the heating set point. updateSetpoints sets it to 0 in the cool and
         * heat modes, where only mmUpperBound is edited.
         */
        private double mmLowerBound;
        /**
         * In cool mode (2) and auto mode (3) this holds the cooling set point, and in modes 1 and
         * 4 it holds the heating set point. The runnable and updateTargetTemp rely on this
         * mapping.
         */
        private double mmUpperBound;
        /**
         * These limits are whole numbers taken from the item's valid heat and cool ranges. The
         * lower bound limits are assigned only in auto mode, so in other modes they keep whatever
         * an earlier refresh left in them.
         */
        private int mmMinLowerBound;
        private int mmMaxLowerBound;
        private int mmMinUpperBound;
        private int mmMaxUpperBound;
        private ThermostatItem mmItem;
        /**
         * Set by the first arrow tap and cleared when the debounce runnable runs. While it is
         * true, refresh updates only the animations, so polled data cannot overwrite the values
         * being edited.
         */
        private boolean mmIsSendingTempCommand;

        /**
         * Created with the no-argument constructor, so it posts to the Looper of the thread that
         * builds the page.
         */
        private final Handler mmTempCommandHandler;
        /**
         * Runs 2000 ms after the last arrow tap. It compares the edited bounds with the displayed
         * set points and queues a request only when they differ. For example, in cool mode with a
         * displayed cooling value of 72 and mmUpperBound at 74, it sends 74 and records a desired
         * state with cooling 74 and the current heating value.
         */
        private final Runnable mmTempCommandRunnable = new Runnable() {
            @Override
            public void run() {
                // Cleared before anything else, so later refreshes resume even when the fragment
                // is inactive or nothing needs sending.
                mmIsSendingTempCommand = false;
                // If the fragment is no longer active, the edited value is dropped and no request
                // is made.
                if (isActiveFragment()) {
                    SetThermostatModeRequest request = null;
                    ThermostatStateItem desiredState = null;
                    switch (getTemperatureMode()) {
                        case 2:
                            // In cool mode only the cooling value is compared. The desired state
                            // keeps the displayed heating value unchanged.
                            if (mmUpperBound != getAcSetBack()) {
                                request = new SetThermostatModeRequest(getSelectedCustomerId(), mmItem.getId(), getTemperatureMode(), getProgrammingMode(), mmUpperBound, true);
                                desiredState = buildDesiredThermostatState(mmUpperBound, getHeaterSetBack());
                            }
                            break;
                        case 4:
                        case 1:
                            // In heat and emergency heat modes the upper widgets hold the heating
                            // value. The desired state therefore puts mmUpperBound in the heater
                            // slot and keeps the displayed cooling value.
                            if (mmUpperBound != getHeaterSetBack()) {
                                request = new SetThermostatModeRequest(getSelectedCustomerId(), mmItem.getId(), getTemperatureMode(), getProgrammingMode(), mmUpperBound, true);
                                desiredState = buildDesiredThermostatState(getAcSetBack(), mmUpperBound);
                            }
                            break;
                        case 3:
                            // In auto mode a change to either bound is enough to send. The request
                            // carries both values, and the desired state maps upper to cooling and
                            // lower to heating.
                            if (mmLowerBound != getHeaterSetBack() || mmUpperBound != getAcSetBack()) {
                                request = new SetThermostatModeRequest(getSelectedCustomerId(), mmItem.getId(), getTemperatureMode(), getProgrammingMode(), mmUpperBound, mmLowerBound, true);
                                desiredState = buildDesiredThermostatState(mmUpperBound, mmLowerBound);
                            }
                            break;
                            //  Off or any other mode: there is no set point to send.
                        default:
                            break;
                    }
                    if (request != null) {
                        // The listener gets the thermostat id and the state the request should
                        // produce. While that thermostat is being polled, refresh separately reads
                        // a desired state back from the polling manager, so the page keeps showing
                        // the pending values.
                        request.setListener(new SetThermostatModeRequestListener(request, getAlarmApplication(), mmItem.getId(), desiredState, "Feature Screen"));
                        getAlarmApplication().getRequestProcessor().queueRequest(request);
                        // No progress indicator appears unless a request was actually queued.
                        showProgressIndicator(false);
                    }
                }
            }
        };

        /**
         * Set true once the user confirms the set point opt-out dialog, and reset to false by
         * every applied refresh. It is passed to the opt-out check and to
         * isOptOutCommandInProgress, and from there into the desired state.
         */
        private boolean mmOptOutCommandConfirmed;
        /**
         * The polling manager's pending state for this thermostat, or null when the thermostat is
         * not being polled. getAcSetBack, getHeaterSetBack and getTemperatureMode prefer its
         * non-null values over the item's values.
         */
        private ThermostatStateItem mmDesiredState;

        /**
         * The thermostat argument is the item the page was built for. The schedules dialog's peak
         * protect flag and the internal schedules button keep using that first item. Other
         * handlers read mmItem, which later refreshes replace.
         */
        public ThermostatContentPagerPage(ThermostatItem thermostat) {
            mmPage = thermostatsContentPageBinding.thermostatsContentPage;
            mmThermostatName = mmPage.findViewById(R.id.thermostat_page_thermostat_name);
            mmMultiSensorIndicator = mmPage.findViewById(R.id.thermostat_page_multi_sensor_indicator);
            mmLastUpdated = mmPage.findViewById(R.id.thermostat_page_last_updated);
            mmCurrentTempAndHumidityContainer = mmPage.findViewById(R.id.thermostats_temp_and_humidity_container);
            mmCurrentTempTitle = mmPage.findViewById(R.id.thermostats_current_temp_title);
            mmCurrentTemp = mmPage.findViewById(R.id.thermostat_page_current_temp);
            mmTargetTempLabel = mmPage.findViewById(R.id.thermostat_page_target_temp_label);
            mmTargetTempLowerBoundUpButton = mmPage.findViewById(R.id.thermostat_page_target_temp_lower_bound_up_button);
            mmTargetTempLowerBoundDownButton = mmPage.findViewById(R.id.thermostat_page_target_temp_lower_bound_down_button);
            mmTargetTempLowerBoundValue = mmPage.findViewById(R.id.thermostat_page_target_temp_lower_bound);
            mmTargetTempHyphen = mmPage.findViewById(R.id.thermostat_page_target_temp_hyphen);
            mmTargetTempUpperBoundValue = mmPage.findViewById(R.id.thermostat_page_target_temp_upper_bound);
            mmTargetTempUpperBoundUpButton = mmPage.findViewById(R.id.thermostat_page_target_temp_upper_bound_up_button);
            mmTargetTempUpperBoundDownButton = mmPage.findViewById(R.id.thermostat_page_target_temp_upper_bound_down_button);
            mmRtsLayout = mmPage.findViewById(R.id.rts_layout);
            mmRtsDivider = mmPage.findViewById(R.id.rts_bottom_divider);
            mSystemPerformanceLayout = mmPage.findViewById(R.id.system_performance_layout);
            mSystemPerformanceDivider = mmPage.findViewById(R.id.system_performance_bottom_divider);
            mmModeLayout = mmPage.findViewById(R.id.thermostat_page_mode_layout);
            mmThermostatMode = mmPage.findViewById(R.id.thermostat_page_current_mode);
            mmModeScheduleDivider = mmPage.findViewById(R.id.thermostat_page_mode_schedule_divider);
            mScheduleLayout = mmPage.findViewById(R.id.thermostat_page_schedule_layout);
            mScheduleState = mmPage.findViewById(R.id.thermostat_page_schedule_state);
            mHumidityDisplayLayout = mmPage.findViewById(R.id.thermostat_page_humidity_display_layout);
            mHumidityDisplayTextview = mmPage.findViewById(R.id.thermostat_page_current_humidity_view);
            mHumidityGlyph = mmPage.findViewById(R.id.thermostat_page_current_humidity_glyph);
            mmEventTransparencyLayout = mmPage.findViewById(R.id.thermostat_event_transparency_layout);
            mmEventTransparencyIcon = mmPage.findViewById(R.id.thermostat_event_transparency_icon);
            mmEventTransparencyText = mmPage.findViewById(R.id.thermostat_event_transparency_text);
            mModeGlyph = mmPage.findViewById(R.id.thermostat_mode_glyph);
            mModeText = mmPage.findViewById(R.id.thermostat_mode_text);
            mSchedulesGlyph = mmPage.findViewById(R.id.thermostat_schedule_glyph);
            mFanGlyph = mmPage.findViewById(R.id.thermostat_fan_glyph);
            mmScheduleFanDivider = mmPage.findViewById(R.id.thermostat_page_schedule_fan_divider);
            mFanLayout = mmPage.findViewById(R.id.thermostat_page_fan_layout);
            mSchedulesText = mmPage.findViewById(R.id.thermostat_page_schedules);
            mFanState = mmPage.findViewById(R.id.thermostat_page_fan_state);
            // The fragment is the refresh listener, so pulling to refresh on any page is handled
            // once by the fragment rather than by each page.
            mmPage.setOnRefreshListener(ThermostatsFragment.this);

            mmInternalSchedulesButtonLayout = thermostatsContentPageBinding.internalSchedulesPageButtonLayout;
            mmInternalSchedulesButtonDivider = thermostatsContentPageBinding.internalSchedulesPageButtonBottomDivider;

            setButtonDim(mmModeLayout);
            setButtonDim(mScheduleLayout);
            setButtonDim(mFanLayout);

            mmTempCommandHandler = new Handler();

            // Without the write permission, the arrows and the mode, schedule, fan, sensor and
            // system performance rows get no click listeners. The arrows are then also tinted with
            // the faded auto color.
            if (hasPermissions(new ThermostatsWritePermissionChecker())) {
                setButtonFade(mmTargetTempLowerBoundUpButton);
                setButtonFade(mmTargetTempLowerBoundDownButton);
                setButtonFade(mmTargetTempUpperBoundUpButton);
                setButtonFade(mmTargetTempUpperBoundDownButton);

                mmModeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFragmentDialog(createThermostatModeDialog(mmItem));
                    }
                });

                mScheduleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putInt("EXTRA_THERMOSTAT_ID", mmItem.getId());

                        // Dialog code 1 returns to onDialogFinished case 1, which reads
                        // EXTRA_THERMOSTAT_ID from these args to find the item. mHasSmartSchedules
                        // is computed once in onCreateView.
                        showFragmentDialog(ThermostatSchedulesDialog.newInstance(
                                getListenerTag(),
                                1,
                                mmItem,
                                mHasSmartSchedules,
                                hasPermissions(new ThermostatViewChangeSchedulesWritePermissionChecker()),
                                thermostat.getPeakProtectSubscriptionStatusEnum() != PeakProtectSubscriptionStatusEnum.Unavailable,
                                args));
                    }
                });

                // The fan dialog has code 2, and its selection returns to onDialogFinished case 2.
                mFanLayout.setOnClickListener(v -> showFragmentDialog(createThermostatFanDialog(mmItem)));

                // Each arrow follows the same three steps. At a limit it only announces that the
                // limit is reached. If an opt-out dialog opens, the change waits for
                // onSetpointChangeConfirmed to replay it. Otherwise the bound is adjusted right
                // away.
                mmTargetTempLowerBoundUpButton.setOnClickListener((v) -> {
                    if (!canUpdateLowerBoundUpButton()) {
                        speak(getString(R.string.limit_reached));
                    } else {
                        // The first argument says the value goes up. The second says the upper
                        // bound was tapped. Both travel with the opt-out command, so a confirmed
                        // dialog can replay the same tap.
                        if (!confirmSetpointChange(true, false)) {
                            adjustLowerSetpoint(true);
                        }
                    }
                });

                mmTargetTempLowerBoundDownButton.setOnClickListener((v) -> {
                    if (!canUpdateLowerBoundDownButton()) {
                        speak(getString(R.string.limit_reached));
                    } else {
                        if (!confirmSetpointChange(false, false)) {
                            adjustLowerSetpoint(false);
                        }
                    }
                });

                mmTargetTempUpperBoundUpButton.setOnClickListener((v) -> {
                    if (!canUpdateUpperBoundUpButton()) {
                        speak(getString(R.string.limit_reached));
                    } else {
                        if (!confirmSetpointChange(true, true)) {
                            adjustUpperSetpoint(true);
                        }
                    }
                });

                mmTargetTempUpperBoundDownButton.setOnClickListener((v) -> {
                    if (!canUpdateUpperBoundDownButton()) {
                        speak(getString(R.string.limit_reached));
                    } else {
                        if (!confirmSetpointChange(false, true)) {
                            adjustUpperSetpoint(false);
                        }
                    }
                });

                // These rows become clickable only with the write permission. Whether they are
                // visible is decided separately by updateRemoteTemperatureSensors,
                // updateSystemPerformance and updateThermostatMode.
                setButtonDim(mmRtsLayout);
                mmRtsLayout.setOnClickListener(mmTempSensorsClickListener);

                setButtonDim(mSystemPerformanceLayout);
                mSystemPerformanceLayout.setOnClickListener(mmSystemPerformanceClickListener);

            } else {
                // Read-only users still see the arrows, tinted with the faded auto color.
                // updateArrows then disables them.
                int color = getColor(R.color.thermostat_auto_50);
                setGlyphTintColor(mmTargetTempLowerBoundUpButton, color);
                setGlyphTintColor(mmTargetTempLowerBoundDownButton, color);
                setGlyphTintColor(mmTargetTempUpperBoundUpButton, color);
                setGlyphTintColor(mmTargetTempUpperBoundDownButton, color);
            }

            // Opens the schedules screen for the id the page was built with. This button does not
            // depend on the write permission. updateSchedulesLayout shows it only with the smart
            // schedules beta permission.
            mmInternalSchedulesButtonLayout.setOnClickListener(v -> {
                AlarmFragment fragment = ThermostatSchedulesFragment.Companion.newInstance(thermostat.getId());
                startNewFragment(fragment, true);
            });
            setButtonDim(mmInternalSchedulesButtonLayout);

            // mmItem stays null until this call, so every listener above assumes the page has been
            // refreshed at least once before it can be tapped.
            refresh(thermostat);
        }

        /**
         * Called after each local set point change. It restyles the arrows from the new bounds,
         * then removes any pending runnable and posts a new one. For example, three taps 0.5 s
         * apart produce one request, sent about 2 s after the third tap with the final value.
         */
        private void updateArrowsAndRemoveCallBacks() {
            ThermostatUtils.updateArrows(
                    mmTargetTempLowerBoundDownButton,
                    mmTargetTempLowerBoundUpButton,
                    mmTargetTempUpperBoundDownButton,
                    mmTargetTempUpperBoundUpButton,
                    mmLowerBound,
                    mmUpperBound,
                    mmMinLowerBound,
                    mmMaxLowerBound,
                    mmMinUpperBound,
                    mmMaxUpperBound,
                    getTemperatureMode()
            );

            //  Kick off a timed event to send a set point change request
            mmTempCommandHandler.removeCallbacks(mmTempCommandRunnable);
            mmTempCommandHandler.postDelayed(mmTempCommandRunnable, 2000);
            // Set after posting, so refresh stops overwriting the edited bounds until the runnable
            // clears the flag.
            mmIsSendingTempCommand = true;

            ADCAnalyticsUtilsActions.feature(
                    "Thermostats",
                    "Feature Screen",
                    "Change SetPoint");
        }

        private ThermostatStateItem buildDesiredThermostatState(double acSetBack, double heaterSetBack) {
            // Takes the page's current programming, temperature and fan modes and its opt-out
            // status, so the set points are the only values that differ from what the page shows.
            return ThermostatUtils.buildDesiredThermostatState(acSetBack, heaterSetBack, getProgrammingMode(), getTemperatureMode(), getCurrentFanMode(), isOptOutCommandInProgress());
        }

        /**
         * Show opt out dialog to user if needed. Will return true if dialog is shown,
         * false if it is not.
         */
        private boolean confirmSetpointChange(boolean increased, boolean upperBoundClicked) {
            // Only the first event transparency entry is checked. If the dialog is shown, its code
            // 5 result goes through onDialogFinished to
            // handleOptOutSetpointCommandConfirmationDialog, and from there back to this page.
            if (ThermostatUtils.shouldShowEventTransparencyOptOutDialog(mmDesiredState, mmOptOutCommandConfirmed, mmItem.getEventTransparencyList(), increased, upperBoundClicked, mmHasLowerBound)) {
                logEventTransparencyAnalyticsAction("Trigger_Setpoint_Opt_Out");
                showFragmentDialog(ThermostatUtils.buildThermostatOptOutEventTransparencySetpointDialog(
                        ThermostatsFragment.this,
                        5,
                        new ThermostatEventTransparencyCommand(mmItem.getEventTransparencyList().get(0), increased, upperBoundClicked)));
                return true;
            }
            return false;
        }

        /**
         * Package-private so handleModeDialog can treat a pending set point opt-out as an opt-out
         * already given for the mode change.
         */
        boolean isOptOutCommandInProgress() {
            return ThermostatUtils.isOptOutCommandInProgress(mmDesiredState, mmOptOutCommandConfirmed);
        }

        /**
         * Handles returned dialog from opting out with a setpoint change. Updates the appropriate values in the
         * display.
         */
        void onSetpointChangeConfirmed(ThermostatEventTransparencyCommand epCommand) {
            // epCommand notifies us that events will be opted out.
            mmOptOutCommandConfirmed = true;
            // The flag is set before the replay, so the adjustment and the desired state built
            // later see the opt-out as confirmed. The next applied refresh resets it.
            if (epCommand.getUpperBoundClicked()) {
                // "emulate" user clicking up/down arrow to get the correct value.
                adjustUpperSetpoint(epCommand.getSetpointIncreased());
            } else {
                // "emulate" user clicking up/down arrow to get the correct value.
                adjustLowerSetpoint(epCommand.getSetpointIncreased());
            }
        }

        /**
         * Moves the heating bound by one step and shows the formatted result. For example, 68 with
         * a step of 1 becomes 69, or 68.5 with a step of 0.5 becomes 69. Limits are checked by the
         * arrow handlers before this runs, not here.
         */
        private void adjustLowerSetpoint(boolean increase) {
            if (increase) {
                mmLowerBound += mmItem.getSetpointStepValue();
            } else {
                mmLowerBound -= mmItem.getSetpointStepValue();
            }
            String lowerTemp = ThermostatUtils.formatSetpointWithStepValue(mmLowerBound, mmItem.getSetpointStepValue(), true, getResources());
            mmTargetTempLowerBoundValue.setText(lowerTemp);
            // Announces the new value through accessibility, so users without sight hear each
            // step.
            speak(lowerTemp);
            updateArrowsAndRemoveCallBacks();
        }

        /**
         * Works like adjustLowerSetpoint, but on the value shown in the upper widgets, which is
         * the cooling bound in cool and auto modes and the heating bound in heat modes.
         */
        private void adjustUpperSetpoint(boolean increase) {
            if (increase) {
                mmUpperBound += mmItem.getSetpointStepValue();
            } else {
                mmUpperBound -= mmItem.getSetpointStepValue();
            }
            String upperTemp = ThermostatUtils.formatSetpointWithStepValue(mmUpperBound, mmItem.getSetpointStepValue(), true, getResources());
            mmTargetTempUpperBoundValue.setText(upperTemp);
            speak(upperTemp);
            updateArrowsAndRemoveCallBacks();
        }

        private boolean canUpdateLowerBoundDownButton() {
            // Compared against the whole-number minimum. For example, with a minimum of 50, a
            // bound of 50.5 may still step down to 50, and at 50 it stops.
            return mmLowerBound > mmMinLowerBound;
        }

        private boolean canUpdateLowerBoundUpButton() {
            // For example, with a maximum of 90, a lower bound of 90 blocks the up arrow.
            boolean nearMaxTemp = mmLowerBound >= mmMaxLowerBound;

            // keep three degrees between the lower and upper set points
            double autoModeOffset = 3;
            // For example, with a lower bound of 70 and an upper bound of 73, 70 >= 73 - 3 holds
            // and the lower up arrow is refused, which keeps the two set points at least 3 apart.
            boolean reachedOffsetBoundary = mmLowerBound >= mmUpperBound - autoModeOffset;
            return !(nearMaxTemp || reachedOffsetBoundary);
        }

        private boolean canUpdateUpperBoundDownButton() {
            // For example, with a minimum of 60, an upper bound of 60 blocks the down arrow.
            boolean nearMinTemp = mmUpperBound <= mmMinUpperBound;

            // keep three degrees between the lower and upper set points
            double autoModeOffset = 3;
            // For example, with a lower bound of 70 and an upper bound of 73, 73 <= 70 + 3 holds
            // and the tap is refused. Outside auto mode the lower bound is 0, so this test blocks
            // only values of 3 or less.
            boolean reachedOffsetBoundary = mmUpperBound <= mmLowerBound + autoModeOffset;
            return !(nearMinTemp || reachedOffsetBoundary);
        }

        private boolean canUpdateUpperBoundUpButton() {
            // For example, with a maximum of 90 and a step of 0.5, an upper bound of 89.5 may
            // still rise to 90.
            return mmUpperBound < mmMaxUpperBound;
        }

        @Override
        public View getPage() {
            return mmPage;
        }

        /**
         * The order matters. updateSetpoints must run before updateArrows, which reads the bounds
         * it loads. updateRemoteTemperatureSensors runs after updateThermostatNameAndGlyph so it
         * can replace the name with a sensor description. updateFanLayout runs after
         * updateThermostatMode so it can hide a fan row that the mode step made visible. The
         * accessibility text goes last because it reads text and visibility set by the earlier
         * steps.
         */
        @Override
        public void refresh(ThermostatItem item) {
            // Runs before the pending-command check, so the pulse animation still follows the
            // polling state while an edit is waiting to be sent.
            updateAnimations(item);

            //  don't refresh data while a set point change is pending
            if (mmIsSendingTempCommand) {
                return;
            }

            // A new item is accepted only here, after the pending-edit check, so mmItem stays the
            // item the edit began with.
            mmItem = item;

            // The desired state is taken only while this thermostat is being polled. Otherwise it
            // is null and the getters fall back to the item's own values.
            mmDesiredState = isPollingForId(item.getId()) ? getAlarmApplication().getUberPollingManager().getDesiredThermostatState(mmItem.getId()) : null;
            mmOptOutCommandConfirmed = false;

            updateThermostatNameAndGlyph();
            updateSetpoints();
            updateHumidityDisplay();
            updateDateTime();
            updateRemoteTemperatureSensors();
            updateSystemPerformance();

            updateTargetTemp();
            updateThermostatMode();
            updateFanLayout();
            updateSchedulesLayout();
            updateArrows();
            updateEventTransparency();

            updateContentDescriptionsForAccessibility();

            if (mmPage.isRefreshing()) {
                // updateAnimations may already have cleared the spinner when nothing is being
                // polled. In that case no end event is logged here.
                ADCAnalyticsUtilsActions.endTimeEventRefresh();
            }
        }

        /**
         * Registers a pulse animation over the set point value and hyphen views under this
         * thermostat's id on every refresh. It is started only while that id is being polled.
         */
        private void updateAnimations(ThermostatItem thermostatItem) {
            if (!isPolling()) {
                mmPage.setRefreshing(false);
            }

            registerAnimation(thermostatItem.getId(), new ProgressPulseAnimation(new View[] {
                    mmTargetTempLowerBoundValue,
                    mmTargetTempUpperBoundValue,
                    mmTargetTempHyphen
            }), true);
            if (isPollingForId(thermostatItem.getId())) {
                startAnimation(thermostatItem.getId());
            }
        }

        public void updateThermostatNameAndGlyph() {
            mmThermostatName.setText(mmItem.getThermostatName());
        }

        /**
         * Loads the working bounds and valid ranges for the displayed temperature mode, which may
         * come from the desired state, and always writes the ambient temperature text. In off or
         * unknown modes the bounds and limits keep their earlier values.
         */
        public void updateSetpoints() {
            mmHasLowerBound = false;

            switch (getTemperatureMode()) {
                case 2:
                    // Setting the lower bound to 0 in single set point modes means the 3 degree
                    // gap tests in the can-update methods do not block normal temperatures.
                    mmLowerBound = 0;
                    mmUpperBound = getAcSetBack();
                    mmMinUpperBound = mmItem.getMinValidCoolTemp();
                    mmMaxUpperBound = mmItem.getMaxValidCoolTemp();
                    mmCurrentTemp.setText(ThermostatUtils.formatSetpointWithStepValue(mmItem.getForwardingAmbientTemperature(), mmItem.getSetpointStepValue(), true, getResources()));
                    break;
                case 1:
                case 4:
                    mmLowerBound = 0;
                    mmUpperBound = getHeaterSetBack();
                    mmMinUpperBound = mmItem.getMinValidHeatTemp();
                    mmMaxUpperBound = mmItem.getMaxValidHeatTemp();
                    mmCurrentTemp.setText(ThermostatUtils.formatSetpointWithStepValue(mmItem.getForwardingAmbientTemperature(), mmItem.getSetpointStepValue(), true, getResources()));
                    break;
                case 3:
                    mmLowerBound = getHeaterSetBack();
                    mmMinLowerBound = mmItem.getMinValidHeatTemp();
                    mmMaxLowerBound = mmItem.getMaxValidHeatTemp();
                    mmUpperBound = getAcSetBack();
                    mmMinUpperBound = mmItem.getMinValidCoolTemp();
                    mmMaxUpperBound = mmItem.getMaxValidCoolTemp();
                    mmHasLowerBound = true;
                    mmCurrentTemp.setText(ThermostatUtils.formatSetpointWithStepValue(mmItem.getForwardingAmbientTemperature(), mmItem.getSetpointStepValue(), true, getResources()));
                    break;
                default:
                    mmCurrentTemp.setText(ThermostatUtils.formatSetpointWithStepValue(mmItem.getForwardingAmbientTemperature(), mmItem.getSetpointStepValue(), true, getResources()));
                    break;
            }
        }

        public void updateHumidityDisplay() {
            // The humidity row is shown only when the thermostat supports it, the value is not the
            // -1 placeholder, and this thermostat's humidity preference, kept per customer, is
            // enabled.
            if (mmItem.humidityDisplayValueSupported() && mmItem.getHumidityDisplayValue() != -1
                    && mThermostatsPreferencesAdapter.getThermostatHumidityDisplayEnabled(mmItem.getId())) {

                mHumidityDisplayLayout.setVisibility(View.VISIBLE);
                // For example, a value of 45 is turned into a string and placed into the
                // x_percentage text.
                mHumidityDisplayTextview.setText(String.format(getString(R.string.x_percentage), Integer.toString(mmItem.getHumidityDisplayValue())));
                mHumidityGlyph.setImageResource(R.drawable.icn_humidity);
            } else {
                mHumidityDisplayLayout.setVisibility(View.GONE);
            }

        }

        public void updateDateTime() {
            // Both the parsed date and the raw string must be present and non-empty before a
            // relative "last updated" time is shown.
            if (mmItem.getCurrentTemperatureDateParsed() == null || mmItem.getCurrentTemperatureDate() == null || mmItem.getCurrentTemperatureDate().equals("")) {
                mmLastUpdated.setVisibility(View.GONE);
            } else {
                mmLastUpdated.setVisibility(View.VISIBLE);
                mmLastUpdated.setText(String.format(getResources().getString(R.string.last_updated_x), StringUtils.getRelativeTime(mmItem.getCurrentTemperatureDateParsed(), getResources())));
            }
        }

        public void updateRemoteTemperatureSensors() {
            // Sensor ids selected for this thermostat. Their count drives the multi-sensor
            // wording, and the first id can supply the displayed name.
            ArrayList<Integer> sensorIds = mmItem.getSelectedRemoteTemperatureSensorIdsList();
            mShowTempSensorGlyph = mmItem.getEligibleRemoteTemperatureSensorIdsList().size() > 0;
            mShowAdditionalTempSensorLayout = sensorIds.size() > 1;
            GetThermostatsListResponse listResponse = getCachedResponse(GetThermostatsListResponse.class);

            // Show the RTS layout if the thermostat supports RTS pairing and the user has RTS read permission.
            // Get thermostat name from response if applicable.
            if (mmItem.supportsRemoteTempSensorPairing()
                    && hasPermissions(new RtsReadPermissionChecker())
                    && listResponse != null
                    && listResponse.getRemoteTemperatureSensorsList().size() > 0) {

                mmRtsLayout.setVisibility(View.VISIBLE);
                mmRtsDivider.setVisibility(View.VISIBLE);
                if (sensorIds.size() > 0) {
                    // If the thermostat's own id is among the selected sensors, its own name is
                    // kept. Otherwise the first selected sensor's description is used, falling
                    // back to the thermostat name when that sensor is not in the cached list.
                    if (sensorIds.contains(mmItem.getId())) {
                        mmThermostatName.setText(mmItem.getThermostatName());
                    } else {
                        RemoteTemperatureSensorItem item = getRtsItemById(sensorIds.get(0));
                        mmThermostatName.setText(item != null ? item.getDescription() : mmItem.getThermostatName());
                    }
                } else {
                    mmThermostatName.setText(mmItem.getThermostatName());
                }
            } else {
                mmRtsLayout.setVisibility(View.GONE);
                mmRtsDivider.setVisibility(View.GONE);
            }

            // Update RTS / temp sensor data if needed
            initAdditionalTempSensorLayout(sensorIds.size() - 1);
        }

        /**
         * Only the first event in the list is shown. The banner opens the details screen only when
         * the long description is non-empty. The listener is reattached on each refresh and
         * captures the event current at that refresh.
         */
        private void updateEventTransparency() {
            if (!ListUtils.isNullOrEmpty(mmItem.getEventTransparencyList())) {
                ThermostatEventTransparencyItem epItem = mmItem.getEventTransparencyList().get(0);
                mmEventTransparencyLayout.setVisibility(View.VISIBLE);
                mmEventTransparencyIcon.setImageResource(epItem.getIcon().getImage());
                // The icon's tint comes from the fragment's shared ThermostatEventTransparencyIcon
                // helper, based on the event's icon.
                setGlyphTintColor(mmEventTransparencyIcon, thermostatEventTransparencyIcon.getTint(epItem.getIcon()));
                mmEventTransparencyText.setText(epItem.getShortEventDescriptionText());
                if (!BaseStringUtils.isNullOrEmpty(epItem.getEventDescriptionText())) {
                    mmEventTransparencyLayout.setClickable(true);
                    mmEventTransparencyLayout.setOnClickListener(v -> {
                        logEventTransparencyAnalyticsAction("Banner_Pressed");
                        startNewFragment(ThermostatEventTransparencyDetailsFragment.newInstance(epItem), true);
                    });
                } else {
                    mmEventTransparencyLayout.setClickable(false);
                }
            } else {
                mmEventTransparencyLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Reads the humidity row's visibility and the temperature text set earlier in refresh, and
         * combines them into one spoken description for the container.
         */
        public void updateContentDescriptionsForAccessibility() {
            // Update temperature and humidity views
            if (mHumidityDisplayLayout.getVisibility() == View.VISIBLE) {
                mmCurrentTempAndHumidityContainer.setContentDescription(getResources()
                        .getString(R.string.thermostats_current_temp_and_humidity,
                                mmCurrentTemp.getText(), mHumidityDisplayTextview.getText()));
            } else {
                mmCurrentTempAndHumidityContainer.setContentDescription(getResources()
                        .getString(R.string.thermostats_current_temp_only,
                                mmCurrentTemp.getText()));
            }
        }

        /**
         * Receives the number of selected sensors minus one. For example, 3 selected sensors show
         * an indicator of 2 and the average title. With one or zero selected, the argument is 0 or
         * -1, but the indicator is hidden and the plain title is used.
         */
        private void initAdditionalTempSensorLayout(int additionalSensorCount) {
            // Show the multi-sensor indicator if RTS pairing is supported and more than one sensor is selected
            if (mShowAdditionalTempSensorLayout && mmItem.supportsRemoteTempSensorPairing()) {

                mmMultiSensorIndicator.setVisibility(View.VISIBLE);
                mmMultiSensorIndicator.setText(getResources().getString(R.string.multi_sensor_indicator, additionalSensorCount));
                mmCurrentTempTitle.setText(getString(R.string.thermostats_current_avg));
            } else {
                mmMultiSensorIndicator.setVisibility(View.GONE);
                mmCurrentTempTitle.setText(getString(R.string.thermostats_current));
            }
        }

        /**
         * Searches the cached list's remote sensors for a matching device id. It returns null when
         * nothing is cached or no sensor matches.
         */
        private RemoteTemperatureSensorItem getRtsItemById(int id) {
            GetThermostatsListResponse listResponse = getCachedResponse(GetThermostatsListResponse.class);
            if (listResponse != null) {
                Iterator<RemoteTemperatureSensorItem> rtsIterator = listResponse.getRemoteTemperatureSensorsList().iterator();
                while (rtsIterator.hasNext()) {
                    RemoteTemperatureSensorItem rtsItem = rtsIterator.next();
                    if (rtsItem.getDeviceId() == id) {
                        return rtsItem;
                    }
                }
            }

            return null;
        }

        private void updateSystemPerformance() {
            // The row and its divider share one visibility. Both need the HVAC dashboard
            // permissions and the item's HVAC analytics support.
            int performanceGlyphVisibility =
                    hasSufficientPermissions(new HvacDashboardPermissionsChecker()) &&
                            mmItem.getSupportsHvacAnalytics() ?
                            View.VISIBLE : View.GONE;

            mSystemPerformanceLayout.setVisibility(performanceGlyphVisibility);

            mSystemPerformanceDivider.setVisibility(performanceGlyphVisibility);
        }

        public void updateTargetTemp() {
            // Both strings are read from the displayed values, which may come from the desired
            // state, rather than from the working bounds. This keeps the text in step with what
            // refresh accepted.
            String lowerBoundValue = ThermostatUtils.formatSetpointWithStepValue(getHeaterSetBack(), mmItem.getSetpointStepValue(), true, getResources());
            String upperBoundValue = ThermostatUtils.formatSetpointWithStepValue(getAcSetBack(), mmItem.getSetpointStepValue(), true, getResources());
            int visibleButton = View.VISIBLE;

            // Each call first hides the lower half and shows the upper half, then the mode switch
            // reveals or hides more. This means a mode change never leaves auto widgets showing.
            mmTargetTempLowerBoundUpButton.setVisibility(View.GONE);
            mmTargetTempLowerBoundDownButton.setVisibility(View.GONE);
            mmTargetTempLowerBoundValue.setVisibility(View.GONE);
            mmTargetTempHyphen.setVisibility(View.GONE);
            mmTargetTempUpperBoundValue.setVisibility(visibleButton);
            mmTargetTempUpperBoundUpButton.setVisibility(visibleButton);
            mmTargetTempUpperBoundDownButton.setVisibility(visibleButton);

            switch (getTemperatureMode()) {
                case 2:
                    int color = getColor(R.color.thermostat_cool);
                    mmTargetTempLabel.setText(R.string.target_temp);
                    mmTargetTempUpperBoundValue.setText(upperBoundValue);
                    mmTargetTempUpperBoundValue.setTextColor(color);
                    mmTargetTempUpperBoundUpButton.setContentDescription(getString(R.string.increase_cooling_temp));
                    mmTargetTempUpperBoundDownButton.setContentDescription(getString(R.string.decrease_cooling_temp));
                    break;
                case 4:
                case 1:
                    color = getColor(R.color.thermostat_heat);
                    mmTargetTempLabel.setText(R.string.target_temp);
                    // In heat and emergency heat modes the upper widgets show the heating value,
                    // matching updateSetpoints, which puts the heating value in mmUpperBound.
                    mmTargetTempUpperBoundValue.setText(lowerBoundValue);
                    mmTargetTempUpperBoundValue.setTextColor(color);
                    mmTargetTempUpperBoundUpButton.setContentDescription(getString(R.string.increase_heating_temp));
                    mmTargetTempUpperBoundDownButton.setContentDescription(getString(R.string.decrease_heating_temp));
                    break;
                case 3:
                    color = getColor(R.color.thermostat_auto);
                    mmTargetTempLabel.setText(R.string.target_temp);
                    mmTargetTempLowerBoundUpButton.setVisibility(visibleButton);
                    mmTargetTempLowerBoundDownButton.setVisibility(visibleButton);
                    mmTargetTempLowerBoundValue.setText(lowerBoundValue);
                    mmTargetTempLowerBoundValue.setTextColor(color);
                    mmTargetTempLowerBoundValue.setVisibility(visibleButton);
                    mmTargetTempHyphen.setTextColor(color);
                    mmTargetTempHyphen.setVisibility(visibleButton);
                    mmTargetTempUpperBoundValue.setText(upperBoundValue);
                    mmTargetTempUpperBoundValue.setTextColor(color);
                    mmTargetTempUpperBoundUpButton.setContentDescription(getString(R.string.increase_cooling_temp));
                    mmTargetTempUpperBoundDownButton.setContentDescription(getString(R.string.decrease_cooling_temp));
                    mmTargetTempLowerBoundUpButton.setContentDescription(getString(R.string.increase_heating_temp));
                    mmTargetTempLowerBoundDownButton.setContentDescription(getString(R.string.decrease_heating_temp));
                    break;
                default:
                    color = getColor(R.color.thermostat_off);
                    mmTargetTempLabel.setText(R.string.target_temp);
                    // With no set point to show, the upper value becomes the "- -" placeholder and
                    // its arrows are hidden.
                    mmTargetTempUpperBoundValue.setText("- -");
                    mmTargetTempUpperBoundValue.setTextColor(color);
                    mmTargetTempUpperBoundUpButton.setVisibility(View.GONE);
                    mmTargetTempUpperBoundDownButton.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Sets the mode label, glyph and colors for the displayed temperature mode. Outside auto
         * it stops and hides the lower bound and hyphen. The off branch also hides the sensor row
         * and the schedule row with its divider, and leaves the fan row as it was.
         */
        public void updateThermostatMode() {
            int visibleLayout = View.VISIBLE;

            switch (getTemperatureMode()) {
                case 2:
                    mmThermostatMode.setTextColor(getColor(R.color.thermostat_cool));
                    mmThermostatMode.setText(R.string.cool);
                    mModeGlyph.setVisibility(visibleLayout);
                    mModeGlyph.setImageResource(R.drawable.icn_cool);
                    setGlyphTintColor(mModeGlyph, getColor(R.color.thermostat_cool));
                    mModeText.setTextColor(getColor(R.color.thermostat_cool));
                    mmTargetTempLowerBoundValue.clearAnimation();
                    mmTargetTempLowerBoundValue.setVisibility(View.GONE);
                    mmTargetTempHyphen.clearAnimation();
                    mmTargetTempHyphen.setVisibility(View.GONE);
                    mmModeScheduleDivider.setVisibility(visibleLayout);
                    mScheduleLayout.setVisibility(visibleLayout);
                    mFanLayout.setVisibility(visibleLayout);
                    mmScheduleFanDivider.setVisibility(visibleLayout);
                    break;
                case 4:
                    mmThermostatMode.setTextColor(getColor(R.color.thermostat_heat));
                    mmThermostatMode.setText(R.string.emer);
                    mModeGlyph.setVisibility(visibleLayout);
                    mModeGlyph.setImageResource(R.drawable.icn_heat_emergency);
                    setGlyphTintColor(mModeGlyph, getColor(R.color.thermostat_heat));
                    mModeText.setTextColor(getColor(R.color.thermostat_heat));
                    mmTargetTempLowerBoundValue.clearAnimation();
                    mmTargetTempLowerBoundValue.setVisibility(View.GONE);
                    mmTargetTempHyphen.clearAnimation();
                    mmTargetTempHyphen.setVisibility(View.GONE);
                    mmModeScheduleDivider.setVisibility(visibleLayout);
                    mScheduleLayout.setVisibility(visibleLayout);
                    mFanLayout.setVisibility(visibleLayout);
                    mmScheduleFanDivider.setVisibility(visibleLayout);
                    break;
                case 1:
                    mmThermostatMode.setTextColor(getColor(R.color.thermostat_heat));
                    mmThermostatMode.setText(R.string.heat);
                    mModeGlyph.setVisibility(visibleLayout);
                    mModeGlyph.setImageResource(R.drawable.icn_heat);
                    setGlyphTintColor(mModeGlyph, getColor(R.color.thermostat_heat));
                    mModeText.setTextColor(getColor(R.color.thermostat_heat));
                    mmTargetTempLowerBoundValue.clearAnimation();
                    mmTargetTempLowerBoundValue.setVisibility(View.GONE);
                    mmTargetTempHyphen.clearAnimation();
                    mmTargetTempHyphen.setVisibility(View.GONE);
                    mmModeScheduleDivider.setVisibility(visibleLayout);
                    mScheduleLayout.setVisibility(visibleLayout);
                    mFanLayout.setVisibility(visibleLayout);
                    mmScheduleFanDivider.setVisibility(visibleLayout);
                    break;
                case 3:
                    mmThermostatMode.setTextColor(getColor(R.color.thermostat_auto));
                    mModeText.setTextColor(getColor(R.color.thermostat_auto));
                    mModeGlyph.setImageResource(R.drawable.icn_auto_c);
                    mmThermostatMode.setText(R.string.auto);
                    mmModeScheduleDivider.setVisibility(visibleLayout);
                    mScheduleLayout.setVisibility(visibleLayout);
                    mFanLayout.setVisibility(visibleLayout);
                    mmScheduleFanDivider.setVisibility(visibleLayout);
                    break;
                default:
                    mmThermostatMode.setTextColor(getColor(R.color.thermostat_off));
                    mModeText.setTextColor(getColor(R.color.thermostat_off));
                    mmThermostatMode.setText(R.string.off);
                    mModeGlyph.setImageResource(R.drawable.icn_power);
                    setGlyphTintColor(mModeGlyph, getColor(R.color.thermostat_off));
                    mModeGlyph.setVisibility(visibleLayout);
                    mmRtsLayout.setVisibility(View.GONE);
                    mmRtsDivider.setVisibility(View.GONE);
                    mmTargetTempLowerBoundValue.clearAnimation();
                    mmTargetTempLowerBoundValue.setVisibility(View.GONE);
                    mmTargetTempHyphen.clearAnimation();
                    mmTargetTempHyphen.setVisibility(View.GONE);
                    mmModeScheduleDivider.setVisibility(View.GONE);
                    mScheduleLayout.setVisibility(View.GONE);
                    break;
            }

            // Runs after the switch, so a missing schedule read permission hides the schedule row
            // whatever the mode made visible.
            if (!hasSufficientPermissions(new ThermostatViewChangeSchedulesReadPermissionChecker())) {
                mScheduleLayout.setVisibility(View.GONE);
            }
        }

        public void updateFanLayout() {
            // The fan row needs fan mode support and at least one supported fan mode. When shown,
            // its text and glyph follow the item's current fan mode, which changeThermostatFanMode
            // updates before its request is sent.
            if (mmItem.getSupportsFanMode() && mmItem.getSupportedFanModesList().size() > 0) {
                mFanState.setText(ThermostatUtils.getFanModeBasicStringResource(getCurrentFanMode()));
                mFanGlyph.setImageResource(ThermostatUtils.getFanModeGlyph(getCurrentFanMode()));

                BaseBrandingUtils.setImageViewTint(mFanGlyph, getColor(R.color.fan));
            } else {
                mFanLayout.setVisibility(View.GONE);
                mmScheduleFanDivider.setVisibility(View.GONE);
            }
        }

        public void updateSchedulesLayout() {

            // Without the smart schedules permission, the state is reduced to on or off:
            // programming mode 1 counts as on and every other value as off. With the permission, 1
            // shows Basic, 0 shows Off and 2 shows Smart, the same 0, 1, 2 order that
            // trackScheduleChange logs as Manual, Basic and Smart.
            if (!hasSufficientPermissions(new UseSmartSchedulesReadPermissionChecker())) {
                mScheduleState.setText(getProgrammingMode() == 1 ? R.string.on : R.string.off);
                mSchedulesGlyph.setImageResource(R.drawable.icn_schedule);

                int scheduleColor = getProgrammingMode() ==
                        1 ?
                        getColor(R.color.schedule_on) : getColor(R.color.schedule_off);
                setGlyphTintColor(mSchedulesGlyph, scheduleColor);
                mScheduleState.setTextColor(scheduleColor);
                mSchedulesText.setTextColor(scheduleColor);

            } else {
                switch (getProgrammingMode()) {
                    case 1:
                        mSchedulesGlyph.setImageResource(R.drawable.icn_schedule);
                        mScheduleState.setTextColor(getColor(R.color.schedule_on));
                        mSchedulesText.setTextColor(getColor(R.color.schedule_on));
                        setGlyphTintColor(mSchedulesGlyph, getColor(R.color.schedule_on));
                        mScheduleState.setText(R.string.basic);
                        break;
                    case 0:
                        mSchedulesGlyph.setImageResource(R.drawable.icn_schedule);
                        mScheduleState.setVisibility(View.VISIBLE);
                        mScheduleState.setText(R.string.off);
                        mSchedulesText.setText(R.string.schedule);
                        mScheduleState.setTextColor(getColor(R.color.schedule_off));
                        mSchedulesText.setTextColor(getColor(R.color.schedule_off));
                        setGlyphTintColor(mSchedulesGlyph, getColor(R.color.schedule_off));
                        break;
                    case 2:
                        mSchedulesGlyph.setImageResource(R.drawable.icn_schedule_smart);
                        mScheduleState.setTextColor(getColor(R.color.smart_schedule));
                        mSchedulesText.setTextColor(getColor(R.color.smart_schedule));
                        setGlyphTintColor(mSchedulesGlyph, getColor(R.color.smart_schedule));
                        mScheduleState.setText(R.string.smart);
                        break;
                    // Any other programming mode leaves the glyph, text and colors from the
                    // previous refresh.
                    default:
                }
            }


            // Lack of schedule support hides the row. Having support shows only the divider, and
            // leaves the row's visibility to updateThermostatMode and its permission check.
            if (!mmItem.getSupportsSchedules()) {
                mmModeScheduleDivider.setVisibility(View.GONE);
                mScheduleLayout.setVisibility(View.GONE);
            } else {
                mmModeScheduleDivider.setVisibility(View.VISIBLE);
            }

            // The internal schedules button and its divider depend only on the beta permission,
            // not on schedule support or mode.
            boolean hasSmartSchedulesPermission = hasSufficientPermissions(new SmartSchedulesBetaReadPermissionChecker());
            mmInternalSchedulesButtonDivider.setVisibility(hasSmartSchedulesPermission ? View.VISIBLE : View.GONE);
            mmInternalSchedulesButtonLayout.setVisibility(hasSmartSchedulesPermission ? View.VISIBLE : View.GONE);
        }

        private double getAcSetBack() {
            // A pending desired value wins over the item's value. For example, if the item reports
            // 72 and the polling manager holds a desired 75, the page shows and edits 75.
            return mmDesiredState != null && mmDesiredState.getAcSetBack() != null ? mmDesiredState.getAcSetBack() : mmItem.getAcSetBack();
        }

        private double getHeaterSetBack() {
            return mmDesiredState != null && mmDesiredState.getHeaterSetBack() != null ? mmDesiredState.getHeaterSetBack() : mmItem.getHeaterSetBack();
        }

        private int getProgrammingMode() {
            // The programming mode is always read from the item. changeThermostatScheduleMode
            // writes it into the item directly before refreshing.
            return mmItem.getProgrammingMode();
        }

        private int getTemperatureMode() {
            // The temperature mode prefers a pending desired mode, so a just-sent mode change
            // selects the matching layout before the thermostat reports it.
            return mmDesiredState != null && mmDesiredState.getTemperatureMode() != null ? mmDesiredState.getTemperatureMode() : mmItem.getTemperatureMode();
        }

        private int getCurrentFanMode() {
            // The fan mode is read from the item, which changeThermostatFanMode updates before
            // sending.
            return mmItem.getCurrentFanMode();
        }

        public void updateArrows() {
            if (hasPermissions(new ThermostatsWritePermissionChecker())) {
                // Sets each arrow's enabled state and alpha from the current bounds. In auto mode
                // a gap of 3 or less disables both inner arrows. For example, lower 70 and upper
                // 73 disable the upper down and lower up arrows.
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempUpperBoundUpButton, !(mmUpperBound >= mmMaxUpperBound));
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempUpperBoundDownButton, !(mmUpperBound <= mmMinUpperBound)
                        && (!(getTemperatureMode() == 3 && mmUpperBound - mmLowerBound <= 3)));
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempLowerBoundUpButton, !(mmLowerBound >= mmMaxLowerBound)
                        && (!(getTemperatureMode() == 3 && mmUpperBound - mmLowerBound <= 3)));
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempLowerBoundDownButton, !(mmLowerBound <= mmMinLowerBound));
            } else {
                // Without the write permission all four arrows are disabled, even though they have
                // no listeners.
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempUpperBoundDownButton, false);
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempUpperBoundUpButton, false);
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempLowerBoundDownButton, false);
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempLowerBoundUpButton, false);
            }
        }

        public int getThermostatId() {
            // The adapter's getPage uses this to find the page for an id. It reads mmItem, which
            // the constructor's refresh sets.
            return mmItem.getId();
        }
    }

    /**
     * Builds one page per thermostat when created, in list order. When the thermostat count
     * changes, updateThermostats builds a whole new adapter. Otherwise the existing pages are
     * refreshed by position.
     */
    private class ThermostatPagerAdapter extends PagerAdapter {

        private final ArrayList<ThermostatPagerPage> mmPages;

        public ThermostatPagerAdapter(ArrayList<ThermostatItem> items) {
            mmPages = new ArrayList<ThermostatPagerPage>();
            for (ThermostatItem item : items) {
                // A thermostat that needs setup still gets a content page when the user lacks the
                // setup write permission.
                if (item.getNeedsSetup() && hasPermissions(new RunThermostatSetupWritePermissionChecker())) {
                    mmPages.add(new ThermostatSetupPagerPage(item));
                } else {
                    mmPages.add(new ThermostatContentPagerPage(item));
                }
            }
        }

        @Override
        public int getCount() {
            return mmPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object passed in is the page returned by instantiateItem, so identity of its
            // view decides the match.
            return view == ((ThermostatPagerPage) object).getPage();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ThermostatPagerPage page = mmPages.get(position);
            // The view is inserted at index 0. ViewPager lays out children by its own page
            // positions, not by child order.
            container.addView(page.getPage(), 0);

            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((ThermostatPagerPage) object).getPage());
        }

        public void refreshPages(ArrayList<ThermostatItem> items) {
            // Items are matched to pages by index, so they must be in the same order as the pages
            // and have at least as many entries.
            for (int page = 0; page < mmPages.size(); page++) {
                mmPages.get(page).refresh(items.get(page));
            }
        }

        public void refreshPage(int pageIndex) {
            // Reads the fragment's current list, so it applies whatever updateThermostats or the
            // mode and fan handlers last copied in.
            mmPages.get(pageIndex).refresh(mThermostatItems.get(pageIndex));
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells ViewPager that every page has moved whenever the data set changes, so it
            // destroys and instantiates them again instead of reusing positions.
            return POSITION_NONE;
        }

        /**
         * Only content pages are matched. A setup page or an unknown id gives null.
         */
        public ThermostatContentPagerPage getPage(int thermostatId) {
            for (final ThermostatPagerPage page : mmPages) {
                if (page instanceof ThermostatContentPagerPage) {
                    ThermostatContentPagerPage contentPagerPage = (ThermostatContentPagerPage) page;
                    if (contentPagerPage.getThermostatId() == thermostatId) {
                        return contentPagerPage;
                    }
                }
            }

            return null;
        }

        public void clearRefreshing() {
            for (ThermostatPagerPage page : mmPages) {
                // Only content pages have a SwipeRefreshLayout as their root, so setup pages are
                // skipped.
                if (page.getPage() instanceof SwipeRefreshLayout) {
                    ((SwipeRefreshLayout) page.getPage()).setRefreshing(false);
                }
            }
        }
    }

    /**
     * Created in onCreateView for the selected customer. It stores the per-thermostat humidity
     * display preference.
     */
    private ThermostatPreferencesAdapter mThermostatsPreferencesAdapter;

    private ViewPager mThermostatPager;

    /**
     * Null when there are fewer than two thermostats, so onPageSelected checks it before updating
     * the indicator dots.
     */
    private ImageView[] mPageIcons;
    private TextView mNoThermostatsText;
    private LinearLayout mPageIconLayout;
    /**
     * The fragment's copy of the latest list. Its order defines page order.
     * initilializeThermostatItems refills this same list object rather than replacing it.
     */
    private ArrayList<ThermostatItem> mThermostatItems;
    private ThermostatsFragmentBinding thermostatsFragmentBinding;
    /**
     * Read once when the view is created and passed to every schedules dialog.
     */
    private boolean mHasSmartSchedules;

    private Menu mMenu;
    private MenuItem mSettingsGlyph;
    private final ThermostatEventTransparencyIcon thermostatEventTransparencyIcon = new ThermostatEventTransparencyIcon();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mThermostatsPreferencesAdapter = new ThermostatPreferencesAdapter(getActivity(), getSelectedCustomerId());
        // The pager must be assigned before any page is built, because page fields inflate against
        // it.
        thermostatsFragmentBinding = ThermostatsFragmentBinding.inflate(inflater, container, false);

        mThermostatPager = thermostatsFragmentBinding.thermostatsPager;
        mPageIconLayout = thermostatsFragmentBinding.thermostatsPageIndicatorLayout;
        mNoThermostatsText = thermostatsFragmentBinding.thermostatsNoThermostatsFoundText;

        // Starts empty, so the first non-empty list passed to updateThermostats counts as a change
        // and builds the adapter.
        mThermostatItems = new ArrayList<>();

        thermostatsFragmentBinding.thermostatsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                //  NOP
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //  NOP
            }

            @Override
            public void onPageSelected(int pageIndex) {
                // Each page change drops the cached schedules response and stores the new index in
                // the session, where updateThermostats and setCurrentItem read it back.
                clearCachedResponse(GetThermostatSchedulesResponse.class);
                getAlarmApplication().getSessionInfoAdapter().setSelectedThermostat(pageIndex);
                // Marks only the selected dot as active. After the dots, the newly selected page
                // is refreshed from the fragment's list.
                if (mPageIcons != null) {
                    for (int i = 0; i < mPageIcons.length; i++) {
                        mPageIcons[i].setImageResource(pageIndex == i ? R.drawable.page_circle_active : R.drawable.page_circle_inactive);
                    }
                }

                ((ThermostatPagerAdapter)thermostatsFragmentBinding.thermostatsPager.getAdapter()).refreshPage(pageIndex);
            }
        });

        mHasSmartSchedules = hasSufficientPermissions(new UseSmartSchedulesReadPermissionChecker());

        return thermostatsFragmentBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        thermostatsFragmentBinding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cached settings and schedules responses are dropped on every start, before the cached
        // thermostat list is used.
        clearCachedResponse(GetThermostatSettingsResponse.class);
        clearCachedResponse(GetThermostatSchedulesResponse.class);

        // Page setup here needs a cached list. Without one, the page waits for the list request or
        // polling result to call updateThermostats.
        GetThermostatsListResponse listResponse = getCachedResponse(GetThermostatsListResponse.class);
        if (listResponse != null) {
            Bundle args = getArguments();
            if (args != null) {
                ThermostatShortcutDetails details = args.getParcelable("SHORTCUT_DETAILS");
                // Shortcut details take priority over a plain thermostat id. Either one is applied
                // once, then the arguments are cleared so a later start does not select that
                // thermostat again.
                if (details != null) {
                    setSelectedThermostatById(listResponse.getThermostatsList(), details.getThermostatId());
                    args.clear();
                } else {
                    // read before the arguments are cleared below
                    boolean launchDashboard = args.getBoolean("EXTRA_LAUNCH_HVAC_DASHBOARD", false);
                    int id = args.getInt("EXTRA_SELECT_THERMOSTAT_ID", -1);
                    if (id != -1) {
                        setSelectedThermostatById(listResponse.getThermostatsList(), id);
                        args.clear();
                    }
                    // The dashboard flag was read before the arguments could be cleared above. The
                    // id may still be -1 when no thermostat id was given.
                    if (launchDashboard) {
                        launchHvacDashboard(id);
                        args.clear();
                    }
                }
            }
            updateThermostats(listResponse.getThermostatsList());
        }

        // When polling is active, its success callback supplies the list. Otherwise a fresh list
        // is requested here.
        if (!isPolling()) {
            BaseLogger.i("Not polling, let's get the latest Thermostats List");
            getLatestThermostatsResponse();
        }
    }

    /**
     * Opens the system performance web view for the given thermostat id as a new fragment.
     */
    private void launchHvacDashboard(int id) {
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_HVAC_DASHBOARD,
                Integer.toString(id),
                R.string.system_performance, "", getMenuTitleResource(),
                true, false), true);
    }

    private void getLatestThermostatsResponse() {
        ThermostatsListRequest request = new ThermostatsListRequest(getSelectedCustomerId(), false, true);
        request.setListener(new ThermostatsListRequestListener(request, getAlarmApplication(), "Thermostats", true));
        getAlarmApplication().getRequestProcessor().queueRequest(request);
    }

    /**
     * If no thermostat has the id, the selection falls back to the first thermostat, index 0.
     */
    private void setSelectedThermostatById(ArrayList<ThermostatItem> items, int id) {
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                index = i;
                break;
            }
        }
        getAlarmApplication().getSessionInfoAdapter().setSelectedThermostat(index);
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        mMenu = menu;

        final int settingsMenuItemId = 100;

        // The settings glyph opens whichever settings screen launchCorrectSettingsFragment picks
        // for the current list.
        mSettingsGlyph = initializeMenuGlyphButton(
                menu,
                settingsMenuItemId,
                R.string.thermostat_settings,
                R.string.thermostat_settings,
                R.drawable.icn_cog,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ADCAnalyticsUtilsActions.feature(
                                "Thermostats",
                                "Feature Screen",
                                "Open Settings");
                        launchCorrectSettingsFragment();
                    }
                });
        updateOptionsMenu();
    }

    private void updateOptionsMenu() {

        // Does nothing until initOptionsMenu has stored the menu and glyph. Once stored, every
        // updateThermostats call rechecks it.
        if (mMenu != null && mSettingsGlyph != null) {
            // The settings glyph and the history item are mutually exclusive: history is shown
            // exactly when no thermostat supports any form of configuration, which matches
            // showHistory.
            boolean supportsAdvancedConfig = doAnyThermostatsSupportConfiguration(mThermostatItems);

            mSettingsGlyph.setVisible(supportsAdvancedConfig);
            // only display history button if settings button not displayed
            showHistoryItem(mMenu, !supportsAdvancedConfig);
        }
    }

    private void launchCorrectSettingsFragment() {
        // With several thermostats the user picks one first. With exactly one, the first matching
        // choice wins, in this order: setup wizard, advanced settings, third-party settings. With
        // none, nothing opens.
        if (mThermostatItems.size() > 1) {

            ThermostatSelectThermostatFragment fragment = new ThermostatSelectThermostatFragment();
            startNewFragment(fragment, true);

        } else if (mThermostatItems.size() == 1) {
            ThermostatItem item = mThermostatItems.get(0);
            if (item.getNeedsSetup()) {
                WebViewSetupWizardFragment fragment = new WebViewSetupWizardFragment();
                Bundle args = new Bundle();
                args.putInt("THERMOSTAT_ID", item.getId());

                fragment.setArguments(args);

                startNewFragment(fragment, true);
            } else if (item.supportsAdvancedConfiguration()) {
                startNewFragment(
                        ThermostatSettingsFragment.newInstance(
                                mThermostatItems.get(0).getId(),
                                item.getTempUnits(),
                                false),
                        true);
            } else if (item.supportsThirdPartySettings()) {
                startNewFragment(
                        ThirdPartySettingsFragment.newInstance(
                                item.getThermostatName(),
                                item.getThirdPartySettingsUrlDesc(),
                                item.getThirdPartySettingsUrl()),
                        true);
            }
        }
    }

    private boolean doAnyThermostatsSupportConfiguration(ArrayList<ThermostatItem> items) {
        // Returns true as soon as one thermostat supports advanced or third-party configuration,
        // and false for an empty list.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).supportsAdvancedConfiguration() || items.get(i).supportsThirdPartySettings()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDialogFinished(int dialogCode, int resultCode, Intent data) {
        // Dialog codes: 0 mode, 1 schedules, 2 fan, 3 emergency heat warning, 4 mode opt-out, 5
        // set point opt-out. Result 1 means confirmed and 0 means cancelled. The thermostat is
        // looked up in the cached list's map by the id the dialog carried.
        switch (dialogCode) {
            case 0: {
                if (resultCode == 1) {
                    // This value is an index into ThermostatUtils.getModeList for the item, not a
                    // mode value. handleModeDialog turns it into a mode.
                    int selectedMode = data.getIntExtra("selected_single_choice_item", -1);
                    Bundle args = data.getBundleExtra("extra_args");
                    int thermostatId = args.getInt("EXTRA_THERMOSTAT_ID");
                    ThermostatItem item = getCachedResponse(GetThermostatsListResponse.class).getThermostatsMap().get(thermostatId);
                    handleModeDialog(item, selectedMode, false);
                } else if (resultCode == 0) {
                    ADCAnalyticsUtilsActions.feature(
                            "Thermostats",
                            "Feature Screen",
                            "Cancel Change Mode");
                }
                break;
            }
            case 2: {
                if (resultCode == 1) {
                    int selectedMode = data.getIntExtra("selected_single_choice_item", -1);
                    Bundle args = data.getBundleExtra("extra_args");
                    int thermostatId = args.getInt("EXTRA_THERMOSTAT_ID");
                    ThermostatItem item = getCachedResponse(GetThermostatsListResponse.class).getThermostatsMap().get(thermostatId);
                    // The fan selection is an index into the item's supported fan modes with
                    // durations. -1 means nothing was picked.
                    changeThermostatFanMode(item, selectedMode);

                } else if (resultCode == 0) {
                    ADCAnalyticsUtilsActions.feature(
                            "Thermostats",
                            "Feature Screen",
                            "Cancel Fan Change");
                }
                break;
            }
            case 3: {
                if (resultCode == 1) {
                    Bundle args = data.getBundleExtra("extra_args");
                    int thermostatId = args.getInt("EXTRA_THERMOSTAT_ID");
                    boolean isOptOutCommand = args.getBoolean("EXTRA_IS_OPT_OUT_COMMAND");
                    ThermostatItem item = getCachedResponse(GetThermostatsListResponse.class).getThermostatsMap().get(thermostatId);
                    // The user accepted the emergency heat warning, so mode 4 is sent directly
                    // with the opt-out flag the warning carried.
                    changeThermostatMode(item, 4, isOptOutCommand);
                }
                break;
            }
            case 5: {
                if (resultCode == 1) {
                    logEventTransparencyAnalyticsAction("Confirm_Opt_Out");
                    ThermostatEventTransparencyCommand epCommand = data.getBundleExtra("extra_args")
                            .getParcelable("EXTRA_EVENT_TRANSPARENCY_COMMAND");
                    // The command carries the thermostat id, direction and bound, so the page can
                    // replay the arrow tap.
                    handleOptOutSetpointCommandConfirmationDialog(epCommand);
                } else {
                    logEventTransparencyAnalyticsAction("Cancel_Opt_Out");

                }
                break;
            }
            case 4: {
                if (resultCode == 1) {
                    logEventTransparencyAnalyticsAction("Confirm_Opt_Out");
                    Bundle args = data.getBundleExtra("extra_args");
                    int selectedModeIndex = args.getInt("EXTRA_SELECTED_MODE");
                    ThermostatEventTransparencyItem epItem = args.getParcelable("EXTRA_EVENT_TRANSPARENCY_ITEM");
                    // The item is found by the event's device id, not by a thermostat id extra.
                    ThermostatItem item = getCachedResponse(GetThermostatsListResponse.class).getThermostatsMap().get(epItem.getDeviceId());
                    // Passing true marks the opt-out as already given, so handleModeDialog skips
                    // the opt-out prompt and goes straight to the emergency warning or the mode
                    // request.
                    handleModeDialog(item, selectedModeIndex, true);
                } else {
                    logEventTransparencyAnalyticsAction("Cancel_Opt_Out");
                }
                break;
            }

            case 1: {
                if (resultCode == 1) {
                    // A confirmed schedules dialog either names a schedule mode to apply or an
                    // edit mode to open in the editor. -1 marks the value that is absent.
                    int schedulesMode = data.getBundleExtra("extra_args").getInt("SELECTED_SCHEDULE_MODE", -1);
                    int thermostatId = data.getBundleExtra("extra_args").getInt("EXTRA_THERMOSTAT_ID");
                    ThermostatItem item = getCachedResponse(GetThermostatsListResponse.class).getThermostatsMap().get(thermostatId);
                    if (schedulesMode != -1) {
                        changeThermostatScheduleMode(item, schedulesMode);
                    } else {
                        int scheduleEditMode = data.getBundleExtra("extra_args").getInt("SELECTED_EDIT_MODE", -1);
                        if (scheduleEditMode != -1) {
                            // Logged before the editor opens. Edit mode 1 is recorded as Heat and
                            // any other value as Cool.
                            trackScheduleEdit(scheduleEditMode);
                            ThermostatEditSchedulesNewFragment
                                    fragment = ThermostatEditSchedulesNewFragment.newInstance(
                                    item.getThermostatName(), item.getId(), scheduleEditMode,
                                    item.getTempUnits(), item.getSetpointStepValue(),
                                    item.supportsCustomSetpointInSchedules());
                            startNewFragment(fragment, true);
                        }
                    }

                } else if (resultCode == 0){
                    ADCAnalyticsUtilsActions.feature(
                            "Thermostats",
                            "Feature Screen",
                            "Cancel Schedule Change");
                } else if (resultCode == 4) {
                    // Result 4 from the schedules dialog opens the PEAKPROTECT web view for the
                    // thermostat.
                    Bundle args = data.getBundleExtra("extra_args");
                    int thermostatId = args.getInt("EXTRA_THERMOSTAT_ID");

                    EmberWebViewFragment pkpFragment =
                            EmberWebViewFragment.newInstance(
                                    WebViewItemEnum.PEAKPROTECT,
                                    String.valueOf(thermostatId),
                                    R.string.peakprotect,
                                    true
                            );
                    startNewFragment(pkpFragment, true);
                }
                break;
            }
        }
    }

    private void trackScheduleEdit(int editScheduleMode) {
        // Edit mode 1 is logged as Heat and every other value as Cool.
        String scheduleType = editScheduleMode == 1 ? "Heat" : "Cool";
        HashMap<String, String> params = new HashMap<>();
        params.put("Schedule Type", scheduleType);
        ADCAnalyticsUtilsActions.feature("Thermostats", "Feature Screen", "Edit Schedule", params);
    }

    private void changeThermostatMode(ThermostatItem item, int mode, boolean isOptOutCommand) {
        // May lower the item's heating value in place before the request and desired state read
        // it, so both see the adjusted value.
        ensureAutoModeBuffer(item, mode);

        SetThermostatModeRequest request;
        // Heat and emergency heat send the heating value in both set point slots. Other modes send
        // the cooling value and then the heating value.
        if (mode == 1 || mode == 4) {
            request = new SetThermostatModeRequest(getSelectedCustomerId(), item.getId(), mode, item.getProgrammingMode(), item.getHeaterSetBack(), item.getHeaterSetBack(), true);
        } else {
            request = new SetThermostatModeRequest(getSelectedCustomerId(), item.getId(), mode, item.getProgrammingMode(), item.getAcSetBack(), item.getHeaterSetBack(), true);
        }

        // The desired state uses the target mode and the item's current set points, fan and
        // programming mode. The listener receives it together with the thermostat id.
        ThermostatStateItem desiredState = ThermostatUtils.buildDesiredThermostatState(
                item.getAcSetBack(), item.getHeaterSetBack(), item.getProgrammingMode(), mode, item.getCurrentFanMode(), isOptOutCommand
        );

        request.setListener(new SetThermostatModeRequestListener(request, getAlarmApplication(), item.getId(), desiredState, "Feature Screen"));
        getAlarmApplication().getRequestProcessor().queueRequest(request);
        showProgressIndicator(false);

        // Modes 1, 2 and 3 are logged as Heat, Cool and Auto. Emergency heat and off are logged as
        // "default".
        trackModeChange(mode);
    }

    private void trackModeChange(int mode) {
        String modeString = null;
        switch (mode) {
            case 1:
                modeString = "Heat";
                break;
            case 2:
                modeString = "Cool";
                break;
            case 3:
                modeString = "Auto";
                break;
            default:
                modeString = "default";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("Mode", modeString);
        ADCAnalyticsUtilsActions.feature("Thermostats", "Feature Screen", "Change Mode", params);
    }

    private void handleModeDialog(ThermostatItem item, int selectedModeIndex, boolean optingOutViaOtherCommand) {
        // Turns the dialog index into a mode using the same getModeList order that the mode dialog
        // was built from.
        int mode = ThermostatUtils.getModeList(item).get(selectedModeIndex);

        ThermostatPagerAdapter adapter = (ThermostatPagerAdapter) mThermostatPager.getAdapter();
        ThermostatContentPagerPage page = adapter.getPage(item.getId());

        // Non-short-circuit OR: the page's opt-out status is read even when the caller already
        // passed true. The result is the same as with ||.
        boolean optingOutViaDialog = optingOutViaOtherCommand | page.isOptOutCommandInProgress();

        if (!optingOutViaDialog && !item.getEventTransparencyList().isEmpty()) {
            //  ask the user to opt out first if the current event restricts the selected mode
            ThermostatEventTransparencyItem epItem = item.getEventTransparencyList().get(0);
            // The opt-out dialog appears only when the first event lists the chosen mode among
            // those that need confirmation. Its code 4 result returns with the same mode index.
            if (epItem.getConfirmModeOptOuts().contains(mode)) {
                logEventTransparencyAnalyticsAction("Trigger_Mode_Opt_Out");
                showFragmentDialog(ThermostatUtils.buildThermostatOptOutEventTransparencyModeDialog(this, 4, epItem, selectedModeIndex));
                return;
            }
        }

        //  No opt-out warning is needed; emergency heat still asks for confirmation.
        //  Send the command.
        if (mode != 4) {
            changeThermostatMode(item, mode, optingOutViaDialog);
        } else {
            showEmerWarningDialog(item, optingOutViaDialog);
        }
    }

    private void showEmerWarningDialog(ThermostatItem item, boolean optOutCommandIssued) {
        // The opt-out status is stored in the dialog args so that onDialogFinished case 3 can pass
        // it on when the warning is accepted.
        Bundle args = new Bundle();
        args.putInt("EXTRA_THERMOSTAT_ID", item.getId());
        args.putBoolean("EXTRA_IS_OPT_OUT_COMMAND", optOutCommandIssued);

        AlarmDialogFragmentNew.Builder dialogBuilder = new AlarmDialogFragmentNew.Builder(this, 3)
                .title(R.string.warning)
                .message(R.string.emer_warning)
                .extraArgs(args)
                .positiveButton(R.string.accept)
                .negativeButton(R.string.cancel);

        showFragmentDialog(dialogBuilder.build());
    }

    private void handleOptOutSetpointCommandConfirmationDialog(ThermostatEventTransparencyCommand epCommand) {
        // The page is found by the command's thermostat id. If there is no content page for it,
        // the confirmation is ignored.
        ThermostatContentPagerPage thermostatPage = getThermostatPage(epCommand.getThermostatId());
        if (thermostatPage != null) {
            thermostatPage.onSetpointChangeConfirmed(epCommand);
        }
    }

    /**
     * Get the page associated with a thermostat. If not found, returns <tt>null</tt>.
     */
    private ThermostatContentPagerPage getThermostatPage(int thermostatId) {
        return ((ThermostatPagerAdapter) mThermostatPager.getAdapter()).getPage(thermostatId);
    }

    private void initilializeThermostatItems(ArrayList<ThermostatItem> items) {
        // Refills the existing list object, so code that holds mThermostatItems sees the new
        // contents without being given a new reference.
        mThermostatItems.clear();
        for (ThermostatItem thermostatItem : items) {
            mThermostatItems.add(thermostatItem);
        }
    }

    private void changeThermostatFanMode(ThermostatItem item, int selectedModeIndex) {
        if (selectedModeIndex != -1) {
            // The chosen fan mode is written into the cached item first, and the pages are
            // refreshed from the cached list, so the fan row shows the new mode before the request
            // completes.
            FanMode fanMode = item.getSupportedFanModeAndDurationList().get(selectedModeIndex);
            item.setCurrentFanMode(fanMode.getMode());

            initilializeThermostatItems(getCachedResponse(GetThermostatsListResponse.class).getThermostatsList());
            ThermostatPagerAdapter adapter = (ThermostatPagerAdapter) mThermostatPager.getAdapter();
            adapter.refreshPages(mThermostatItems);

            SetThermostatFanModeRequest request = new SetThermostatFanModeRequest(getSelectedCustomerId(), item.getId(), fanMode.getMode(), fanMode.getDuration());
            request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
            getAlarmApplication().getRequestProcessor().queueRequest(request);
            showProgressIndicator(false);

            trackFanModeChange(fanMode);
        }
    }

    private void trackFanModeChange(FanMode fanMode) {
        HashMap<String, String> params = new HashMap<>();
        // Mode 1 is logged by its duration. For example, a duration of 2 logs "2 hr", and a
        // duration of 0 logs "0 hr". Other modes log their display string.
        String fanModeString = fanMode.getMode() == 1 ? fanMode.getDuration() + " hr" : getFanDisplayString(fanMode);
        params.put("Fan Mode", fanModeString);
        ADCAnalyticsUtilsActions.feature("Thermostats", "Feature Screen", "Fan Change", params);
    }

    private void changeThermostatScheduleMode(ThermostatItem item, int selectedScheduleMode) {
        SetThermostatModeRequest request;
        if (item.getTemperatureMode() == 1 || item.getTemperatureMode() == 4) {
            // Keeps the item's temperature mode and set points and sends only the new programming
            // mode. Heat modes repeat the heating value in both slots, as in changeThermostatMode.
            request = new SetThermostatModeRequest(getSelectedCustomerId(), item.getId(), item.getTemperatureMode(), selectedScheduleMode, item.getHeaterSetBack(), item.getHeaterSetBack(), false);
        } else {
            request = new SetThermostatModeRequest(getSelectedCustomerId(), item.getId(), item.getTemperatureMode(), selectedScheduleMode, item.getAcSetBack(), item.getHeaterSetBack(), false);
        }

        // The cached item is updated after the request is built, so the refresh below shows the
        // new schedule state straight away.
        item.setProgrammingMode(selectedScheduleMode);

        request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));

        getApplicationInstance().getRequestProcessor().queueRequest(request);
        showProgressIndicator(false);

        trackScheduleChange(selectedScheduleMode);

        initilializeThermostatItems(getCachedResponse(GetThermostatsListResponse.class).getThermostatsList());
        ThermostatPagerAdapter adapter = (ThermostatPagerAdapter) mThermostatPager.getAdapter();
        adapter.refreshPages(mThermostatItems);
    }

    private void trackScheduleChange(int selectedScheduleMode) {
        String scheduleType = null;
        switch (selectedScheduleMode) {
            case 0:
                scheduleType = "Manual";
                break;
            case 1:
                scheduleType = "Basic";
                break;
            case 2:
                scheduleType = "Smart";
                break;
            default:
                scheduleType = "null";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("Schedule Type", scheduleType);
        ADCAnalyticsUtilsActions.feature("Thermostats", "Feature Screen", "Change Schedule", params);
    }

    @Override
    public boolean showHistory() {
        return !doAnyThermostatsSupportConfiguration(mThermostatItems);
    }

    @Override
    public void doRefresh() {
        int selectedCustomerId = getSelectedCustomerId();
        // A customer id of -1 skips the refresh request.
        if (selectedCustomerId != -1) {
            ThermostatsListRequest request = new ThermostatsListRequest(selectedCustomerId, true, true);
            request.setListener(new ThermostatsListRequestListener(request, getAlarmApplication(), "Feature Screen"));
            getAlarmApplication().getRequestProcessor().queueRequest(request);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.lorvirio.alarmmobile.android.fragment.AlarmFragment#clearRefreshing()
     */
    @Override
    public void clearRefreshing() {
        // Safe to call before any list arrives: the adapter is null until updateThermostats builds
        // one, and then only the pages' spinners are cleared.
        hideProgressIndicator();

        ThermostatPagerAdapter adapter = (ThermostatPagerAdapter) mThermostatPager.getAdapter();
        if (adapter != null) {
            adapter.clearRefreshing();
        }
    }

    public void updateThermostats(ArrayList<ThermostatItem> items) {
        // The count is compared before the copy. Same-size lists reuse the adapter and refresh
        // pages by index, while a count change rebuilds every page.
        boolean thermostatCountHasChanged = items.size() != mThermostatItems.size();

        initilializeThermostatItems(items);
        updateOptionsMenu();

        if (mThermostatItems.size() > 0) {
            mThermostatPager.setVisibility(View.VISIBLE);
            mNoThermostatsText.setVisibility(View.GONE);

            if (thermostatCountHasChanged) {
                Bundle args = getArguments();
                if (args != null) {
                    // On a rebuild, shortcut details in the arguments select their thermostat
                    // again, because onStart may have cleared only its own copy.
                    ThermostatShortcutDetails details = args.getParcelable("SHORTCUT_DETAILS");
                    if (details != null) {
                        setSelectedThermostatById(mThermostatItems, details.getThermostatId());
                    }
                }
                // The selected index is read before setAdapter and written back after it, so the
                // new adapter cannot change the stored selection.
                int index = getAlarmApplication().getSessionInfoAdapter().getSelectedThermostat();
                mThermostatPager.setAdapter(new ThermostatPagerAdapter(mThermostatItems));
                getAlarmApplication().getSessionInfoAdapter().setSelectedThermostat(index);
                initializePageIcons(mThermostatItems.size());
            } else {
                ThermostatPagerAdapter adapter = (ThermostatPagerAdapter) mThermostatPager.getAdapter();
                adapter.refreshPages(mThermostatItems);
            }

        } else {
            mThermostatPager.setVisibility(View.GONE);
            mNoThermostatsText.setVisibility(View.VISIBLE);
        }

        // Moves the pager to the stored selection after both paths, including the empty path where
        // the pager is hidden.
        mThermostatPager.setCurrentItem(getAlarmApplication().getSessionInfoAdapter().getSelectedThermostat());
    }

    private void initializePageIcons(int numIcons) {
        mPageIconLayout.removeAllViews();

        // With fewer than two thermostats there is no indicator. Existing dots are removed and the
        // array is set to null.
        if (numIcons < 2) {
            mPageIcons = null;
        } else {
            mPageIcons = new ImageView[numIcons];
            // Converts 8 density-independent pixels to pixels. For example, a density of 2.0 gives
            // 16 px of padding on every side.
            int padding = Math.round(8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < numIcons; i++) {
                ImageView imageView = new ImageView(getAlarmActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);
                imageView.setPaddingRelative(padding, padding, padding, padding);
                imageView.setImageResource(R.drawable.page_circle_inactive);
                mPageIconLayout.addView(imageView);
                mPageIcons[i] = imageView;
            }

            int selectedPage = mThermostatPager.getCurrentItem();
            // If the pager's current item is beyond the new count, the first dot is marked active
            // instead.
            if (selectedPage >= mPageIcons.length) {
                selectedPage = 0;
            }
            mPageIcons[selectedPage].setImageResource(R.drawable.page_circle_active);
        }
    }

    private void ensureAutoModeBuffer(ThermostatItem item, int temperatureMode) {
        if (temperatureMode == 3) {
            // Auto mode needs the heating value at least 3 below the cooling value. For example,
            // heating 71 and cooling 73 change the heating value to 70, while heating 68 is left
            // as it is.
            if (item.getHeaterSetBack() >= item.getAcSetBack() - 3) {
                item.setHeaterSetBack(item.getAcSetBack() - 3);
            }
        }
    }

    private AlarmDialogFragmentNew createThermostatModeDialog(ThermostatItem item) {

        // The display names and mode values come from the same item, so a dialog index maps to the
        // mode at that index.
        ArrayList<String> modes = ThermostatUtils.getModeDisplayList(item, getResources());
        ArrayList<Integer> supportedModes = ThermostatUtils.getModeList(item);

        int selectedModeIndex = getSelectedModeIndexFromList(item, supportedModes);

        Bundle args = new Bundle();
        args.putInt("EXTRA_THERMOSTAT_ID", item.getId());

        // Dialog code 0 routes the confirmed index back to handleModeDialog through
        // onDialogFinished.
        AlarmDialogFragmentNew.Builder dialogBuilder = new AlarmDialogFragmentNew.Builder(this, 0)
                .title(R.string.mode)
                .singleChoiceItems(modes)
                .setSelectedSingleChoiceItem(selectedModeIndex)
                .positiveButton(R.string.thermostats_set_mode_temp_dialog_positive_button_text)
                .negativeButton(R.string.cancel)
                .extraArgs(args);

        return dialogBuilder.build();
    }

    /**
     * Returns the item index of the given thermostat's supported modes reflecting its current status within the UI.
     */
    private int getSelectedModeIndexFromList(ThermostatItem thermostatItem, ArrayList<Integer> supportedModes) {
        // The preselected mode follows a pending desired mode while polling, so the dialog matches
        // what the page shows.
        ThermostatStateItem desiredThermostatState = isPollingForId(thermostatItem.getId()) ? getAlarmApplication().getUberPollingManager().getDesiredThermostatState(thermostatItem.getId()) : null;
        int thermostatMode = desiredThermostatState != null && desiredThermostatState.getTemperatureMode() != null ? desiredThermostatState.getTemperatureMode() : thermostatItem.getTemperatureMode();
        for (int i = 0; i < supportedModes.size(); i++) {
            // The Integer list element is unboxed against the int, so modes compare by value. If
            // no mode matches, the first entry is preselected.
            if (supportedModes.get(i) == thermostatMode) {
                return i;
            }
        }

        return 0;
    }

    private int getFanModeSelectedIndex(ThermostatItem item) {
        ArrayList<FanMode> fanModes = item.getSupportedFanModeAndDurationList();
        int selectedIndex = -1;
        // Modes 1, 5 and 3 are the ones getFanDisplayString renders with a duration. For them
        // nothing is preselected (-1). For other modes the first entry with a matching mode is
        // chosen.
        if (!(item.getCurrentFanMode() == 1 || item.getCurrentFanMode() == 5 || item.getCurrentFanMode() == 3)) {
            for (int i = 0; i < fanModes.size(); i++) {
                if (fanModes.get(i).getMode() == item.getCurrentFanMode()) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        return selectedIndex;
    }

    private AlarmDialogFragmentNew createThermostatFanDialog(ThermostatItem item) {

        ArrayList<String> fanModes = getFanModesList(item);

        Bundle args = new Bundle();
        args.putInt("EXTRA_THERMOSTAT_ID", item.getId());

        // Dialog code 2 sends the chosen index to changeThermostatFanMode.
        AlarmDialogFragmentNew.Builder dialogBuilder = new AlarmDialogFragmentNew.Builder(this, 2)
                .singleChoiceItems(fanModes)
                .setSelectedSingleChoiceItem(getFanModeSelectedIndex(item))
                .title(R.string.fan)
                .positiveButton(R.string.thermostats_set_mode_temp_dialog_positive_button_text)
                .negativeButton(R.string.cancel)
                .extraArgs(args);

        return dialogBuilder.build();
    }

    private ArrayList<String> getFanModesList(ThermostatItem item) {
        ArrayList<String> modes = new ArrayList<>();
        // Built from the same list that changeThermostatFanMode indexes, so the positions match.
        for (FanMode fanMode : item.getSupportedFanModeAndDurationList()) {
            modes.add(getFanDisplayString(fanMode));
        }
        return modes;
    }

    private String getFanDisplayString(FanMode fanMode) {
        // The three "on" modes show plain On for a duration of 0, and otherwise a formatted
        // duration, such as mode 1 with duration 2 filled into fan_on_duration. An unlisted mode
        // gives an empty string.
        switch (fanMode.getMode()) {
            case 0:
                return getString(R.string.auto);
            case 1:
                return fanMode.getDuration() == 0 ? getString(R.string.on) : String.format(getString(R.string.fan_on_duration), fanMode.getDuration());
            case 6:
                return getString(R.string.fan_circulate);
            case 4:
                return getString(R.string.auto_medium);
            case 5:
                return fanMode.getDuration() == 0 ? getString(R.string.on) : String.format(getString(R.string.fan_on_medium_duration), fanMode.getDuration());
            case 2:
                return getString(R.string.auto_high);
            case 3:
                return fanMode.getDuration() == 0 ? getString(R.string.on) : String.format(getString(R.string.fan_on_high_duration), fanMode.getDuration());
            case 7:
                return getString(R.string.fan_humidity);
        }
        return "";
    }

    @Override
    public <T extends BaseResponse> void doUberPollingSucceeded(T response, Bundle payload) {
        // Polling results are handled as a thermostats list, then a fresh list request is queued.
        GetThermostatsListResponse listResponse = (GetThermostatsListResponse) response;
        updateThermostats(listResponse.getThermostatsList());

        // Fetch the latest thermostats list.
        getLatestThermostatsResponse();
    }

    @Override
    public boolean isUpdateRelevant(String requestName) {
        // Only thermostat list, mode and fan mode requests count as updates for this screen. They
        // are matched by canonical class name.
        return ThermostatsListRequest.class.getCanonicalName().equals(requestName)
                || SetThermostatModeRequest.class.getCanonicalName().equals(requestName)
                || SetThermostatFanModeRequest.class.getCanonicalName().equals(requestName);
    }

    @Override
    public Set<Integer> getPollingIds() {
        // The polling manager's thermostat ids drive isPolling, isPollingForId and which pages
        // animate.
        return getAlarmApplication().getUberPollingManager().getPollingThermostatIds();
    }

    @Override
    public void doHandlePollingStarted(Bundle payload) {
        // Skipped when the fragment is not attached. Otherwise the pages refresh so they read the
        // new desired state, and the animations start.
        if (isAdded()) {
            ThermostatPagerAdapter adapter = (ThermostatPagerAdapter) mThermostatPager.getAdapter();
            adapter.refreshPages(mThermostatItems);
            startAnimations();
        }
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle requestTag) {
        // Only thermostat list responses update the pages. Other relevant responses are ignored
        // here.
        if (response instanceof GetThermostatsListResponse) {
            handleGetThermostatsListResponse((GetThermostatsListResponse) response);
        }
    }

    private void handleGetThermostatsListResponse(GetThermostatsListResponse response) {
        updateThermostats(response.getThermostatsList());
    }

    /**
     * Check if fragment supports refresh.
     *
     * @return If refresh is supported
     */
    @Override
    public boolean canRefresh() {
        // Always allows refreshing, which then goes through doRefresh.
        return true;
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_thermostats;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }
}
