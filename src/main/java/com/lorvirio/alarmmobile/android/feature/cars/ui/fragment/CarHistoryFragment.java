/*
 * Shows the selected car's trips as a day-grouped list in a RecyclerView built in code. Trips
 * arrive either from the cached GetAllTripsResponse when the fragment starts, or through
 * doHandleUpdate when a GetAllTripsRequest finishes. Both paths go through showTrips, which groups
 * the trips with CarDayTrips.groupByDay and notes in mTripsCarId which car they belong to.
 * setSelectedCar empties the list when the car changes, and shouldRefreshTripsList lets the
 * holding screen decide whether to request trips again. Taps in the adapter come back through
 * showTripDetails, which opens the details fragment.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips;
import com.lorvirio.alarmmobile.android.feature.cars.ui.adapter.CarHistoryAdapter;
import com.lorvirio.alarmmobile.android.feature.cars.ui.adapter.CarHistoryAdapterInterface;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetAllTripsRequest;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetAllTripsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The trips tab of the cars screen: the selected car's trips grouped by day, each day expandable
 * to its trips; a trip opens its details.
 */
public class CarHistoryFragment extends BaseCarFragment implements CarHistoryAdapterInterface
{
    private CarHistoryAdapter mAdapter;
    private List<CarDayTrips> mCarDayTrips = new ArrayList<>();
    /**
     * Device id of the car whose trips mCarDayTrips holds; -1 until trips have been shown, or when
     * they were shown with no car selected.
     */
    private int mTripsCarId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new CarHistoryAdapter(inflater.getContext());
        // Routes trip taps from the adapter back to showTripDetails.
        mAdapter.setListener(this);
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        GetAllTripsResponse response = getCachedResponse(GetAllTripsResponse.class);
        // Cached trips are only shown once a car is selected; otherwise the list stays empty and
        // shouldRefreshTripsList keeps reporting true.
        if (response != null && mSelectedCarItem != null)
        {
            showTrips(response);
        }
    }

    /**
     * The trips are fetched again when another car was selected or none were shown yet.
     */
    public boolean shouldRefreshTripsList()
    {
        // Example: trips shown for device 7 with car 7 still selected gives false; selecting car
        // 9, or having an empty trip list, gives true.
        return mSelectedCarItem == null || mTripsCarId != mSelectedCarItem.getDeviceId() || mCarDayTrips.isEmpty();
    }

    @Override
    public void setSelectedCar(CarItem carItem)
    {
        super.setSelectedCar(carItem);
        // mTripsCarId is left unchanged here, so shouldRefreshTripsList keeps returning true until
        // the new car's trips arrive; the adapter is only updated once the view exists.
        if (carItem != null && carItem.getDeviceId() != mTripsCarId)
        {
            mCarDayTrips = new ArrayList<>();
            if (mAdapter != null)
            {
                mAdapter.setAdapterItems(mCarDayTrips);
            }
        }
    }

    @Override
    public boolean isPageFragment()
    {
        return true;
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName)
    {
        // Matched by canonical class name, so only GetAllTripsRequest results reach
        // doHandleUpdate.
        return GetAllTripsRequest.class.getCanonicalName().equals(requestClassName);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extras)
    {
        if (response instanceof GetAllTripsResponse)
        {
            showTrips((GetAllTripsResponse) response);
        }
    }

    @Override
    public void showTripDetails(ArrayList<CarDayTrips> carDayTripsList, int tripPosition, int selectedDay)
    {
        Bundle args = new Bundle();
        // Passes the whole day list plus two indexes rather than a single trip; the list goes in
        // as Serializable, which CarDayTrips and TripItem both implement.
        args.putInt("tripIndex", tripPosition);
        args.putInt("dayIndex", selectedDay);
        args.putSerializable("carDayItems", carDayTripsList);
        if (mSelectedCarItem != null)
        {
            args.putSerializable("carLastLocation", mSelectedCarItem.getLastKnownLocation());
        }
        CarHistoryTripDetailsFragment fragment = new CarHistoryTripDetailsFragment();
        fragment.setArguments(args);
        startNewFragment(fragment, true);
    }

    private void showTrips(GetAllTripsResponse response)
    {
        showProgressBar(false);
        // Records the car first, so that shouldRefreshTripsList compares against the car these
        // trips were actually shown for.
        mTripsCarId = mSelectedCarItem != null ? mSelectedCarItem.getDeviceId() : -1;
        // Days are cut at midnight in the device's default time zone, and trips without a start
        // time are dropped.
        mCarDayTrips = CarDayTrips.groupByDay(response.getTripList(), TimeZone.getDefault());
        if (mAdapter != null)
        {
            mAdapter.setAdapterItems(mCarDayTrips);
        }
    }
}
