/*
 * Shows one irrigation card on the dashboard. The card draws the controllers from the last stored
 * details response, lets the user pick one through a spinner, and shows that controller's zone
 * state and a single property line, or an offline notice. Refreshes follow a fixed order:
 * shouldRefreshCard stores the newest cached response in mLastResponse, doRefreshCard picks a
 * layout and list from it, and updateCardContent redraws the selected controller. The redraw reads
 * polling state from IrrigationUtils and the polling manager, so a pending start, stop, standby or
 * rain-delay change shows before the server confirms it. mCurrentStatus records the state that was
 * drawn, and one shared click listener uses it to start watering, offer to stop, or open the
 * card's fragment.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.adapter.IrrigationControllerListAdapter;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.IrrigationRunZonesPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.IrrigationUtils;
import com.lorvirio.alarmmobile.android.util.ProgressPulseAnimation;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.InitializeAllIrrigationControllersRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.StopIrrigationWateringRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.GetIrrigationDetailsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.InitializeAllIrrigationControllersRequest;
import com.lorvirio.alarmmobile.android.webservice.request.StopIrrigationWateringRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationZoneItem;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * A fragment which displays the irrigation card.
 */
public class CardIrrigationFragment extends AlarmCardFragment {

    /**
     * Hidden when only one controller exists. It gets its adapter and selection listener once, on
     * the first refresh that finds several controllers.
     */
    private Spinner mSpinner;
    /**
     * Starts as the adapter's backing list, but each refresh replaces it with the response's list.
     * The adapter is then filled again through clear and addAll, not through this reference.
     */
    private ArrayList<IrrigationControllerItem> mIrrigationControllerItems;
    private IrrigationControllerListAdapter mIrrigationControllerListAdapter;
    /**
     * Index into mIrrigationControllerItems of the controller on display. It is taken from
     * deviceSelector on refresh, or set by the spinner, and is used without a bounds check in
     * updateCardContent.
     */
    private int mSelectedControllerIndex;
    /**
     * Copied from the dashboard response inside shouldRefreshCard. It picks what the provisioning
     * button does when no controllers exist.
     */
    private boolean mHasIrrigationAccessToken;
    /**
     * Controller drawn by the last updateCardContent. It is null until the first draw, and the
     * click listener ignores taps while it is null.
     */
    private IrrigationControllerItem mControllerItem;
    /**
     * Response last drawn or about to be drawn. It is cleared in onStop, so the next
     * shouldRefreshCard always reports a change.
     */
    private GetIrrigationDetailsResponse mLastResponse;

    private LinearLayout mIrrigationDetailsLayout;
    private LinearLayout mProvisioningButton;
    private LinearLayout mProvisioningPollingContainer;
    private LinearLayout mControllerOfflineContainer;
    private LinearLayout mZoneInfoContainer;
    private LinearLayout mControllerPropertyInfo;
    private LinearLayout mIrrigationCardContentContainer;

    private TextView mZoneDetails1;
    private TextView mZoneDetails2;
    private TextView mZoneDetails3;

    private TextView mControllerPropertyText;
    private ImageView mControllerPropertyIcon;
    private ProgressBar mControllerPropertyProgressBar;
    private RelativeLayout mProgressWheelLayout;
    private RelativeLayout mStartWateringRingLayout;
    private ProgressBar mProgressRing;
    /**
     * Progress wheel animator for a zone that is watering. It is cancelled on each redraw and
     * released in onStop.
     */
    private ObjectAnimator mAnimator;
    /**
     * Drawn state: 0 idle, 1 polling to start a zone, 2 watering, 3 polling to stop, 4 the wheel
     * animation finished. The click switch reads it.
     */
    private int mCurrentStatus;

    @Override
    protected DashboardCard generateDashboardCard() {
        return new IrrigationDashboardCard();
    }

