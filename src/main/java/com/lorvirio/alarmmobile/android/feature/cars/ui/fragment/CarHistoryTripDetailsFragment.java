/*
 * Shows one car trip picked from a list of days that each hold several trips: a header with a trip
 * dropdown and previous/next arrows, a bar with times, duration, distance, alerts and indicators,
 * and a map with the route and markers. onCreate reads the day list and the current day and trip
 * indexes from the arguments or the saved state. Each navigation path, arrows or dropdown, changes
 * those indexes and goes through goToTrip into updateUI, which refreshes the texts and then either
 * requests the route from the web service or redraws the map at once. For users who request the
 * route, the map arrives through onMapReady and the route through doHandleUpdate, in either order;
 * mTripReadyBeforeMap records a route that came first, so whichever arrives second places the
 * camera. The camera position is tracked as the map moves and is saved with the indexes when the
 * fragment is recreated.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips;
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IndicatorItem;
import com.lorvirio.alarmmobile.android.feature.cars.permission.AdvancedCarPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.cars.permission.ViewCarLocationPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.cars.ui.adapter.TripItemSpinnerAdapter;
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.SpinnerTripItem;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarTripIndicatorsView;
import com.lorvirio.alarmmobile.android.feature.cars.util.CarUtils;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetTripRouteRequest;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetTripRouteResponse;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.BitmapUtils;
import com.lorvirio.alarmmobile.android.util.MapUtils;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Index convention: within a day, trip index 0 is shown as the last trip of that day and the
 * highest index as the first; day 0 with trip 0 is the end reached by the next arrow, and the last
 * trip of the last day is the end reached by the previous arrow.
 */
@SuppressWarnings("checkstyle:MagicNumber")
public class CarHistoryTripDetailsFragment extends AlarmFragment implements OnMapReadyCallback {
    /**
     * Keys shared by the fragment arguments and onSaveInstanceState; the camera key is only ever
     * read back from the saved state.
     */
    private static final String KEY_TRIP_INDEX = "tripIndex";
    private static final String KEY_DAY_INDEX = "dayIndex";
    private static final String KEY_CAR_DAY_ITEMS = "carDayItems";
    private static final String KEY_CAR_LAST_LOCATION = "carLastLocation";
    private static final String KEY_PREVIOUS_CAMERA_POSITION = "previousZoomLevel";

    /**
     * Position of the shown trip: the day in mCarDayTripList and the trip within that day's list.
     * goToTrip and the arrow index methods change them, and onSaveInstanceState stores them.
     */
    private int mDayIndex;
    private int mTripIndex;
    private RtlImageView nextTripButton;
    private RtlImageView previousTripButton;
    private AutoCompleteTextView autoCompleteTextView;

    /**
     * The trip being shown; the draw methods and the top bar methods all read it, and goToTrip
     * replaces it together with the indexes.
     */
    private TripItem mTripItem;
    /**
     * Fallback for the camera when the trip has no route, start, end or alert location to center
     * on.
     */
    private CarLocationItem mLastKnownLocation;

    private ProgressBar mProgressBar;
    private CarTripIndicatorsView mTripIndicators;
    private LinearLayout mFrameConstraint;
    private TextView mTripDuration;
    private TextView mTripStartTime;
    private TextView mTripAlerts;
    private TextView mTripEndTime;
    private ConstraintLayout mAlertsContainer;

    /**
     * Null until onMapReady and again after onDestroyView; map drawing only happens while it is
     * set.
     */
    private GoogleMap mMap;
    /**
     * Last position reported by the camera change listener; restored instead of refitting when the
     * route has not changed, and kept across recreation.
     */
    private CameraPosition mPreviousCameraPosition;
    /**
     * Route points from the latest GetTripRouteResponse; null until the first response arrives.
     */
    private List<CarLocationItem> mLocationRoute;

    /**
     * Dropdown rows, one per trip: days in list order and, within each day, trips from the highest
     * index down to 0. The isEmpty check in initAutocompleteTextView keeps it from being filled
     * twice when the view is recreated on the same fragment instance.
     */
    final List<SpinnerTripItem> spinnerTripItemList = new ArrayList<>();

    private List<CarDayTrips> mCarDayTripList;
    /**
     * Set once in onCreate from the advanced car permission; only these users request the route
     * from the web service.
     */
    private boolean mAdvancedUser;
    /**
     * Set when a route response arrives while the map is still null, so onMapReady moves the
     * camera at once instead of waiting for another response. Only onCreate resets it.
     */
    private boolean mTripReadyBeforeMap;
    /**
     * Number of days in mCarDayTripList; together with mTotalTripsPerDay it marks the last trip of
     * the last day, where the previous arrow is hidden.
     */
    private int mTotalDays;
    /**
     * Marker icon size and route line width, both computed once in onCreate from the activity.
     */
    private int mMarkerSize;
    private float mStrokeSizeForRoute;
    /**
     * Reset to true at the start of updateMarkersAndCenter and cleared by the draw methods: the
     * location flag drops once any start, end, alert or route point is found, and the route flag
     * drops once the route response has points. Together they pick how the camera is placed.
     */
    private boolean mUnknownTripLocation;
    private boolean mUnknownTripRoute;
    /**
     * Trip count of the current day; it must be reloaded whenever mDayIndex changes, as goToTrip
     * and both arrow index methods do.
     */
    private int mTotalTripsPerDay;

