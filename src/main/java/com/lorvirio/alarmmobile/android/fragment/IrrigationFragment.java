/*
 * Draws the irrigation screen from code alone: one vertical list in a ScrollView, cleared and
 * rebuilt from a GetIrrigationDetailsResponse on every update. onStart first shows the cached
 * details, then queues a fresh details request. Updates for the details, stop and turn-on requests
 * all lead back to showControllers, using the cached details when the response carries none. For
 * each controller, the pending-command state polled through IrrigationUtils overrides what the
 * server reported, so a command the user just sent shows up before the server confirms it.
 * Stopping is done in two steps: a confirmation dialog, then onDialogFinished queues the stop
 * request.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.IrrigationRunZonesPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.IrrigationUtils;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.StopIrrigationWateringRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.GetIrrigationDetailsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.StartIrrigationScheduleRequest;
import com.lorvirio.alarmmobile.android.webservice.request.StopIrrigationWateringRequest;
import com.lorvirio.alarmmobile.android.webservice.request.TurnOnIrrigationZonesRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationScheduleItem;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationZoneItem;

import java.util.Date;

/**
 * The irrigation screen: each controller with its state (standby, rain delay, watering), its
 * zones, each zone watering now or showing when it was last watered, and its schedules, each of
 * which can be started. While a zone waters, the controller can be stopped (after a
 * confirmation, as on the dashboard card).
 */
public class IrrigationFragment extends AlarmFragment {

    /**
     * Request code of the stop confirmation dialog. onDialogFinished acts only on this code;
     * results of any other dialog go to the superclass.
     */
    private static final int STOP_WATERING_DIALOG = 1;
    /**
     * Controller status meaning standby. It is compared with the server status, or with the
     * desired state while a standby change is being polled.
     */
    private static final int STANDBY_MODE_STATUS = 30;

