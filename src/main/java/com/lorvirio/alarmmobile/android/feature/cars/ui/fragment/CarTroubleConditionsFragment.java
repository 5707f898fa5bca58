/*
 * Lists the cars that have trouble conditions, taken from the cached cars-list response and
 * filtered by CarUtils, in a RecyclerView. onViewCreated finds the list view and then calls
 * updateUI. On first use updateUI builds the adapter and a linear layout manager; on later calls
 * it swaps the adapter's items and notifies it. The adapter calls back into this fragment through
 * CarTroubleAdapterInterface: an issue opens CarTroubleDetailsFragment, and a document opens the
 * car settings screen for a file id. onDestroyView drops both view references, so the next view
 * gets a new adapter.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.cars.ui.adapter.CarTroubleAdapterInterface;
import com.lorvirio.alarmmobile.android.feature.cars.ui.adapter.CarTroubleConditionsAdapter;
import com.lorvirio.alarmmobile.android.feature.cars.util.CarUtils;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;

import java.util.List;

public class CarTroubleConditionsFragment extends AlarmFragment implements CarTroubleAdapterInterface
{
    private RecyclerView mCarTroubleRecyclerView;
    private CarTroubleConditionsAdapter mTroubleAdapter;

    public static CarTroubleConditionsFragment newInstance()
    {
        return new CarTroubleConditionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.car_trouble_conditions_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because updateUI attaches the adapter to
        // mCarTroubleRecyclerView and would fail on a null field.
        this.initViews(view);
        this.updateUI();
    }

    private void initViews(View view)
    {
        this.mCarTroubleRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_list_trouble_id);
    }

    private void updateUI()
    {
        // With no cached cars response, or when the fragment is not attached, nothing is bound and
        // the list stays empty.
        GetCarsListResponse response = getCachedResponse(GetCarsListResponse.class);
        if (isAdded() && response != null)
        {
            List<CarItem> carsWithTroubleList = CarUtils.getCarsWithTroubleConditions(response.getCarsList());
            // The adapter is null on the first pass and again after onDestroyView, so each new
            // view gets an adapter bound to its own RecyclerView.
            if (this.mTroubleAdapter == null)
            {
                this.mTroubleAdapter = new CarTroubleConditionsAdapter(this.getActivity(), carsWithTroubleList, this);
                this.mCarTroubleRecyclerView.setAdapter(this.mTroubleAdapter);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
                this.mCarTroubleRecyclerView.setLayoutManager(layoutManager);
            }
            else
            {
                // The adapter is reused, so only its items are replaced and a full redraw is
                // requested.
                this.mTroubleAdapter.setAdapterItems(carsWithTroubleList);
                this.mTroubleAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public boolean handleBackArrow()
    {
        finishFragment();
        return true;
    }

    @Override
    public String getTitleString()
    {
        return getString(R.string.cars_issues_text);
    }

    @Override
    public void onDestroyView()
    {
        // Both references are cleared so the destroyed view and its adapter are not held after the
        // view is gone, and updateUI rebuilds them next time.
        if (this.mCarTroubleRecyclerView != null)
        {
            this.mCarTroubleRecyclerView = null;
        }
        if (this.mTroubleAdapter != null)
        {
            this.mTroubleAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showIssueDetails(CarIssueItem item)
    {
        // Issues without error codes are ignored, because the details screen shows only that
        // issue's error code list.
        if (!item.isErrorCodeListEmpty())
        {
            startNewFragment(CarTroubleDetailsFragment.newInstance(item), true);
        }
    }

    @Override
    public void goToDocumentDetails(long fileId)
    {
        // Opens the car settings list for the given fileId with fixed display flags. The save
        // success and failure messages are passed as already-resolved strings.
        this.startNewFragment(SettingsFrameworkFragment.newInstance("1:0", "", SettingsListRequestTypeEnum.GET_CAR_SETTINGS, true, false, this.getResources().getString(R.string.car_settings_save_success),
                this.getResources().getString(R.string.car_settings_save_fail), true, false, false, fileId, null), true);
    }

    @Override
    public int getTitleResource()
    {
        return R.string.menu_cars;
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

    @Override
    public boolean showHistory()
    {
        return false;
    }
}