    // Set when the dropdown is dismissed so the following click does not reopen it.
    private boolean hasJustDismissed = false;

    /**
     * The view returned by the base class is discarded; the inflated layout, not attached to the
     * parent, becomes the fragment's view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);

        return layoutInflater.inflate(R.layout.car_history_trip_details_fragment, viewGroup, false);
    }

    /**
     * Views are looked up and listeners wired before updateUI, because updateUI writes into the
     * header and top bar views; the map is drawn later from onMapReady.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHeader(view);
        initTopBar(view);
        initMap();

        updateUI();
    }

    /**
     * Refreshes the screen for mTripItem. Advanced users with location permission get a route
     * request whose response redraws the map; otherwise an existing map is redrawn at once. The
     * isAdded check guards the getContext and getString calls below.
     */
    private void updateUI() {
        if (isAdded()) {
            if (mTripItem != null) {
                if (mAdvancedUser && hasSufficientPermissions(new ViewCarLocationPermissionChecker())) {
                    getTripRouteForTripItem(mTripItem.getTripId());
                } else if (mMap != null) {
                    // Clearing removes the previous trip's markers and route line before the new
                    // ones are added.
                    mMap.clear();
                    // Both true: move the camera, and ignore the saved camera position because the
                    // shown trip may have changed.
                    updateMarkersAndCenter(true, true);
                }
                final Context context = getContext();
                if (context != null) {
                    updateTopBarInfo(context);
                }
                updateHeader();
            }
        }
    }

    /**
     * The previous arrow moves toward higher trip indexes and later days in the list, the next
     * arrow toward lower ones. This method only hides the arrows; updateHeader sets both states on
     * later changes.
     */
    private void initHeader(View view) {
        previousTripButton = view.findViewById(R.id.previous_trip_button);
        nextTripButton = view.findViewById(R.id.next_trip_button);
        autoCompleteTextView = view.findViewById(R.id.autocomplete_text_view);
        initAutocompleteTextView();

        // The indexes move first, then goToTrip loads the trip at the new position and refreshes
        // the whole screen.
        previousTripButton.setOnClickListener(view1 -> {
            getPreviousTripIndexes();
            goToTrip(mDayIndex, mTripIndex);
        });

        previousTripButton.setContentDescription(getContext().getString(R.string.car_accessibility_previous_trip));

        nextTripButton.setOnClickListener(view1 -> {
            getNextTripIndexes();
            goToTrip(mDayIndex, mTripIndex);
        });

        nextTripButton.setContentDescription(getContext().getString(R.string.car_accessibility_nex_trip));

        // Day 0 with trip 0 has no next trip, so the next arrow starts hidden.
        if (mDayIndex == 0 && mTripIndex == 0) {
            nextTripButton.setVisibility(View.INVISIBLE);
        }

        // At the last trip of the last day there is no previous trip. Example: 3 days whose last
        // day has 2 trips hide the arrow at day 2, trip 1.
        if (mDayIndex == mTotalDays - 1 && mTripIndex == mTotalTripsPerDay - 1) {
            previousTripButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the dropdown rows, binds them to the field, shows the current trip's label and wires
     * the open and select handlers.
     */
    private void initAutocompleteTextView() {
        if (spinnerTripItemList.isEmpty()) {
            // Example: day 0 with 3 trips and day 1 with 2 give rows (0,2), (0,1), (0,0), (1,1),
            // (1,0), each also carrying its day's total for the position label.
            for (int dayIndex = 0; dayIndex < mCarDayTripList.size(); dayIndex++) {
                CarDayTrips carDayTrip = mCarDayTripList.get(dayIndex);
                int totalTripsForDay = carDayTrip.getTripList().size();
                for (int tripIndex = totalTripsForDay - 1; tripIndex >= 0; tripIndex--) {
                    TripItem tripItem = carDayTrip.getTripList().get(tripIndex);
                    spinnerTripItemList.add(
                            new SpinnerTripItem(tripItem.getStartTimeUTC(), dayIndex, tripIndex, totalTripsForDay));
                }
            }
        }

        TripItemSpinnerAdapter tripItemSpinnerAdapter = new TripItemSpinnerAdapter(getContext(), spinnerTripItemList);
        autoCompleteTextView.setAdapter(tripItemSpinnerAdapter);

        // Shows the current trip's label in the field; the lookup falls back to row 0 when no row
        // matches the indexes.
        populateAutoCompleteTextViewHeader(spinnerTripItemList.get(getSelectedSpinnerItemIndex(mDayIndex, mTripIndex)));

        autoCompleteTextView.setOnDismissListener(() -> hasJustDismissed = true);

        // Every click clears the flag, so only the first click after a dismissal is swallowed and
        // the next one opens the list again.
        autoCompleteTextView.setOnClickListener(view -> {
            if (!hasJustDismissed) {
                autoCompleteTextView.showDropDown();
            }
            hasJustDismissed = false;
        });

        // The position is used as an index into spinnerTripItemList, and the chosen row's day and
        // trip indexes go to goToTrip.
        autoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
            SpinnerTripItem tripItem = spinnerTripItemList.get(position);
            goToTrip(tripItem.getDayIndex(), tripItem.getTripIndex());
        });
    }

