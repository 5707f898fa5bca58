package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvirio.alarmmobile.android.feature.cars.permission.AdvancedCarPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.cars.permission.ViewCarLocationPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.cars.util.CarUtils;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.LocateCarRequest;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.LocateCarResponse;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BitmapUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Set;

/**
 * Fragment for the car locate widget.
 */
public class CarLocationFragment
        extends BaseCarFragment
        implements OnMapReadyCallback,
                   GoogleApiClient.ConnectionCallbacks,
                   GoogleApiClient.OnConnectionFailedListener {

    /**
     * Null until onMapReady and again after onDestroyView, so every use checks it first.
     */
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    private LatLng mCarLocationLatLng;
    private View mMapLoadingView;
    private ImageView mCurrentCarLocationButton;
    private boolean mAdvancedUser;
    private int mCarNavigationPinSize;
    private int mCarLocationPinSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance; a permission change takes effect only when the fragment
        // is recreated.
        mAdvancedUser = hasSufficientPermissions(new AdvancedCarPermissionChecker());
        mCarNavigationPinSize = CarUtils.getNavigationMarkerSize(getActivity());
        mCarLocationPinSize = CarUtils.getLocationMarkerSize(getActivity());

        if (mGoogleApiClient == null) {
            // The client is connected only between onStart and onStop, and its callbacks do
            // nothing.
            mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.car_location_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addDelegate(this);
        initMapAndButtons(view);
    }

    protected void initMapAndButtons(View view) {
        initMap();
        initButtons(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs before connect; updateUI returns early while no car is selected.
        updateUI();
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        // Disconnect before super so the client is released in the same stage it was connected in.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Centers the map in the current car's location.
     *
     * @param animated whether to animate the move of the map
     */
    protected void centerMapInCarMarker(boolean animated) {

        // Does nothing until both the car location and the map are known. The first centering
        // happens from addCarLocationMarker once the map is ready.
        if (mCarLocationLatLng != null) {
            // Fixed zoom of 14, used both for the initial jump and for the recenter button.
            CameraUpdate move = CameraUpdateFactory.newLatLngZoom(mCarLocationLatLng, 14f);
            if (mMap != null) {
                if (animated) {
                    mMap.animateCamera(move);
                }
                else {
                    mMap.moveCamera(move);
                }
            }
        }
    }

    /**
     * Initializes and asynchronously loads the map.
     */
    protected void initMap() {
        // A new map fragment is created for each view, and replace swaps out any previous one in
        // the container. The map arrives later through onMapReady.
        SupportMapFragment mapFragment = new SupportMapFragment();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.car_map_fragment, mapFragment);
        ft.commit();
        mapFragment.getMapAsync(this);
    }

    /**
     * Initializes the get directions and locate car buttons.
     */
    protected void initButtons(View view) {
        mMapLoadingView = view.findViewById(R.id.car_map_loading_view);
        ImageView getDirectionsButton = view.findViewById(R.id.get_directions);
        if (getDirectionsButton != null) {
            BaseBrandingUtils.setImageViewTint(getDirectionsButton, ContextCompat.getColor(getActivity(), R.color.car_location_blue));
            getDirectionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Send user to map app
                    CarLocationItem carLocation = mSelectedCarItem.getLastKnownLocation();
                    if (carLocation != null) {
                        launchDirectionsActivity(carLocation.getLatitude(), carLocation.getLongitude(), mSelectedCarItem.getName());
                    }
                }
            });
        }

        mCurrentCarLocationButton = view.findViewById(R.id.current_car_location);
        if (mCurrentCarLocationButton != null) {
            // Only users with write permission get the recenter button; otherwise its visibility
            // stays as the layout defines it.
            if (hasSufficientPermissions(new CarsWritePermissionChecker())) {
                mCurrentCarLocationButton.setVisibility(View.VISIBLE);
                BaseBrandingUtils.setImageViewTint(mCurrentCarLocationButton, ContextCompat.getColor(getActivity(), R.color.car_location_blue));
                mCurrentCarLocationButton.setOnClickListener(view1 -> centerMapInCarMarker(true));
            }
        }
    }

    /**
     * Updates the visibility of loading indicators.
     */
    private void updatePollingStatusView() {
        // Requires initButtons to have run, because mMapLoadingView is assigned there.
        mMapLoadingView.setVisibility(isPolling() ? View.VISIBLE : View.GONE);
    }

    /**
     * Gets whether this car's locate is polling.
     *
     * @return {@code true} if we should show status loading indicators; {@code false} otherwise
     */
    @Override
    public boolean isPolling() {
        // No selected car means not polling.
        return mSelectedCarItem != null && getPollingIds().contains(mSelectedCarItem.getDeviceId());
    }

    /**
     * Returns the ids of all cars relevant to this fragment.
     *
     * @return all relevant cars
     */
    @Override
    public Set<Integer> getPollingIds() {
        return getApplicationInstance().getUberPollingManager().getPollingUserRequestedLocateCarIds();
    }

    /**
     * Requests a locate car update for this car using current customer id.
     */
    private void sendLocateCarRequest() {
        int customerId = getSelectedCustomerId();
        int carId = mSelectedCarItem.getDeviceId();

        LocateCarRequest updateRequest = new LocateCarRequest(customerId, carId);
        // This bundle comes back as the extras of the response, and handleLocateCarResponse reads
        // it with the same keys.
        final Bundle carIdBundle = createCarIdBundle(carId, customerId);

        // Add the listener to the request and queue.
        updateRequest.setListener(new BaseModelRequestListener<>(updateRequest, getApplicationInstance(), carIdBundle));
        // The loading view is hidden again only when updatePollingStatusView sees that polling has
        // ended.
        getApplicationInstance().getRequestProcessor().queueRequest(updateRequest);

        // Show the loading indicator until the update is handled.
        mMapLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds car id and customer id bundle for locate car request/response.
     */
    private Bundle createCarIdBundle(int carId, int customerId) {
        final Bundle carIdBundle = new Bundle();
        // These keys must match those read in handleLocateCarResponse. A missing int would be read
        // back as 0.
        carIdBundle.putInt("customerId", customerId);
        carIdBundle.putInt("carId", carId);
        carIdBundle.putBoolean("userRequested", true);
        return carIdBundle;
    }

    /**
     * Determines if the result was relevant to this fragment.
     *
     * @param recipient The recipient of the incoming result.
     * @return {@code true} if relevant; {@code false} otherwise
     */
    @Override
    public boolean isUpdateRelevant(String recipient) {
        // The recipient must be non-null because equals is called on it.
        return recipient.equals(LocateCarRequest.class.getCanonicalName()) ||
               recipient.equals(GetCarsListRequest.class.getCanonicalName());
    }

    /**
     * Called when a successful, relevant result is received.
     *
     * @param response the result of the network call
     * @param extras   pass-through information from the calling fragment
     */
    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extras) {
        // The checks are independent: a locate response only starts polling, while a car list
        // response redraws the screen.
        if (response instanceof LocateCarResponse) {
            handleLocateCarResponse(extras);
        }

        if (response instanceof GetCarsListResponse) {
            handleGetCarsListResponse((GetCarsListResponse) response);
        }
    }

    /**
     * Handles locate car response.  Starts a polling session to update car status.
     *
     * @param extras The network request meta data.
     */
    private void handleLocateCarResponse(Bundle extras) {
        int carId = extras.getInt("carId");
        int customerId = extras.getInt("customerId");
        boolean userRequested = extras.getBoolean("userRequested");

        // The extras decide which car and customer are polled. Requests from this fragment always
        // mark userRequested as true.
        getApplicationInstance().getUberPollingManager().startPollingLocateCar(carId, customerId, userRequested);
    }

    /**
     * React to the get car list response.
     *
     * @param response the update response
     */
    private void handleGetCarsListResponse(GetCarsListResponse response) {
        // Replaces the selected car with the list's instance that CarItem.equals matches. If
        // nothing matches, the selection is unchanged, but the UI is still redrawn.
        for (CarItem car : response.getCarsList()) {
            if (car.equals(mSelectedCarItem)) {
                setSelectedCar(car);
            }
        }

        updateUI();
    }

    /**
     * Called when polling has started for a car.
     *
     * @param extras pass-through information from the calling fragment
     */
    @Override
    public void doHandlePollingStarted(Bundle extras) {
        super.doHandlePollingStarted(extras);

        updatePollingStatusView();
    }

    /**
     * Called when a request concludes due to a successful result.
     *
     * @param response the result of the network call
     * @param extras   pass-through information from the calling fragment
     */
    @Override
    public <T extends BaseResponse> void doUberPollingSucceeded(T response, Bundle extras) {
        // Car lists that arrive with polling results are applied before the loading indicator is
        // updated.
        if (response instanceof GetCarsListResponse) {
            handleGetCarsListResponse((GetCarsListResponse) response);
        }

        updatePollingStatusView();
    }

    /**
     * Called when polling times out.
     *
     * @param response the result of the network call
     * @param extras   pass-through information from the initial request
     */
    @Override
    public <T extends BaseResponse> void doUberPollingTimedOut(T response, Bundle extras) {
        if (response instanceof GetCarsListResponse) {
            handleGetCarsListResponse((GetCarsListResponse) response);
        }

        updatePollingStatusView();
        // Subclasses may override this to suppress the dialog.
        showUberPollingTimedOutErrorIfNeeded();
    }

    protected void showUberPollingTimedOutErrorIfNeeded() {
        showGenericFragmentDialog(R.string.cars_polling_failure);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The dark style is applied before any markers are drawn.
        if (Utils.isDarkThemeActive(getResources())) {
            mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.night_theme_google_map));
        }
        setMapAttributes(googleMap);
        // May ask for location permission. When granted, locationPermissionGranted adds the user
        // dot.
        checkLocationPermission();
        // updateUI calls made before the map existed drew nothing, so the markers are drawn here.
        refreshMap();
    }

    protected void setMapAttributes(GoogleMap map) {
        map.getUiSettings().setAllGesturesEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
    }

    /**
     * Updates the map based on the current car location.
     */
    private void refreshMap() {
        if (mMap != null) {
            addCarLocationMarker();
        }
    }

    /**
     * Draws the car location markers and centers the map on them.
     */
    private void addCarLocationMarker() {
        // Without view-location permission, nothing is drawn and the map is not centered.
        if (mSelectedCarItem != null && hasSufficientPermissions(new ViewCarLocationPermissionChecker())) {
            CarLocationItem carLocation = mSelectedCarItem.getLastKnownLocation();
            if (carLocation != null) {
                //for advanced users with the engine on also show the directional car icon
                boolean advancedCarNavigationMarkerFeature = mAdvancedUser && mSelectedCarItem.isEngineOn();

                // The rotated navigation pin is anchored at its centre (0.5) so it turns around
                // the car's position. The plain pin is anchored at its bottom (1.0) so its tip
                // marks the spot.
                int markerSize = advancedCarNavigationMarkerFeature ? mCarNavigationPinSize : mCarLocationPinSize;
                float heading = advancedCarNavigationMarkerFeature ? (float) carLocation.getHeading() : 0;
                float anchorOffset = advancedCarNavigationMarkerFeature ? 0.5f : 1f;
                // Removes earlier markers so repeated refreshes don't stack them.
                mMap.clear();

                if (advancedCarNavigationMarkerFeature) {
                    // drop shadow, offset slightly behind the heading direction
                    final float adjustAngle = 180f;
                    final float arrowAdjust = 0.07f;
                    // The shadow anchor is moved 0.07 of the icon along the heading minus 180°.
                    // Example: heading 90 gives -π/2, so anchorX = 0.5 - 0.07 = 0.43 and anchorY =
                    // 0.5. Heading 0 gives -π, so anchorX = 0.5 and anchorY = 0.43.
                    final double headingRadians = (heading - adjustAngle) * Math.PI / 180;
                    final float anchorX = (float) Math.sin(headingRadians) * arrowAdjust + 0.5f;
                    final float anchorY = (float) Math.cos(headingRadians) * arrowAdjust + anchorOffset;
                    MarkerOptions shadowMarker = new MarkerOptions()
                            .position(new LatLng(carLocation.getLatitude(), carLocation.getLongitude()))
                            .anchor(anchorX, anchorY)
                            .flat(true)
                            .rotation(heading)
                            .icon(BitmapUtils.getBitmapDescriptor(getActivity(),
                                    R.drawable.icn_car_navigation_pin_shadow,
                                    markerSize));
                    // The shadow is added before the navigation pin.
                    mMap.addMarker(shadowMarker);

                    // navigation marker rotated to the car's heading
                    MarkerOptions marker = new MarkerOptions()
                            .position(new LatLng(carLocation.getLatitude(), carLocation.getLongitude()))
                            .anchor(0.5f, anchorOffset)
                            .flat(true)
                            .rotation(heading)
                            .icon(BitmapUtils.getBitmapDescriptor(getActivity(),
                                    R.drawable.icn_car_navigation_pin,
                                    markerSize));
                    mMap.addMarker(marker);
                }
                // The circle pin is always added and is not rotated. It uses the same size as the
                // navigation pin when that pin is shown.
                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(carLocation.getLatitude(), carLocation.getLongitude()))
                        .anchor(.5f, anchorOffset)
                        .flat(true)
                        .title(getString(R.string.car_car_location))
                        .icon(BitmapUtils.getBitmapDescriptor(getActivity(),
                                R.drawable.icn_car_location_pin_circle,
                                markerSize));
                mMap.addMarker(options);

                // Stored so the recenter button can return to this spot later.
                mCarLocationLatLng = new LatLng(carLocation.getLatitude(), carLocation.getLongitude());
                centerMapInCarMarker(false);
            }
        }
    }

    /**
     * Method checks whether the user has granted location permission to the app.
     * <p>
     * If the user hasn't granted we ask the user for location permission.
     */
    protected void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getAlarmActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            addUserLocationMarker();
        }
        else {
            requestPermission(1004, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * If permission is granted then it adds a blue circle that shows the user's current location on the map.
     */
    protected void addUserLocationMarker() throws SecurityException {
        // setMyLocationEnabled throws SecurityException without location permission. Callers reach
        // here only after the permission check passes or after it is granted.
        if (mMap != null && showUserLocation()) {
            mMap.setMyLocationEnabled(true);
            // We don't need the button - we have ours defined
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    protected boolean showUserLocation() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the map makes refreshMap a no-op until the next onMapReady.
        clearMap();
    }

    /**
     * Removes the map from memory.
     */
    private void clearMap() {
        if (mMap != null) {
            //Clear visuals on the map
            mMap.clear();
            //Destroy the map
            mMap = null;
        }
    }

    /**
     * Updates the view showing the car location.
     */
    protected void updateUI() {
        // The isAdded guard matters because network and polling callbacks can arrive while the
        // fragment is detached.
        if (isAdded() && mSelectedCarItem != null) {
            refreshMap();
            updatePollingStatusView();
        }
    }

    public void locationPermissionGranted() {
        addUserLocationMarker();
    }

    @Override
    public boolean handleBackArrow() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.car_map_fragment);
        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.remove(fragment);
        // commitNow makes the removal complete before finishFragment runs.
        ft.commitNow();

        finishFragment();
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.car_detail_location);
    }

    @Override
    protected void initOptionsMenu(Menu optionsMenu, MenuInflater inflater) {
        super.initOptionsMenu(optionsMenu, inflater);
        addMenuItems(optionsMenu);
    }

    protected void addMenuItems(Menu optionsMenu) {
        if (hasSufficientPermissions(new CarsWritePermissionChecker())) {
            // The menu item uses id 1. Refreshing here sends a locate request for the selected
            // car.
            initializeMenuGlyphButton(optionsMenu, 1, R.string.car_refresh, R.string.car_refresh, R.drawable.icn_refresh,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendLocateCarRequest();
                        }
                    }
            );
        }
    }
}
