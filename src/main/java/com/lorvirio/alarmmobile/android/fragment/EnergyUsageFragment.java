package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.material.tabs.TabLayout;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.view.EnergyUsageView;
import com.lorvirio.alarmmobile.android.webservice.response.GetPowerMeterListResponse;

import java.util.Calendar;

/**
 * The energy usage screen: the graph and legend of the customer's power meter for the last day,
 * week, month or year, chosen with tabs. Each period is compared with the period before it. The
 * graph is drawn by the server at the size of the view, so it is requested once the view is
 * measured.
 */
public class EnergyUsageFragment extends AlarmFragment {

    private static final int[] PERIOD_FIELDS = {Calendar.DAY_OF_YEAR, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};
    private static final int[] PERIOD_LABELS = {R.string.energy_usage_day, R.string.energy_usage_week,
            R.string.energy_usage_month, R.string.energy_usage_year};
    private static final String[] PERIOD_ANALYTICS_NAMES = {"Day", "Week", "Month", "Year"};

    private EnergyUsageView mEnergyUsageView;
    private int mSelectedPeriod;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        TabLayout periodTabs = new TabLayout(getContext());
        for (int label : PERIOD_LABELS) {
            periodTabs.addTab(periodTabs.newTab().setText(label));
        }
        periodTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mSelectedPeriod = tab.getPosition();
                requestGraph();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        root.addView(periodTabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mEnergyUsageView = new EnergyUsageView(getContext(), null);
        mEnergyUsageView.setOnMeasureListener(() -> {
            // Requested on the first measure with a size only; later measures keep the graph.
            mEnergyUsageView.setOnMeasureListener(null);
            mEnergyUsageView.post(this::requestGraph);
        });
        root.addView(mEnergyUsageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /**
     * Asks for the graph of the selected period (ending now) of the customer's first power meter,
     * compared with the period before it.
     */
    private void requestGraph() {
        if (mEnergyUsageView == null || getActivity() == null) {
            return;
        }
        ImageView graph = mEnergyUsageView.findViewById(R.id.energy_usage_graph);
        ProgressBar progressBar = mEnergyUsageView.findViewById(R.id.progress_bar);
        if (graph == null || graph.getMeasuredWidth() == 0) {
            return;
        }
        int field = PERIOD_FIELDS[mSelectedPeriod];
        Calendar to = Calendar.getInstance();
        Calendar from = (Calendar) to.clone();
        from.add(field, -1);
        Calendar compareFrom = (Calendar) from.clone();
        compareFrom.add(field, -1);

        ADCAnalyticsUtilsActions.feature("Energy", "Feature Screen", "View " + PERIOD_ANALYTICS_NAMES[mSelectedPeriod]);
        getApplicationInstance().getEnergyUsageImageDownloader().displayImage(getActivity(), getSelectedCustomerId(),
                getPowerMeterId(), from, to, compareFrom, graph, progressBar, mEnergyUsageView);
    }

    /**
     * The first power meter of the customer; 0 (the server's choice) while the list is unknown.
     */
    private int getPowerMeterId() {
        GetPowerMeterListResponse powerMeters = getApplicationInstance().getCachedResponse(GetPowerMeterListResponse.class);
        if (powerMeters == null || powerMeters.getPowerMeterIds().isEmpty()) {
            return 0;
        }
        return powerMeters.getPowerMeterIds().get(0);
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_energy;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mEnergyUsageView = null;
    }
}