    /**
     * Linear search for the row holding the given day and trip indexes; returns 0, the first row,
     * when none matches. Example: with the rows built above, day 1 trip 1 gives 3.
     */
    private int getSelectedSpinnerItemIndex(int dayIndex, int tripIndex) {
        for (int index = 0; index < spinnerTripItemList.size(); index++) {
            SpinnerTripItem spinnerTripItem = spinnerTripItemList.get(index);
            if (spinnerTripItem.getDayIndex() == dayIndex && spinnerTripItem.getTripIndex() == tripIndex) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Precondition: day must index mCarDayTripList and trip must index that day's trip list, or
     * get throws. Stores the position, loads the trip and its day's count, then refreshes the
     * screen.
     */
    private void goToTrip(int day, int trip) {
        mDayIndex = day;
        mTripIndex = trip;
        List<TripItem> tripItemList = mCarDayTripList.get(day).getTripList();
        mTripItem = tripItemList.get(trip);
        mTotalTripsPerDay = tripItemList.size();

        updateUI();
    }

    /**
     * Steps one trip toward higher indexes: inside the day while the index is below the last one,
     * else to trip 0 of the next day with that day's count reloaded. Example: 3 trips, index 1
     * becomes 2; index 2 moves to the next day at index 0.
     */
    private void getPreviousTripIndexes() {
        if (mTripIndex >= 0 && mTripIndex < mTotalTripsPerDay - 1) {
            mTripIndex++;
        } else if (mDayIndex < mTotalDays) {
            mDayIndex++;
            mTripIndex = 0;
            mTotalTripsPerDay = mCarDayTripList.get(mDayIndex).getTripList().size();
        }
    }

    /**
     * Steps one trip toward lower indexes: index 2 becomes 1 inside a day; at index 0 it moves to
     * the previous day's last trip, so a 4-trip day gives index 3. At day 0 trip 0 nothing
     * changes, which is where the next arrow is hidden.
     */
    private void getNextTripIndexes() {
        if (mTripIndex > 0 && mTripIndex < mTotalTripsPerDay) {
            mTripIndex--;
        } else if (mDayIndex > 0) {
            mDayIndex--;
            // The count is reloaded before the new last index is computed from it.
            mTotalTripsPerDay = mCarDayTripList.get(mDayIndex).getTripList().size();
            mTripIndex = mTotalTripsPerDay - 1;
        }
    }

    /**
     * Re-syncs the field label and both arrows with the current indexes; unlike initHeader it also
     * makes an arrow visible again after leaving an end.
     */
    private void updateHeader() {
        populateAutoCompleteTextViewHeader(spinnerTripItemList.get(getSelectedSpinnerItemIndex(mDayIndex, mTripIndex)));

        if (mDayIndex == 0 && mTripIndex == 0) {
            nextTripButton.setVisibility(View.INVISIBLE);
        } else {
            nextTripButton.setVisibility(View.VISIBLE);
        }

        if (mDayIndex == mTotalDays - 1 && mTripIndex == mTotalTripsPerDay - 1) {
            previousTripButton.setVisibility(View.INVISIBLE);
        } else {
            previousTripButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The label shows the trip's 1-based position counted from the end of its day: with 5 trips
     * and trip index 1 it reads 4 of 5. Passing false to setText keeps AutoCompleteTextView from
     * filtering on the new text.
     */
    private void populateAutoCompleteTextViewHeader(SpinnerTripItem item) {
        String dayOfTheWeek = StringUtils.getWeekOfTimeFormatted(getContext(), item.getTripTime().getTime());

        autoCompleteTextView.setText(
                BaseStringUtils.fromHtml(
                        getContext().getString(
                                R.string.car_trip_details_header,
                                dayOfTheWeek,
                                item.getTotalTripsForDay() - item.getTripIndex(),
                                item.getTotalTripsForDay())),
                false);

        // TalkBack gets a separate spoken form of the label and announces the field with the
        // dropdown role.
        autoCompleteTextView.setContentDescription(getHeaderTalkBack(item));
        AccessibilityExtensionsKt.setTalkBackRole(
                autoCompleteTextView,
                getContext().getString(R.string.accessibility_role_dropdown));
    }

    /**
     * Spoken header: the formatted trip date, then the same position numbers as the visible label.
     */
    private SpannableStringBuilder getHeaderTalkBack(SpinnerTripItem item) {
        SpannableStringBuilder headerTalkBack = new SpannableStringBuilder();

        AccessibilityExtensionsKt.appendWithSpace(
                headerTalkBack,
                StringUtils.getDateFormatted(
                        getContext(),
                        item.getTripTime().getTime(),
                        20));

        headerTalkBack.append(getContext().getString(
                R.string.car_accessibility_trip_details_header,
                item.getTotalTripsForDay() - item.getTripIndex(),
                item.getTotalTripsForDay()));

        return headerTalkBack;
    }

    /**
     * Fills the bar from mTripItem. The trip's units id goes to every formatter so all values
     * share one unit system, and each visible value is paired with a spoken form collected into a
     * content description.
     */
    private void updateTopBarInfo(final Context context) {
        int unitsStringId = mTripItem.getDistanceUnits();

        String tripDistanceText = CarUtils.getCarTripDistance(context, mTripItem.getDistance(), unitsStringId);

        String tripDurationTime = AlarmDateUtils.getHoursAndMinutes(context, mTripItem.getDuration());
        mTripDuration.setText(getString(R.string.duration_and_time, tripDurationTime, tripDistanceText));

        String tripStartTime = CarUtils.getCarTripTimeFormatted(context, mTripItem.getStartTimeUTC());
        mTripStartTime.setText(tripStartTime);

        String tripEndTime = CarUtils.getCarTripTimeFormatted(context, mTripItem.getEndTimeUTC());
        mTripEndTime.setText(tripEndTime);

        // One description for the whole time frame, so TalkBack reads start, duration, distance
        // and end together.
        mFrameConstraint.setContentDescription(getTimeDurationTalkBack(context, tripStartTime, tripEndTime));

        // Exactly one alert uses the singular text. An empty list hides the container. A null list
        // also hides the container.
        if (mTripItem.getTripAlertsList() != null) {
            // Example: 3 alerts show the plural text with 3; an empty list still sets the plural
            // text with 0, but the container is hidden below.
            mTripAlerts.setText(mTripItem.getTripAlertsList().size() == 1
                    ? getString(R.string.car_trip_one_alert)
                    : getString(R.string.car_trip_alerts, mTripItem.getTripAlertsList().size()));

            mAlertsContainer.setVisibility(mTripItem.getTripAlertsList().size() > 0 ? View.VISIBLE : View.GONE);
        } else {
            mAlertsContainer.setVisibility(View.GONE);
        }

        // Fuel and efficiency tiles appear only when their value passes the checks below; each
        // spoken part is appended in the same order as the visible tiles.
        double fuelConsumed = mTripItem.getFuelConsumed();
        double mileage = mTripItem.getMileage();

        ArrayList<IndicatorItem> indicatorList = new ArrayList<>();
        SpannableStringBuilder indicatorsTalkBack = new SpannableStringBuilder();

        // The fuel tile is added only when CarUtils.isNonZeroUnknownInfo returns false; the
        // efficiency tile below uses a different check, isUnknownInfo.
        if (!CarUtils.isNonZeroUnknownInfo(fuelConsumed)) {
            String fuelUsed = CarUtils.getCarFuelUsed(context, fuelConsumed, unitsStringId);
            indicatorList.add(new IndicatorItem(R.drawable.icn_car_fuel, getString(R.string.car_fuel_used), fuelUsed));
            AccessibilityExtensionsKt.appendWithSpace(indicatorsTalkBack,
                    getString(R.string.car_accessibility_fuel_used, CarUtils.getCarFuelUsedTalkBack(context,
                            fuelConsumed,
                            unitsStringId)));
        }

        if (!CarUtils.isUnknownInfo(mileage)) {
            String efficiency = CarUtils.getCarEfficiency(context, mileage, unitsStringId);
            indicatorList.add(
                    new IndicatorItem(R.drawable.icn_car_efficiency, getString(R.string.car_efficiency), efficiency));
            AccessibilityExtensionsKt.appendWithSpace(indicatorsTalkBack,
                    getString(R.string.car_accessibility_efficiency, CarUtils.getCarEfficiencyTalkBack(context,
                            mileage, unitsStringId)));
        }

        // Max speed is added unconditionally, so the indicator list holds one to three tiles.
        String maxSpeed = CarUtils.getCarMaxSpeed(context, mTripItem.getMaxSpeed(), unitsStringId);
        indicatorList.add(
                new IndicatorItem(R.drawable.icn_car_dashboard, getString(R.string.car_max_speed), maxSpeed));
        AccessibilityExtensionsKt.appendWithSpace(indicatorsTalkBack,
                getString(R.string.car_accessibility_max_speed, CarUtils.getCarMaxSpeedTalkBack(context,
                        mTripItem.getMaxSpeed().doubleValue(), unitsStringId)));

        // Tiles arrive in the order fuel, efficiency, max speed.
        mTripIndicators.setElements(indicatorList);
        mTripIndicators.setContentDescription(indicatorsTalkBack);
    }

    /**
     * Spoken order is start time, duration, distance, end time; appendWithSpace separates the
     * first three and the end time is appended last.
     */
    private SpannableStringBuilder getTimeDurationTalkBack(
            final Context context, String tripStartTime, String tripEndTime) {
        SpannableStringBuilder tripTimeDistanceTalkBack = new SpannableStringBuilder();

        int unitsStringId = mTripItem.getDistanceUnits();
        AccessibilityExtensionsKt.appendWithSpace(tripTimeDistanceTalkBack,
                CarUtils.getCarTripTimeTalkBack(context, mTripItem.getStartTimeUTC(), tripStartTime));

        AccessibilityExtensionsKt.appendWithSpace(tripTimeDistanceTalkBack,
                AlarmDateUtils.getTalkBackHoursAndMinutes(context, mTripItem.getDuration()));

        AccessibilityExtensionsKt.appendWithSpace(tripTimeDistanceTalkBack,
                CarUtils.getCarTripDistanceTalkBack(context, mTripItem.getDistance(), unitsStringId));

        tripTimeDistanceTalkBack.append(CarUtils.getCarTripTimeTalkBack(context, mTripItem.getEndTimeUTC(),
                tripEndTime));

        return tripTimeDistanceTalkBack;
    }

    /**
     * Opens the alerts screen for a trip. tripDayIndex is the same 1-based position the header
     * shows; the trip is handed over both through setTripItem and serialized in the arguments.
     */
    public void showTripAlerts(TripItem tripItem, int tripDayIndex, int tripDayTotal) {
        CarHistoryTripAlertsFragment carHistoryTripAlertsFragment = new CarHistoryTripAlertsFragment();
        carHistoryTripAlertsFragment.setTripItem(tripItem);

        Bundle bundle = new Bundle();
        bundle.putInt("tripDayIndex", tripDayIndex);
        bundle.putInt("tripDayTotal", tripDayTotal);
        bundle.putSerializable("tripItem", tripItem);

        carHistoryTripAlertsFragment.setArguments(bundle);
        startNewFragment(carHistoryTripAlertsFragment, true);
    }

    /**
     * Reads permissions and sizes, then the position and data. Example: after recreation at trip 2
     * of day 1, the indexes come from the saved state as 2 and 1 while the trip list still comes
     * from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked only here, so a permission change takes effect when the fragment is created
        // again.
        mAdvancedUser = hasSufficientPermissions(new AdvancedCarPermissionChecker());
        mTripReadyBeforeMap = false;

        mMarkerSize = CarUtils.getDefaultMarkerSize(getActivity());
        mStrokeSizeForRoute = CarUtils.getStrokeForRoute(getActivity());

        // The trip list and the last known location are read from the arguments. The current
        // indexes come from the saved state when there is one, else from the arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Bundle indexSource = savedInstanceState != null ? savedInstanceState : bundle;
            mTripIndex = indexSource.getInt(KEY_TRIP_INDEX, 0);
            mDayIndex = indexSource.getInt(KEY_DAY_INDEX, 0);
            // Unchecked cast: the arguments must hold an ArrayList of CarDayTrips under this key.
            mCarDayTripList = (ArrayList<CarDayTrips>) bundle.getSerializable(KEY_CAR_DAY_ITEMS);
            // The indexes read above must be valid for this list, or get throws.
            mTripItem = mCarDayTripList.get(mDayIndex).getTripList().get(mTripIndex);
            mTotalDays = mCarDayTripList.size();
            mTotalTripsPerDay = mCarDayTripList.get(mDayIndex).getTripList().size();
            mLastKnownLocation = (CarLocationItem) bundle.getSerializable(KEY_CAR_LAST_LOCATION);
        }

        // The camera position is also restored from the saved state.
        if (savedInstanceState != null) {
            mPreviousCameraPosition = savedInstanceState.getParcelable(KEY_PREVIOUS_CAMERA_POSITION);
        }
    }

    /**
     * Saves the indexes the user navigated to, so onCreate restores the same trip; the camera
     * position is written only once the map has reported one.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_TRIP_INDEX, mTripIndex);
        outState.putInt(KEY_DAY_INDEX, mDayIndex);
        outState.putSerializable(KEY_CAR_DAY_ITEMS, (ArrayList<CarDayTrips>) mCarDayTripList);
        outState.putSerializable(KEY_CAR_LAST_LOCATION, mLastKnownLocation);

        if (mPreviousCameraPosition != null) {
            outState.putParcelable(KEY_PREVIOUS_CAMERA_POSITION, mPreviousCameraPosition);
        }
    }

    private void initTopBar(@NonNull View view) {
        // Shown while a route request runs and hidden in doHandleUpdate.
        mProgressBar = view.findViewById(R.id.progress_bar);

        ConstraintLayout barContainer = view.findViewById(R.id.bar_container);
        initTripDurationAlertsAndIndicators(view, barContainer);
    }

    /**
     * Caches the bar's views and tints the alert icons; the alerts container is looked up from the
     * root view, the others from barContainer.
     */
    private void initTripDurationAlertsAndIndicators(@NonNull View view, @NonNull ConstraintLayout barContainer) {
        mFrameConstraint = barContainer.findViewById(R.id.frame_constraint);
        mTripDuration = barContainer.findViewById(R.id.duration);
        mTripStartTime = barContainer.findViewById(R.id.start_time);
        mTripEndTime = barContainer.findViewById(R.id.end_time);

        ImageView imgArrowAlerts = barContainer.findViewById(R.id.img_arrow_right_alert);
        ImageView imgAlerts = barContainer.findViewById(R.id.img_alerts);
        BaseBrandingUtils.setImageViewTint(imgAlerts, ContextCompat.getColor(getActivity(), R.color.car_alerts_red));
        BaseBrandingUtils.setImageViewTint(imgArrowAlerts, ContextCompat.getColor(getActivity(), R.color.car_arrow_gray));
        mAlertsContainer = view.findViewById(R.id.alerts_container);

        mAlertsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields at click time, so it opens the trip being shown: with 4 trips
                // at index 1 it passes position 3 of 4.
                showTripAlerts(mTripItem, (mTotalTripsPerDay) - (mTripIndex), mTotalTripsPerDay);
            }
        });

        mTripAlerts = barContainer.findViewById(R.id.alerts);

        mTripIndicators = barContainer.findViewById(R.id.view_trip_indicators);
    }

    /**
     * Each view creation puts a new SupportMapFragment into the container, replacing any earlier
     * one; getMapAsync later hands the map to onMapReady.
     */
    private void initMap() {
        SupportMapFragment childMapFragment = new SupportMapFragment();

        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.car_map_history_fragment, childMapFragment);
        transaction.commit();

        childMapFragment.getMapAsync(this);
    }