    /**
     * Holds every controller's views. It is set in onCreateView and nulled in onDestroyView, and
     * showControllers draws nothing while it is null.
     */
    private LinearLayout mControllersContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ScrollView scrollView = new ScrollView(getContext());
        mControllersContainer = new LinearLayout(getContext());
        mControllersContainer.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels and rounds, e.g. density 2.0 gives 32 px and density 1.5 gives
        // 24 px.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        mControllersContainer.setPadding(padding, padding, padding, padding);
        scrollView.addView(mControllersContainer);
        return scrollView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the last cached details at once so the screen is not empty while the refresh below
        // is in flight. The refresh is queued whether or not a cache exists.
        GetIrrigationDetailsResponse response = getCachedResponse(GetIrrigationDetailsResponse.class);
        if (response != null) {
            showControllers(response);
        }
        doRefresh();
    }

    @Override
    public void doRefresh() {
        GetIrrigationDetailsRequest request = new GetIrrigationDetailsRequest(getSelectedCustomerId());
        // The response comes back as an update matched by class name in isUpdateRelevant, and is
        // drawn in doHandleUpdate.
        request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
        getApplicationInstance().getRequestProcessor().queueRequest(request);
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // The stop and turn-on requests are included so the screen redraws after those commands as
        // well, even though their responses are not details.
        return GetIrrigationDetailsRequest.class.getCanonicalName().equals(className)
                || StopIrrigationWateringRequest.class.getCanonicalName().equals(className)
                || TurnOnIrrigationZonesRequest.class.getCanonicalName().equals(className);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle responseExtras) {
        // For the command responses, redraws from the cached details, so the polling markers those
        // commands started appear against the last known state.
        GetIrrigationDetailsResponse details = response instanceof GetIrrigationDetailsResponse
                ? (GetIrrigationDetailsResponse) response
                : getCachedResponse(GetIrrigationDetailsResponse.class);
        if (details != null) {
            showControllers(details);
        }
    }

    private void showControllers(GetIrrigationDetailsResponse response) {
        // A response can arrive after the view was destroyed (container null) or while detached
        // (no context); both cases skip drawing.
        if (mControllersContainer == null || getContext() == null) {
            return;
        }
        // Cleared first so each update replaces the previous drawing instead of appending to it.
        mControllersContainer.removeAllViews();
        for (IrrigationControllerItem controller : response.getIrrigationControllerList()) {
            addControllerViews(controller);
        }
    }

    private void addControllerViews(IrrigationControllerItem controller) {
        TextView name = new TextView(getContext());
        name.setTextAppearance(android.R.style.TextAppearance_Medium);
        name.setText(controller.getName());
        mControllersContainer.addView(name);

        String state = getControllerStateText(controller);
        if (state != null) {
            addLine(state);
        }

        // Set when any zone of this controller is shown as watering; it decides below whether the
        // stop button is offered.
        boolean watering = false;
        for (IrrigationZoneItem zone : controller.getZones()) {
            StringBuilder line = new StringBuilder(zone.getZoneName());
            // A zone also counts as watering while a turn-on command for it is still being polled,
            // so a zone started moments ago shows as watering before the server reports it.
            if (zone.isCurrentlyWatering() || IrrigationUtils.isPollingForTurnOnZones(controller.getId(), zone.getZoneId())) {
                watering = true;
                line.append(": ").append(getString(R.string.irrigation_watering_now));
                Date begin = zone.getWaterBeginTimeUtcParsed();
                // Without a parsed begin time, the line just says watering now, with no start
                // time.
                if (begin != null) {
                    line.append(", ").append(String.format(getString(R.string.irrigation_started_at),
                            StringUtils.getHoursTimeFormatted(getAlarmActivity(), begin.getTime())));
                }
            } else if (zone.getWaterEndTimeUtcParsed() != null) {
                // Only a zone with a parsed end time gets last-watered text; a zone with neither
                // time shows its name alone.
                line.append(": ").append(IrrigationUtils.getLastWateredText(getContext(), zone.getWaterEndTimeUtcParsed(), true));
            }
            addLine(line.toString());
        }

        for (IrrigationScheduleItem schedule : controller.getSchedules()) {
            // The checks run in order: a pending start wins over the server's watering flag, then
            // a running schedule, then a start button, and otherwise the plain name.
            if (IrrigationUtils.isPollingForStartSchedule(controller.getId(), schedule.getScheduleId())) {
                addLine(schedule.getScheduleName() + ": " + getString(R.string.irrigation_starting));
            } else if (schedule.isScheduleCurrentlyWatering()) {
                addLine(schedule.getScheduleName() + ": " + getString(R.string.irrigation_watering_now));
            } else if (schedule.isSupportsCommands() && !IrrigationUtils.isAnySchedulePollingForStart(controller.getId())
                    && hasSufficientPermissions(new IrrigationRunZonesPermissionsChecker())) {
                Button start = new Button(getContext());
                start.setText(getString(R.string.irrigation_start_schedule, schedule.getScheduleName()));
                // The lambda captures this iteration's controller and schedule, so each button
                // starts its own schedule.
                start.setOnClickListener(v -> startSchedule(controller.getId(), schedule.getScheduleId()));
                mControllersContainer.addView(start);
            } else {
                addLine(schedule.getScheduleName());
            }
        }

        // While a stop is being polled, the line reads stopping instead of showing the button, so
        // the stop is not offered again.
        if (IrrigationUtils.isPollingForStopWatering(controller.getId())) {
            addLine(getString(R.string.irrigation_stopping));
        } else if (watering && hasSufficientPermissions(new IrrigationRunZonesPermissionsChecker())) {
            Button stop = new Button(getContext());
            stop.setText(R.string.irrigation_stop_watering);
            // The tap does not stop anything by itself. It opens the confirmation dialog with this
            // fragment's listener tag, the request code and the controller id, which
            // onDialogFinished later reads back.
            stop.setOnClickListener(v -> showFragmentDialog(IrrigationUtils.createStopWateringConfirmationDialog(
                    getListenerTag(), STOP_WATERING_DIALOG, controller.getId())));
            mControllersContainer.addView(stop);
        }
    }

    private void startSchedule(int controllerId, String scheduleId) {
        // The schedule id is passed through as a String, while the controller id is an int.
        StartIrrigationScheduleRequest request = new StartIrrigationScheduleRequest(getSelectedCustomerId(), controllerId, scheduleId);
        request.setListener(new BaseModelRequestListener<BaseCommandResponse>(request, getApplicationInstance()) {
            @Override
            protected void notifyTokenValid(BaseCommandResponse response) {
                // Polling starts only after a valid answer. Until polling ends,
                // isPollingForStartSchedule makes the schedule read starting and hides the start
                // buttons of this controller's other schedules.
                mApplication.getUberPollingManager().startPollingStartIrrigationScheduleController(getCustomerId(), controllerId, scheduleId, "Irrigation");
            }
        });
        getApplicationInstance().getRequestProcessor().queueRequest(request);
    }

    /**
     * Standby, or the rain delay's end when one is set; null otherwise.
     */
    private String getControllerStateText(IrrigationControllerItem controller) {
        int status = controller.getControllerStatus();
        if (IrrigationUtils.isPollingForStandby(controller.getId())) {
            // While a standby change is being polled, the requested state replaces the server
            // status, so the line reflects the user's choice immediately.
            status = getApplicationInstance().getUberPollingManager().getDesiredIrrigationControllerState(controller.getId());
        }
        // Standby takes precedence, so a controller in standby never shows its rain delay.
        if (status == STANDBY_MODE_STATUS) {
            return getString(R.string.irrigation_standby_mode);
        }
        Date rainDelayExpiry = controller.getRainDelayEndTimeUtcParsed();
        // A rain delay line needs support, the enabled flag and a parsed end time; if any is
        // missing and the controller is not in standby, no state line is shown.
        if (controller.isSupportsRainDelay() && controller.isRainDelayEnabled() && rainDelayExpiry != null) {
            return IrrigationUtils.getRainDelayExpiryText(getContext(), rainDelayExpiry, controller.isShowRainDelayDaysOnly());
        }
        return null;
    }

    private void addLine(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        mControllersContainer.addView(line);
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Result code 1 is taken as confirmation. Any other combination falls through to the
        // superclass.
        if (requestCode == STOP_WATERING_DIALOG && resultCode == 1) {
            Bundle args = data.getBundleExtra("extra_args");
            // The controller id comes back in the dialog's arguments bundle under the same
            // "CONTROLLER_ID" key.
            int controllerId = args.getInt("CONTROLLER_ID");
            StopIrrigationWateringRequest request = new StopIrrigationWateringRequest(getSelectedCustomerId(), controllerId);
            // The listener gets the controller id and the "Irrigation" origin, matching the origin
            // used when a schedule is started from this screen.
            request.setListener(new StopIrrigationWateringRequestListener(request, getApplicationInstance(), controllerId, "Irrigation"));
            getApplicationInstance().getRequestProcessor().queueRequest(request);
        } else {
            super.onDialogFinished(requestCode, resultCode, data);
        }
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_irrigation;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this point showControllers returns early, so late responses do not touch a
        // detached view tree.
        mControllersContainer = null;
    }
}
