/*
 * Shows a status screen for the selected car, with a map that ignores gestures above battery,
 * engine, fuel and trouble-condition views. It reuses the parent location screen for map setup,
 * marker drawing and response handling. A swipe-to-refresh queues a car-list request. The parent's
 * handling of that response calls setSelectedCar, which here triggers updateUI, so the status
 * views, map marker and polling indicator repaint together and the refresh spinner stops. The
 * layout is bound in onCreateView before the parent's onViewCreated runs, because the overridden
 * initMapAndButtons reads the content view set there.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IssuesInterpreter;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarBatteryView;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarEngineView;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarFuelView;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarTroubleConditionsView;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.google.android.gms.maps.GoogleMap;

/**
 * Fragment for car status.
 */
public class CarStatusFragment extends CarLocationFragment {

    private CarBatteryView mCarBatteryStatusView;
    private CarEngineView mCarEngineStatusView;
    private CarFuelView mCarFuelLevelView;
    private CarTroubleConditionsView mCarTroubleConditionsView;
    private SwipeRefreshLayout mScrollView;
    private View mInfoBarContainer;
    private LinearLayout mTroubleBarContainer;
    private ConstraintLayout mScrollViewContent;
    /**
     * Whether the car status fragment is displayed in landscape mode on a phone (i.e.
     * not a tablet). In this mode the map container is not resized to fill the remaining height.
     */
    private boolean mNonTabletLandscapeMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Computed on each inflation, before any layout pass, so both the first-layout listener
        // and updateUI see the mode.
        mNonTabletLandscapeMode = getResources().getConfiguration().orientation ==
                          Configuration.ORIENTATION_LANDSCAPE &&
                          !getAlarmApplication().isTablet();

        // The cast requires car_status_fragment to have a SwipeRefreshLayout as its root; the same
        // object is later returned by getRefreshableView.
        mScrollView = (SwipeRefreshLayout)inflater.inflate(R.layout.car_status_fragment, container, false);
        mScrollViewContent = mScrollView.findViewById(R.id.view_content);
        return mScrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent registers the delegate and calls initMapAndButtons, which this class
        // overrides to search mScrollViewContent, so that field must already be set.
        super.onViewCreated(view, savedInstanceState);

        mInfoBarContainer = mScrollViewContent.findViewById(R.id.bar_container);
        mTroubleBarContainer = mScrollViewContent.findViewById(R.id.bar_trouble_container);
        // Tapping a trouble condition hands a fragment back through this callback, which starts it
        // with startNewFragment.
        mCarTroubleConditionsView = new CarTroubleConditionsView(getAlarmActivity(), mTroubleBarContainer,
                true, fragment -> startNewFragment(fragment, true));

        initBottomBar(mInfoBarContainer);

        View.OnClickListener onClick = onClickView -> showFullScreenMap();

        mScrollViewContent.findViewById(R.id.map_button).setOnClickListener(onClick);
        mScrollViewContent.findViewById(R.id.fullscreen_map_button).setOnClickListener(onClick);

