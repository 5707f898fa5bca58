/*
 * Shows a security panel's partitions, lets the user pick some and send disarm, arm stay or arm
 * away commands, and also offers entry points to sensors, bypass, panic and smart arming. Cached
 * security-system and sensor list responses feed updateUIWithSecuritySystemListResponse. It picks
 * single-partition mode (one status card) or multi-partition mode (checkbox rows held by
 * ArmingStateViewItem), then re-evaluates the three arming buttons. A button press opens a
 * confirmation dialog built from the options the selected partitions share; its result either
 * opens the sensor bypass screen or queues the arming request. The selection lives in
 * mSelectedPartitionIds, which the selection getters rewrite as a side effect and which is saved
 * across recreation.
 */
package com.lorvirio.alarmmobile.android.feature.security.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.feature.devicesettings.builder.DeviceSettingFrameworkBuilder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.permissions.GetPanelDeviceSettingsPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.security.adapter.BypassOptionsButtonViewClickLogic;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionWithState;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption;
import com.lorvirio.alarmmobile.android.feature.security.bypasssensors.BypassSensorsFragment;
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.permission.PanelBypassReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.permission.PanelBypassWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingFragment;
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.SmartArmingStateModel;
import com.lorvirio.alarmmobile.android.feature.security.util.AdtArmingViewUtils;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingStateItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.feature.security.util.SensorsForBypassFragmentLogic;
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.LocalPanicFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.LocalPanicReadPermissionChecker;
import com.lorvirio.alarmmobile.android.util.BrandingUtils;
import com.lorvirio.alarmmobile.android.util.ProgressPulseAnimation;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.android.util.collection.ResTuple;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItemListResponse;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SecurityFragment extends AlarmFragment
{
    //extras
    private static final String EXTRA_FIRST_TIME = "FIRST_TIME";
    /**
     * Keys for the saved-instance Bundle read in onCreate and written in onSaveInstanceState; the
     * selected partition ids go in as an Integer ArrayList because a Bundle has no setter for a
     * Set.
     */
    private static final String EXTRA_SINGLE_PARTITION_MODE = "SINGLE_PARTITION_MODE";
    private static final String EXTRA_SINGLE_ARMING_STATE_ITEM = "SINGLE_ARMING_STATE_ITEM";
    private static final String EXTRA_SELECTED_PARTITIONS_IDS = "SELECTED_PARTITIONS_IDS";

    //UI
    private AlarmButton mBypassOptions;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mArmingStatesLayout;
    private LinearLayout mSingleArmingStateLayout;
    private ImageView mSingleArmingStateImage;
    private TextView mSingleArmingStateName;
    private TextView mSingleArmingStateText;
    private LinearLayout mDisarmButton;
    private LinearLayout mArmStayButton;
    private LinearLayout mArmAwayButton;
    private TextView mDisarmButtonText;
    private TextView mArmStayButtonText;
    private TextView mArmAwayButtonText;
    private LinearLayout mPanicButton;
    private SensorStatusView mSensorsView;

    private ConstraintLayout mSmartArmingRow;
    private ImageView mSmartArmingIcon;
    private TextView mSmartArmingTitle;
    private TextView mSmartArmingStatus;

    //Business Objects
    private ArmingStateItemResourcesCollection mArmingStateItemResources;
    /**
     * True only for a freshly created fragment; onSaveInstanceState stores false, so after
     * recreation onStart does not call doRefresh on its own.
     */
    private boolean mFirstTime = true;
    /**
     * Panel type from the last list response, passed to ArmingUtils whenever an arm command is
     * judged for a single partition.
     */
    private int mPanelType;
    /**
     * True when the last response had exactly one partition; decides whether selection, validation
     * and state readers use mSingleArmingStateItem or the checked rows.
     */
    private boolean mSinglePartitionMode;
    /**
     * Partitions from the latest response; the whole list is also handed to the panic screen, not
     * just the checked ones.
     */
    private ArrayList<ArmingStateItem> mArmingStateItems;
    /**
     * One row object per partition in multi-partition mode; kept across responses and rebuilt only
     * when the partition count changes.
     */
    private ArrayList<ArmingStateViewItem> mArmingStateViewItems;
    /**
     * The lone partition in single-partition mode, saved and restored as a Parcelable; a
     * multi-partition response does not clear it.
     */
    private ArmingStateItem mSingleArmingStateItem;

    /**
     * Ids of the checked partitions, replaced on every call to getSelectedPartitionIds or
     * getSelectedPartitions and read when rows are rebuilt, so a selection survives a change in
     * partition count or a restore.
     */
    private Set<Integer> mSelectedPartitionIds;
    private BypassOptionsButtonViewClickLogic mBypassOptionsClickLogic;

    /**
     * The arguments may carry a "SHORTCUT_DETAILS" parcelable that performShortcutAction consumes
     * once security data arrives.
     */
    public static SecurityFragment newInstance(Bundle args)
    {
        SecurityFragment fragment = new SecurityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //set default value for selected partitions
        mSelectedPartitionIds = new HashSet<>();

        if (savedInstanceState != null)
        {
            mFirstTime = savedInstanceState.getBoolean(EXTRA_FIRST_TIME);
            mSinglePartitionMode = savedInstanceState.getBoolean(EXTRA_SINGLE_PARTITION_MODE);
            mSingleArmingStateItem = savedInstanceState.getParcelable(EXTRA_SINGLE_ARMING_STATE_ITEM);

            // The restored list can be absent, in which case the empty set created above is kept.
            if (savedInstanceState.getIntegerArrayList(EXTRA_SELECTED_PARTITIONS_IDS) != null)
            {
                mSelectedPartitionIds =
                    new HashSet<>(savedInstanceState.getIntegerArrayList(EXTRA_SELECTED_PARTITIONS_IDS));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.security_fragment, container, false);

        mSwipeRefreshLayout = rootView.findViewById(R.id.security_swipe_refresh_layout);
        // The scrollable content is inflated with the refresh layout only as the source of layout
        // params (not attached) and is added as its child further down, once all views are found.
        ScrollView contentLayout = (ScrollView) inflater
            .inflate(R.layout.security_fragment_scrollable_content, mSwipeRefreshLayout, false);
        mArmingStatesLayout = contentLayout.findViewById(R.id.arming_states_list);
        mSingleArmingStateLayout = contentLayout.findViewById(R.id.arming_state_layout);
        mSingleArmingStateImage = contentLayout.findViewById(R.id.arming_current_state_icon);
        mSingleArmingStateName = contentLayout.findViewById(R.id.partition_name);
        mSingleArmingStateText = contentLayout.findViewById(R.id.arming_current_state_text);

        //init buttons
        ((ViewStub) contentLayout.findViewById(R.id.arming_buttons_stub)).inflate();
        mDisarmButton = contentLayout.findViewById(R.id.arming_disarm_button);
        mArmStayButton = contentLayout.findViewById(R.id.arming_arm_stay_button);
        mArmAwayButton = contentLayout.findViewById(R.id.arming_arm_away_button);
        mDisarmButtonText = contentLayout.findViewById(R.id.arming_button_disarm_text);
        mArmStayButtonText = contentLayout.findViewById(R.id.arming_button_arm_stay_text);
        mArmAwayButtonText = contentLayout.findViewById(R.id.arming_button_arm_away_text);

        mPanicButton = contentLayout.findViewById(R.id.feature_screen_panic_button);

        mBypassOptions = contentLayout.findViewById(R.id.bypass_sensors);

        mSensorsView = contentLayout.findViewById(R.id.sensor_list);

        // Smart Arm Row UI
        mSmartArmingRow = contentLayout.findViewById(R.id.smart_arming_row);
        mSmartArmingIcon = contentLayout.findViewById(R.id.smart_arming_icon);
        mSmartArmingTitle = contentLayout.findViewById(R.id.smart_arming);
        mSmartArmingStatus = contentLayout.findViewById(R.id.smart_arming_status);

        mArmingStateItemResources = new ArmingStateItemResourcesCollection(getAlarmActivity());
        mBypassOptionsClickLogic = new BypassOptionsButtonViewClickLogic(getAlarmApplication().getUberPollingManager());

        // Fresh lists for each new view, so after the view is recreated the first response finds
        // zero rows and rebuilds the partition list.
        mArmingStateItems = new ArrayList<>();
        mArmingStateViewItems = new ArrayList<>();

        mSwipeRefreshLayout.addView(contentLayout);

        // Disarm button
        mDisarmButton.setOnClickListener(v -> showArmingConfirmationDialog(ArmingStateEnum.DISARM));

        // Arm stay button
        mArmStayButton.setOnClickListener(v -> showArmingConfirmationDialog(ArmingStateEnum.ARM_STAY));

        // Arm away button
        mArmAwayButton.setOnClickListener(v -> showArmingConfirmationDialog(ArmingStateEnum.ARM_AWAY));

        // Bypass opens only when both the security list and the sensor list are cached; otherwise
        // the tap does nothing.
        mBypassOptions.setOnClickListener(v -> {
            GetSecuritySystemListResponse cachedSecuritySystemResponse =
                    getCachedResponse(GetSecuritySystemListResponse.class);
            GetSensorStatusItemListResponse cachedSensorsListResponse =
                    getCachedResponse(GetSensorStatusItemListResponse.class);

            if (cachedSecuritySystemResponse == null || cachedSensorsListResponse == null) {
                return;
            }

            // With nothing checked, every partition from the cached response is used. In single
            // mode getSelectedPartitions always returns the one partition, so the fallback only
            // applies in multi mode with no rows checked. Each call also overwrites
            // mSelectedPartitionIds.
            ArrayList<ArmingStateItem> partitions = getSelectedPartitions().size() > 0
                            ? getSelectedPartitions()
                            : cachedSecuritySystemResponse.getArmingStateItems();

            // BypassOptionsButtonViewClickLogic decides from the sensors and partitions whether
            // bypass can start; if it cannot, a toast explains why.
            if (mBypassOptionsClickLogic.canStartBypassFragment(cachedSensorsListResponse.getSensors(), partitions)) {
                startNewFragment(
                    BypassSensorsFragment.Factory.newInstance(true,
                        SensorsForBypassFragmentLogic.INSTANCE
                            .getSensorsForBypassSensorsFragment(cachedSensorsListResponse.getSensors(), true),
                        partitions), true);

            } else {
                showToastFromBackground(R.string.you_cannot_bypass_at_this_time_text);
            }
        });


        // Panic button
        mPanicButton.setOnClickListener(v -> startNewFragment(LocalPanicFragment.newInstance(
            mArmingStateItems,
            getSelectedUnitDescription()),
            true));

        // Give all three button labels the same line count when one of them wraps
        mDisarmButtonText.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // The global layout listener runs after every layout pass. Example: disarm fits on one
            // line but arm stay wraps to two, so maxLines is 2 and all three labels get two lines,
            // keeping the buttons the same height. When every label fits on one line, nothing is
            // changed.
            if (mDisarmButtonText.getLineCount() > 1 ||
                    mArmStayButtonText.getLineCount() > 1 ||
                    mArmAwayButtonText.getLineCount() > 1) {
                int maxLines = Math.max(Math.max(mDisarmButtonText.getLineCount(),
                        mArmStayButtonText.getLineCount()), mArmAwayButtonText.getLineCount());
                mDisarmButtonText.setLines(maxLines);
                mArmStayButtonText.setLines(maxLines);
                mArmAwayButtonText.setLines(maxLines);
            }
        });

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Always written as false so that a restored fragment skips the automatic refresh in
        // onStart.
        outState.putBoolean(EXTRA_FIRST_TIME, false);
        outState.putBoolean(EXTRA_SINGLE_PARTITION_MODE, mSinglePartitionMode);
        outState.putParcelable(EXTRA_SINGLE_ARMING_STATE_ITEM, mSingleArmingStateItem);
        ArrayList<Integer> selectedPartitionIds;
        // In single mode the id comes from mSingleArmingStateItem, which must be set by then; in
        // multi mode the tracked set is copied into a list for the Bundle.
        if (mSinglePartitionMode)
        {
            selectedPartitionIds = getSelectedPartitionIds();
        }
        else
        {
            selectedPartitionIds = new ArrayList<>(mSelectedPartitionIds);
        }
        outState.putIntegerArrayList(EXTRA_SELECTED_PARTITIONS_IDS, selectedPartitionIds);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The screen is drawn only when both responses are cached; with either one missing the
        // loading bar shows until doHandleUpdate delivers data.
        GetSecuritySystemListResponse cachedSecuritySystemResponse =
            getCachedResponse(GetSecuritySystemListResponse.class);

        GetSensorStatusItemListResponse cachedSensorsListResponse =
            getCachedResponse(GetSensorStatusItemListResponse.class);

        if (cachedSecuritySystemResponse != null && cachedSensorsListResponse != null)
        {
            updateUIWithSecuritySystemListResponse(cachedSecuritySystemResponse,
                                                   cachedSensorsListResponse);
        }
        else
        {
            showLoadingBar();
        }

        // Refreshes only when no arming command is being polled, the cached security list is due
        // according to shouldRefreshCachedResponse, and this instance was not restored from saved
        // state.
        if (!isPolling() && shouldRefreshCachedResponse(GetSecuritySystemListResponse.class) && mFirstTime)
        {
            doRefresh();
        }
    }

    /**
     * Shows the panic button only when there is local panic read permission and a cached dashboard
     * panic list for the current customer with at least one item. Nothing here hides the button,
     * so once shown it stays visible for this view.
     */
    private void setupPanicButton()
    {
        // See if we need to add the button.
        if (!hasSufficientPermissions(new LocalPanicReadPermissionChecker()))
        {
            return;
        }

        // The cache lookup is keyed by a DashboardRequest for the selected customer.
        DashboardRequest request = new DashboardRequest(getSelectedCustomerId());
        PanicItemListResponse response = getCachedResponse(PanicItemListResponse.class, request);

        if (response == null)
        {
            return;
        }

        ArrayList<PanicItem> panicItemList = response.getPanicItemList();

        if (panicItemList == null)
        {
            return;
        }

        if (panicItemList.size() > 0)
        {
            mPanicButton.setVisibility(View.VISIBLE);
        }
    }

    //region AlarmFragment Methods

    @Override
    public SwipeRefreshLayout getRefreshableView()
    {
        return mSwipeRefreshLayout;
    }

    @Override
    public void doRefresh()
    {
        // A customer id of -1 queues nothing; otherwise the list request gets a listener built
        // from the request and the application before it is queued.
        int customerId = getSelectedCustomerId();

        if (customerId != -1)
        {
            SecuritySystemListRequest listRequest = new SecuritySystemListRequest(customerId);
            listRequest.setListener(new BaseModelRequestListener<>(listRequest, getAlarmApplication()));
            getAlarmApplication().getRequestProcessor().queueRequest(listRequest);
        }
    }

    @Override
    public boolean isUpdateRelevant(String className)
    {
        // Names of the request classes whose updates this fragment accepts, compared by canonical
        // class name.
        return SecuritySystemListRequest.class.getCanonicalName().equals(className)
            || SendArmingCommandForPartitionsRequest.class.getCanonicalName().equals(className)
            || DashboardRequest.class.getCanonicalName().equals(className)
            || GetSensorStatusItemListRequest.class.getCanonicalName().equals(className);
    }

    @Override
    public void doHandlePollingStarted(Bundle requestBundle)
    {
        // In single mode the desired state is read from the request bundle key
        // DESIRED_PARTITION_STATE and shown at once.
        if (mSinglePartitionMode)
        {
            updateSinglePartitionUi(ArmingStateEnum.fromInt(requestBundle.getInt("DESIRED_PARTITION_STATE")));
        }
        else
        {
            // The ids are captured before the loop because setChecked calls
            // getSelectedPartitionIds, which rewrites mSelectedPartitionIds; the local list keeps
            // the original selection for every row. Afterwards no row is checked, so among the
            // buttons only disarm can stay enabled.
            ArrayList<Integer> selectedPartitions = getSelectedPartitionIds();

            for (ArmingStateViewItem item : mArmingStateViewItems)
            {
                if (selectedPartitions.contains(item.getArmingStateItem().getId()))
                {
                    // Deselect each selected view.
                    item.setChecked(false);
                    item.refreshView();
                }
            }
        }

        // Buttons are re-evaluated after deselection, then the registered pulse animations are
        // started.
        updateArmingButtons();
        startAnimations();
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle requestBundle)
    {
        // A new security list is drawn with whatever sensor list is cached, which may be null. A
        // new sensor list is drawn only when a security list is cached, because the arming states
        // are needed. A dashboard response affects only the panic button.
        if (response instanceof GetSecuritySystemListResponse) {
            updateUIWithSecuritySystemListResponse((GetSecuritySystemListResponse) response,
                    getCachedResponse(GetSensorStatusItemListResponse.class));
        } else if (response instanceof GetSensorStatusItemListResponse) {
            GetSecuritySystemListResponse cachedSecuritySystemResponse =
                    getCachedResponse(GetSecuritySystemListResponse.class);
            if (cachedSecuritySystemResponse != null) {
                updateUIWithSecuritySystemListResponse(cachedSecuritySystemResponse,
                        (GetSensorStatusItemListResponse) response);
            }
        } else if (response instanceof GetDashboardResponse) {
            setupPanicButton();
        }
    }

    private void updateUIWithSecuritySystemListResponse(GetSecuritySystemListResponse
            securitySystemResponse, GetSensorStatusItemListResponse sensorResponse)
    {
        // Arming states go first because they set the partition mode and items that
        // performShortcutAction then validates against.
        setArmingStates(securitySystemResponse);
        setSensorsUI(securitySystemResponse, sensorResponse);

        hideLoadingBar();
        performShortcutAction();
        setupPanicButton();
        setUpBypassOptionsButton();
    }

    private void setUpBypassOptionsButton()
    {
        // Read permission decides whether the bypass button is shown at all; write permission only
        // enables it and sets its alpha.
        ViewExtensionsKt.setVisibilityVisibleOrGone(mBypassOptions,
                hasPermissions(new PanelBypassReadPermissionChecker()));
        ViewExtensionsKt.setEnabledAndAlpha(mBypassOptions, hasPermissions(new PanelBypassWritePermissionChecker()));
    }

    @Override
    public Set<Integer> getPollingIds()
    {
        // Polling ids come from the application's shared polling manager rather than from this
        // fragment.
        return getApplicationInstance().getUberPollingManager().getPollingPartitionIds();
    }


    //endregion

    private void setArmingStates(GetSecuritySystemListResponse response)
    {
        mPanelType = response.getPanelType();
        mArmingStateItems = response.getArmingStateItems();

        // Three cases: more than one partition gives the checkbox list, exactly one gives the
        // status card, and none shows an error toast and closes the screen.
        if (mArmingStateItems.size() > 0)
        {
            if (mArmingStateItems.size() > 1)
            {
                mSinglePartitionMode = false;

                // If the number of partitions has changed, redraw the partition list.
                boolean redrawViewList = mArmingStateItems.size() != mArmingStateViewItems.size();

                if (redrawViewList)
                {
                    mArmingStateViewItems.clear();

                    for (ArmingStateItem item : mArmingStateItems)
                    {
                        // The checked state comes from the tracked id set, so an earlier or
                        // restored selection carries over into the new rows.
                        mArmingStateViewItems.add(new ArmingStateViewItem(
                                mSelectedPartitionIds != null && mSelectedPartitionIds.contains(item.getId()), item));
                    }

                    updateMultiPartitionUi();
                }
                else
                {
                    // Otherwise just update each item in the list.
                    for (ArmingStateViewItem viewItem : mArmingStateViewItems)
                    {
                        for (ArmingStateItem item : mArmingStateItems)
                        {
                            if (viewItem.getArmingStateItem().getId() == item.getId())
                            {
                                viewItem.refreshView(item);
                                break;
                            }
                        }
                    }
                }

                mArmingStatesLayout.setVisibility(View.VISIBLE);
                mSingleArmingStateLayout.setVisibility(View.GONE);
            }
            else
            {
                mSinglePartitionMode = true;
                mSingleArmingStateItem = mArmingStateItems.get(0);

                //register self for polling for animation
                ProgressPulseAnimation progressPulseAnimation = new ProgressPulseAnimation(mSingleArmingStateImage, mSingleArmingStateText);
                registerAnimation(mSingleArmingStateItem.getId(), progressPulseAnimation);

                //check if fragment is polling
                ArmingStateEnum armingState = mSingleArmingStateItem.getArmingState();
                if (isPolling())
                {
                    progressPulseAnimation.start();
                    armingState = getApplicationInstance()
                        .getUberPollingManager()
                        .getDesiredPartitionState(mSingleArmingStateItem.getId());
                }

                updateSinglePartitionUi(armingState);

                mArmingStatesLayout.setVisibility(View.GONE);
                mSingleArmingStateLayout.setVisibility(View.VISIBLE);
            }
            updateArmingButtons();
        }
        else
        {
            // Reached when the response has no partitions; the screen closes after the toast.
            showToastFromBackground(getString(R.string.generic_dialog_network_error) + " (Error code: 8)");
            finishFragment();
        }

        // Runs in every case so the swipe refresh indicator always stops.
        clearRefreshing();
    }

    //region Menu

    @Override
    public boolean canRefresh()
    {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        // The settings gear shows only with panel device settings permission; showHistory returns
        // the opposite, so the two are never offered together.
        if (shouldShowGearIcon())
        {
            initializeMenuGlyphButton(menu,
                                      1,
                                      R.string.settings_panel_intermediate_fragment_title,
                                      R.string.settings_panel_intermediate_fragment_title,
                                      R.drawable.icn_cog,
                                      new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    startNewFragment(DeviceSettingFrameworkBuilder.newAllPanelSettingsGroupInstance(), true);
                }
            });
        }
    }

    private boolean shouldShowGearIcon()
    {
        return hasSufficientPermissions(new GetPanelDeviceSettingsPermissionsChecker());
    }

    @Override
    public boolean showHistory()
    {
        return !shouldShowGearIcon();
    }

    //endregion

    //region UI
    //region Top Menu

    @Override
    public int getTitleResource()
    {
        return R.string.menu_security;
    }

    @Override
    public boolean hasTitle()
    {
        return true;
    }

    //endregion

    private void updateArmingButtons()
    {
        // Each button's enabled state is recomputed from permissions, mode, selection and the
        // current or desired partition states.
        updateButton(mDisarmButton, desiredArmingStateIsValid(ArmingStateEnum.DISARM));
        updateButton(mArmStayButton, desiredArmingStateIsValid(ArmingStateEnum.ARM_STAY));
        updateButton(mArmAwayButton, desiredArmingStateIsValid(ArmingStateEnum.ARM_AWAY));
    }
    //endregion

    private void updateButton(LinearLayout button, boolean state)
    {
        // Relies on the button layout holding the icon as child 0 and the label as child 1. The
        // label is enabled or disabled first, so getCurrentTextColor returns the colour for the
        // new state and the icon is tinted to match.
        button.setEnabled(state);

        TextView label = (TextView) button.getChildAt(1);
        label.setEnabled(state);

        ImageView icon = (ImageView) button.getChildAt(0);
        setGlyphTintColor(icon, label.getCurrentTextColor());
        icon.setEnabled(state);
    }

    private void updateSinglePartitionUi(ArmingStateEnum armingState)
    {
        // Skipped when the fragment is not attached, since getString and resources need a host.
        if (isAdded())
        {
            ResTuple armingStateItemResTuple = mArmingStateItemResources.getResTuple(armingState.getValue());
            String text;
            // While a command for this partition is being polled, the polling wording of the state
            // is shown instead of the plain one.
            if (isPollingForId(mSingleArmingStateItem.getId()))
            {
                text = armingStateItemResTuple.getPollingStr();
            }
            else
            {
                text = armingStateItemResTuple.getStr();
            }
            mSingleArmingStateText.setText(text);
            mSingleArmingStateText.setTextColor(armingStateItemResTuple.getColor());
            mSingleArmingStateImage.setImageResource(armingStateItemResTuple.getIconHd());
            mSingleArmingStateName.setText(getString(R.string.system));
            BrandingUtils.setHDImageViewTint(mSingleArmingStateImage, armingStateItemResTuple.getColor());

            // The accessibility text joins the system label and the state text so the card is read
            // out as one item.
            String armingGroupDescription = String.format("%1s %2s", getString(R.string.system), text);
            mSingleArmingStateLayout.setContentDescription(armingGroupDescription);
            // The smart arming row depends on the single partition, so it is refreshed together
            // with the card.
            setupSmartArmingRow();
        }
    }

    // region Smart Arming
    private void setupSmartArmingRow(){
        // The row shows when the partition carries a smart arming model and either the model asks
        // for it or Utils.isSmartArmingUIEnabled returns true; otherwise it is hidden. Tapping it
        // opens the smart arming screen with the model's title.
        SmartArmingStateModel armingStateModel = mSingleArmingStateItem == null ? null : mSingleArmingStateItem.getSmartArmingStateModel();
        if (armingStateModel != null && (armingStateModel.getShouldShowSmartArming() || Utils.isSmartArmingUIEnabled())) {
            mSmartArmingRow.setVisibility(View.VISIBLE);
            mSmartArmingRow.setContentDescription(getString(R.string.smart_arming_status_off));
            mSmartArmingRow.setOnClickListener((view) ->{
                startNewFragment(SmartArmingFragment.newInstance(armingStateModel.getTitle()), true);
            });
            mSmartArmingIcon.setImageDrawable(getDrawable(armingStateModel.getEditIcon().getImage()));
            mSmartArmingTitle.setText(armingStateModel.getTitle());

            // Status text, accessibility text and icon tint all follow isFeatureEnabled; the
            // content description set above is replaced in either branch.
            if (mSingleArmingStateItem.getSmartArmingStateModel().isFeatureEnabled()){
                mSmartArmingStatus.setText(getString(R.string.on));
                mSmartArmingRow.setContentDescription(getString(R.string.smart_arming_status_on));
                BaseBrandingUtils.setImageViewTint(mSmartArmingIcon, ContextCompat.getColor(requireContext(), R.color.schedule_on));
            } else{
                mSmartArmingStatus.setText(getString(R.string.off));
                mSmartArmingRow.setContentDescription(getString(R.string.smart_arming_status_off));
                BaseBrandingUtils.setImageViewTint(mSmartArmingIcon, ContextCompat.getColor(requireContext(), R.color.schedule_off));
            }

        } else {
            mSmartArmingRow.setVisibility(View.GONE);
        }
    }

    //endregion

    private void updateMultiPartitionUi()
    {
        // Rebuilds the list from scratch, each row followed by a divider, and only while the
        // fragment is attached.
        if (isAdded())
        {
            mArmingStatesLayout.removeAllViews();
            for (ArmingStateViewItem viewItem : mArmingStateViewItems)
            {
                mArmingStatesLayout.addView(viewItem.getRow());
                mArmingStatesLayout.addView(createDivider());
            }
        }
    }

    /**
     * One checkbox row per partition. mmChecked is the selection value the fragment reads, and the
     * checkbox view is set from it on each refresh.
     */
    private class ArmingStateViewItem
    {
        private final View mmRow;
        private final CheckBox mmPartitionCheckBox;
        private final TextView mmPartitionName;
        private final TextView mmPartitionArmingState;
        private final ImageView mmPartitionArmingStateGlyph;
        private ArmingStateItem mmArmingStateItem;
        private boolean mmChecked;

        public ArmingStateViewItem(boolean checked, ArmingStateItem armingStateItem)
        {
            mmChecked = checked;
            // The row is inflated with the list only as the source of layout params;
            // updateMultiPartitionUi adds it to the list later.
            mmRow = LayoutInflater.from(getAlarmActivity())
                                  .inflate(R.layout.device_checkbox_row, mArmingStatesLayout, false);
            mmPartitionCheckBox = mmRow.findViewById(R.id.check_box);
            mmPartitionName = mmRow.findViewById(R.id.device_name);
            mmPartitionArmingState = mmRow.findViewById(R.id.device_status_text);
            mmPartitionArmingStateGlyph = mmRow.findViewById(R.id.device_status_icon);

            // A pulse animation keyed by partition id is registered for each row and started if a
            // command for that partition is already being polled.
            ProgressPulseAnimation progressPulseAnimation =
                new ProgressPulseAnimation(mmPartitionArmingStateGlyph, mmPartitionArmingState);
            registerAnimation(armingStateItem.getId(), progressPulseAnimation);

            if (isPollingForId(armingStateItem.getId()))
            {
                progressPulseAnimation.start();
            }

            // Tapping anywhere on the row toggles the box, copies its new state into mmChecked,
            // then re-evaluates the arming buttons for the new selection.
            mmRow.setOnClickListener(view -> {
                mmPartitionCheckBox.toggle();
                mmChecked = mmPartitionCheckBox.isChecked();
                updateArmingButtons();
            });

            refreshView(armingStateItem);
        }

        /**
         * Redraws with the stored item, for example after setChecked when polling starts.
         */
        public void refreshView()
        {
            refreshView(mmArmingStateItem);
        }

        /**
         * Stores the given item and redraws it. While its id is polled, the desired state from the
         * polling manager is shown with the polling string; otherwise the reported state is shown
         * and any animation for the id is stopped.
         */
        public void refreshView(ArmingStateItem armingStateItem)
        {
            mmArmingStateItem = armingStateItem;

            ArmingStateEnum displayedState = mmArmingStateItem.getArmingState();
            if (isPollingForId(mmArmingStateItem.getId()))
            {
                displayedState = getApplicationInstance()
                    .getUberPollingManager()
                    .getDesiredPartitionState(mmArmingStateItem.getId());
            }
            else
            {
                stopAnimation(mmArmingStateItem.getId());
            }

            mmPartitionName.setText(mmArmingStateItem.getPartitionName());

            ResTuple armingItemResTuple = mArmingStateItemResources.getResTuple(displayedState.getValue());

            String armingState = isPollingForId(mmArmingStateItem.getId())
                                     ? armingItemResTuple.getPollingStr()
                                     : armingItemResTuple.getStr();

            mmPartitionArmingState.setText(armingState);
            mmPartitionArmingState.setTextColor(armingItemResTuple.getColor());
            mmPartitionArmingStateGlyph.setImageResource(armingItemResTuple.getIcon());
            setGlyphTintColor(mmPartitionArmingStateGlyph, armingItemResTuple.getColor());
            // The checkbox is set again from mmChecked so a refresh never loses the selection.
            mmPartitionCheckBox.setChecked(mmChecked);
        }

        public boolean isChecked()
        {
            return mmChecked;
        }

        public ArmingStateItem getArmingStateItem()
        {
            return mmArmingStateItem;
        }

        public View getRow()
        {
            return mmRow;
        }

        /**
         * Also rewrites mSelectedPartitionIds through getSelectedPartitionIds; the returned list
         * is not needed here.
         */
        public void setChecked(boolean checked)
        {
            mmChecked = checked;
            mmPartitionCheckBox.setChecked(mmChecked);

            getSelectedPartitionIds(); // update the selected partitions ids var
        }
    }

    /**
     * Decides whether a button is enabled. Without arming write permission nothing is allowed.
     * With it, disarm is always allowed, even with no partition selected, and the arm states
     * depend on mode and selection.
     */
    private boolean desiredArmingStateIsValid(ArmingStateEnum desiredState)
    {
        if (!hasSufficientPermissions(new ArmingWritePermissionChecker()))
        {
            return false;
        }

        if (desiredState == ArmingStateEnum.DISARM)
        {
            return true;
        }

        if (mSinglePartitionMode)
        {
            // UNKNOWN is used if no single item exists yet; while the partition is polled, its
            // desired state replaces the reported one.
            ArmingStateEnum singlePartitionState = ArmingStateEnum.UNKNOWN;

            if (mSingleArmingStateItem != null)
            {
                singlePartitionState = mSingleArmingStateItem.getArmingState();
                if (isPollingForId(mSingleArmingStateItem.getId()))
                {
                    singlePartitionState =
                        getApplicationInstance().getUberPollingManager().getDesiredPartitionState(
                            mSingleArmingStateItem.getId());
                }
            }

            return ArmingUtils.desiredArmingStateIsValidForSinglePartition(mPanelType,
                                                                           desiredState,
                                                                           singlePartitionState);
        }
        else
        {
            ArrayList<Integer> selectedPartitionIds = getSelectedPartitionIds();

            // One checked partition is judged like a single partition. With several checked, their
            // states go to ArmingUtils.allStatesAreTargetState with DISARM as the target. With
            // none checked, the method falls through to false.
            if (selectedPartitionIds.size() == 1)
            {
                ArmingStateItem selectedArmingStateItem = getPartitionById(selectedPartitionIds.get(0));

                ArmingStateEnum currentState = ArmingStateEnum.UNKNOWN;
                if (selectedArmingStateItem != null)
                {
                    currentState = selectedArmingStateItem.getArmingState();

                    if (isPollingForId(selectedArmingStateItem.getId()))
                    {
                        currentState = getApplicationInstance().getUberPollingManager().getDesiredPartitionState(
                            selectedArmingStateItem.getId());
                    }
                }

                return ArmingUtils.desiredArmingStateIsValidForSinglePartition(mPanelType,
                                                                               desiredState,
                                                                               currentState);
            }
            else if (selectedPartitionIds.size() > 1)
            {
                List<ArmingStateEnum> armingStates = getArmingStatesForSelectedPartitions();

                return ArmingUtils.allStatesAreTargetState(armingStates, ArmingStateEnum.DISARM);
            }
        }

        return false;
    }

    /**
     * In single mode the one partition is returned whatever id is asked for; in multi mode the
     * rows are searched by id and null comes back if none matches.
     */
    private ArmingStateItem getPartitionById(int id)
    {
        if (mSinglePartitionMode)
        {
            return mSingleArmingStateItem;
        }
        else
        {
            for (ArmingStateViewItem item : mArmingStateViewItems)
            {
                if (item.getArmingStateItem().getId() == id)
                {
                    return item.getArmingStateItem();
                }
            }
        }

        return null;
    }

    /**
     * Collects the ids of the checked rows, or the single partition's id, and replaces
     * mSelectedPartitionIds with them. Single mode needs mSingleArmingStateItem to be set.
     */
    private ArrayList<Integer> getSelectedPartitionIds()
    {
        ArrayList<Integer> partitionsIds = new ArrayList<>();

        if (mSinglePartitionMode)
        {
            partitionsIds.add(mSingleArmingStateItem.getId());
        }
        else
        {
            for (ArmingStateViewItem item : mArmingStateViewItems)
            {
                if (item.isChecked())
                {
                    partitionsIds.add(item.getArmingStateItem().getId());
                }
            }
        }

        mSelectedPartitionIds = new HashSet<>(partitionsIds);
        return partitionsIds;
    }

    /**
     * Same selection as getSelectedPartitionIds, but it returns the items; it also rewrites
     * mSelectedPartitionIds from their ids.
     */
    private ArrayList<ArmingStateItem> getSelectedPartitions()
    {
        ArrayList<ArmingStateItem> partitionsIds = new ArrayList<>();

        if (mSinglePartitionMode)
        {
            partitionsIds.add(mSingleArmingStateItem);
        }
        else
        {
            for (ArmingStateViewItem item : mArmingStateViewItems)
            {
                if (item.isChecked())
                {
                    partitionsIds.add(item.getArmingStateItem());
                }
            }
        }

        List<Integer> idList = new ArrayList<>();
        for (ArmingStateItem armingStateItem : partitionsIds) {
            idList.add(armingStateItem.getId());
        }

        mSelectedPartitionIds = new HashSet<>(idList);
        return partitionsIds;
    }

    /**
     * States of the selected partitions, using the polling manager's desired state for any
     * partition being polled, so the checks reflect commands already sent.
     */
    private List<ArmingStateEnum> getArmingStatesForSelectedPartitions()
    {
        List<ArmingStateEnum> states = new ArrayList<>();

        if (mSinglePartitionMode)
        {
            ArmingStateEnum currentState = mSingleArmingStateItem.getArmingState();

            if (isPollingForId(mSingleArmingStateItem.getId()))
            {
                currentState = getApplicationInstance().getUberPollingManager().getDesiredPartitionState(
                    mSingleArmingStateItem.getId());
            }

            states.add(currentState);
        }
        else
        {
            for (ArmingStateViewItem item : mArmingStateViewItems)
            {
                if (item.isChecked())
                {
                    ArmingStateEnum currentState = item.getArmingStateItem().getArmingState();

                    if (isPollingForId(item.getArmingStateItem().getId()))
                    {
                        currentState = getApplicationInstance().getUberPollingManager().getDesiredPartitionState(
                            item.getArmingStateItem().getId());
                    }

                    states.add(currentState);
                }
            }
        }

        return states;
    }

    /**
     * With at least one partition chosen, it builds the dialog from the confirmation message, the
     * options valid for all chosen partitions and the invalid options of any of them. With none
     * chosen, a dismiss-only dialog asks for a selection.
     */
    private void showArmingConfirmationDialog(ArmingStateEnum desiredState)
    {
        List<ArmingStateItem> selectedPartitions = getSelectedPartitions();
        if (selectedPartitions.size() > 0)
        {
            showFragmentDialog(createArmingConfirmationDialog(desiredState,
                                                              getDialogConfirmationMessageResourceId(desiredState),
                                                              getValidArmingOptionsForPartitions(desiredState, selectedPartitions),
                                                              getInvalidArmingOptionsForPartitions(desiredState,
                                                                                                   selectedPartitions)));
        }
        else
        {
            int dialogMessageRes = R.string.arming_mp_you_must_select_a_partition;
            showFragmentDialog(createNoPartitionsDialog(dialogMessageRes));
        }
    }

    /**
     * Merges each partition's valid options for the desired state. The first partition with
     * options seeds the map; each later one removes the keys it lacks and ORs the selected flags
     * of the rest. Example: A gives {X:true, Y:false} and B gives {Y:true, Z:false}, so the result
     * is {Y:true}. Partitions returning null are skipped and do not narrow the set; if all are
     * null, an empty map is returned.
     */
    public static HashMap<ArmingOptionEnum, Boolean> getValidArmingOptionsForPartitions(ArmingStateEnum desiredState,
                                                                                        List<ArmingStateItem> selectedPartitions)
    {
        HashMap<ArmingOptionEnum, Boolean> validArmingOptions = null;

        for (ArmingStateItem armingStateItem : selectedPartitions)
        {
            ArmingStateWithValidArmingOptions stateWithValidArmingOptions =
                armingStateItem.getArmingStateWithValidOptions(desiredState);
            if (stateWithValidArmingOptions != null)
            {
                if (validArmingOptions == null)
                {
                    validArmingOptions = new HashMap<>(createMapFromList(stateWithValidArmingOptions.getArmingOptionsWithState()));
                }
                else
                {
                    // retainAll on the key set drops the map entries this partition lacks, keeping
                    // only options common to every partition seen so far.
                    validArmingOptions.keySet().retainAll(
                            createMapFromList(stateWithValidArmingOptions.getArmingOptionsWithState()).keySet());
                    ArrayList<ArmingOptionWithState> armingOptionsWithState =
                            stateWithValidArmingOptions.getArmingOptionsWithState();

                    for (ArmingOptionWithState armingOptionWithState : armingOptionsWithState)
                    {
                        if (validArmingOptions.containsKey(armingOptionWithState.getArmingOptionEnum()))
                        {
                            boolean isCurrentlySelected = validArmingOptions.get(armingOptionWithState.getArmingOptionEnum());
                            validArmingOptions.put(armingOptionWithState.getArmingOptionEnum(),
                                    isCurrentlySelected || armingOptionWithState.isSelected());
                        }
                    }
                }
            }
        }

        if (validArmingOptions == null)
        {
            validArmingOptions = new HashMap<>();
        }

        return validArmingOptions;
    }

    /**
     * Builds an option-to-selected map; if an option appears twice, the later flag wins.
     */
    private static Map<ArmingOptionEnum, Boolean> createMapFromList(ArrayList<ArmingOptionWithState> armingOptionsWithState) {
        Map<ArmingOptionEnum, Boolean> map = new HashMap<>();

        for (ArmingOptionWithState armingOptionWithState : armingOptionsWithState) {
            map.put(armingOptionWithState.getArmingOptionEnum(), armingOptionWithState.isSelected());
        }
        return map;
    }

    /**
     * Collects every selected partition's invalid options for the desired state into one set;
     * partitions with no data add nothing.
     */
    public static Set<InvalidArmingOption> getInvalidArmingOptionsForPartitions(ArmingStateEnum desiredState,
                                                                                List<ArmingStateItem> selectedPartitions)
    {
        Set<InvalidArmingOption> invalidArmingOptions = new HashSet<>();

        for (ArmingStateItem armingStateItem : selectedPartitions)
        {
            ArmingStateWithInvalidArmingOptions stateWithInvalidArmingOptions =
                armingStateItem.getArmingStateWithInvalidOptions(desiredState);

            if (stateWithInvalidArmingOptions != null)
            {
                invalidArmingOptions.addAll(stateWithInvalidArmingOptions.getInvalidOptions());
            }
        }

        return invalidArmingOptions;
    }

    /**
     * Text for the toast shown after sending. Night arming shares the stay message, and any other
     * state throws.
     */
    private int getCommandSentMessageResourceId(ArmingStateEnum desiredState)
    {
        switch (desiredState)
        {
            case ARM_STAY:
            case ARM_NIGHT:
                return R.string.arming_dialog_command_sent_arm_stay;

            case ARM_AWAY:
                return R.string.arming_dialog_command_sent_arm_away;

            case DISARM:
                return R.string.arming_dialog_command_sent_disarm;

            default:
                throw new IllegalArgumentException("Unexpected armingCommandType=" + desiredState.getValue());
        }
    }

    /**
     * Same mapping for the confirmation dialog's message; the buttons call it only with DISARM,
     * ARM_STAY or ARM_AWAY.
     */
    private int getDialogConfirmationMessageResourceId(ArmingStateEnum desiredState)
    {
        switch (desiredState)
        {
            case ARM_STAY:
            case ARM_NIGHT:
                return R.string.arming_dialog_confirmation_message_arm_stay;

            case ARM_AWAY:
                return R.string.arming_dialog_confirmation_message_arm_away;

            case DISARM:
                return R.string.arming_dialog_confirmation_message_disarm;

            default:
                throw new IllegalArgumentException("Unexpected armingCommandType=" + desiredState.getValue());
        }
    }

    private AlarmDialogFragmentNew createNoPartitionsDialog(int dialogMessageRes)
    {
        // Dialog id 2 has no case in onDialogFinished, so closing this dialog triggers nothing
        // further.
        return new AlarmDialogFragmentNew.Builder(this, 2)
                                                      .message(dialogMessageRes)
                                                      .positiveButton(R.string.generic_dialog_dismiss)
                                                      .build();
    }

    /**
     * Id given to the confirmation dialog and matched in onDialogFinished.
     */
    private static final int REQUEST_CODE_ARMING_CONFIRMATION = 1;

    private AlarmDialogFragmentNew createArmingConfirmationDialog(ArmingStateEnum desiredState,
                                                                  int dialogMessageRes,
                                                                  HashMap<ArmingOptionEnum, Boolean> armingOptions,
                                                                  Set<InvalidArmingOption> invalidOptions)
    {
        // The desired state travels in the dialog extras and comes back in the result's
        // "extra_args" bundle, so no field has to hold it while the dialog is open.
        Bundle extra = new Bundle();
        extra.putInt("EXTRA_DESIRED_STATE", desiredState.getValue());

        return ArmingConfirmationDialog
            .newInstance(getListenerTag(), REQUEST_CODE_ARMING_CONFIRMATION, dialogMessageRes, armingOptions, invalidOptions, extra);
    }

    @Override
    public void onDialogFinished(int dialogId, int resultCode, Intent data)
    {
        switch (dialogId)
        {
            case REQUEST_CODE_ARMING_CONFIRMATION:

                // Only a result code of 1 goes on; any other result leaves everything unchanged.
                if (resultCode == 1)
                {
                    // Falls back to 0 if the key is missing from the returned extras.
                    ArmingStateEnum desiredState =
                        ArmingStateEnum.fromInt(data.getBundleExtra("extra_args")
                                                    .getInt("EXTRA_DESIRED_STATE", 0));

                    int[] selectedArmingOptions = data.getBundleExtra("extra_args")
                                                      .getIntArray("selected_multi_choice_items");

                    Set<ArmingOptionEnum> armingOptions =
                        ArmingUtils.deserializeArmingOptionsFromIntArray(selectedArmingOptions);

                    GetSensorStatusItemListResponse cachedSensorsListResponse =
                            getCachedResponse(GetSensorStatusItemListResponse.class);

                    // Choosing selective bypass opens the bypass screen with the state, the
                    // bypassable sensors, the selected partitions and the raw option array, and
                    // leaves the command to that screen. Without that option, or without a cached
                    // sensor list, the command is sent right away with every chosen option, bypass
                    // included.
                    if (armingOptions.contains(ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS) &&
                            cachedSensorsListResponse != null) {
                        startNewFragment(BypassSensorsFragment.Factory.newInstance(false, desiredState,
                                SensorsForBypassFragmentLogic.INSTANCE
                                        .getSensorsForBypassSensorsFragment(cachedSensorsListResponse.getSensors(), false),
                                getSelectedPartitions(), selectedArmingOptions), true);
                    } else {
                        sendArmingCommand(desiredState, armingOptions, getSelectedPartitionIds());
                    }


                }
        }
    }

    /**
     * The request carries the raw button state and options, while the listener, the toast and the
     * final ArmingUtils call use the state ArmingUtils derives from both. That derived state must
     * be one of the four handled by getCommandSentMessageResourceId.
     */
    private void sendArmingCommand(ArmingStateEnum armingState, Set<ArmingOptionEnum> content, ArrayList<Integer> comparisonList) {
        SendArmingCommandForPartitionsRequest armingCommandRequest =
                new SendArmingCommandForPartitionsRequest(getSelectedCustomerId(), comparisonList, armingState, content);

        ArmingStateEnum desiredState = ArmingUtils.getDesiredStateForStateAndOptions(armingState, content);
        armingCommandRequest.setListener(
                new SendArmingCommandForPartitionsRequestListener(armingCommandRequest, getApplicationInstance(), comparisonList, desiredState, "Feature Screen"));

        queueRequest(armingCommandRequest);

        showToastFromBackground(getCommandSentMessageResourceId(desiredState));
        showProgressIndicator(false);
        ArmingUtils.flurrySendArmingCommand(desiredState, content, "Feature Screen");
    }

    private void performShortcutAction()
    {
        // Runs after every security list update, but clearing the arguments means a shortcut
        // command is sent only once.
        if (getArguments() != null)
        {
            SecurityShortcutDetails shortcutDetails =
                getArguments().getParcelable("SHORTCUT_DETAILS");

            if (shortcutDetails != null)
            {
                ArmingStateEnum armingState = ArmingStateEnum.fromInt(shortcutDetails.getCommandType());
                boolean validAction = validateShortcutAction(shortcutDetails, armingState);

                if (validAction)
                {
                    // A shortcut targets its one stored partition regardless of the current
                    // selection.
                    ArrayList<Integer> partitions = new ArrayList<>();
                    partitions.add(shortcutDetails.getPartitionId());

                    sendArmingCommand(armingState, shortcutDetails.getSelectedArmingOptions(),
                    partitions);
                }
            }

            getArguments().clear();
        }
    }

    /**
     * Finds the shortcut's partition. A missing partition or missing write permission removes the
     * shortcut through the activity. Arm commands must also be valid against the partition's
     * reported state, else a toast is shown. Disarm skips that check.
     */
    private boolean validateShortcutAction(SecurityShortcutDetails shortcutDetails, ArmingStateEnum armingState)
    {
        ArmingStateItem expectedPartitionInfo = null;

        // In single mode with a non-matching id, the rows are searched instead, and they may be
        // left from an earlier multi-partition response.
        if (!mSinglePartitionMode || mSingleArmingStateItem.getId() != shortcutDetails.getPartitionId())
        {
            for (ArmingStateViewItem viewItem : mArmingStateViewItems)
            {
                if (viewItem.getArmingStateItem().getId() == shortcutDetails.getPartitionId())
                {
                    expectedPartitionInfo = viewItem.getArmingStateItem();
                    break;
                }
            }
        }
        else
        {
            expectedPartitionInfo = mSingleArmingStateItem;
        }

        if (expectedPartitionInfo == null || !hasSufficientPermissions(new ArmingWritePermissionChecker()))
        {
            getAlarmActivity().removeInvalidShortcutAndShowDialog(shortcutDetails);
            return false;
        }

        if (armingState != ArmingStateEnum.DISARM)
        {
            if (!ArmingUtils.desiredArmingStateIsValidForSinglePartition(mPanelType,
                                                                         armingState,
                                                                         expectedPartitionInfo.getArmingState()))
            {
                showToastFromBackground(R.string.shortcuts_arm_invalid_message);
                return false;
            }
        }

        return true;
    }

    @Override
    protected boolean usesLoadingBar()
    {
        return true;
    }

    /**
     * sensors stays null until a sensor list has arrived and is passed on as it is; the sensor
     * view also gets every partition from the security list.
     */
    private void setSensorsUI(GetSecuritySystemListResponse securitySystemResponse, GetSensorStatusItemListResponse sensorResponse) {
        List sensors = null;

        if (sensorResponse != null) {
            sensors = sensorResponse.getOpenClosedAndSAMEnabledSensors(true);
        }

        if (securitySystemResponse != null) {
            mSensorsView.setSensorsUI(AdtArmingViewUtils
                            .getSensorStatusPresentables(sensors, getAlarmApplication().getUberPollingManager()),
                    securitySystemResponse.getArmingStateItems(), null);
        }
    }
}
