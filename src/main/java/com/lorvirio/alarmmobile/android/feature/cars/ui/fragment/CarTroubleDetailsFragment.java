/*
 * Shows the error codes of one car issue in a list and lets the user web-search any code. The
 * issue travels as a Serializable in the fragment arguments under "carIssueItem". onCreate reads
 * it back before any view exists, and onViewCreated builds the adapter from its error code list.
 * The adapter calls searchInBrowser through CarErrorAdapterInterface, which fires a web-search
 * intent. The title is the issue's description when an issue is present, otherwise a generic
 * string.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.cars.ui.adapter.CarErrorAdapterInterface;
import com.lorvirio.alarmmobile.android.feature.cars.ui.adapter.CarTroubleDetailsAdapter;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

public class CarTroubleDetailsFragment extends AlarmFragment implements CarErrorAdapterInterface
{
    private CarIssueItem mIssueItem;

    public static CarTroubleDetailsFragment newInstance(CarIssueItem carIssueItem)
    {
        CarTroubleDetailsFragment fragment = new CarTroubleDetailsFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate and written in onSaveInstanceState.
        args.putSerializable("carIssueItem", carIssueItem);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.car_trouble_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        this.initViews(view);
    }

    private void initViews(View view)
    {
        RecyclerView errorRecyclerView = view.findViewById(R.id.error_recycler_view);
        // Depends on onCreate having loaded mIssueItem from the arguments; a fragment created
        // without arguments leaves it null here.
        CarTroubleDetailsAdapter troubleAdapter = new CarTroubleDetailsAdapter(this.getActivity(), this.mIssueItem.getErrorCodeList(), this);
        errorRecyclerView.setAdapter(troubleAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        errorRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        if (args != null)
        {
            // Runs before onCreateView, so the issue is ready by the time initViews builds the
            // list.
            this.mIssueItem = (CarIssueItem) args.getSerializable("carIssueItem");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stores the issue under the same key that is used in the arguments.
        outState.putSerializable("carIssueItem", this.mIssueItem);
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
        if (this.mIssueItem != null)
        {
            // Uses the issue's own description as the screen title; the generic string is the
            // fallback only when no issue was loaded.
            return this.mIssueItem.getIssueDesc();
        }
        return getString(R.string.cars_trouble_conditions);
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

    @Override
    public void searchInBrowser(String searchQueryText)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            // The error code text is formatted into a string resource to build the full query
            // passed as the search extra.
            intent.putExtra(SearchManager.QUERY, this.getString(R.string.car_error_code_search, searchQueryText));
            this.startActivity(intent);
        }
        catch (ActivityNotFoundException ex)
        {
            // When no installed app handles web search, the failure is only logged and the tap has
            // no visible effect.
            BaseLogger.w(ex, "Failed to find app to search for error code.");
        }
    }
}