    /**
     * Stores and styles the map, then draws markers. The camera moves at once for users who never
     * request a route or when the route already arrived; otherwise the route response moves it
     * later. updateLocationRoute false lets a camera position saved before recreation be restored.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        mMap = googleMap;

        if (Utils.isDarkThemeActive(getResources())) {
            mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.night_theme_google_map));
        }

        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Caps how far the map can zoom in.
        mMap.setMaxZoomPreference(17.5f);

        updateMarkersAndCenter(!mAdvancedUser || mTripReadyBeforeMap, false);
    }

    /**
     * Draws route, alert markers and start and end markers, then places the camera when
     * shouldRedraw is true. Call order matters: drawTripRoute clears and fills the bounds list and
     * sets both flags, drawAlertMarkers may clear the location flag, and drawStartAndEndMarkers
     * adds start and end only when the bounds list is still empty. updateLocationRoute true forces
     * a refit instead of restoring the saved position.
     */
    private void updateMarkersAndCenter(boolean shouldRedraw, boolean updateLocationRoute) {
        if (hasSufficientPermissions(new ViewCarLocationPermissionChecker())) {
            // Both flags start true; each draw method clears them when it finds data.
            mUnknownTripLocation = true;
            mUnknownTripRoute = true;
            List<LatLng> pointsToBuildBounds = new ArrayList<>();
            List<LatLng> pointsToBuildMarkers = new ArrayList<>();

            drawTripRoute(pointsToBuildBounds);
            drawAlertMarkers(pointsToBuildMarkers);
            drawStartAndEndMarkers(pointsToBuildBounds);

            // Only move the camera once the route data is ready.
            if (shouldRedraw) {
                // Remember the camera position so it can be restored later.
                mMap.setOnCameraChangeListener(
                        new GoogleMap.OnCameraChangeListener() {
                            @Override
                            public void onCameraChange(final CameraPosition position) {
                                // Camera moves made below also reach this listener, so the
                                // position just set becomes the saved one.
                                mPreviousCameraPosition = position;
                            }
                        });

                // Restore the saved camera position unless the route has changed.
                if (mPreviousCameraPosition != null && !updateLocationRoute) {
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(mPreviousCameraPosition));
                } else if (!mUnknownTripRoute) { //We have our route points.
                    centerAndUpdateZoomLevel(pointsToBuildBounds);
                } else if (!mUnknownTripLocation) { //We have start, end, or alert points.
                    // Example: no route points but known trip start and end;
                    // drawStartAndEndMarkers put both into pointsToBuildBounds, so the camera fits
                    // those two.
                    if (!pointsToBuildBounds.isEmpty()) {
                        centerAndUpdateZoomLevel(pointsToBuildBounds);
                    } else if (!pointsToBuildMarkers.isEmpty()) {
                        // A single alert point is centered at zoom 14; several are fitted like a
                        // route.
                        if (pointsToBuildMarkers.size() == 1) {
                            centerAndUpdateWithZoomLevel(pointsToBuildMarkers.get(0), 14);
                        } else {
                            centerAndUpdateZoomLevel(pointsToBuildMarkers);
                        }
                    }
                } else if (mLastKnownLocation != null) { //We have no start, end, or alert points so we use the last known point.
                    centerAndUpdateWithZoomLevel(
                            new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()), 14);
                }
            }
        }
    }

    /**
     * Adds a centered pin, titled with the alert's description, for each alert that has a
     * location, and collects those points; alerts without a location are skipped. One icon is
     * built and shared by all pins.
     */
    private void drawAlertMarkers(final List<LatLng> pointsForMarkers) {
        if (mTripItem != null && mTripItem.getTripAlertsList() != null) {
            BitmapDescriptor iconForMarker = BitmapUtils.getBitmapDescriptor(
                    getActivity(),
                    R.drawable.icn_car_alert_pin,
                    mMarkerSize);
            LatLng latLngPoint;
            MarkerOptions markerOptions;

            for (TripAlertItem alert : mTripItem.getTripAlertsList()) {
                if (alert.getAlertLocation() != null) {
                    mUnknownTripLocation = false;
                    latLngPoint = new LatLng(alert.getAlertLocation().getLatitude(),
                            alert.getAlertLocation().getLongitude());

                    markerOptions = new MarkerOptions()
                            .position(latLngPoint)
                            .anchor(0.5f, 0.5f)
                            .flat(false)
                            .icon(iconForMarker)
                            .title(alert.getAlertDesc());

                    mMap.addMarker(markerOptions);
                    pointsForMarkers.add(latLngPoint);
                }
            }
        }
    }

    /**
     * Start and end come from the trip's own positions when both exist, else from the first and
     * last route points when the route has at least two; otherwise no markers are drawn. Example:
     * no trip positions and a 5-point route give markers at points 0 and 4.
     */
    private void drawStartAndEndMarkers(final List<LatLng> pointsForMarkers) {
        if (mTripItem != null) {
            LatLng startLatLong = null;
            LatLng endLatLong = null;
            if (mTripItem.getStartPosition() != null && mTripItem.getEndPosition() != null) {
                startLatLong = new LatLng(mTripItem.getStartPosition().getLatitude(),
                        mTripItem.getStartPosition().getLongitude());
                endLatLong = new LatLng(mTripItem.getEndPosition().getLatitude(),
                        mTripItem.getEndPosition().getLongitude());
            } else if (mLocationRoute != null && mLocationRoute.size() > 1) {
                startLatLong = new LatLng(mLocationRoute.get(0).getLatitude(),
                        mLocationRoute.get(0).getLongitude());

                endLatLong = new LatLng(mLocationRoute.get(mLocationRoute.size() - 1).getLatitude(),
                        mLocationRoute.get(mLocationRoute.size() - 1).getLongitude());
            }

            // Both points are set together or not at all, so checking the start is enough.
            if (startLatLong != null) {
                MarkerOptions startMarkerOptions;
                MarkerOptions endMarkerOptions;

                BitmapDescriptor iconBeginMarker = BitmapUtils.getBitmapDescriptor(
                        getActivity(),
                        R.drawable.icn_car_trip_begin,
                        mMarkerSize);
                BitmapDescriptor iconEndMarker = BitmapUtils.getBitmapDescriptor(
                        getActivity(),
                        R.drawable.icn_car_trip_end,
                        mMarkerSize);

                startMarkerOptions = new MarkerOptions()
                        .position(startLatLong)
                        .anchor(0.5f, 0.5f)
                        .flat(false)
                        .icon(iconBeginMarker)
                        .title(getString(R.string.car_trip_start));

                endMarkerOptions = new MarkerOptions()
                        .position(endLatLong)
                        .anchor(0.5f, 0.5f)
                        .flat(false)
                        .icon(iconEndMarker)
                        .title(getString(R.string.car_trip_end));

                mMap.addMarker(startMarkerOptions);
                mMap.addMarker(endMarkerOptions);

                // Filled only when the route left the list empty, so the route's own start and end
                // are not added twice.
                if (pointsForMarkers.isEmpty()) {
                    pointsForMarkers.add(startLatLong);
                    pointsForMarkers.add(endLatLong);
                }

                mUnknownTripLocation = false;
            }
        }
    }

    /**
     * Builds the line as trip start, each route point, trip end, and writes that same sequence
     * into pointsForRoute for the camera bounds. Example: known start and end with a 3-point route
     * give 5 points; with no route points the line only joins start to end and the route flag
     * stays true. Does nothing while no route response has arrived.
     */
    public void drawTripRoute(final List<LatLng> pointsForRoute) {
        if (mTripItem != null && mLocationRoute != null) {
            LatLng startLatLong = null;
            LatLng endLatLong = null;
            if (mTripItem.getStartPosition() != null && mTripItem.getEndPosition() != null) {
                startLatLong = new LatLng(mTripItem.getStartPosition().getLatitude(),
                        mTripItem.getStartPosition().getLongitude());
                endLatLong = new LatLng(mTripItem.getEndPosition().getLatitude(),
                        mTripItem.getEndPosition().getLongitude());
            }

            List<LatLng> polylinePoints = new ArrayList<>();
            for (CarLocationItem latLongObject : mLocationRoute) {
                polylinePoints.add(new LatLng(latLongObject.getLatitude(), latLongObject.getLongitude()));
            }

            // Use partial or base trip locations for building the route.
            pointsForRoute.clear();

            if (startLatLong != null) {
                pointsForRoute.add(startLatLong);
            }
            pointsForRoute.addAll(polylinePoints);
            if (endLatLong != null) {
                pointsForRoute.add(endLatLong);
            }

            // Both flags are assigned outright here, replacing the true values set by the caller.
            this.mUnknownTripLocation = pointsForRoute.size() == 0;
            this.mUnknownTripRoute = polylinePoints.size() == 0;

            mMap.addPolyline(new PolylineOptions().addAll(pointsForRoute).width(mStrokeSizeForRoute)
                    .color(getColor(R.color.car_map_route_stroke)));
        }
    }

    /**
     * Fits the camera to the points with screen padding, or centers at zoom 14 when
     * pointsAreTooClose holds; an empty list leaves the camera alone. The empty check must come
     * before build, since LatLngBounds.Builder.build throws when no point was included.
     */
    private void centerAndUpdateZoomLevel(@NonNull List<LatLng> routePointList) {
        CameraUpdate cameraUpdate = null;
        LatLngBounds.Builder builder = buildLatLngBounds(routePointList);

        if (!routePointList.isEmpty()) {
            LatLngBounds bounds = builder.build();

            if (!pointsAreTooClose(routePointList)) {
                // Zoom to fit points with padding.
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                        bounds,
                        MapUtils.computeMapPaddingPx(getContext()));
            } else {
                // Points are too close together, so center on them with a fixed zoom.
                centerAndUpdateWithZoomLevel(bounds.getCenter(), 14);
            }
        }

        // cameraUpdate stays null on the too-close path, which has already moved the camera
        // itself.
        if (cameraUpdate != null && mMap != null) {
            mMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Centers at a fixed zoom; a null center or a missing map means no move.
     */
    private void centerAndUpdateWithZoomLevel(LatLng center, float preferredZoom) {
        if (center != null) {
            // Use provided center point for centering.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    center,
                    preferredZoom);

            if (mMap != null) {
                mMap.moveCamera(cameraUpdate);
            }
        }
    }

    /**
     * Samples at most three points, first, middle and last, and returns true only if every sampled
     * pair is under 500 meters apart; points in between are not measured. Zero or one point counts
     * as too close.
     */
    private boolean pointsAreTooClose(@NonNull List<LatLng> pointsToCheck) {
        if (pointsToCheck.size() <= 1) {
            return true;
        }

        boolean filteredPointsAreTooClose;

        int indexOfLastPoint = pointsToCheck.size() - 1;
        // Example: 6 points give last index 5 and middle index 5 / 2 = 2 through integer division;
        // Math.round leaves 2 unchanged.
        int indexOfMiddlePoint = Math.round(indexOfLastPoint / 2);

        float distanceFromStartToEnd;
        Location firstLocation = new Location("firstLocationTrip");
        firstLocation.setLatitude(pointsToCheck.get(0).latitude);
        firstLocation.setLongitude(pointsToCheck.get(0).longitude);

        Location lastLocation = new Location("lastLocationTrip");
        lastLocation.setLatitude(pointsToCheck.get(indexOfLastPoint).latitude);
        lastLocation.setLongitude(pointsToCheck.get(indexOfLastPoint).longitude);

        // Threshold in meters, the unit Location.distanceTo returns.
        int distanceFromLatLngToUseFilteredPoints = 500;

        // When we have two points we will just consider the first location and the last location.
        if (pointsToCheck.size() == 2) {
            distanceFromStartToEnd = firstLocation.distanceTo(lastLocation);
            // True when the distance from start to end is less than the minimum.
            filteredPointsAreTooClose = distanceFromStartToEnd < distanceFromLatLngToUseFilteredPoints;

            return filteredPointsAreTooClose;
        }

        Location middleLocation = new Location("middleLocationTrip");
        middleLocation.setLatitude(pointsToCheck.get(indexOfMiddlePoint).latitude);
        middleLocation.setLongitude(pointsToCheck.get(indexOfMiddlePoint).longitude);

        float distanceFromStartToMiddle = firstLocation.distanceTo(middleLocation);
        float distanceFromMiddleToEnd = middleLocation.distanceTo(lastLocation);

        distanceFromStartToEnd = firstLocation.distanceTo(lastLocation);
        filteredPointsAreTooClose = distanceFromStartToEnd < distanceFromLatLngToUseFilteredPoints &&
                distanceFromStartToMiddle < distanceFromLatLngToUseFilteredPoints &&
                distanceFromMiddleToEnd < distanceFromLatLngToUseFilteredPoints;

        return filteredPointsAreTooClose;
    }

    /**
     * Includes every point and returns the builder unbuilt, so the caller can skip build for an
     * empty list.
     */
    @NonNull
    private LatLngBounds.Builder buildLatLngBounds(@NonNull List<LatLng> locationLatLngList) {
        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
        for (LatLng loc : locationLatLngList) {
            latLngBuilder.include(loc);
        }
        return latLngBuilder;
    }

    /**
     * Shows the progress bar and queues a route request for the selected customer and this trip;
     * doHandleUpdate hides the bar and passes the response on.
     */
    private void getTripRouteForTripItem(long tripId) {
        mProgressBar.setVisibility(View.VISIBLE);

        GetTripRouteRequest tripRouteRequest = new GetTripRouteRequest(getSelectedCustomerId(), tripId);
        tripRouteRequest.setListener(new BaseModelRequestListener<>(tripRouteRequest,
                getApplicationInstance()));
        getApplicationInstance().getRequestProcessor().queueRequest(tripRouteRequest);
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    /**
     * Removes the child map fragment synchronously with commitNow before the fragment is finished.
     */
    @Override
    public boolean handleBackArrow() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment mapFragment = childFragmentManager.findFragmentById(R.id.car_map_history_fragment);
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.remove(mapFragment);
        transaction.commitNow();
        finishFragment();

        return true;
    }

    @Override
    public String getTitleString() {
        return getResources().getString(R.string.car_trip_details_title);
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_cars;
    }

    /**
     * Accepts only updates whose request class name equals the canonical name of
     * GetTripRouteRequest.
     */
    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        return GetTripRouteRequest.class.getCanonicalName().equals(requestClassName);
    }

    /**
     * Any update passed here hides the progress bar, even when the result is not a route response.
     */
    @Override
    public <T extends BaseResponse> void doHandleUpdate(T result, Bundle data) {
        mProgressBar.setVisibility(View.GONE);

        if (result instanceof GetTripRouteResponse) {
            GetTripRouteResponse tripRouteResponse = (GetTripRouteResponse) result;
            handleGetTripRouteResponse(tripRouteResponse);
        }
    }

    /**
     * List equality decides whether the saved camera position may be reused: a different route, or
     * the first one while mLocationRoute is still null, forces a refit. Without a map the route is
     * kept, and mTripReadyBeforeMap lets onMapReady place the camera.
     */
    private void handleGetTripRouteResponse(@NonNull GetTripRouteResponse response) {
        List<CarLocationItem> newLocationRoute = response.getCarLocationList();
        boolean updateLocationRoute = !newLocationRoute.equals(mLocationRoute);
        mLocationRoute = newLocationRoute;

        if (mMap != null) {
            mMap.clear();
            updateMarkersAndCenter(true, updateLocationRoute);
        } else {
            mTripReadyBeforeMap = true;
        }
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    /**
     * Drops the map together with the view, so a later route response finds mMap null and only
     * sets mTripReadyBeforeMap; the next view gets a new map through initMap.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        clearMap();
    }

    private void clearMap() {
        if (mMap != null) {
            mMap.clear();
            mMap = null;
        }
    }
}
