/*
 * Dashboard card that shows the latest image upload in an auto-paging pager, with a timestamp, a
 * button that opens the full-screen details fragment, and a peek-in button. doRefreshCard builds
 * the card only from cached dashboard and camera list responses, and hides the card when both are
 * empty. Peek-in runs a selection dialog (id 0), then a confirmation dialog (id 1), then queues
 * one ImageSensorPeekRequest per checked peekable camera. Replies come back through doHandleUpdate
 * as toasts or logs. An accessibility listener is registered in init and removed in onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.activityhistory.ActivityHistoryExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.AutoPagingViewPagerOverlay;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.ImageRecyclerViewAdapter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorCameraListRequest;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorPeekRequest;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorPeekResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.fragment.DashboardCard;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.ViewUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;

/**
 * A fragment that displays Multi Image Sensor cards on the dashboard.
 */
public class CardAnimatedImageImageSensorFragment extends AlarmCardFragment {

    // --------------------------------------------------------------------
    // Widget References
    // --------------------------------------------------------------------

    private TextView mDeviceDescTextView;

    /**
     * Each refresh that has uploads sets up the pager again with a new adapter.
     */
    private AutoPagingViewPagerOverlay mCustomViewPager;
    private ImageRecyclerViewAdapter mImagePagerAdapter;

    private TextView mTimeStamp;
    private TextView mNoRecentUploads;
    private ImageView mPeekInButton;
    private FrameLayout mMainImageSection;
    private ImageView mFullScreenButton;

    // --------------------------------------------------------------------
    // Variables
    // --------------------------------------------------------------------

    private AccessibilityManager mAccessibilityManager;
    /**
     * Kept so that onDestroyView can unregister the same listener that init registered.
     */
    private AccessibilityManager.AccessibilityStateChangeListener mAccessibilityStateChangeListener;

    //--------------------------------------------------------------------
    // AlarmCardFragment methods
    //--------------------------------------------------------------------

    @Override
    protected int getContentLayoutResource() {
        return R.layout.card_animated_image_image_sensor_fragment;
    }

    @Override
    protected void init(final View v) {
        BaseLogger.d("APPS-23238 / init: initialize views");
        mCustomViewPager = v.findViewById(R.id.card_image_sensor_auto_paging_view_pager);
        mNoRecentUploads = v.findViewById(R.id.card_image_sensor_no_recent_uploads);
        mMainImageSection = v.findViewById(R.id.card_image_sensor_image_section);
        mTimeStamp = v.findViewById(R.id.card_image_sensor_timestamp);
        mPeekInButton = v.findViewById(R.id.card_image_sensor_peek_in_button);
        mDeviceDescTextView = v.findViewById(R.id.device_desc_text_view);
        mFullScreenButton = v.findViewById(R.id.card_goto_feature_screen);
        mDeviceDescTextView.setVisibility(View.INVISIBLE);

        // Without an activity the accessibility manager stays null, and every later accessibility
        // call is skipped.
        if (getActivity() != null) {
            mAccessibilityManager = (AccessibilityManager) getActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (mAccessibilityManager != null && mCustomViewPager != null) {
                // Registers a listener that changes the pager's animation when accessibility is
                // toggled, and keeps it for removal later.
                mAccessibilityStateChangeListener = AccessibilityExtensionsKt.changeAnimationWhenAccessibilityIsToggled(mAccessibilityManager, mCustomViewPager);
            }
        }
    }

    @Override
    protected DashboardCard generateDashboardCard() {
        return new ImageSensorDashboardCard();
    }

