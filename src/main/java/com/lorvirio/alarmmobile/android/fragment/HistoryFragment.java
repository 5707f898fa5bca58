/*
 * Shows the selected customer's event history as a list with date headers, plus a sliding panel of
 * radio-button filters for time frame and event type. The filter choices are stored as strings in
 * the default shared preferences under two keys, and doRefresh reads them back to build an
 * EventHistoryRequest. Results arrive through doHandleUpdate. An event history response queues a
 * device list request, and only the device list response draws the rows through
 * setHistoryItemList, so both responses are needed before the list fills. HistoryAdapter draws
 * header rows and event rows from mHistoryItems, which is the very list the adapter was built
 * with, so every change to it is followed by notifyDataSetChanged. Cancel-command and image-upload
 * responses update a row's status or start a new refresh.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.preference.PreferenceManager;

import com.lorvirio.alarmmobile.android.analytics.performance.FirstDrawCallback;
import com.lorvirio.alarmmobile.android.analytics.performance.FirstDrawListener;
import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum;
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.EventHistoryFragmentInterface;
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum;
import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.request.CancelCommandRequest;
import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.response.GetCancelCommandResponse;
import com.lorvirio.alarmmobile.android.feature.dashboard.analytics.DashboardPerformanceLogger;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorUploadRequest;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorUploadResponse;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemChangedListener;
import com.lorvirio.alarmmobile.android.feature.notifications.permission.SendSecurityEventsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.fragment.dialog.HistoryItemDialogBuilder;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.CommercialActivityReportPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.EventHistoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ViewSavedClipsPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.BrandingManager;
import com.lorvirio.alarmmobile.android.util.EventHistorySearchParameters;
import com.lorvirio.alarmmobile.android.util.SlidingDropdownAnimationHelper;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.android.view.BusinessHourItem;
import com.lorvirio.alarmmobile.android.view.HistoryItem;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseTokenRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.DeviceListRequest;
import com.lorvirio.alarmmobile.android.webservice.request.EventHistoryRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDeviceListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetEventHistoryResponse;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This fragment will query the server to build a list of history items. A sliding filters panel
 * lets the user choose history options.
 */
public class HistoryFragment extends AlarmFragment implements HistoryItemDialogBuilder, SystemChangedListener, EventHistoryFragmentInterface {
    // Tag used for performance traces.
    private final String mTraceTag;

    /**
     * Load trace started in onAttach and handed to a FirstDrawCallback in onViewCreated, so its
     * span covers attaching through to the view's first draw.
     */
    private Trace mFragmentLoadTrace;

    private LinearLayout mFiltersButton;
    private ImageView mFiltersGlyph;
    private AlarmSwipeRefreshLayout mHistorySwipeRefreshLayout;
    private ListView mHistoryListView;
    private TextView mEmptyText;
    private ProgressBar mHistoryLoadingProgressBar;

    /**
     * Drives the sliding filters panel. Its isDropdownShowing state also decides whether the
     * history list is exposed to or hidden from accessibility services.
     */
    private SlidingDropdownAnimationHelper mDropdownAnim;
    private ArrayList<HistoryItem> mHistoryItems; // List that the HistoryAdapter maps to
    /**
     * Time-frame options currently in the panel, each holding its own radio button.
     * setupFiltersMenu rebuilds it from scratch, and the apply button scans it for the checked
     * option.
     */
    private ArrayList<FilterItem> mHistoryTimeFilterList;
    /**
     * Event-type options currently in the panel, already reduced by getFilterItems to those the
     * selected system's permissions allow.
     */
    private ArrayList<FilterItem> mHistoryTypeFilterList;
    private HistoryAdapter mHistoryItemAdapter; // Adapter to map our list items to the ListView

    // Manages all of the history items that the fragment displays.
    private GetEventHistoryResponse mHistoryResponse;
    /**
     * Device list for the selected customer. It is passed into each ordinary HistoryItem, and its
     * arrival is what triggers drawing the list.
     */
    private GetDeviceListResponse mDeviceListResponse;

    /**
     * When true, the next doRefresh skips queueing its request and resets this flag to false, so
     * exactly one refresh is swallowed. handleCancelCommandResponse sets it after a failed cancel.
     */
    private boolean mPostponeRequests;

    /**
     * Overlay that toggleEnabled(false) shows and makes clickable, so it takes touches meant for
     * the list beneath it.
     */
    private View mDisabledView;
    private LinearLayout mHistoryTimeFilters;
    private LinearLayout mHistoryTypeFilters;
    private View mOverlayView;

    /**
     * The fragment constructor.
     */
    public HistoryFragment() {
        super();
        // Uses the runtime class's simple name, so a subclass gets its own trace tag without
        // overriding anything.
        mTraceTag = getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The trace starts at attach, before any view exists. onViewCreated later ties it to the
        // first draw.
        mFragmentLoadTrace = DashboardPerformanceLogger.INSTANCE.startLoadTrace(mTraceTag);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Separate trace covering only the view construction; it is stopped just before the view
        // is returned.
        Trace createViewTrace = DashboardPerformanceLogger.INSTANCE.startOnCreateViewTrace(mTraceTag);
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.sliding_history_fragment, container, false);

        mFiltersButton = (LinearLayout) view.findViewById(R.id.history_filters_button);
        mFiltersGlyph = (ImageView) view.findViewById(R.id.history_filters_glyph);
        // Must come after the button and glyph lookups, because refreshFilterButtonBranding does
        // nothing while mFiltersButton is still null.
        refreshFilterButtonBranding();