    @Override
    protected void init(View parentView) {
        // Caches every view the card changes. It also builds the adapter over an empty list and
        // attaches one click listener to the zone text, the start ring and the progress wheel.
        mIrrigationDetailsLayout = (LinearLayout) parentView.findViewById(R.id.irrigation_details_layout);
        mProvisioningPollingContainer = (LinearLayout) parentView.findViewById(R.id.irrigation_provisioning_polling_layout);
        mProvisioningButton = (LinearLayout) parentView.findViewById(R.id.irrigation_connect_account_button);
        mControllerOfflineContainer = (LinearLayout) parentView.findViewById(R.id.card_irrigation_offline_layout);
        mIrrigationCardContentContainer = (LinearLayout) parentView.findViewById(R.id.card_irrigation_content_layout);
        mZoneInfoContainer = (LinearLayout) parentView.findViewById(R.id.card_irrigation_zone_details_layout);
        mZoneDetails1 = (TextView) parentView.findViewById(R.id.card_irrigation_zone_details_text_1);
        mZoneDetails2 = (TextView) parentView.findViewById(R.id.card_irrigation_zone_details_text_2);
        mZoneDetails3 = (TextView) parentView.findViewById(R.id.card_irrigation_zone_details_text_3);
        mControllerPropertyInfo = (LinearLayout) parentView.findViewById(R.id.card_irrigation_controller_property_info);
        mControllerPropertyText = (TextView) parentView.findViewById(R.id.card_irrigation_controller_property_info_text);
        mControllerPropertyIcon = (ImageView) parentView.findViewById(R.id.card_irrigation_controller_property_icon);
        mControllerPropertyProgressBar = (ProgressBar) parentView.findViewById(R.id.card_irrigation_controller_property_progress_bar);
        mProgressWheelLayout = (RelativeLayout) parentView.findViewById(R.id.card_irrigation_watering_progress_wheel);
        mStartWateringRingLayout = (RelativeLayout) parentView.findViewById(R.id.card_irrigation_start_watering_ring);
        mProgressRing = (ProgressBar) parentView.findViewById(R.id.irrigation_progress_bar);
        mSpinner = (Spinner) parentView.findViewById(R.id.dynamic_spinner);
        mIrrigationControllerItems = new ArrayList<>();
        mIrrigationControllerListAdapter = new IrrigationControllerListAdapter(getContext(),
                R.layout.irrigation_controller_list_item, mIrrigationControllerItems, getAlarmApplication().getBrandingManager().getToolbarTextColor());
        mLastResponse = null;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerItem == null) {
                    return;
                }
                AlarmFragment iridiumFragment = mDashboardCard.getFragmentToLaunch();
                // A controller with no zones has nothing to start or stop, so the tap opens the
                // card's fragment instead.
                if (mControllerItem.getZones().size() == 0) {
                    if (iridiumFragment != null) {
                        startNewFragment(iridiumFragment, true);
                    }
                } else {
                    switch (mCurrentStatus) {
                        case 0: // normal idle mode
                            // Chooses the zones to run. A shown zone that exists in the controller
                            // is used alone. Otherwise all zones are used if the controller can
                            // start several, else only the first one. Example: zones 4 and 7 with
                            // zoneToShow 9 give [4, 7], or [4] without multi-zone support.
                            if (hasSufficientPermissions(new IrrigationRunZonesPermissionsChecker())) {
                                ArrayList<Integer> zones = new ArrayList<>();
                                if (getZoneFromCurrentController(mControllerItem.getZoneToShow()) == null) {
                                    if (mControllerItem.isSupportsStartMultipleZones()) {
                                        for (IrrigationZoneItem zone : mControllerItem.getZones()) {
                                            zones.add(zone.getZoneId());
                                        }
                                    } else {
                                        zones.add(mControllerItem.getZones().get(0).getZoneId());
                                    }
                                } else {
                                    // The zone is looked up a second time here. It was non-null in
                                    // the check above, so getZoneId is called on an existing zone.
                                    zones.add(getZoneFromCurrentController(mControllerItem.getZoneToShow()).getZoneId());
                                }

                                startNewFragment(IrrigationRunZonesFragment.newInstance(
                                        mControllerItem,
                                        zones,
                                        true), true);
                                break;
                            }
                            // without permission, falls through to the checks below
                        case 2: //watering in progress
                            if (hasSufficientPermissions(new IrrigationRunZonesPermissionsChecker())) {
                                // Request code 1 ties this confirmation dialog to
                                // onDialogFinished, which sends the stop request for the
                                // controller id passed here.
                                showFragmentDialog(IrrigationUtils.createStopWateringConfirmationDialog(
                                        getListenerTag(),
                                        1,
                                        mControllerItem.getId()));
                                break;
                            }
                            // without permission, opens the card's fragment
                        default:
                            // Covers states 1, 3 and 4, and the permission-denied paths above. It
                            // passes iridiumFragment without the null check used in the no-zones
                            // branch.
                            startNewFragment(iridiumFragment, true);
                            break;
                    }
                }
            }
        };
        mZoneInfoContainer.setOnClickListener(onClickListener);
        mStartWateringRingLayout.setOnClickListener(onClickListener);
        mProgressWheelLayout.setOnClickListener(onClickListener);
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    protected boolean shouldRefreshCard() {
        // Returns false when no details response is cached, and then leaves the access token flag
        // alone. Otherwise it updates both the token flag and mLastResponse as side effects. It
        // reports true when either one changed, or when nothing had been stored yet.
        GetDashboardResponse dashboardResponse = getCachedResponse(GetDashboardResponse.class);
        GetIrrigationDetailsResponse detailsResponse = getCachedResponse(GetIrrigationDetailsResponse.class);
        boolean refresh = false;
        if (detailsResponse == null) {
            return false;
        }
        if (dashboardResponse != null) {
            if (mHasIrrigationAccessToken != dashboardResponse.isHasIrrigationAccessToken()) {
                refresh = true;
                mHasIrrigationAccessToken = dashboardResponse.isHasIrrigationAccessToken();
            }
        }

        if (mLastResponse == null) {
            mLastResponse = detailsResponse;
            refresh = true;
        } else if (!mLastResponse.equals(detailsResponse)) {
            mLastResponse = detailsResponse;
            refresh = true;
        }
        return refresh;
    }

    @Override
    public void doHandleWebViewClosedOnError() {
        // Shows mWebViewAppMessage in a dismiss-only dialog. Request code -1 is not handled by
        // onDialogFinished.
        showFragmentDialog(new AlarmDialogFragmentNew.Builder(
                CardIrrigationFragment.this, -1)
                .message(mWebViewAppMessage)
                .positiveButton(R.string.generic_dialog_dismiss)
                .build());
    }

    @Override
    public void doHandleWebViewClosed() {
        // After the web view closes, asks the server to initialise all controllers, passing false.
        // The provisioning button sends the same request with true.
        InitializeAllIrrigationControllersRequest irrigationRequest =
                new InitializeAllIrrigationControllersRequest(getSelectedCustomerId(), false);
        irrigationRequest.setListener(
                new InitializeAllIrrigationControllersRequestListener(irrigationRequest, getApplicationInstance(),
                        "Dashboard"));
        getApplicationInstance().getRequestProcessor().queueRequest(irrigationRequest);
    }

    @Override
    protected void doRefreshCard() {
        // Draws only from mLastResponse, so shouldRefreshCard or doHandleUpdate must have stored a
        // response first. Without one the card stays as it is.
        if (mLastResponse == null) {
            return;
        }
        mIrrigationControllerItems = mLastResponse.getIrrigationControllerList();
        if (mIrrigationControllerItems != null && !mIrrigationControllerItems.isEmpty()) {
            mProvisioningPollingContainer.setVisibility(View.GONE);
            mProvisioningButton.setVisibility(View.GONE);
            mIrrigationDetailsLayout.setVisibility(View.VISIBLE);

            // The spinner position is kept in deviceSelector under the controller class, so the
            // choice outlives this card's views. Without a selector the first controller is shown.
            mSelectedControllerIndex =
                    deviceSelector != null ? deviceSelector.getSelectedIndex(IrrigationControllerItem.class) : 0;
            if (mIrrigationControllerItems.size() == 1) {
                mSpinner.setVisibility(View.GONE);
                // With one controller the adapter is emptied and the spinner hidden.
                // updateCardContent then reads the list directly at the selected index, which must
                // be 0 here.
                mIrrigationControllerListAdapter.clear();
                updateCardContent();
            } else {
                mSpinner.setVisibility(View.VISIBLE);
                // The adapter and listener are attached only once. Later refreshes just refill the
                // adapter, so setSelection runs only on that first attach.
                if (mSpinner.getAdapter() == null) {
                    mSpinner.setAdapter(mIrrigationControllerListAdapter);
                    mSpinner.setSelection(mSelectedControllerIndex);
                    mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Keeps the local index and deviceSelector in step, then redraws for
                            // the newly picked controller.
                            mSelectedControllerIndex = position;
                            if (deviceSelector != null) {
                                deviceSelector.setSelectedIndex(IrrigationControllerItem.class, position);
                            }
                            updateCardContent();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            //nothing happens
                        }
                    });
                }
                mIrrigationControllerListAdapter.clear();
                mIrrigationControllerListAdapter.addAll(mIrrigationControllerItems);
                mIrrigationControllerListAdapter.notifyDataSetChanged();
                updateCardContent();
            }
        } else {
            // No controllers: while controllers are being initialised a waiting layout is shown.
            // Otherwise a connect button appears, and its action depends on
            // mHasIrrigationAccessToken.
            if (isPollingForInitializingControllers()) {
                mIrrigationDetailsLayout.setVisibility(View.GONE);
                mProvisioningButton.setVisibility(View.GONE);
                mProvisioningPollingContainer.setVisibility(View.VISIBLE);
            } else {
                mProvisioningPollingContainer.setVisibility(View.GONE);
                mIrrigationDetailsLayout.setVisibility(View.GONE);
                mProvisioningButton.setVisibility(View.VISIBLE);
                if (mHasIrrigationAccessToken) {
                    // With an access token the button asks the server to set up all controllers.
                    // Without one it opens the provisioning web page, whose closing is handled by
                    // doHandleWebViewClosed.
                    mProvisioningButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InitializeAllIrrigationControllersRequest irrigationRequest =
                                    new InitializeAllIrrigationControllersRequest(getSelectedCustomerId(), true);
                            irrigationRequest.setListener(
                                    new InitializeAllIrrigationControllersRequestListener(irrigationRequest, getApplicationInstance(),
                                            "Dashboard"));
                            getApplicationInstance().getRequestProcessor().queueRequest(irrigationRequest);
                        }
                    });
                } else {
                    mProvisioningButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startNewFragment(WebViewBasicFragment.newInstance(WebViewItemEnum.IRRIGATION_PROVISIONING, R.string.menu_irrigation, true, mDashboardCard.getTag()), true);
                        }
                    });
                }
            }
        }
    }

    private void updateCardContent() {
        // Stops the previous controller's wheel. An Android Animator that has started calls its
        // end listener on cancel, so the finished state may be drawn briefly before the branches
        // below rewrite the zone texts.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Resets the visibility the offline state hides. updateToOfflineState runs last and hides
        // these views again if the controller is offline.
        mControllerOfflineContainer.setVisibility(View.GONE);
        mZoneInfoContainer.setVisibility(View.VISIBLE);
        mControllerPropertyInfo.setVisibility(View.VISIBLE);
        if (mControllerItem != null) {
            // Stops the pulse animation registered under the previous controller's id before
            // switching controllers. Otherwise it would keep pulsing the shared zone container.
            stopAnimation(mControllerItem.getId());
        }
        mControllerItem = mIrrigationControllerItems.get(mSelectedControllerIndex);
        int zoneToShowId = mControllerItem.getZoneToShow();
        // Checks three cases in order: polling to start zones, polling to stop watering, then the
        // reported server state. A pending start therefore wins over the server's view. Only the
        // first zone id polling for this controller is shown.
        if (IrrigationUtils.isPollingForTurnOnZones(mControllerItem.getId())) {
            mCurrentStatus = 1;
            int zoneId = IrrigationUtils.zonesPollingForController(mControllerItem.getId()).get(0);
            IrrigationZoneItem zone = getZoneFromCurrentController(zoneId);
            if (zone != null) {
                updateZoneInfoWhilePolling(zone.getZoneName(), true);
            } else {
                updateZoneInfoWhenNoZoneToShow();
                BaseLogger.w("Zone(" + zoneId + ") expected to start is not found in the controller: "
                        + mControllerItem.getId());
            }
        } else if (IrrigationUtils.isPollingForStopWatering(mControllerItem.getId())) {
            mCurrentStatus = 3;
            IrrigationZoneItem zone = getZoneFromCurrentController(zoneToShowId);
            if (zone != null) {
                updateZoneInfoWhilePolling(zone.getZoneName(), false);
            } else {
                updateZoneInfoWhenNoZoneToShow();
                BaseLogger.w("Zone(" + zoneToShowId + ") expected to stop is not found in the controller: "
                        + mControllerItem.getId());
            }
        } else {
            IrrigationZoneItem zone = getZoneFromCurrentController(zoneToShowId);
            if (zone != null) {
                updateZoneInfoWhenNotPolling(zone);
            } else {
                updateZoneInfoWhenNoZoneToShow();
                BaseLogger.d("Invalid zone to show with id: " + zoneToShowId);
            }
        }

        // The property line is set for every branch above, then may be overridden by the offline
        // check.
        updateControllerProperty();
        if (isControllerOffline()) {
            updateToOfflineState();
        }
    }

    private void updateZoneInfoWhenNoZoneToShow() {
        // Shown when the zone to show cannot be found: the start ring and a single "press to
        // start" line. This helper does not change mCurrentStatus.
        mProgressWheelLayout.setVisibility(View.GONE);
        mStartWateringRingLayout.setVisibility(View.VISIBLE);
        mZoneDetails1.setVisibility(View.GONE);
        mZoneDetails2.setVisibility(View.VISIBLE);
        mZoneDetails3.setVisibility(View.GONE);
        mZoneDetails2.setText(getString(R.string.irrigation_press_to_start));
    }

    private IrrigationZoneItem getZoneFromCurrentController(int zoneId) {
        // Returns null when the controller has no zone with this id, and every caller checks for
        // that.
        return IrrigationUtils.getZoneFromController(mControllerItem, zoneId);
    }

    private void updateZoneInfoWhenNotPolling(final IrrigationZoneItem zone) {
        mZoneDetails1.setVisibility(View.VISIBLE);
        mZoneDetails2.setVisibility(View.VISIBLE);
        mZoneDetails3.setVisibility(View.VISIBLE);
        // Stops any pulse left from a polling state, because this path shows settled server data.
        mProgressWheelLayout.setEnabled(true);
        stopAnimation(mControllerItem.getId());
        if (zone.isCurrentlyWatering()) {
            mCurrentStatus = 2;
            mStartWateringRingLayout.setVisibility(View.GONE);
            IrrigationUtils.fadeInToVisibleAnimation(mProgressWheelLayout);
            // The wheel starts from the zone's watering begin time and uses the last watering
            // duration as its length. When the animation ends, the card switches to the finished
            // state with status 4.
            Date wateringUntil = zone.getWaterBeginTimeUtcParsed();
            if (wateringUntil != null) {
                // Skipped when the begin time is missing. In that case no animator is created and
                // the third detail line keeps its earlier text.
                mAnimator = IrrigationUtils.buildProgressWheelAnimator(mProgressRing, wateringUntil, zone.getLastWateringDuration());
                mAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        updateToFinishedWateringState(zone.getZoneName());
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                mAnimator.start();
                mZoneDetails3.setText(String.format(getString(R.string.irrigation_started_at), StringUtils.getHoursTimeFormatted(getAlarmActivity(), wateringUntil.getTime())));
            }
            mZoneDetails1.setText(getString(R.string.irrigation_watering_now));
            mZoneDetails2.setText(zone.getZoneName());
        } else {
            // Idle: the start ring is shown, along with the last watered time taken from the
            // zone's end time when one exists.
            mCurrentStatus = 0;
            mProgressWheelLayout.setVisibility(View.GONE);
            mStartWateringRingLayout.setVisibility(View.VISIBLE);
            mZoneDetails1.setText(getString(R.string.irrigation_last_watered));
            mZoneDetails2.setText(BaseStringUtils.capitalize(zone.getZoneName()));
            Date lastWatered = zone.getWaterEndTimeUtcParsed();
            if (lastWatered != null) {
                mZoneDetails3.setText(IrrigationUtils.getLastWateredText(getAlarmActivity(), lastWatered, false));
            }
        }
    }

    /**
     * Draws the pending start or stop. A start shows the wheel without its ring, and a stop shows
     * the start ring. The zone name goes on line one and the action text on line two.
     */
    private void updateZoneInfoWhilePolling(String zoneName, boolean starting) {
        mZoneDetails1.setVisibility(View.VISIBLE);
        mZoneDetails2.setVisibility(View.VISIBLE);
        mZoneDetails3.setVisibility(View.GONE);
        if (starting) {
            IrrigationUtils.fadeInToVisibleAnimation(mProgressWheelLayout);
            mStartWateringRingLayout.setVisibility(View.GONE);
            mProgressRing.setVisibility(View.GONE);
            mZoneDetails2.setText(R.string.irrigation_starting);
        } else {
            mProgressWheelLayout.setVisibility(View.GONE);
            mStartWateringRingLayout.setVisibility(View.VISIBLE);
            mZoneDetails2.setText(R.string.irrigation_stopping);
        }
        mZoneDetails1.setText(zoneName);
        // The pulse is registered under the controller id so that stopAnimation for this
        // controller can find and end it on a later redraw.
        ProgressPulseAnimation opacityAnimation = new ProgressPulseAnimation(mZoneInfoContainer);
        registerAnimation(mControllerItem.getId(), opacityAnimation);
        opacityAnimation.start();
    }

    private void updateControllerProperty() {
        boolean pendingProperty = false;
        // While a standby change is pending, the desired state from the polling manager replaces
        // the reported status. The card then shows the target before the server confirms it.
        int controllerStatus = mControllerItem.getControllerStatus();
        if (IrrigationUtils.isPollingForStandby(mControllerItem.getId())) {
            controllerStatus = getApplicationInstance().getUberPollingManager().getDesiredIrrigationControllerState(
                    mControllerItem.getId());
        }
        // 30 is the standby mode status
        if (controllerStatus == 30) {
            if (IrrigationUtils.isPollingForStandby(mControllerItem.getId())) {
                updateControllerPropertyInfoWhenPolling(getString(R.string.irrigation_standby_mode));
            } else {
                updateControllerPropertyInfo(R.drawable.icn_power, R.color.system_online_yellow, getString(R.string.irrigation_standby_mode));
            }
        } else {
            if (mControllerItem.isSupportsRainDelay()) {
                Date rainDelayExpiry;
                rainDelayExpiry = mControllerItem.getRainDelayEndTimeUtcParsed();
                // A pending rain delay longer than zero is shown with a spinner. Its expiry is
                // computed from today plus the desired days, not taken from the server's end time.
                if (IrrigationUtils.isPollingForRainDelay(mControllerItem.getId())
                        && getApplicationInstance().getUberPollingManager().getDesiredIrrigationRainDelayDuration(mControllerItem.getId()) > 0) {
                    pendingProperty = true;
                    int days = getApplicationInstance().getUberPollingManager().getDesiredIrrigationRainDelayDuration(mControllerItem.getId());
                    // Treats the desired duration as seconds and uses integer division, so 172800
                    // gives 2 days and 129600 gives 1.
                    days /= (60 * 60 * 24);
                    updateControllerPropertyInfoWhenPolling(
                            IrrigationUtils.getRainDelayExpiryText(getContext(),
                                    BaseDateUtils.getFutureDate(days),
                                    mControllerItem.isShowRainDelayDaysOnly()));
                } else if (mControllerItem.isRainDelayEnabled() && rainDelayExpiry != null) {
                    // A rain delay already active on the server is hidden while a change to zero
                    // is pending. The line can then fall through to seasonal adjustment or be
                    // hidden.
                    if (IrrigationUtils.isPollingForRainDelay(mControllerItem.getId())
                            && getApplicationInstance().getUberPollingManager().getDesiredIrrigationRainDelayDuration(mControllerItem.getId()) == 0) {
                        // do nothing if polling to zero days
                    } else {
                        pendingProperty = true;
                        updateControllerPropertyInfo(R.drawable.icn_rain_delay, R.color.active_blue,
                                IrrigationUtils.getRainDelayExpiryText(getContext(),
                                        rainDelayExpiry,
                                        mControllerItem.isShowRainDelayDaysOnly()));
                    }
                }
            }
            if (!pendingProperty && mControllerItem.isSupportsSeasonalAdjustment()) {
                if (mControllerItem.isSeasonalAdjustmentEnabled()) {
                    // A zero percentage shows nothing. A positive value uses the positive format
                    // string and a negative value uses the negative one, each with the raw value.
                    if (mControllerItem.getSeasonalAdjustmentPercentage() != 0) {
                        pendingProperty = true;

                        updateControllerPropertyInfo(R.drawable.icn_seasonal_adjust, R.color.active_blue, mControllerItem.getSeasonalAdjustmentPercentage() > 0
                                ? String.format(getActivity().getString(R.string.irrigation_positive_seasonal_adjust), mControllerItem.getSeasonalAdjustmentPercentage())
                                : String.format(getActivity().getString(R.string.irrigation_negative_seasonal_adjust), mControllerItem.getSeasonalAdjustmentPercentage()));
                    }
                }
            }

            if (!pendingProperty) {
                mControllerPropertyInfo.setVisibility(View.GONE);
            }
        }
    }

    private boolean isControllerOffline() {
        // 13 is the offline status
        return mControllerItem.getControllerStatus() == 13;
    }

    private void updateControllerPropertyInfo(int iconResId, int colorResId, String infoText) {
        // Shows a settled property: the icon is tinted with the given colour and the progress bar
        // is hidden. The polling variant below swaps these two views.
        mControllerPropertyInfo.setVisibility(View.VISIBLE);
        mControllerPropertyIcon.setVisibility(View.VISIBLE);
        mControllerPropertyProgressBar.setVisibility(View.GONE);
        mControllerPropertyIcon.setImageResource(iconResId);
        setGlyphTintColor(mControllerPropertyIcon, ContextCompat.getColor(getContext(), colorResId));
        mControllerPropertyText.setText(infoText);

    }

    private void updateControllerPropertyInfoWhenPolling(String infoText) {
        mControllerPropertyInfo.setVisibility(View.VISIBLE);
        mControllerPropertyIcon.setVisibility(View.GONE);
        mControllerPropertyProgressBar.setVisibility(View.VISIBLE);
        mControllerPropertyText.setText(infoText);
    }

    private void updateToFinishedWateringState(String zoneName) {
        // Called from the wheel's end listener. It shows "finished watering" for the zone and
        // hides the third detail line.
        mCurrentStatus = 4;
        mZoneDetails1.setVisibility(View.VISIBLE);
        mZoneDetails2.setVisibility(View.VISIBLE);
        mZoneDetails3.setVisibility(View.GONE);
        mZoneDetails1.setText(R.string.irrigation_finished_watering);
        mZoneDetails2.setText(zoneName);
    }

    private void updateToOfflineState() {
        // Replaces the zone and property views with the offline container. Tapping it opens the
        // card's fragment only when one exists.
        mZoneInfoContainer.setVisibility(View.GONE);
        mControllerPropertyInfo.setVisibility(View.GONE);
        mControllerOfflineContainer.setVisibility(View.VISIBLE);
        mControllerOfflineContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDashboardCard.getFragmentToLaunch() != null) {
                    startNewFragment(mDashboardCard.getFragmentToLaunch(), true);
                }
            }
        });
    }

    @Override
    public void doHandlePollingStarted(Bundle request) {
        // An initialisation request redraws the whole card, because the controller list may
        // change. Other polling starts redraw only when their id matches the controller on
        // display.
        String requestClass = request.getString("PROPERTY_REQUEST_CLASS");
        int completedId = request.getInt("COMPLETED_ID");
        if (requestClass != null && requestClass.equals(InitializeAllIrrigationControllersRequest.class.getCanonicalName())) {
            doRefreshCard();

        } else if (completedId == mControllerItem.getId()) {
            updateCardContent();
        }
    }

    public boolean isPollingForInitializingControllers() {
        return getApplicationInstance().getUberPollingManager()
                .getIsInitializingIrrigationControllers();
    }
    
    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Handles only the stop-watering dialog opened with request code 1, and only result code
        // 1. The controller id comes back from the dialog's arguments, not from mControllerItem.
        if (requestCode == 1
                && resultCode == 1) {
            Bundle args = data.getBundleExtra("extra_args");
            int controllerId = args.getInt("CONTROLLER_ID");
            StopIrrigationWateringRequest stopIrrigationWateringRequest =
                    new StopIrrigationWateringRequest(getSelectedCustomerId(), controllerId);
            stopIrrigationWateringRequest.setListener(
                    new StopIrrigationWateringRequestListener(stopIrrigationWateringRequest, getApplicationInstance(), controllerId,
                            "Dashboard"));
            getApplicationInstance().getRequestProcessor().queueRequest(stopIrrigationWateringRequest);

        }
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Only responses to the irrigation details request reach doHandleUpdate.
        return GetIrrigationDetailsRequest.class.getCanonicalName().equals(className);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle responseBundle) {
        if (response instanceof GetIrrigationDetailsResponse) {
            // Called for its side effect of storing the newest cached response and access token
            // state. Its return value is ignored because the card is redrawn anyway.
            shouldRefreshCard();
            doRefreshCard();
        }
    }

    @Override
    public <T extends BaseResponse> void doUberPollingTimedOut(T response, Bundle responseBundle) {
        if (response instanceof GetIrrigationDetailsResponse) {
            // Redraws from the stored response without reading the cache again. Pending polling
            // indicators are then dropped if the polling helpers no longer report them.
            doRefreshCard();
        }
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.card_irrigation_fragment;
    }

    @Override
    protected boolean usesCardOverlay() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Listeners are removed before cancel. Cancelling a started animator calls its end
        // listener, which would otherwise switch the card to the finished state while it is
        // stopping.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        // Forces the next shouldRefreshCard to report a refresh, so the card is redrawn when it
        // comes back.
        mLastResponse = null;
    }
}
