/*
 * Shows the cars screen: a status tab and a trips tab for one car, picked with an action bar
 * spinner when there are two or more cars. onStart fills the screen from a cached car list
 * response if one exists, and it starts a refresh only on a fresh instance whose cache is stale
 * and while no polling runs. Car list responses from both the request path and the polling path go
 * through handleGetCarsListResponse, which rebuilds the UI around the stored selected index and
 * pushes the chosen car into both child fragments. The fragment fields are set on creation,
 * replaced by restored instances and then by the instances the pager actually attaches, and they
 * are saved into the instance state. A settings screen opens from the cog button, or once when a
 * car group id comes in the arguments.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.database.SessionInfoPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetAllTripsRequest;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CarStatusListenerInterface so the status tab can call back here to ask for location
 * permission or to open the full-screen map.
 */
public class CarsFragment extends AlarmFragment implements CarStatusListenerInterface
{
    private static final String EXTRA_CAR_GROUP_ID = "EXTRA_CAR_GROUP_ID";
    private static final String EXTRA_SHOW_BACK_ARROW = "EXTRA_SHOW_BACK_ARROW";
    private static final String EXTRA_COMING_FROM_FEATURE_SCREEN = "EXTRA_COMING_FROM_FEATURE_SCREEN";

    /**
     * Key for the first-time flag; onSaveInstanceState always writes false under it, so a restored
     * instance never counts as first time.
     */
    private static final String FIRST_TIME = "FIRST_TIME";

    /**
     * Keys under which the two child fragments are put into and read back from the saved state
     * through the child fragment manager.
     */
    private static final String FRAGMENT_ID_CAR_STATUS = "carStatusFragmentId";
    private static final String FRAGMENT_ID_CAR_HISTORY = "carHistoryFragmentId";

    /**
     * Matched in onRequestPermissionsResult to route the location permission result to the status
     * tab.
     */
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 1004;

    private SessionInfoPreferencesAdapter mSessionInfoPreferencesAdapter;

    private TabLayout mSlidingTabs;

    private ViewPager mCarPager;
    private CarStatusFragment mCarStatusFragment;
    private CarHistoryFragment mCarHistoryFragment;
    private FrameLayout mCarPagerContainer;
    private TextView mNoCarsPlaceholder;

    /**
     * Starts empty so the title and spinner checks work before any response arrives; it is then
     * replaced by the list object the response returns.
     */
    private List<CarItem> mCarList = new ArrayList<>();
    /**
     * Stays null until the first updateUI builds it in the same order as mCarList.
     */
    private ArrayList<String> mCarNames;
    /**
     * Index into both mCarList and mCarNames, and also persisted through setCarSelected.
     */
    private int mCurrentCarPosition;
    /**
     * Kept so that a fresh response can find the same car again with equals.
     */
    private CarItem mSelectedCarItem;

    // whether or not this is the first time this fragment instance is being created, since
    // possibly being restored from a backstack.
    private boolean mFirstTime = true;

    public static CarsFragment newInstance(
            String carGroupId,
            boolean showBackArrow,
            boolean comingFromFeatureScreen)
    {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CAR_GROUP_ID, carGroupId);
        bundle.putBoolean(EXTRA_SHOW_BACK_ARROW, showBackArrow);
        bundle.putBoolean(EXTRA_COMING_FROM_FEATURE_SCREEN, comingFromFeatureScreen);

        CarsFragment fragment = new CarsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The result of super.onCreateView is ignored; the layout is inflated without attaching,
        // since the fragment manager adds the returned view.
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.cars_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must exist before onStart, because updateUI and the spinner methods read the persisted
        // car index from it.
        mSessionInfoPreferencesAdapter = new SessionInfoPreferencesAdapter(getActivity());