        // Initialize current view references.
        mHistorySwipeRefreshLayout = (AlarmSwipeRefreshLayout) view.findViewById(R.id.history_swipe_refresh_layout);
        mHistoryListView = (ListView) view.findViewById(R.id.history_item_list);
        mHistoryLoadingProgressBar = (ProgressBar) view.findViewById(R.id.history_loading_progress_bar);
        FrameLayout historyFiltersSlider = (FrameLayout) view.findViewById(R.id.history_filters_list);
        mHistoryTimeFilters = (LinearLayout) view.findViewById(R.id.history_time_filters_list);
        mHistoryTypeFilters = (LinearLayout) view.findViewById(R.id.history_type_filters_list);
        AlarmButton cancelFiltersButton = (AlarmButton) view.findViewById(R.id.history_filters_cancel_button);
        AlarmButton applyFiltersButton = (AlarmButton) view.findViewById(R.id.history_filters_apply_button);
        mEmptyText = (TextView) view.findViewById(R.id.history_empty_text);
        View shadowView = view.findViewById(R.id.history_shadow_overlay);
        mDisabledView = view.findViewById(R.id.history_disabled_view);
        mOverlayView = view.findViewById(R.id.view_overlay);

        // Initialize history item list and the adapter.
        mHistoryItems = new ArrayList<>();
        // The adapter wraps the mHistoryItems list object itself, so later clear and add calls on
        // the field appear once notifyDataSetChanged runs.
        mHistoryItemAdapter = new HistoryAdapter(mHistoryItems);

        // Initialize the helper for the dropdown animation.
        mDropdownAnim = new SlidingDropdownAnimationHelper(historyFiltersSlider, shadowView, mFiltersButton, mFiltersGlyph);

