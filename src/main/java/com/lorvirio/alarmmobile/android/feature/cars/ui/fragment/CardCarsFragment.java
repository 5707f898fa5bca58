/*
 * A dashboard card that pages through the user's cars, one page per car showing its name, location
 * link, engine state and fuel level, plus a header summarising trouble conditions. Cars-list
 * responses arrive through doHandleUpdate or through the cache check in shouldRefreshCard followed
 * by doRefreshCard. Both paths store mLastResponse, and updateUI then copies its cars into
 * mCarItems, the list handed to the pager adapter. The selected car index is read from session
 * preferences in onResume, tracked through page changes, and written back in onPause. init clears
 * the list and the last response, so each new view starts empty.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.database.SessionInfoPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IssuesInterpreter;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarEngineView;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarFuelView;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarTroubleConditionsView;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse;
import com.lorvirio.alarmmobile.android.feature.common.view.BaseCardPagerAdapter;
import com.lorvirio.alarmmobile.android.feature.common.view.CardPagerPage;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.fragment.DashboardCard;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CardCarsFragment extends AlarmCardFragment
{
    /**
     * A single final list that is cleared and refilled in place, so the same instance is handed to
     * every CarPagerAdapter and read by pages for the car count.
     */
    private final ArrayList<CarItem> mCarItems = new ArrayList<>();

    /**
     * The last cars response applied; shouldRefreshCard compares new cached responses against it
     * to detect changes.
     */
    private GetCarsListResponse mLastResponse;

    private SessionInfoPreferencesAdapter mSessionInfoPreferencesAdapter;

    /**
     * Index into mCarItems of the car shown in the pager.
     */
    private int mCurrentCarPosition;

    private CarTroubleConditionsView mCarTroubleConditionsView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mSessionInfoPreferencesAdapter = new SessionInfoPreferencesAdapter(getActivity());
    }

    @Override
    protected void init(View view)
    {
        // Resetting both lets the first cached response after a new view count as a change in
        // shouldRefreshCard.
        mCarItems.clear();
        mLastResponse = null;

        initViews(view);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Set the current car based on what the app has saved.
        mCurrentCarPosition = mSessionInfoPreferencesAdapter.getCarSelected();
        // When no cars are loaded yet, the saved position is kept until updateUI fills the list.
        // A saved car index that no longer exists falls back to 0.
        if (!mCarItems.isEmpty() && mCurrentCarPosition >= mCarItems.size())
        {
            mCurrentCarPosition = 0;
        }

        // Redraws only when data is already held; otherwise the first response triggers updateUI
        // later.
        if (mLastResponse != null && mLastResponse.getCarsList().size() > 0)
        {
            updateUI();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Persists the current page so the same car is shown after the card resumes.
        mSessionInfoPreferencesAdapter.setCarSelected(mCurrentCarPosition);
    }

    private void initViews(View view)
    {
        // mViewPagerPage and mPageIconLayout are fields inherited from AlarmCardFragment.
        mViewPagerPage = (ViewPager) view.findViewById(R.id.card_cars_pager);
        mPageIconLayout = (LinearLayout) view.findViewById(R.id.card_cars_page_indicator_layout);

        // The adapter starts on the still-empty list; updateUI fills it once cars arrive.
        mViewPagerPage.setAdapter(new CarPagerAdapter(mCarItems));

        initTroubleConditions(view);
    }

    private void initTroubleConditions(View view)
    {
        // The trouble header opens its target screens through this callback, pushed onto the back
        // stack.
        mCarTroubleConditionsView = new CarTroubleConditionsView(getAlarmActivity(), view.findViewById(R.id.card_header_trouble_container), false, fragment -> startNewFragment(fragment, true));
    }

    @Override
    protected void onViewPagerPageChanged(int position)
    {
        super.onViewPagerPageChanged(position);

        // Keeps the index in step with swipes so onPause saves the car the user last viewed.
        mCurrentCarPosition = position;
    }

    @Override
    protected boolean shouldRefreshCard()
    {
        // Nothing cached means no refresh. The first response seen always refreshes, and later
        // ones refresh only when they differ from the previous one; for example, the same cached
        // response returned twice gives true and then false.
        final GetCarsListResponse response = getCachedResponse(GetCarsListResponse.class);
        if (response == null)
        {
            return false;
        }

        if (mLastResponse == null)
        {
            mLastResponse = response;
            return true;
        }

        final boolean result = !mLastResponse.equals(response);
        mLastResponse = response;
        return result;
    }

    @Override
    protected void doRefreshCard()
    {
        // Skipped when the fragment is not active. The redraw is posted to the UI thread because
        // it touches views.
        if (isActiveFragment())
        {
            runOnUiThread(() -> {
                updateUI();
            });
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    protected DashboardCard generateDashboardCard()
    {
        return new CarsDashboardCard();
    }

    @Override
    public void onStart()
    {
        super.onStart();

    }

    @Override
    protected int getContentLayoutResource()
    {
        return R.layout.card_cars_fragment;
    }

    @Override
    protected boolean usesCardOverlay()
    {
        return false;
    }

    private void updateUI()
    {
        // The pager is rebuilt only when the car count changes. For example, holding 2 cars and
        // receiving 3 creates a new adapter, while receiving 2 again refreshes the existing pages
        // in place.
        boolean mReInitViewPager = mLastResponse.getCarsList().size() != mCarItems.size();

        mCarItems.clear();
        mCarItems.addAll(mLastResponse.getCarsList());

        // An off-screen limit of size minus one keeps every page alive; for 3 cars the limit is 2.
        // Math.max keeps the limit at least 1 when there are 0 or 1 cars.
        mViewPagerPage.setOffscreenPageLimit(Math.max(1, mCarItems.size() - 1));
        if (!mCarItems.isEmpty())
        {
            // Guards against a saved index left over from a longer list; for example, index 2 with
            // only 2 cars resets to 0.
            if (mCurrentCarPosition >= mCarItems.size())
            {
                mCurrentCarPosition = 0;
            }
            if (mReInitViewPager)
            {
                initViewPager(new CarPagerAdapter(mCarItems));
            }
            else
            {
                ((CarPagerAdapter) mViewPagerPage.getAdapter()).refreshPages(getContext(), mCarItems);
            }
            // Restores the remembered car. The position was clamped against the list size above.
            mViewPagerPage.setCurrentItem(mCurrentCarPosition);

            // The trouble header is rebuilt from the full car list, not only the car currently
            // shown.
            mCarTroubleConditionsView.refreshTroubleConditions(new IssuesInterpreter(mCarItems));
        }
        else
        {
            // An empty car list hides the card instead of showing an empty pager.
            toggleCard(false);
        }
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle args)
    {
        if (response instanceof GetCarsListResponse)
        {
            // Other response types are ignored by this card.
            handleGetCarsListResponse((GetCarsListResponse)response);
        }
    }

    private void handleGetCarsListResponse(GetCarsListResponse response)
    {
        mLastResponse = response;

        updateUI();
    }

    /**
     * One pager page bound to one car. Its layout is inflated once, and refresh re-applies the
     * car's values to the same views.
     */
    private class CarPagerPage implements CardPagerPage<CarItem>
    {
        private CarItem carItem;

        private final View mPage;

        CarPagerPage(CarItem initialCar)
        {
            this.carItem = initialCar;

            // Inflated without attaching to the pager; the pager adapter adds the view itself.
            mPage = LayoutInflater.from(getAlarmActivity()).inflate(R.layout.card_cars_content_page, mViewPagerPage, false);
            refresh();
        }

        @Override
        public View getPage()
        {
            return mPage;
        }

        private void initCarName()
        {
            // Name
            TextView nameTextView = (TextView)mPage.findViewById(R.id.car_name);
            nameTextView.setText(carItem.getName());
            // The name is shown only when there is more than one car, since a single car needs no
            // label.
            nameTextView.setVisibility(mCarItems.size() > 1 ? View.VISIBLE : View.GONE);
        }

        private void initLocationView()
        {
            // Location
            View locationView = mPage.findViewById(R.id.car_location_status);
            locationView.setVisibility(View.VISIBLE);
            locationView.setOnClickListener(clickedView -> {
                // The target is read at click time from the dashboard card; when it is null, the
                // tap does nothing.
                if (mDashboardCard.getFragmentToLaunch() != null)
                {
                    startNewFragment(mDashboardCard.getFragmentToLaunch(), true);
                }
            });
        }

        private void initEngineStatus()
        {
            // Engine Status
            CarEngineView engineView = (CarEngineView) mPage.findViewById(R.id.car_engine_status);
            engineView.setVisibility(View.VISIBLE);
            engineView.setEngineState(carItem.isEngineOn(), carItem.getEngineStatusDate());
        }

        private void initFuelLevel()
        {
            // Fuel Level
            CarFuelView fuelView = (CarFuelView) mPage.findViewById(R.id.car_fuel);
            // Cars that do not support fuel level hide the fuel view, but the level is still set
            // on it.
            fuelView.setVisibility(carItem.getSupportsFuelLevel() ? View.VISIBLE : View.GONE);
            fuelView.showFuelText(carItem.getSupportsFuelLevel());
            fuelView.setFuelLevel(carItem.getFuelLevel());
        }

        @Override
        public void refresh()
        {
            initCarName();
            initLocationView();
            initEngineStatus();
            initFuelLevel();
        }

        @Override
        public void refresh(CarItem data)
        {
            // Rebinds this page to a new car without inflating again; used when the pager
            // refreshes pages in place.
            this.carItem = data;
            refresh();
        }
    }

    private class CarPagerAdapter extends BaseCardPagerAdapter<CarPagerPage, CarItem>
    {
        CarPagerAdapter(List<CarItem> items)
        {
            super(items);
        }

        /**
         * Called by the base adapter to create a page for each car in the list.
         */
        @Override
        public CarPagerPage getPageForItem(Context context, CarItem item)
        {
            return new CarPagerPage(item);
        }
    }

}
