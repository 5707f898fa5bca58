/*
 * Lists one trip's alerts in a RecyclerView built in code, under a driving-alerts title with a
 * back arrow. The trip comes from setTripItem if that was called before onCreate, and otherwise
 * from the "tripItem" argument.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.cars.ui.adapter.CarTripAlertsAdapter;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;

import java.util.ArrayList;

/**
 * The alerts of one trip, as a list; the trip comes as the "tripItem" argument (or setTripItem).
 */
public class CarHistoryTripAlertsFragment extends AlarmFragment
{
    private TripItem mTripItem;

    public void setTripItem(TripItem tripItem)
    {
        mTripItem = tripItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A trip given through setTripItem takes precedence. When the system recreates the
        // fragment only its arguments are restored, so the argument is the source that survives
        // recreation.
        if (mTripItem == null && getArguments() != null)
        {
            mTripItem = (TripItem) getArguments().getSerializable("tripItem");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Without a trip the adapter gets an empty list and shows no rows.
        recyclerView.setAdapter(new CarTripAlertsAdapter(inflater.getContext(),
                mTripItem != null ? mTripItem.getTripAlertsList() : new ArrayList<>()));
        return recyclerView;
    }

    @Override
    public int getTitleResource()
    {
        return R.string.car_accessibility_driving_alerts;
    }

    @Override
    public boolean hasTitle()
    {
        return true;
    }

    @Override
    public boolean showBackArrow()
    {
        return true;
    }
}