        //For FiltersButton
        mFiltersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHistoryFilters();
            }
        });

        //For Cancel FiltersButton
        cancelFiltersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the panel. The radio selections stay as the user left them
                // until setupFiltersMenu rebuilds them from the stored preferences.
                toggleHistoryFilters();
            }
        });

        //For Apply FiltersButton
        applyFiltersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the panel before applying, so the list and its loading spinner are
                // visible while the new data loads.
                toggleHistoryFilters();

                //Get the checked time frame and event type filters
                String tempFilterTimeFrame = null;

                for (FilterItem timeFilter : mHistoryTimeFilterList) {
                    if (timeFilter.getRadioButton().isChecked()) {
                        tempFilterTimeFrame = timeFilter.getValue();
                        break;
                    }
                }

                String tempFilterEventTypes = null;

                for (FilterItem eventFilter : mHistoryTypeFilterList) {
                    if (eventFilter.getRadioButton().isChecked()) {
                        tempFilterEventTypes = eventFilter.getValue();
                        break;
                    }
                }

                // The filters are saved first because doRefresh reads them back from preferences
                // rather than taking them as arguments.
                setHistoryFilters(tempFilterTimeFrame, tempFilterEventTypes);

                // Clear the ListView
                clearAndDisplayLoadingSpinner();
                doRefresh();
            }
        });

        // Associate the HistoryAdapter with the ListView
        mHistoryListView.setAdapter(mHistoryItemAdapter);

        //Initialize mHistoryTimeFilterList and mHistoryTypeFilterList
        mHistoryTimeFilterList = new ArrayList<>();
        mHistoryTypeFilterList = new ArrayList<>();
        // Must run after both option lists exist. It clears and fills them and pre-checks one
        // radio per group from the stored values.
        setupFiltersMenu();

        // Refresh action.
        mHistorySwipeRefreshLayout.setOnRefreshListener(this);

        // End event history view load event.
        createViewTrace.stop();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the load trace started in onAttach to a callback tied to this view's first draw.
        FirstDrawListener.Companion.registerFirstDrawListener(
                view,
                new FirstDrawCallback(mFragmentLoadTrace));
    }

    @Override
    public void onSystemChanged(Bundle args) {
        // Drops the cached responses and the fields, so onStart cannot redraw the previous
        // system's events. The next refresh fetches both again.
        getAlarmApplication().clearCachedResponse(GetEventHistoryResponse.class);
        getAlarmApplication().clearCachedResponse(GetDeviceListResponse.class);
        this.mHistoryResponse = null;
        this.mDeviceListResponse = null;

        // Filters are reset only when the new system grants event history, and
        // resetFiltersIfNecessary also requires that the customer actually changed.
        if (new MultiSystemAccessManager().hasSufficientPermissions(new EventHistoryPermissionsChecker())) {
            resetFiltersIfNecessary();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cached responses are used only as a pair. If either is missing, nothing is drawn
        // here and the list waits for the request chain.
        GetEventHistoryResponse eventHistoryCachedResponse = getCachedResponse(GetEventHistoryResponse.class);
        GetDeviceListResponse deviceListCachedResponse = getCachedResponse(GetDeviceListResponse.class);

        if (eventHistoryCachedResponse != null
                && deviceListCachedResponse != null) {
            mHistoryResponse = eventHistoryCachedResponse;
            mDeviceListResponse = deviceListCachedResponse;
            setHistoryItemList();
        }

        // With bottom navigation active, every start also fetches again. Otherwise only the cached
        // pair, if there is one, is shown here.
        if (Utils.isBottomNavActive()) {
            doRefresh();
        }
    }

    // Requests the event history for the selected customer using the stored filters.
    @Override
    public void doRefresh() {
        Trace refreshTrace = DashboardPerformanceLogger.INSTANCE.startDoRefreshTrace(mTraceTag);
        // get the selected customer id
        int customerId = getSelectedCustomerId();
        // A customer id of -1 means no customer is selected. That case and a missing permission
        // only log a message, and the trace is still stopped below.
        if (customerId != -1 && hasSufficientPermissions(new EventHistoryPermissionsChecker())) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAlarmActivity());
            // Preferences hold these values as strings, so they are parsed here. An event type of
            // "0" is the same default that setDefaultFilters writes.
            int eventTypes = Integer.parseInt(prefs.getString("event_history_event_types",
                    Integer.toString(0)));

            int storedType = Integer.parseInt(prefs.getString(
                    "event_history_time_frame",
                    Integer.toString(TimeFrameFilterEnum.LAST_25_EVENTS.getValue())));

            // Turns the stored time-frame value into the event count and the start and end dates
            // sent with the request.
            EventHistorySearchParameters eventsHistorySearchParams = EventHistorySearchParameters.getEventHistorySearchParameters(storedType, true);

            // A postponed refresh sends nothing, but clearing the flag restores normal behaviour
            // for the following call.
            if (!mPostponeRequests) {
                EventHistoryRequest request = new EventHistoryRequest(customerId,
                        eventsHistorySearchParams.getNumEvents(),
                        eventsHistorySearchParams.getStartDate(),
                        eventsHistorySearchParams.getEndDate(),
                        eventTypes);
                request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
                getAlarmApplication().getRequestProcessor().queueRequest(request);
            } else {
                mPostponeRequests = false;
            }
        } else {
            BaseLogger.d(String.format(Locale.ROOT,
                    "Selected customer = %d doesn't have History permission", customerId));
        }
        refreshTrace.stop();
    }


    /**
     * Resets filters if necessary.
     */
    private void resetFiltersIfNecessary() {
        // Defaults replace the user's choice only when the customer changed. The panel is then
        // rebuilt from the new preferences, and the list is cleared until data arrives.
        if (getAlarmApplication().hasCustomerChanged()) {
            setDefaultFilters();
            setupFiltersMenu();
            clearAndDisplayLoadingSpinner();
        }
    }

    @Override
    public void onDialogFinished(int whichAction, int returnCode, Intent extras) {
        // Action 1 is the request code given to the dialog builder in createDialogForImages. Any
        // other action is ignored.
        switch (whichAction) {
            case 1:
                // Only return code 1 starts an upload. The correlated id comes from the bundle
                // that createDialogForImages attached under CORRELATED_ID.
                if (returnCode == 1) {
                    Bundle bundle = extras.getBundleExtra("extra_args");
                    long correlatedId = bundle.getLong("CORRELATED_ID");

                    ImageSensorUploadRequest imageSensorUploadRequest = new ImageSensorUploadRequest(getSelectedCustomerId(), correlatedId);
                    imageSensorUploadRequest
                            .setListener(new BaseModelRequestListener<>(imageSensorUploadRequest,
                                    getAlarmApplication()));
                    getAlarmApplication().getRequestProcessor().queueRequest(imageSensorUploadRequest);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean shouldUpdateForProperties() {
        // Property-driven updates apply only with bottom navigation, while the loading bar below
        // is used only without it, so exactly one of the two is active.
        return Utils.isBottomNavActive();
    }

    @Override
    protected boolean usesLoadingBar() {
        return !Utils.isBottomNavActive();
    }

    @Override
    public int getTitleResource() {
        // Picks the title string by navigation mode: the history text without bottom navigation,
        // and the activity label with it.
        return !Utils.isBottomNavActive() ? R.string.action_bar_history_text : R.string.nav_activity;
    }

    //Stores the time frame and event type filter values in the preferences
    public void setHistoryFilters(String historyTimes, String historyEvents) {
        // Only non-empty arguments are written, so passing null for one filter keeps its stored
        // value. commit writes synchronously, so a doRefresh right afterwards reads the new
        // values.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAlarmActivity());
        SharedPreferences.Editor editor = prefs.edit();

        if (!BaseStringUtils.isNullOrEmpty(historyTimes)) {
            editor.putString("event_history_time_frame", historyTimes);
        }
        if (!BaseStringUtils.isNullOrEmpty(historyEvents)) {
            editor.putString("event_history_event_types", historyEvents);
        }

        editor.commit();
    }

    /**
     * Sets new history filters and updates the panel list
     */
    public void setAndUpdateHistoryFilters(String historyTimes, String historyEvents) {
        // Order matters here: the preferences must be written before setupFiltersMenu reads them
        // to decide which radios start checked.
        clearAndDisplayLoadingSpinner();
        setHistoryFilters(historyTimes, historyEvents);
        setupFiltersMenu();
    }

    /**
     * Sets filter times and filter events values to default
     */
    public void setDefaultFilters() {
        // The defaults are the last-25-events time frame and event type "0". These are the same
        // fallbacks doRefresh and setupFiltersMenu use when nothing is stored.
        final String defaultHistoryTime = Integer.toString(TimeFrameFilterEnum.LAST_25_EVENTS.getValue());
        final String defaultHistoryEvent = Integer.toString(0);
        setHistoryFilters(defaultHistoryTime, defaultHistoryEvent);
    }

    /**
     * Clears the history ListView and displays a loading spinner.
     */
    @Override
    public void clearAndDisplayLoadingSpinner() {
        // Empties the shared list, shows the spinner and hides the empty text, so neither stale
        // rows nor the no-history message appear during a load.
        mHistoryItems.clear();
        mHistoryItemAdapter.notifyDataSetChanged();
        mHistoryLoadingProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.INVISIBLE);
    }

    /**
     * Hide the ProgressBar and communicate to the user that there is no data available.
     */
    @Override
    public void displayNoHistory() {
        // Ends a load that has nothing to show: the rows are cleared, the spinner is hidden, the
        // empty text is shown and the swipe indicator is stopped.
        mHistoryItems.clear();
        mHistoryLoadingProgressBar.setVisibility(View.INVISIBLE);
        mEmptyText.setVisibility(View.VISIBLE);
        mHistoryItemAdapter.notifyDataSetChanged();
        mHistorySwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideHistoryFilters(boolean hasAnimation) {
        // check to see if dropdown filters are showing
        if (mDropdownAnim.isDropdownShowing()) {
            if (hasAnimation) {
                mDropdownAnim.performAnimation();
            } else {
                mDropdownAnim.hide();
            }
        }

        // set history list to important for accessibility search after collapsing dropdown
        mHistoryListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    private void toggleHistoryFilters() {
        // The filter, cancel and apply buttons all call this. It opens or closes the panel
        // depending on its current state.
        mDropdownAnim.performAnimation();

        // manage accessibility
        setAccessibilityForMenu();
    }

    public void setupFiltersMenu() {
        // The option lists and their layouts are emptied first, so repeated calls never stack
        // duplicate radios or dividers.
        mHistoryTimeFilterList.clear();
        mHistoryTypeFilterList.clear();
        mHistoryTimeFilters.removeAllViews();
        mHistoryTypeFilters.removeAllViews();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAlarmActivity());
        LayoutInflater layoutInflater = LayoutInflater.from(getAlarmActivity());
        // Time-frame options come straight from the resource arrays with no permission filtering.
        // The event-type options below go through getFilterItems instead.
        List<FilterItem> eventFilters = getFilterItemsFromResourceArrays(R.array.time_frame_entries,
                R.array.time_frame_values);
        // The stored time frame, with the same default as doRefresh, decides which time radio
        // starts checked.
        populateFilterList(layoutInflater,
                mHistoryTimeFilters,
                eventFilters,
                mHistoryTimeFilterList,
                prefs.getString("event_history_time_frame",
                        Integer.toString(TimeFrameFilterEnum.LAST_25_EVENTS.getValue())));
        // Event types are drawn from the complete list, minus any groups the current permissions
        // exclude.
        eventFilters = getFilterItems(R.array.event_filter_complete_list_description,
                R.array.event_filter_complete_list);
        populateFilterList(layoutInflater,
                mHistoryTypeFilters,
                eventFilters,
                mHistoryTypeFilterList,
                prefs.getString("event_history_event_types", Integer.toString(0)));
    }

    private List<FilterItem> getFilterItems(int strArrayId, int strArrayIdValues) {
        // Starts from every pair in the two arrays. It relies on equal array lengths, because
        // index i of the values array is paired with index i of this list.
        ArrayList<FilterItem> filterList = getFilterItemsFromResourceArrays(strArrayId, strArrayIdValues);

        String[] entryValuesStr = getResources().getStringArray(strArrayIdValues);
        // Keyed by option value. Any entry removed from this map is an option hidden because a
        // permission is missing.
        Map<String, FilterItem> filterMap = new HashMap<>();

        for (int i = 0; i < entryValuesStr.length; i++) {
            filterMap.put(entryValuesStr[i], filterList.get(i));
        }

        // Each failed permission check removes the values listed in its own resource array. The
        // lambda returns null because it has no result to give back.
        new MultiSystemAccessManager().execWithPermissionsManager(permissions -> {
            if (!hasSufficientPermissions(new SendSecurityEventsReadPermissionChecker())) {
                filterHistoryFilters(filterMap,
                        R.array.event_filter_send_security_events_to_the_noc);
            }

            if (!hasSufficientPermissions(new CommercialActivityReportPermissionsChecker())) {
                filterHistoryFilters(filterMap,
                        R.array.event_filter_commercial_activity_reports);
            }

            // Image sensor options require write permission on VIEW_IMAGE_SENSOR_IMAGES, read from
            // the permissions object rather than through a checker class.
            if (!permissions.hasWritePermissions(PermissionEnum.VIEW_IMAGE_SENSOR_IMAGES)) {
                filterHistoryFilters(filterMap,
                        R.array.event_filter_view_image_sensor_images);
            }

            if (!hasSufficientPermissions(new ViewSavedClipsPermissionsChecker())) {
                filterHistoryFilters(filterMap,
                        R.array.event_filter_view_saved_video_clips);
            }

            return null;
        });

        // Walks backwards so that removing index i does not shift the indices still to be visited.
        // For five items with index 1 removed, the loop continues at index 0 unchanged.
        for (int i = filterList.size() - 1; i >= 0; i--) {
            if (!filterMap.containsKey(entryValuesStr[i])) {
                filterList.remove(i);
            }
        }

        return filterList;
    }

    private void filterHistoryFilters(Map<String, FilterItem> filterMap, int arrayId) {
        // Values absent from the map are skipped, so an option named in two permission arrays is
        // simply removed once.
        for (String filterItem : getResources().getStringArray(arrayId)) {
            if (filterMap.containsKey(filterItem)) {
                filterMap.remove(filterItem);
            }
        }
    }

    private ArrayList<FilterItem> getFilterItemsFromResourceArrays(int strArrayId, int strArrayIdValues) {
        ArrayList<FilterItem> filterItems = new ArrayList<>();
        String[] eventsStr = getResources().getStringArray(strArrayId);
        String[] eventsValueStr = getResources().getStringArray(strArrayIdValues);
        // Arrays of different lengths produce an empty list rather than pairing labels with the
        // wrong values.
        if (eventsStr.length == eventsValueStr.length) {
            for (int num = 0; num < eventsStr.length; num++) {
                FilterItem filterItem = new FilterItem(eventsStr[num], eventsValueStr[num]);
                filterItems.add(filterItem);
            }
        }
        return filterItems;
    }

    private void populateFilterList(LayoutInflater inflater,
                                    LinearLayout layout,
                                    List<FilterItem> filterItemArray,
                                    ArrayList<FilterItem> buttonList,
                                    String filterValue) {
        // isFind keeps at most one radio checked even if several options share the stored value.
        // first suppresses the divider above the first option.
        boolean isFind = false;
        boolean first = true;
        for (FilterItem filterItem : filterItemArray) {
            if (first) {
                first = false;
            } else {
                View divider = new View(getAlarmActivity());
                // The divider height is the display density rounded to whole pixels, roughly one
                // density-independent pixel. At density 2.625 it comes to 3 pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(getResources().getDisplayMetrics().density));
                divider.setLayoutParams(params);
                divider.setBackgroundColor(getColor(R.color.sliding_history_row_background));
                layout.addView(divider);
            }
            RadioButton radioButton;
            radioButton = (RadioButton) inflater.inflate(R.layout.event_history_radio_button, layout, false);
            radioButton.setText(filterItem.toString());
            if (!isFind && filterItem.getValue().equals(filterValue)) {
                radioButton.setChecked(true);
                isFind = true;
            }
            layout.addView(radioButton);
            // Each item keeps its radio, so the apply button can later find the checked one and
            // read its value.
            filterItem.setRadioButton(radioButton);
            buttonList.add(filterItem);
        }

        // If the stored filter isn't in the current list of options, select the first option
        // and reset to default settings.
        if (!isFind) {
            // Falls back to the first option and writes both default filters to preferences, even
            // when only this group's stored value was missing. It expects the list to hold at
            // least one option.
            buttonList.get(0).getRadioButton().setChecked(true);
            setDefaultFilters();
        }

        for (FilterItem filter : buttonList) {
            // The radios sit in a plain LinearLayout rather than a RadioGroup, so exclusivity is
            // enforced here: checking one radio unchecks the others in the same group. Those
            // uncheck calls fire this listener with isChecked false, which does nothing, so the
            // calls never loop.
            filter.getRadioButton().setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (FilterItem filterItem : buttonList) {
                            if (filterItem.getRadioButton() != buttonView) {
                                filterItem.getRadioButton().setChecked(false);
                            }
                        }
                    }
                }
            });
        }
    }

    //Sets the ArrayList that is mapped directly by the HistoryAdapter and shown by the ListView
    public void setHistoryItemList() {
        // The whole list is rebuilt each time, and the spinner is hidden whether or not there are
        // any events.
        mHistoryItems.clear();
        mHistoryLoadingProgressBar.setVisibility(View.INVISIBLE);

        // A null response, or one with no items, shows the empty text and no rows.
        if (mHistoryResponse != null && mHistoryResponse.getHistoryItems().size() > 0) {
            ArrayList<EventHistoryItem> eventHistoryItems = mHistoryResponse.getHistoryItems();

            mEmptyText.setVisibility(View.INVISIBLE);
            // -1 never matches a real day key, so the first event always gets a header.
            int lastDay = -1;
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(AlarmDateUtils.getTimeZone());

            for (EventHistoryItem ehi : eventHistoryItems) {
                // Check to see if we're on a new date. If so, add a date header.
                cal.setTime(ehi.getEventDateParsed());
                // Packs year and day of year into one int. For example, day 33 of year Y gives
                // Y*1000+33. Since days never exceed 366, different days never collide. The
                // calendar uses the app time zone, so headers split at that zone's midnight.
                int currentDay = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);
                if (lastDay != currentDay) {
                    // The header row wraps the same event and carries its formatted date. It has
                    // the header flag set to true and no device list.
                    mHistoryItems.add(
                            new HistoryItem(ehi,
                                    StringUtils.getHistoryDateFormatted(getAlarmActivity(), ehi.getEventDateParsed().getTime()),
                                    null,
                                    true,
                                    null,
                                    this,
                                    drawerController
                            )
                    );
                    lastDay = currentDay;
                }
                //Create new HistoryItem for specific events based on event type
                addHistoryItemBasedOnType(ehi, mHistoryItems);
            }
        } else {
            mEmptyText.setVisibility(View.VISIBLE);
        }

        // The adapter shows the new contents only after this notify. The swipe indicator is
        // stopped here because this marks the end of a refresh.
        mHistoryItemAdapter.notifyDataSetChanged();
        mHistorySwipeRefreshLayout.setRefreshing(false);
    }

    //Adds a BusinessHourItem for business hour event types and a HistoryItem for all others
    private void addHistoryItemBasedOnType(EventHistoryItem ehi, ArrayList<HistoryItem> mHistoryItems) {
        // The listed event type ids get a BusinessHourItem, which is built without the device list
        // or this fragment. Every other id gets an ordinary HistoryItem.
        switch (ehi.getEventTypeId()) {
            case 47:
            case 48:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 177:
                mHistoryItems.add(
                        new BusinessHourItem(ehi,
                                StringUtils.getHistoryTimeFormatted(getAlarmActivity(), ehi.getEventDateParsed().getTime()),
                                getAlarmActivity(),
                                drawerController
                        )
                );
                break;
            default:
                mHistoryItems.add(
                        new HistoryItem(ehi,
                                StringUtils.getHistoryTimeFormatted(getAlarmActivity(), ehi.getEventDateParsed().getTime()),
                                getAlarmActivity(),
                                false,
                                mDeviceListResponse,
                                this,
                                drawerController
                        )
                );
        }
    }

    @Override
    public void toggleEnabled(boolean setEnabled) {
        // When disabled, the overlay is shown and made clickable so it absorbs input. When
        // enabled, it is removed from the layout.
        mDisabledView.setVisibility(setEnabled ? View.GONE : View.VISIBLE);
        mDisabledView.setClickable(!setEnabled);
    }

    @Override
    public void createDialogForImages(final EventHistoryItem eventHistoryItem, long correlatedId) {
        Bundle args = new Bundle();
        // The correlated id travels with the dialog and comes back in onDialogFinished, where it
        // builds the upload request.
        args.putLong("CORRELATED_ID", correlatedId);

        // The message lists the device description, the date and the time. The time is shown in
        // 24-hour form when the device setting asks for it.
        String message = getString(R.string.is_upload_dialog_camera)
                + " "
                + eventHistoryItem.getDeviceDescription()
                + "\n\n"
                + getString(R.string.is_upload_dialog_date)
                + " "
                + StringUtils.getWeekOfTimeFormatted(getAlarmActivity(), eventHistoryItem.getEventDateParsed().getTime())
                + "\n\n"
                + getString(R.string.is_upload_dialog_time)
                + " "
                + StringUtils.getTimeFormatted(eventHistoryItem.getEventDateParsed().getTime(), false, DateFormat.is24HourFormat(getAlarmActivity()));

        // Request code 1 here is the value onDialogFinished switches on when the dialog closes.
        AlarmDialogFragmentNew.Builder builder = new AlarmDialogFragmentNew.Builder(this, 1)
                .title(R.string.upload_confirmation_dialog_title)
                .message(message)
                .positiveButton(R.string.upload_confirmation_dialog_upload_button)
                .negativeButton(R.string.cancel)
                .extraArgs(args);

        showFragmentDialog(builder.build());
    }

    @Override
    public void refreshFilterButtonBranding() {
        BrandingManager brandingManager = getAlarmApplication().getBrandingManager();

        // This may be called before onCreateView has found the button. In that case nothing is
        // branded until onCreateView calls it again.
        if (mFiltersButton != null) {
            mFiltersButton.setBackgroundColor(brandingManager.getToolbarColor());
            BaseBrandingUtils.setImageViewTint(mFiltersGlyph, brandingManager.getToolbarTextColor());
        }
    }

    @Override
    public void doRefresh(boolean resetAutoRefresh) {
        // The reset flag is ignored, so every refresh follows the same request path.
        doRefresh();
    }

    @Override
    public <T extends BaseTokenRequest> void handleNoConnection(T tRequest) {
        // Read before clearRefreshing runs, so the dialog knows whether the failed load came from
        // a pull-to-refresh.
        boolean wasSwipeToRefresh = mHistorySwipeRefreshLayout.isRefreshing();

        final BaseTokenRequestListener requestListener = (BaseTokenRequestListener) tRequest.getListener();

        // Each request is retried at most once. The flag is set before the retry, so a second
        // failure of the same request goes to the dialog branch.
        if (!tRequest.hasRetried()) {
            tRequest.setHasRetried(true);
            // Attempt to resend the request once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        // No need to handle the exception.
                    }
                    requestListener.retryRequest();
                }
            }).start();
        } else {
            clearRefreshing();
            // Show generic no connection dialog
            if (!getAlarmApplication().isTaskInBackground()) {
                getAlarmActivity().createNoConnectionDialog(R.string.alert_dialog_no_connection, wasSwipeToRefresh, requestListener);
            } else {
                getAlarmActivity().notifyOnRetryDialogCanceled(requestListener.getRequestClassName());
            }
        }
    }

    @Override
    public void clearRefreshing() {
        mHistorySwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        // Names the four request classes whose results this fragment accepts. doHandleUpdate
        // dispatches on the matching response types.
        return requestClassName.equals(EventHistoryRequest.class.getCanonicalName())
                || requestClassName.equals(DeviceListRequest.class.getCanonicalName())
                || requestClassName.equals(ImageSensorUploadRequest.class.getCanonicalName())
                || requestClassName.equals(CancelCommandRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T result, Bundle request) {
        // Responses of any other type are ignored.
        if (result instanceof GetEventHistoryResponse) {
            handleGetEventHistoryResponse((GetEventHistoryResponse) result);
        } else if (result instanceof GetDeviceListResponse) {
            handleGetDeviceListResponse((GetDeviceListResponse) result);
        } else if (result instanceof ImageSensorUploadResponse) {
            handleImageSensorUploadResponse((ImageSensorUploadResponse) result);
        } else if (result instanceof GetCancelCommandResponse) {
            handleCancelCommandResponse((GetCancelCommandResponse) result);
        }
    }

    private void handleGetEventHistoryResponse(GetEventHistoryResponse result) {
        // After we get the event history response, we request the device list.
        mHistoryResponse = result;
        // The history is not drawn yet. The device list for the same customer is fetched next, and
        // its response does the drawing.
        DeviceListRequest deviceListRequest = new DeviceListRequest(getSelectedCustomerId());
        deviceListRequest.setListener(new BaseModelRequestListener<>(deviceListRequest, getAlarmApplication()));
        getAlarmApplication().getRequestProcessor().queueRequest(deviceListRequest);
    }

    private void handleGetDeviceListResponse(GetDeviceListResponse result) {
        mDeviceListResponse = result;
        // The last request in the HistoryFragment queue takes care of finally setting the history item list.
        if (mHistoryResponse != null) {
            setHistoryItemList();
        }
    }

    private void handleImageSensorUploadResponse(ImageSensorUploadResponse result) {
        // Status 0 confirms the upload and refreshes to show the new event. Status 3 only reports
        // the upload limit, and all other statuses are silent.
        switch (result.getImageSensorEventStatus()) {
            case 0:
                showToastFromBackground(getString(R.string.upload_command_was_sent));
                doRefresh();
                break;
            case 3:
                showToastFromBackground(getString(R.string.upload_failed_over_upload_limit));
                break;
            default:
                break;
        }
    }

    private void setAccessibilityForMenu() {
        if (mDropdownAnim.isDropdownShowing()) {
            mHistoryListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else {
            mHistoryListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    @Override
    public boolean showBackArrow() {
        return false;
    }

    @Override
    public boolean hasTitle() {
        // A title is shown only with bottom navigation, which matches the mode check in
        // getTitleResource.
        return Utils.isBottomNavActive();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public void onError() {
    }

    /**
     * The adapter takes ArrayLists of type HistoryItem and provides the individual ListView
     * objects to be displayed. The only current method overridden
     * from the superclass is the getView method which provides custom views for the ListView.
     */
    private class HistoryAdapter extends ArrayAdapter<HistoryItem> {
        private LayoutInflater inflater;

        /**
         * The Constructor.
         *
         * @param p_items the list of items for the adapter
         */
        public HistoryAdapter(ArrayList<HistoryItem> p_items) {
            // Passes the fragment's item list itself, so the adapter and the fragment share one
            // list.
            super(getAlarmActivity(), R.layout.event_history_row, p_items);
            inflater = LayoutInflater.from(getAlarmActivity());
        }

        /**
         * Method to set the custom view of each list item.
         * <p/>
         * <p>This method takes a custom fragment and assigns values from the HistoryItem object
         * associated with that list position.</p>
         *
         * @param position position in the item list
         * @param convertView Current convert view to draw
         * @param parent Parent view
         * @return The view of the row
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryItem curItem = getItem(position);
            // convertView is ignored and a fresh row is inflated on every call, so nothing set for
            // one position carries over to another.
            View row = null;

            int glyph = curItem.getGlyph();

            // Single row with the date
            if (glyph == R.drawable.color_picker_pointer_gone) {
                // Rows whose main glyph is this drawable are drawn as date headers containing only
                // the date text.
                row = inflater.inflate(R.layout.event_history_date_row, parent, false);
                TextView historyDateText = (TextView) row.findViewById(R.id.event_history_date_text);

                // Set the correct date from the history item
                historyDateText.setText(curItem.getEventDateFormatted());

                // If there's an accessibility action resetting the content description, remove it.
                AccessibilityExtensionsKt.removeTalkBackActionDescription(row);
            }
            // Regular row
            else {
                row = inflater.inflate(R.layout.event_history_row, parent, false);
                ImageView historyGlyph = (ImageView) row.findViewById(R.id.event_history_glyph);
                TextView historyRowText = (TextView) row.findViewById(R.id.event_history_row_text);
                TextView historyDateText = (TextView) row.findViewById(R.id.event_history_date_text);

                TextView commandStatusLabel = (TextView) row.findViewById(R.id.command_status_label);
                ImageView commandStatusGlyph = (ImageView) row.findViewById(R.id.command_status_glyph);

                // Set the correct glyph and strings given the current history item
                historyGlyph.setImageResource(curItem.getGlyph());
                // The main glyph is tinted with the menu icon color, independent of the toolbar
                // branding applied to the filters button.
                int glyphColor = getColor(R.color.menu_icon_color);
                BaseBrandingUtils.setImageViewTint(historyGlyph, glyphColor);

                historyRowText.setText(curItem.getEventDescription());
                historyDateText.setText(curItem.getEventDateFormatted());

                // The spoken description adds the position and the count minus one. Both numbers
                // include header rows as well as events.
                row.setContentDescription(historyRowText.getText().toString() + " " + historyDateText.getText().toString() + ". " +
                        getString(R.string.card_tasks_header_text, position, getCount() - 1));

                // toggle command status label
                toggleCommandStatusLabel(curItem.getEventHistoryItem(), commandStatusLabel, commandStatusGlyph);

                // Disable the row by default.
                row.setEnabled(false);

                // If there's an accessibility action resetting the content description, remove it.
                AccessibilityExtensionsKt.removeTalkBackActionDescription(row);

                // Configure the second glyph.
                // Only rows with a secondary glyph should be clickable.
                int clickableGlyph = curItem.getSecondaryGlyph();
                // A row becomes clickable only when it has a secondary glyph and its HistoryItem
                // supplies a listener. Otherwise it stays disabled.
                if (clickableGlyph != R.drawable.color_picker_pointer_gone) {
                    ImageView clickableHistoryGlyph = (ImageView) row.findViewById(R.id.event_history_secondary_glyph);
                    clickableHistoryGlyph.setVisibility(View.VISIBLE);
                    clickableHistoryGlyph.setImageResource(curItem.getSecondaryGlyph());
                    // Only the right chevron takes the rotation from the rtl resource value. Every
                    // other secondary glyph keeps a rotation of zero.
                    clickableHistoryGlyph.setRotationY(curItem.getSecondaryGlyph() == R.drawable.icn_chevron_right
                            ? getResources().getInteger(R.integer.rtl_angle_rotation_y) : 0f);

                    // Attach the HistoryItem's onClickListener event to the row View
                    if (curItem.getClickListener() != null) {
                        row.setOnClickListener(curItem.getClickListener());
                        row.setEnabled(true);
                    }
                }

                // Configure the third glyph.
                // for external site icons
                int externalGlyph = curItem.getExternalGlyph();
                // The third glyph is shown only when the item reports one, using the same sentinel
                // drawable as the checks above.
                if (externalGlyph != R.drawable.color_picker_pointer_gone) {
                    ImageView clickableHistoryExternal = (ImageView) row.findViewById(R.id.event_history_external);
                    clickableHistoryExternal.setImageResource(externalGlyph);
                    clickableHistoryExternal.setVisibility(View.VISIBLE);
                }
            }

            return row;
        }
    }

    /**
     * Used to associate the drop down menu text values with their event type values obtained
     * from the history request
     */
    private class FilterItem {
        /**
         * Label shown on the radio button, returned by toString.
         */
        private String description;
        /**
         * Value that is written to preferences and compared with the stored one to pre-check a
         * radio.
         */
        private String value;
        /**
         * Set by populateFilterList and null until then, so the apply button relies on the panel
         * having been built.
         */
        private RadioButton radioButton;

        public FilterItem(String desc, String val) {
            description = desc;
            value = val;
        }

        public String getValue() {
            return value;
        }

        public String toString() {
            return description;
        }

        public RadioButton getRadioButton() {
            return radioButton;
        }

        public void setRadioButton(RadioButton radioButton) {
            this.radioButton = radioButton;
        }
    }

    @Override
    public void scrollToTop() {
        // Scrolls smoothly to the first row, which is a date header whenever there are events.
        mHistoryListView.smoothScrollToPosition(0);
    }

    private void handleCancelCommandResponse(GetCancelCommandResponse getCancelCommandResponse) {
        // A null response does nothing at all.
        if (getCancelCommandResponse != null) {
            // A failed cancel shows a dialog and sets mPostponeRequests, so the next doRefresh
            // call sends nothing.
            if (!getCancelCommandResponse.isSuccess()) {
                showGenericFragmentDialog(R.string.could_not_cancel_title, R.string.could_not_cancel_description);
                mPostponeRequests = true;
            }
            // Stops at the first row whose event id matches the response and updates that event's
            // status.
            for (HistoryItem item : mHistoryItems) {
                if (item.getEventHistoryItem().getEventId() == getCancelCommandResponse.getEventId()) {
                    updateCommandStatus(item.getEventHistoryItem(), getCancelCommandResponse);
                    break;
                }
            }
            // Triggers a redraw, so toggleCommandStatusLabel picks up the changed status.
            mHistoryItemAdapter.notifyDataSetChanged();
        }
    }

    private void toggleCommandStatusLabel(EventHistoryItem item, TextView commandStatusLabel, ImageView commandStatusGlyph) {
        // CANCELABLE shows the label and glyph as the row layout defines them. CANCELED and FAILED
        // restyle them, and any other status leaves them as inflated.
        if (item.getCommandStatus() == CancelableCommandStatusEnum.CANCELABLE) {
            commandStatusLabel.setVisibility(View.VISIBLE);
            commandStatusGlyph.setVisibility(View.VISIBLE);
        } else if (item.getCommandStatus() == CancelableCommandStatusEnum.CANCELED) {
            setupStatusLabel(commandStatusLabel,
                    commandStatusGlyph,
                    R.string.command_status_cancelled,
                    R.color.adc_accent_uiblue,
                    R.drawable.icn_circle_check_o);
        } else if (item.getCommandStatus() == CancelableCommandStatusEnum.FAILED) {
            setupStatusLabel(commandStatusLabel,
                    commandStatusGlyph,
                    R.string.command_status_failed,
                    R.color.adc_accent_red,
                    R.drawable.icn_warning);
        }
    }

    private void setupStatusLabel(TextView commandStatusLabel,
                                  ImageView commandStatusGlyph,
                                  int textResource,
                                  int colorResource,
                                  int glyphResource) {
        commandStatusLabel.setText(textResource);
        // Tints the label's background drawable, which assumes the row layout gives the label a
        // background.
        commandStatusLabel.getBackground().setTint(getColor(colorResource));
        commandStatusLabel.setVisibility(View.VISIBLE);
        commandStatusGlyph.setImageResource(glyphResource);
        commandStatusGlyph.setContentDescription(getString(textResource));

        // The glyph is tinted with the same color as the label, and its content description
        // repeats the label text for accessibility.
        ImageViewCompat.setImageTintList(commandStatusGlyph, ColorStateList.valueOf(getColor(colorResource)));
        commandStatusGlyph.setVisibility(View.VISIBLE);
    }

    private void updateCommandStatus(EventHistoryItem item, GetCancelCommandResponse cancelCommandResponse) {
        // A success marks the event CANCELED and a failure marks it FAILED. The next getView call
        // shows the result.
        if (cancelCommandResponse.isSuccess()) {
            item.setCommandStatus(CancelableCommandStatusEnum.CANCELED);
        } else {
            item.setCommandStatus(CancelableCommandStatusEnum.FAILED);
        }
    }

    @Override
    public void showOverlay(boolean shouldShowOverlay) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no space and no touches.
        mOverlayView.setVisibility(shouldShowOverlay ? View.VISIBLE : View.GONE);
    }
}