    @Override
    protected void doRefreshCard() {
        // Both inputs come only from the cache; this method never issues a request itself.
        final GetImageSensorCameraListResponse response = getCachedResponse(GetImageSensorCameraListResponse.class);
        final GetDashboardResponse dashboardResponse = getCachedResponse(GetDashboardResponse.class);

        final ArrayList<EventHistoryItem> eventHistoryItems = dashboardResponse != null
                ? dashboardResponse.getLastImageUploads() : new ArrayList<>();

        // The card is hidden only when there are no uploads and the camera list is missing or
        // empty. For example, cameras with no uploads keep the card visible with the "no recent
        // uploads" text.
        if (eventHistoryItems.size() <= 0 && (response == null || response.getImageSensorCameraItems().size() <= 0)) {
            toggleCard(false);
        } else {
            if (eventHistoryItems.size() > 0) {
                // Only the first entry of the last uploads list is shown on the card.
                final EventHistoryItem item = eventHistoryItems.get(0);
                mTimeStamp.setText(StringUtils.getImageSensorDetailDateFormatted(getContext(), item.getEventDateParsed().getTime()));
                mTimeStamp.setContentDescription(StringUtils.getTimeTalkbackDescription(getContext(), ActivityHistoryExtensionsKt.getTimeFormatted(item, getContext()), item.getEventDateParsed().getTime(), true));
                // The adapter pages through the frames of this one event, using CENTER_CROP
                // scaling.
                mImagePagerAdapter = new ImageRecyclerViewAdapter(R.layout.image_sensor_details_content_page, ImageView.ScaleType.CENTER_CROP,
                        false, item.getCorrelatedId(), this, item.getUploadedFrames(), 0, null);
                mCustomViewPager.initViewPager(mImagePagerAdapter, true);
                mDeviceDescTextView.setText(item.getDeviceDescription());

                // Each refresh resets the pager to the first frame.
                mCustomViewPager.setCurrentPage(0);
                mCustomViewPager.setAutoPagingListener(new AutoPagingViewPagerOverlay.AutoPagingListener() {
                    @Override
                    public void onPlayPauseClick() {
                        // Play/pause briefly shows the device description view, which init set to
                        // INVISIBLE.
                        ViewUtils.show(mDeviceDescTextView, 900, 3000);
                    }

                    @Override
                    public void onFrameChanged(int page){ }
                });

                if (mAccessibilityManager != null && mCustomViewPager != null) {
                    // This runs after initViewPager on every refresh, so the accessibility helper
                    // acts on the pager as it was just set up.
                    AccessibilityExtensionsKt.disableImageSensorAnimation(mAccessibilityManager, mCustomViewPager);
                }

                mTimeStamp.setVisibility(View.VISIBLE);
                mNoRecentUploads.setVisibility(View.GONE);
                mMainImageSection.setVisibility(View.VISIBLE);
                mFullScreenButton.setVisibility(View.VISIBLE);
                mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click handler captures this refresh's item, so the details fragment
                        // opens on the event currently shown.
                        ImageSensorDetailsFragmentMvp fragment = new ImageSensorDetailsFragmentMvp();
                        Bundle bundle = new Bundle();
                        initializeBundle(bundle, item.getUploadedFrames(), item.getCorrelatedId(), item.getDeviceDescription(),
                                ActivityHistoryExtensionsKt.getDateFormattedOnly(item, getContext()),
                                ActivityHistoryExtensionsKt.getTimeFormatted(item, getContext()));
                        fragment.setArguments(bundle);
                        ADCAnalyticsUtilsActions.feature("Images", "Dashboard", "View Image");
                        startNewFragment(fragment, true);
                    }
                });
            } else {
                // With no uploads, the image area, timestamp and full-screen button are hidden,
                // and the "no recent uploads" text is shown.
                mTimeStamp.setVisibility(View.GONE);
                mNoRecentUploads.setVisibility(View.VISIBLE);
                mMainImageSection.setVisibility(View.GONE);
                mFullScreenButton.setVisibility(View.GONE);
            }

            // The button stays GONE unless the camera list is cached and ImageSensorUtils allows
            // the button.
            boolean showPeekInButton = false;
            if (response != null) {
                final ArrayList<ImageSensorCameraItem> items = response.getImageSensorCameraItems();
                showPeekInButton = ImageSensorUtils.showPeekInButton(items);
                if (showPeekInButton) {
                    // The click listener is set only when peek-in can be requested; otherwise the
                    // button is visible but enableDisablePeekInButton disables it.
                    if (ImageSensorUtils.canRequestPeekIn()) {
                        mPeekInButton.setOnClickListener(view -> showFragmentDialog(createPeekInDialog(items)));
                    }
                    setButtonFade(mPeekInButton);
                    enableDisablePeekInButton();
                }
            }
            mPeekInButton.setVisibility(showPeekInButton ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Packs the event's frames, id, sensor name and formatted date and time under the keys used as
     * the details fragment's arguments.
     */
    private void initializeBundle(Bundle bundle, int[] uploadedFrames, long correlatedId, String SensorName, String dateFormatted, String timeFormatted) {
        bundle.putIntArray("UPLOADED_FRAMES", uploadedFrames);
        bundle.putLong("EVENT_ID", correlatedId);
        bundle.putString("SENSOR_NAME", SensorName);
        bundle.putString("DATE_FORMATTED", dateFormatted);
        bundle.putString("TIME_FORMATTED", timeFormatted);
    }

    @Override
    protected boolean usesCardOverlay() {
        return false;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    /**
     * A selection result of 1 or 0 (now or next motion) leads to the confirmation dialog. A
     * confirmation result of 1 sends the commands, and 0 only logs analytics.
     */
    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the peek-in dialog, 1 is the peek-in confirmation dialog
        switch (requestCode) {
            case 0: {
                if (resultCode == 1) {
                    ADCAnalyticsUtilsActions.feature("Images", "Dashboard", "Peek-In Now");
                    preparePeekInRequest(data, true);
                } else if (resultCode == 0) {
                    ADCAnalyticsUtilsActions.feature("Images", "Dashboard", "Peek-In Next Motion");
                    preparePeekInRequest(data, false);
                }
                break;
            }
            case 1: {
                if (resultCode == 1) {
                    prepareConfirmPeekIn(data);
                } else if (resultCode == 0) {
                    ADCAnalyticsUtilsActions.feature("Images", "Dashboard", "Close Peek-In");
                }
                break;
            }
        }
    }

    private void preparePeekInRequest(final Intent data, boolean peekIn) {
        boolean[] checkedArray = data.getBooleanArrayExtra("selected_multi_choice_items");
        doPeekIn(checkedArray, peekIn);
    }

    private void prepareConfirmPeekIn(final Intent data) {
        // Reads the bundle built in createPeekInConfirmationDialog; its keys "peek_in_now" and
        // "checked_sensors" must match those put there.
        Bundle args = data.getParcelableExtra("extra_args");
        int peekIn = (args.getBoolean("peek_in_now")) ? 1 : 0;
        boolean[] checkedSensors = args.getBooleanArray("checked_sensors");

        final GetImageSensorCameraListResponse response = getCachedResponse(GetImageSensorCameraListResponse.class);
        ArrayList<ImageSensorCameraItem> imageSensors = (response != null) ?
                ImageSensorUtils.getPeekableCameras(response.getImageSensorCameraItems()) : new ArrayList<>();

        // A null array sends nothing. The loop stops at the shorter of the two lengths, so with 2
        // peekable cameras and checked [true, true, true], only 2 commands are sent.
        if (checkedSensors != null) {
            for (int i = 0; i < imageSensors.size() && i < checkedSensors.length; i++) {
                if (checkedSensors[i]) {
                    sendPeekInCommand(imageSensors.get(i).getDeviceId(), peekIn);
                }
            }
        }
    }

    /**
     * When peek-in is not allowed, the icon is drawn at alpha 127 of 255 (about half opacity) and
     * clicks are disabled.
     */
    private void enableDisablePeekInButton() {
        if (mPeekInButton != null) {
            boolean canPeekIn = ImageSensorUtils.canRequestPeekIn();
            mPeekInButton.getDrawable().setAlpha(canPeekIn ? 255 : 127);
            mPeekInButton.setEnabled(canPeekIn);
        }
    }

    @Override
    protected boolean shouldRefreshCard() {
        return true;
    }

    private AlarmDialogFragmentNew createPeekInDialog(final ArrayList<ImageSensorCameraItem> items) {
        // Reuses the selection dialog builder from DialogFactory with -1 as the checked item; the
        // dialog's result arrives with request code 0.
        return DialogFactory.buildImageSensorPeekInDialog(this, getResources(), items, -1);
    }

    private AlarmDialogFragmentNew createPeekInConfirmationDialog(boolean[] checkedSensors, boolean peekInNow) {
        Bundle args = new Bundle();
        args.putBoolean("peek_in_now", peekInNow);
        args.putBooleanArray("checked_sensors", checkedSensors);

        // Builder id 1 routes the result to case 1 of onDialogFinished, and the args come back as
        // the "extra_args" extra.
        return new AlarmDialogFragmentNew.Builder(this, 1)
                .message(peekInNow ? R.string.peek_in_now_confirmation : R.string.peek_in_next_motion_confirmation)
                .positiveButton(R.string.peek_in_dialog_confirmation_button_positive)
                .negativeButton(R.string.generic_dialog_cancel_button_negative)
                .extraArgs(args)
                .build();
    }

    private void doPeekIn(final boolean[] checkedSensors, boolean peekInNow) {
        // An all-false selection shows an error dialog instead of asking for confirmation.
        if (Utils.areAllFalse(checkedSensors)) {
            showGenericFragmentDialog(R.string.peek_in_select_at_least_one_camera);
        } else {
            showFragmentDialog(createPeekInConfirmationDialog(checkedSensors, peekInNow));
        }
    }

    private void sendPeekInCommand(final int deviceID, final int peekInNow) {
        // Each device gets its own queued request. The reply arrives later through doHandleUpdate
        // because isUpdateRelevant accepts ImageSensorPeekRequest.
        ImageSensorPeekRequest request = new ImageSensorPeekRequest(getSelectedCustomerId(), deviceID, peekInNow);
        request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
        getApplicationInstance().getRequestProcessor().queueRequest(request);
    }

    @Override
    public boolean isUpdateRelevant(final String requestType) {
        // Updates are matched by comparing the request class's canonical name with requestType.
        return ImageSensorCameraListRequest.class.getCanonicalName().equals(requestType)
                || ImageSensorPeekRequest.class.getCanonicalName().equals(requestType);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(final T response, final Bundle extraArgs) {
        if (response instanceof GetImageSensorCameraListResponse) {
            BaseLogger.d("APPS-23238 / doHandleUpdate: return response from camera");
            handleGetImageSensorCameraListResponse((GetImageSensorCameraListResponse) response);
        } else if (response instanceof ImageSensorPeekResponse) {
            handleImageSensorPeekResponse((ImageSensorPeekResponse) response);
        }
    }

    private void handleGetImageSensorCameraListResponse(final GetImageSensorCameraListResponse response) {
        // A new camera list only re-evaluates the peek-in button's enabled state here; the card is
        // not rebuilt.
        enableDisablePeekInButton();
    }

    private void handleImageSensorPeekResponse(final ImageSensorPeekResponse response) {
        // Status 0 shows the "sent" toast, 1 (camera not found) is only logged, 2 shows the
        // upload-limit toast, and any other value is ignored.
        if (response.getImageSensorPeekStatus() == 0) {
            showToastFromBackground(getString(R.string.peek_in_command_was_sent));
        } else if (response.getImageSensorPeekStatus() == 1) {
            BaseLogger.w("Camera not found for image sensor peekin response.");
        } else if (response.getImageSensorPeekStatus() == 2) {
            showToastFromBackground(R.string.peek_in_command_failed_over_upload_limit);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops auto paging, then unregisters and clears the accessibility listener so a later
        // init can register a fresh one.
        super.onDestroyView();
        if (mCustomViewPager != null) {
            mCustomViewPager.stopAutoPager();
        }

        if (mAccessibilityStateChangeListener != null && mAccessibilityManager != null) {
            mAccessibilityManager.removeAccessibilityStateChangeListener(mAccessibilityStateChangeListener);
        }
        mAccessibilityStateChangeListener = null;
    }
}