        // Heights read in resizeContainers are valid only once the view is measured, so resizing
        // waits for the first global layout. The listener removes itself first, so later passes,
        // including the one from requestLayout in resizeContainers, do not re-enter it.
        mScrollViewContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //Since this is a one-time event, remove the layout listener
                mScrollViewContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!mNonTabletLandscapeMode) {
                    resizeContainers();
                }
            }
        });

        // Paints any car already selected; updateUI does nothing until a car is set and the
        // fragment is added.
        updateUI();
    }

    /**
     * mListener must have been set through setListener with a CarStatusListenerInterface, or this
     * cast fails.
     */
    private void showFullScreenMap() {
        ((CarStatusListenerInterface)mListener).showFullScreenMap(mSelectedCarItem);
    }

    /**
     * Changes the current vehicle and repaints UI.
     *
     * @param carItem vehicle to select
     */
    @Override
    public void setSelectedCar(CarItem carItem) {
        super.setSelectedCar(carItem);
        // The parent's car-list handling calls setSelectedCar for the matching car, so this
        // repaint is how refreshed data reaches the status views.
        updateUI();
    }

    /**
     * Renders the screen with data for the current vehicle.
     */
    @Override
    protected void updateUI() {
        // The parent redraws the map marker and polling indicator under the same
        // added-and-selected condition.
        super.updateUI();

        if (mSelectedCarItem != null && isAdded()) {
            refreshBatteryStatus(mSelectedCarItem);
            refreshEngineStatus(mSelectedCarItem);
            refreshFuelLevel(mSelectedCarItem);
            IssuesInterpreter issuesInterpreter = new IssuesInterpreter(mSelectedCarItem);
            mCarTroubleConditionsView.refreshTroubleConditions(issuesInterpreter);

            // Repeated on each repaint because showing or hiding the trouble bar changes how much
            // height the map may take.
            if (!mNonTabletLandscapeMode) {
                resizeContainers();
            }

            // Stops the pull-to-refresh spinner once the data from a swipe refresh has been
            // painted.
            mScrollView.setRefreshing(false);
        }
    }

    public void setListener(CarStatusListenerInterface listener) {
        mListener = listener;
    }

    /**
     * Method checks whether the user has granted location permission to the app.
     * <p>
     * If the user hasn't granted we ask the listener for location permission.
     */
    @Override
    protected void checkLocationPermission() {
        // Unlike the parent, a missing grant is passed to the listener instead of being requested
        // here; with no listener nothing is asked. While showUserLocation returns false,
        // addUserLocationMarker leaves the map unchanged.
        if (ContextCompat.checkSelfPermission(getAlarmActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            addUserLocationMarker();
        }
        else if (mListener != null) {
            ((CarStatusListenerInterface)mListener).requestLocationPermission();
        }
    }

    @Override
    protected void initMapAndButtons(View view) {
        initMap();
        // Looks the buttons up under the content layout bound in onCreateView.
        initButtons(mScrollViewContent);
    }

    /**
     * Initializes the components at the bottom of the screen.
     */
    private void initBottomBar(View view) {
        mCarBatteryStatusView = view.findViewById(R.id.car_battery_value);
        mCarEngineStatusView = view.findViewById(R.id.car_engine_status);
        mCarFuelLevelView = view.findViewById(R.id.car_fuel);
    }

    /**
     * Refreshes the battery status UI
     */
    private void refreshBatteryStatus(CarItem carItem) {
        mCarBatteryStatusView.setVisibility(View.VISIBLE);
        // The view gets only the low-battery flag, not a numeric level.
        mCarBatteryStatusView.setCarBatteryValue(carItem.hasLowBattery());
        mCarBatteryStatusView.showBatteryStatusText(true);
    }

    /**
     * Refreshes the engine status UI.
     */
    private void refreshEngineStatus(CarItem carItem) {
        mCarEngineStatusView.setVisibility(View.VISIBLE);
        mCarEngineStatusView.setEngineState(carItem.isEngineOn(), carItem.getEngineStatusDate());
    }

    /**
     * Refreshes fuel level UI.
     * Fuel level will be hidden if the car doesn't support fuel level.
     */
    private void refreshFuelLevel(CarItem carItem) {
        // Hidden when the car lacks fuel data, and then the fuel view's value is not updated.
        mCarFuelLevelView.setVisibility(carItem.getSupportsFuelLevel() ? View.VISIBLE : View.GONE);
        if (carItem.getSupportsFuelLevel()) {
            mCarFuelLevelView.setFuelLevel(carItem.getFuelLevel());
            mCarFuelLevelView.showFuelText(true);
        }
    }

    /**
     * The map fills the swipe layout's height minus the info bar and, when visible, the trouble
     * bar. For a 1600 px layout, a 300 px info bar and a 120 px trouble-bar dimension, the map
     * gets 1600 - 300 - 120 = 1180 px. A gone trouble bar counts as 0, giving 1300 px. Before the
     * first measure both heights read 0.
     */
    private void resizeContainers() {
        int myHeight = mScrollView.getMeasuredHeight();
        int troubleBarHeight = mTroubleBarContainer.getVisibility() == View.VISIBLE
                               ? getResources().getDimensionPixelSize(R.dimen.car_trouble_conditions_bar_height)
                               : 0;

        FrameLayout mapContainer = mScrollViewContent.findViewById(R.id.car_map_container);
        mapContainer.getLayoutParams().height = myHeight - mInfoBarContainer.getHeight() - troubleBarHeight;
        mapContainer.requestLayout();
    }

    @Override
    public void doRefresh() {
        // Asks for the whole car list of the selected customer. The reply is handled by the
        // parent's doHandleUpdate, which leads back to setSelectedCar and updateUI.
        final GetCarsListRequest updateRequest = new GetCarsListRequest(getSelectedCustomerId(), true);

        final Bundle requestDataBundle = new Bundle();
        // Carried back as extras with the response by the listener below.
        requestDataBundle.putBoolean("userRequested", true);

        // Add the listener to the request and queue.
        updateRequest.setListener(new BaseModelRequestListener<>(updateRequest, getApplicationInstance(), requestDataBundle));
        getApplicationInstance().getRequestProcessor().queueRequest(updateRequest);
    }

    @Override
    public SwipeRefreshLayout getRefreshableView() {
        return mScrollView;
    }

    @Override
    protected boolean shouldUpdateForProperties() {
        return false;
    }

    @Override
    public boolean hasTitle() {
        // Shows the car title only when no action-bar spinner is present.
        return !hasFragmentActionBarSpinner();
    }

    @Override
    public String getTitleString() {
        return getSelectedCarTitle();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return true;
    }

    @Override
    protected void setMapAttributes(GoogleMap map) {
        // Disables all gestures and, unlike the parent, leaves the map toolbar setting at the
        // map's default.
        map.getUiSettings().setAllGesturesEnabled(false);
    }

    /**
     * Left empty, so the parent's refresh menu item is not added; refreshing happens by swipe
     * through doRefresh.
     */
    @Override
    protected void addMenuItems(Menu optionsMenu) {

    }

    /**
     * Empty, so a polling timeout still updates the data and indicator through the parent but
     * shows no error dialog.
     */
    @Override
    protected void showUberPollingTimedOutErrorIfNeeded() {

    }

    /**
     * Keeps the user's own location dot off this map.
     */
    @Override
    protected boolean showUserLocation() {
        return false;
    }
}