        if (savedInstanceState != null)
        {
            mFirstTime = savedInstanceState.getBoolean(FIRST_TIME);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        // The cog button opens settings with no group id, which launchSettingsFragment turns into
        // its default group.
        super.initializeMenuGlyphButton(menu, 1, R.string.cars_settings, R.string.cars_settings, R.drawable.icn_cog, new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                launchSettingsFragment();
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();

        GetCarsListResponse carsResponse = getCachedResponse(GetCarsListResponse.class);
        // A cached list is shown at once, and trips are asked for only after updateUI has set
        // mCurrentCarPosition. With no cache, the progress bars show only on child tabs that are
        // already visible.
        if (carsResponse != null)
        {
            mCarList = carsResponse.getCarsList();
            updateUI();
            getAllTripsForCarItem();
        }
        else
        {
            showProgressBar(true);
        }

        // Skipped while polling, while the cache is still fresh, or on a restored instance. The
        // check also fails after the settings auto-launch below has cleared mFirstTime.
        if (!isPolling() && shouldRefreshCachedResponse(GetCarsListResponse.class) && mFirstTime)
        {
            doRefresh();
        }

        final String carGroupId = BundleUtils.getAndRemoveString(getArguments(), EXTRA_CAR_GROUP_ID);

        // Clearing mFirstTime here makes the settings screen open automatically at most once for
        // this instance, even though onStart runs again on return.
        if (!BaseStringUtils.isNullOrEmpty(carGroupId) && mFirstTime)
        {
            mFirstTime = false;

            launchSettingsFragment(carGroupId);
        }
    }

    @Override
    public void doRefresh()
    {
        fetchCarList();
    }

    private void fetchCarList()
    {
        // Only the status tab shows progress for this request. isUpdateRelevant accepts this
        // request's class name.
        showStatusFragmentProgressBar(true);

        GetCarsListRequest request = new GetCarsListRequest(getSelectedCustomerId());
        request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
        getApplicationInstance().getRequestProcessor().queueRequest(request);
    }

    private void showHistoryFragmentProgressBar(boolean show)
    {
        // Calls into the child only while it is visible, so before the pager has shown it this
        // does nothing.
        if (mCarHistoryFragment != null && mCarHistoryFragment.isVisible())
        {
            mCarHistoryFragment.showProgressBar(show);
        }
    }

    private void showStatusFragmentProgressBar(boolean show)
    {
        if (mCarStatusFragment != null && mCarStatusFragment.isVisible())
        {
            mCarStatusFragment.showProgressBar(show);
        }
    }

    private void showProgressBar(boolean show)
    {
        showHistoryFragmentProgressBar(show);
        showStatusFragmentProgressBar(show);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the adapter is built, because CarPagerAdapter copies the two fragment
        // fields into its page list in its constructor.
        createFragments(savedInstanceState);
        mCarPager = view.findViewById(R.id.car_pager);
        mCarPagerContainer = view.findViewById(R.id.car_pager_container);
        CarPagerAdapter carPagerAdapter = new CarPagerAdapter(getActivity(), getChildFragmentManager());
        mCarPager.setAdapter(carPagerAdapter);
        mNoCarsPlaceholder = view.findViewById(R.id.no_cars_placeholder);

        mSlidingTabs = view.findViewById(R.id.sliding_tab_layout);
        // setupWithViewPager is posted to the tab layout's message queue, so it runs after
        // onViewCreated returns rather than during it.
        mSlidingTabs.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSlidingTabs.setupWithViewPager(mCarPager);
            }
        });
    }

    /**
     * On restore the child fragment manager returns the saved instances; a new fragment is created
     * only when nothing was saved under a key.
     */
    private void createFragments(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            FragmentManager fragmentManager = getChildFragmentManager();
            mCarStatusFragment = (CarStatusFragment) fragmentManager.getFragment(savedInstanceState, FRAGMENT_ID_CAR_STATUS);
            mCarHistoryFragment = (CarHistoryFragment) fragmentManager.getFragment(savedInstanceState, FRAGMENT_ID_CAR_HISTORY);
        }

        if (mCarStatusFragment == null)
        {
            mCarStatusFragment = new CarStatusFragment();
        }

        if (mCarHistoryFragment == null)
        {
            mCarHistoryFragment = new CarHistoryFragment();
        }

        // Set on every path, because a restored status fragment is a new object that has not yet
        // got this listener.
        mCarStatusFragment.setListener(this);
    }

    private void updateUI()
    {
        mCarNames = new ArrayList<>();
        for (CarItem car : mCarList)
        {
            mCarNames.add(car.getName());
        }

        // With an empty list no car is selected and only the placeholder shows; the pager and tabs
        // are hidden.
        final boolean carsConfigured = !mCarList.isEmpty();

        if (carsConfigured)
        {
            // The stored index is clamped to the new list. For example, a stored 3 with only 2
            // cars selects 0, while a stored 1 with 2 cars keeps 1.
            mCurrentCarPosition = mSessionInfoPreferencesAdapter.getCarSelected()
                    < mCarNames.size() ? mSessionInfoPreferencesAdapter.getCarSelected() : 0;

            loadSpinner(mCarNames, mCurrentCarPosition);
            updateSelectedCar(mCarList.get(mCurrentCarPosition));
        }

        // Lets the activity read this fragment's title, spinner and other properties again now
        // that the list has changed.
        getAlarmActivity().updateForFragmentProperties(this);

        mNoCarsPlaceholder.setVisibility(carsConfigured ? View.GONE : View.VISIBLE);
        mCarPagerContainer.setVisibility(carsConfigured ? View.VISIBLE : View.GONE);
        mSlidingTabs.setVisibility(carsConfigured ? View.VISIBLE : View.GONE);
    }

    protected void loadSpinner(List<String> carNames, int selectedCar)
    {
        getAlarmActivity().updateSpinner(carNames, selectedCar);
    }

    @Override
    public boolean hasTitle()
    {
        // A plain title shows only when there is no spinner, that is with at most one car.
        return !hasFragmentActionBarSpinner();
    }

    @Override
    public String getTitleString()
    {
        // With exactly one car its name is the title; with none the generic cars title is used.
        return mCarList.size() > 0 ? mCarList.get(0).getName() : getResources().getString(R.string.cars_title);
    }

    @Override
    public boolean hasFragmentActionBarSpinner()
    {
        return mCarList.size() > 1;
    }

    @Override
    public void onItemSelected(int position, boolean isFirstTimeSelected, boolean isSystemGenerated)
    {
        // Reselecting the current car is ignored, so no trips request is sent for it.
        if (mCurrentCarPosition != position)
        {
            updateSelectedSpinnerItem(position);
        }
    }

    @Override
    public List<String> getListForSwipeSpinner()
    {
        return mCarNames;
    }

    @Override
    public int getSelectedItemInListForSwipeSpinner()
    {
        // Uses the same clamp as updateUI, so the spinner and mCurrentCarPosition agree after a
        // list shrinks.
        return mSessionInfoPreferencesAdapter.getCarSelected() < mCarNames.size() ? mSessionInfoPreferencesAdapter.getCarSelected() : 0;
    }

    @Override
    public boolean hasActionBarShadow()
    {
        return false;
    }

    @Override
    public boolean checkForShowBackArrowInArgs()
    {
        return true;
    }

    @Override
    public int getTitleResource()
    {
        return R.string.menu_cars;
    }

    @Override
    public boolean showHistory()
    {
        return false;
    }

    private void updateSelectedSpinnerItem(int selectedPosition)
    {
        boolean hasChanged = mCurrentCarPosition != selectedPosition;

        if (hasChanged)
        {
            // An index past the list end falls back to 0. The result is persisted before the car
            // is pushed to the tabs and its trips are requested.
            mCurrentCarPosition = selectedPosition < mCarList.size() ? selectedPosition : 0;
            mSessionInfoPreferencesAdapter.setCarSelected(mCurrentCarPosition);

            updateSelectedCar(mCarList.get(mCurrentCarPosition));
            getAllTripsForCarItem();
        }
    }

    private void updateSelectedCar(CarItem selectedCar)
    {
        mSelectedCarItem = selectedCar;

        mCarStatusFragment.setSelectedCar(selectedCar);
        mCarHistoryFragment.setSelectedCar(selectedCar);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        FragmentManager fragmentManager = getChildFragmentManager();

        // putFragment is used only for fragments currently added to the child manager; otherwise
        // the key stays absent, and createFragments makes a new fragment.
        if (mCarStatusFragment != null && mCarStatusFragment.isAdded())
        {
            fragmentManager.putFragment(outState, FRAGMENT_ID_CAR_STATUS, mCarStatusFragment);
        }

        if (mCarHistoryFragment != null && mCarHistoryFragment.isAdded())
        {
            fragmentManager.putFragment(outState, FRAGMENT_ID_CAR_HISTORY, mCarHistoryFragment);
        }

        outState.putBoolean(FIRST_TIME, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T theResponse, Bundle outBundle)
    {
        // Hides both progress bars for any relevant response, including trips responses, which
        // this method does not handle further.
        showProgressBar(false);

        if (theResponse instanceof GetCarsListResponse)
        {
            GetCarsListResponse carsListResponse = (GetCarsListResponse) theResponse;
            handleGetCarsListResponse(carsListResponse, outBundle);
        }
    }

    private void handleGetCarsListResponse(GetCarsListResponse carsListResponse, Bundle bundle)
    {
        mCarList = carsListResponse.getCarsList();
        // The userRequested flag comes from the result bundle and counts as false when it is
        // missing, as with a background refresh.
        final boolean userRequested = bundle.getBoolean("userRequested", false);
        boolean fetchTrips = false;

        for (CarItem carItem : carsListResponse.getCarsList())
        {
            // Matches the previously selected car by equals. If that car is gone from the new
            // list, no trips fetch and no polling start here.
            if (carItem.equals(mSelectedCarItem))
            {
                updateSelectedCar(carItem);

                if (userRequested)
                {
                    fetchTrips = true;
                }

                // A matching car that needs a status update starts location polling, passing on
                // whether the user asked for the refresh.
                if (carItem.getNeedsStatusUpdate())
                {
                    startLocationPolling(carItem, userRequested);
                }
            }
        }

        updateUI();

        // Trips are fetched after updateUI has set the position against the new list.
        if (fetchTrips)
        {
            getAllTripsForCarItem();
        }
    }

    private void startLocationPolling(CarItem carItem, boolean userRequested)
    {
        getApplicationInstance().getUberPollingManager()
                .startPollingLocateCar(carItem.getDeviceId(), carItem.getCustomerId(), userRequested);
    }

    private void getAllTripsForCarItem()
    {
        // Needs a non-empty list and lets the history tab decide whether its trips are stale. The
        // device id comes from the car at mCurrentCarPosition, not from mSelectedCarItem.
        if (!mCarList.isEmpty() && mCarHistoryFragment != null && mCarHistoryFragment.shouldRefreshTripsList())
        {
            showHistoryFragmentProgressBar(true);
            GetAllTripsRequest allTripsRequest = new GetAllTripsRequest(getSelectedCustomerId(), mCarList.get(mCurrentCarPosition).getDeviceId());
            allTripsRequest.setListener(new BaseModelRequestListener<>(allTripsRequest, getApplicationInstance()));
            getApplicationInstance().getRequestProcessor().queueRequest(allTripsRequest);
        }
    }

    public List<CarItem> getCarList()
    {
        return mCarList;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_LOCATION_PERMISSION:
                // Only a fine location grant for this request code reaches the status tab; a
                // denial is dropped silently.
                if (isPermissionGranted(permissions, grantResults, "android.permission.ACCESS_FINE_LOCATION"))
                {
                    mCarStatusFragment.locationPermissionGranted();
                }
                break;
            default:
                // Results for any other request code are ignored.
                return;
        }
    }

    @Override
    public void requestLocationPermission()
    {
        requestPermission(REQUEST_CODE_LOCATION_PERMISSION, "android.permission.ACCESS_FINE_LOCATION");
    }

    @Override
    public void showFullScreenMap(CarItem carItem)
    {
        // The full-screen map gets the car passed in by the status tab, which may differ from
        // mSelectedCarItem.
        BaseCarFragment carLocationFragment = new CarLocationFragment();
        carLocationFragment.setSelectedCar(carItem);

        startNewFragment(carLocationFragment, true);
    }

    @Override
    public boolean isUpdateRelevant(String requestIdentifier)
    {
        // Requests are recognised by canonical class name, so only car list and trips results
        // reach doHandleUpdate.
        return GetAllTripsRequest.class.getCanonicalName().equals(requestIdentifier) || GetCarsListRequest.class.getCanonicalName().equals(requestIdentifier);
    }

    @Override
    public <T extends BaseResponse> void doUberPollingSucceeded(T theResponse, Bundle outBundle)
    {
        // Polling results go through the same handling as direct responses but leave the progress
        // bars untouched.
        if (theResponse instanceof GetCarsListResponse)
        {
            GetCarsListResponse carsListResponse = (GetCarsListResponse) theResponse;
            handleGetCarsListResponse(carsListResponse, outBundle);
        }
    }

    /**
     * Two fixed pages: position 0 is the status tab and position 1 the trips tab.
     */
    private class CarPagerAdapter extends FragmentPagerAdapter
    {
        private Context context;
        private List<BaseCarFragment> fragmentList;

        public CarPagerAdapter(Context context, FragmentManager fragmentManager)
        {
            super(fragmentManager);
            this.context = context;
            fragmentList = new ArrayList<>();
            // The list holds whatever the fields point to at construction time; the pages that are
            // really shown are tracked in instantiateItem.
            fragmentList.add(mCarStatusFragment);
            fragmentList.add(mCarHistoryFragment);
        }

        @Override
        public BaseCarFragment getItem(int position)
        {
            return fragmentList.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position)
        {
            switch (position)
            {
                case 0:
                    return context.getResources().getString(R.string.car_status_tab);
                case 1:
                    return context.getResources().getString(R.string.car_trips_tab);
            }

            // Not reached for the two positions getCount allows.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // FragmentPagerAdapter can hand back a fragment the child manager already holds
            // instead of the one from getItem, so the fields are reassigned to the instance that
            // is actually attached.
            BaseCarFragment fragment = (BaseCarFragment) super.instantiateItem(container, position);

            switch (position)
            {
                case 0:
                    mCarStatusFragment = ((CarStatusFragment) fragment);
                    break;
                case 1:
                    mCarHistoryFragment = ((CarHistoryFragment) fragment);
                    break;
            }

            return fragment;
        }


        @Override
        public int getCount()
        {
            return fragmentList.size();
        }
    }

    private void launchSettingsFragment()
    {
        launchSettingsFragment(null);
    }

    private void launchSettingsFragment(String carGroupId)
    {
        Resources r = getResources();

        // With no group id, or with exactly one car, a fixed default group id string is used.
        if (carGroupId == null || getCarList().size() == 1)
        {
            carGroupId = "1:0";
        }

        // Arguments may be missing, in which case both flags are false.
        final boolean showBackArrow = getArguments() != null && getArguments().getBoolean(EXTRA_SHOW_BACK_ARROW);
        final boolean comingFromFeatureScreen = getArguments() != null && getArguments().getBoolean(EXTRA_COMING_FROM_FEATURE_SCREEN);

        // Opens the settings framework for car settings, with the group id, the save success and
        // failure messages and the back arrow flags from the arguments.
        SettingsFrameworkFragment frag = SettingsFrameworkFragment.newInstance(carGroupId, "", SettingsListRequestTypeEnum.GET_CAR_SETTINGS,
                true, false, r.getString(R.string.car_settings_save_success), r.getString(R.string.car_settings_save_fail),
                showBackArrow, comingFromFeatureScreen, false, -1L, null);

        startNewFragment(frag, true);
    }
}
