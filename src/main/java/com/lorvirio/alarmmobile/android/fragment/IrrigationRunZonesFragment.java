/*
 * Builds a form with one zone label and one minute picker per zone id in the arguments, looking up
 * the controller in the cached irrigation details. The start button reads the pickers in order,
 * queues a single turn-on request with the zone ids and durations side by side, and closes the
 * screen. If there is no cache or the controller is not found, the form stays empty and no start
 * button is shown.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.IrrigationUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.TurnOnIrrigationZonesRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.TurnOnIrrigationZonesRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationZoneItem;

import java.util.ArrayList;

/**
 * Chooses how many minutes each of the given zones of a controller waters (starting from the
 * zone's last watering time), then starts them.
 */
public class IrrigationRunZonesFragment extends AlarmFragment {

    private static final String ARG_CONTROLLER_ID = "CONTROLLER_ID";
    private static final String ARG_ZONE_IDS = "ZONE_IDS";
    private static final String ARG_FROM_DASHBOARD = "FROM_DASHBOARD";
    /**
     * Upper bound of each picker; the lower bound is 1, so a zone is never started for zero
     * minutes.
     */
    private static final int MAX_DURATION_MINUTES = 120;
    /**
     * Used when the zone is unknown or its last duration rounds down to zero minutes.
     */
    private static final int DEFAULT_DURATION_MINUTES = 10;

    /**
     * Holds the pickers in the same order as the zone ids, so durations[i] belongs to zoneIds[i].
     * The list is cleared in onCreateView so a recreated view does not keep the old pickers.
     */
    private final ArrayList<NumberPicker> mDurationPickers = new ArrayList<>();

    /**
     * @param fromDashboard whether the screen was opened from the dashboard card (for analytics of
     *                      the polling that follows)
     */
    public static IrrigationRunZonesFragment newInstance(IrrigationControllerItem controller, ArrayList<Integer> zoneIds, boolean fromDashboard) {
        Bundle args = new Bundle();
        args.putInt(ARG_CONTROLLER_ID, controller.getId());
        args.putIntegerArrayList(ARG_ZONE_IDS, zoneIds);
        args.putBoolean(ARG_FROM_DASHBOARD, fromDashboard);
        IrrigationRunZonesFragment fragment = new IrrigationRunZonesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content);

        mDurationPickers.clear();
        IrrigationControllerItem controller = getController();
        ArrayList<Integer> zoneIds = requireArguments().getIntegerArrayList(ARG_ZONE_IDS);
        // Missing cached details, a vanished controller or absent zone ids leave only the empty
        // scroll view.
        if (controller != null && zoneIds != null) {
            for (Integer zoneId : zoneIds) {
                IrrigationZoneItem zone = IrrigationUtils.getZoneFromController(controller, zoneId);
                TextView name = new TextView(getContext());
                // A zone id missing from the controller is still listed, labelled with its number,
                // and its picker starts at the default.
                name.setText(zone != null ? zone.getZoneName() : String.valueOf(zoneId));
                content.addView(name);

                NumberPicker picker = new NumberPicker(getContext());
                picker.setMinValue(1);
                picker.setMaxValue(MAX_DURATION_MINUTES);
                // the last watering duration is in seconds (as the card's progress wheel reads it)
                int lastDuration = zone != null ? zone.getLastWateringDuration() / 60 : 0;
                // Integer division, then clamping: 1500 s gives 25 min; 9000 s gives 150, capped
                // to 120; 30 s gives 0, so the default 10 is used.
                picker.setValue(lastDuration > 0 ? Math.min(lastDuration, MAX_DURATION_MINUTES) : DEFAULT_DURATION_MINUTES);
                content.addView(picker);
                mDurationPickers.add(picker);
            }

            Button start = new Button(getContext());
            start.setText(R.string.irrigation_press_to_start);
            // Passes the same zoneIds list the pickers were built from, which keeps the index
            // pairing with the durations.
            start.setOnClickListener(v -> startZones(controller.getId(), zoneIds));
            content.addView(start);
        }
        return scrollView;
    }

    private IrrigationControllerItem getController() {
        // Returns null when there is no cached details response or no controller has the id from
        // the arguments.
        GetIrrigationDetailsResponse details = getCachedResponse(GetIrrigationDetailsResponse.class);
        if (details == null) {
            return null;
        }
        int controllerId = requireArguments().getInt(ARG_CONTROLLER_ID);
        for (IrrigationControllerItem controller : details.getIrrigationControllerList()) {
            if (controller.getId() == controllerId) {
                return controller;
            }
        }
        return null;
    }

    private void startZones(int controllerId, ArrayList<Integer> zoneIds) {
        ArrayList<Integer> durations = new ArrayList<>();
        for (NumberPicker picker : mDurationPickers) {
            // Picker values are in minutes and are read at tap time, so they reflect what the user
            // chose.
            durations.add(picker.getValue());
        }
        // The origin string is passed on to the listener as comingFrom, alongside the ids and
        // durations.
        String comingFrom = requireArguments().getBoolean(ARG_FROM_DASHBOARD) ? "Dashboard" : "Irrigation";
        TurnOnIrrigationZonesRequest request = new TurnOnIrrigationZonesRequest(getSelectedCustomerId(), controllerId, zoneIds, durations);
        request.setListener(new TurnOnIrrigationZonesRequestListener(request, getApplicationInstance(), controllerId, zoneIds, durations, comingFrom));
        getApplicationInstance().getRequestProcessor().queueRequest(request);
        // The screen closes right after queueing; the listener created here handles the outcome,
        // not this fragment.
        finishFragment();
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_irrigation;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }
}
