/*
 * Shows one or more video doorbells on a dashboard card, with a horizontal snapping pager and a
 * spinner that stay in step with each other. Each refresh reads the cached doorbell camera list,
 * hides the card when the list is empty, and otherwise feeds the list to the pager adapter and to
 * the spinner. A swipe selects the matching spinner entry, and a spinner pick scrolls the pager;
 * both paths end in setCameraItem, which updates mCameraItem and the dashboard card. A recovery
 * button hands off to DoorbellRecoveryHelper, which calls back into the listener methods here to
 * show dialogs, read Wi-Fi details or start the installation flow.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraSpinnerAdapter;
import com.lorvirio.alarmmobile.android.feature.video.view.LinePagerDecoration;
import com.lorvirio.alarmmobile.android.feature.video.view.PagingColorSelector;
import com.lorvirio.alarmmobile.android.feature.video.view.VideoFeedPagingSelector;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellRecoveryHelper;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.AlarmWifiManager;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.CollectionUtils;
import com.lorvirio.alarmmobile.android.util.Connectivity;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.OnPageSnappedListener;
import com.lorvirio.alarmmobile.android.util.Triplet;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;
import java.util.List;

public class CardDoorbellFragment extends AlarmCardFragment
        implements DoorbellPageViewHolder.DoorbellListener, DoorbellRecoveryHelper.DoorbellRecoveryHelperListener
{
    /**
     * Created in onCreate and read by getSsid and getWifiNetworkInfo when the recovery helper asks
     * for network details.
     */
    private AlarmWifiManager mAlarmWifiManager;

    private Spinner mDoorbellSpinner;
    private CameraSpinnerAdapter mDoorbellSpinnerAdapter;
    private View mDoorbellRecoveryButton;
    private DoorbellViewItemAdapter mSwipeDoorbellPageAdapter;
    private RecyclerView mRecyclerViewPager;
    private RecyclerView.ItemDecoration mPagerIndicator;

    /**
     * Shared by the pager listener, the spinner listener and findCameraByPosition; its order sets
     * which index means which camera in both views.
     */
    private ArrayList<CameraListItem> mCameraItems = new ArrayList<>();
    /**
     * Index of the selected camera, shared by swipe and spinner handling; it starts at 0, so a
     * fresh card selects the first doorbell.
     */
    private int mLastPosition;
    /**
     * Kept so setCameraItem can push later selections into the card built by
     * generateDashboardCard.
     */
    private DoorbellDashboardCard doorbellDashboardCard;

    private GetDoorbellCameraListResponse mLastResponse;

    /**
     * Camera currently chosen; null until a valid position is selected, in which case streaming
     * only logs a warning.
     */
    private CameraListItem mCameraItem;
    private DoorbellRecoveryHelper mDoorbellRecoveryHelper;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mDoorbellRecoveryHelper = new DoorbellRecoveryHelper();
        mAlarmWifiManager = new AlarmWifiManager(getContext());
    }

    @Override
    protected DashboardCard generateDashboardCard()
    {
        // mCameraItem may still be null here; setCameraItem updates the card once a camera is
        // picked.
        doorbellDashboardCard = new DoorbellDashboardCard(mCameraItem);
        return doorbellDashboardCard;
    }

    @Override
    protected void init(View topFragmentView)
    {
        // The pager indicator must exist before any refresh, because updateCameraItemList adds it
        // to the pager; all four views are set up here before any data arrives.
        initRecyclerViewPager(topFragmentView);

        initPagerIndicator();

        initDoorbellSpinner(topFragmentView);
        initCameraRecoveryWarning(topFragmentView);
    }

    //region Update

    @Override
    protected boolean shouldRefreshCard()
    {
        // Always returns true, so doRefreshCard runs on every refresh with whatever response is
        // cached, even an unchanged one.
        mLastResponse = getCachedResponse(GetDoorbellCameraListResponse.class);
        return true;
    }

    @Override
    protected void doRefreshCard()
    {
        // No cached response or an empty camera list hides the whole card.
        if (mLastResponse == null || mLastResponse.getCameraList().size() <= 0)
        {
            toggleCard(false);
            return;
        }

        toggleCard(true);

        updateUi();
    }

    private void updateUi()
    {
        mCameraItems = mLastResponse != null ? mLastResponse.getCameraList() : null;

        // Second guard against a null or empty list, which would otherwise reach the spinner and
        // pager updates.
        if (CollectionUtils.isNullOrEmpty(mCameraItems))
        {
            toggleCard(false);
            return;
        }

        // The response's recovery info decides whether the recovery button shows.
        updateCameraItemList(mCameraItems, mLastResponse.getDoorbellRecoveryInfo());
    }

    @Override
    public boolean hasStreamingPermission()
    {
        return hasSufficientPermissions(new LiveVideoWritePermissionChecker());
    }

    @Override
    public void startDoorbellStreamActivity()
    {
        // Without live-video write permission, a dialog explains why instead of opening the
        // stream.
        if (hasStreamingPermission())
        {
            if (mCameraItem != null)
            {
                // Opens the stream for the selected camera's device id, tagging the source as the
                // dashboard.
                startActivity(DoorbellStreamActivity.getDoorbellStreamIntent(getAlarmActivity(), mCameraItem.getDeviceId(), "Dashboard"));
            }
            else
            {
                BaseLogger.w("Camera item is null");
            }
        }
        else
        {
            showGenericFragmentDialog(R.string.streaming_insufficient_permissions);
        }
    }

    //endregion Update

    //region RecyclerViewPager
    private void initRecyclerViewPager(View view)
    {
        mRecyclerViewPager = view.findViewById(R.id.recycler_view_pager);

        // Horizontal layout plus PagerSnapHelper makes each swipe settle on exactly one doorbell
        // page.
        mRecyclerViewPager.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(mRecyclerViewPager);

        // The fragment itself is passed as the DoorbellListener, so page items call back into
        // startDoorbellStreamActivity and hasStreamingPermission.
        mSwipeDoorbellPageAdapter = new DoorbellViewItemAdapter(this, R.layout.doorbell_item);
        mRecyclerViewPager.setAdapter(mSwipeDoorbellPageAdapter);

        AccessibilityExtensionsKt.removeTalkBackActionDescription(mRecyclerViewPager);

        initPageSnappedListener();
    }

    private void initPageSnappedListener()
    {
        OnPageSnappedListener pageSnappedListener = new OnPageSnappedListener(getAlarmApplication())
        {
            @Override
            public void onPageSwipeStarted() { }

            @Override
            public void onPageSwipeEnded() { }

            @Override
            public void onPageSnapped(View snappedView, int newPosition)
            {
                // A snap callback can arrive after the fragment is detached; getResources would
                // then fail, so the update is skipped.
                if (getContext() == null)
                {
                    return;
                }
                // mLastPosition is updated first, so the description reads the new page. With 3
                // cameras and page 1 snapped, it gets 2 and 3.
                scrollStateChanged();
                mRecyclerViewPager.setContentDescription(
                        getResources().getString(R.string.accessibility_doorbell_card_swipe_to_switch,
                                mLastPosition + 1,
                                mCameraItems.size()));
            }
        };

        mRecyclerViewPager.addOnScrollListener(pageSnappedListener);
    }

    private void scrollStateChanged()
    {
        // Runs only with more than one camera and after the visible page actually changed, so a
        // snap back to the same page logs no swipe.
        if (mCameraItems.size() > 1 && isNewPosition(mLastPosition))
        {
            mLastPosition = ((LinearLayoutManager) mRecyclerViewPager.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();

            ADCAnalyticsUtilsActions.trackSwipeVideoDoorbell("Dashboard");

            // Selecting the spinner entry lets the spinner listener set the camera item, so both
            // views stay on the same doorbell.
            selectCamera(mLastPosition);
        }
    }

    private boolean isNewPosition(int startPosition)
    {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerViewPager.getLayoutManager();
        int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        // findFirstCompletelyVisibleItemPosition returns -1 while no page is fully on screen, for
        // example mid-swipe. Such a position never counts as new.
        return startPosition != -1 && currentPosition != -1 && startPosition != currentPosition;
    }
    //endregion RecyclerViewPager

    /**
     * Update list of DoorbellCameras, displays correct camera description and updates tracked camera.
     */
    private void updateCameraItemList(List<CameraListItem> cameras, DoorbellRecoveryInfo recoveryReasonStrings)
    {
        // Reuses the previous index, so a refresh keeps the same doorbell selected; an index past
        // the new list's end gives a null camera and a log entry.
        setCameraItem(findCameraByPosition(mLastPosition));
        selectCamera(mLastPosition);

        // Removing and re-adding the decoration keeps repeated refreshes from stacking several
        // indicators on the pager.
        addPagerIndicator();

        mSwipeDoorbellPageAdapter.submitList(cameras);
        setCameraItemsSelector(cameras);

        // The recovery button shows only when recovery info exists and asks to be shown, so
        // showCameraRecoveryButton never gets null info with show set to true.
        boolean disconnectedCamera = (recoveryReasonStrings != null) && recoveryReasonStrings.showRecoveryInfo();
        showCameraRecoveryButton(disconnectedCamera, recoveryReasonStrings);
    }

    private void selectCamera(int position)
    {
        mDoorbellSpinner.setSelection(position);
    }

    //region Spinner
    AdapterView.OnItemSelectedListener spinnerOnItemSelectedListener = new AdapterView.OnItemSelectedListener()
    {

        // Starts at -1 so the first selection is always handled; repeated selection of the same
        // index is ignored, which stops a swipe-driven selection from scrolling the pager again.
        private int lastPos = -1;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if (position == lastPos)
            {
                return;
            }

            // Jumps the pager to the chosen doorbell without animation, so a spinner pick and the
            // visible page match.
            mRecyclerViewPager.scrollToPosition(position);

            lastPos = position;
            mLastPosition = position;

            // Update CardDoorbell to correct doorbell
            CameraListItem cameraItem = findCameraByPosition(position);
            setCameraItem(cameraItem);

        }


        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {
        }
    };

    private void setCameraItemsSelector(List<CameraListItem> cameraItems)
    {
        // The spinner is disabled when exactly one camera exists, since there is nothing to switch
        // to.
        boolean isMultipleCameras = cameraItems.size() == 1 ? false : true;
        mDoorbellSpinner.setEnabled(isMultipleCameras);
        mDoorbellSpinnerAdapter.clear();
        // Descriptions come from mCameraItems in list order, so spinner index i names the same
        // camera as pager page i.
        mDoorbellSpinnerAdapter.addAll(getCameraDescriptionList());

        mDoorbellSpinnerAdapter.setEnabled(isMultipleCameras);
        mDoorbellSpinnerAdapter.setMultiLine(false);

        mDoorbellSpinnerAdapter.notifyDataSetChanged();
    }

    private void initCameraRecoveryWarning(View view)
    {
        mDoorbellRecoveryButton = view.findViewById(R.id.camera_recovery_button);
        mDoorbellRecoveryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Passes the latest response and the selected camera to the helper, which picks
                // the next step through the listener callbacks below.
                mDoorbellRecoveryHelper.cameraRecoveryWarningClicked(CardDoorbellFragment.this, mLastResponse, mCameraItem);
            }
        });
    }

    private void showCameraRecoveryButton(boolean show, DoorbellRecoveryInfo recoveryInfo)
    {
        if (show)
        {
            mDoorbellRecoveryButton.setVisibility(View.VISIBLE);
            TextView stringText = mDoorbellRecoveryButton.findViewById(R.id.camera_recovery_text);
            // The summary is set only if the button layout contains the text view.
            if (stringText != null)
            {
                stringText.setText(recoveryInfo.getMessageSummary());
            }
        }
        else
        {
            mDoorbellRecoveryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCameraRecoveryDialog(DoorbellRecoveryInfo recoveryInfo)
    {
        // The recovery info travels inside the dialog's bundle so onDialogFinished can read it
        // back under the same key.
        Bundle bundle = BundleUtils.newBundle("DOORBELL_RECOVERY_INFO", recoveryInfo);
        // Request code 301 routes the dialog's result to the first case of onDialogFinished.
        showFragmentDialog(DialogFactory.buildInitialCameraRecoveryDialog(this, 301, recoveryInfo.getMessageHeader(), recoveryInfo.getInitialMessage(), bundle));
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // Only result code 1 moves the recovery flow forward; any other result, or a missing
            // args bundle, ends it silently.
            case 301:
                if (resultCode == 1)
                {
                    Bundle args = data.getBundleExtra("extra_args");
                    if (args != null)
                    {
                        DoorbellRecoveryInfo recoveryInfo = args.getParcelable("DOORBELL_RECOVERY_INFO");
                        mDoorbellRecoveryHelper.recoveryDialogOkClicked(CardDoorbellFragment.this, recoveryInfo);
                    }
                }
                break;
            // Result of the Wi-Fi confirmation dialog built with request code 302 in
            // showConfirmWifiNetworkDialog.
            case 302:
                if (resultCode == 1)
                {
                    Bundle args = data.getBundleExtra("extra_args");
                    if (args != null)
                    {
                        DoorbellRecoveryInfo recoveryInfo = args.getParcelable("DOORBELL_RECOVERY_INFO");
                        mDoorbellRecoveryHelper.confirmWifiDialogOkClicked(CardDoorbellFragment.this, recoveryInfo);
                    }
                }
                break;
        }
    }

    @Override
    public void showDoorbellInstallationView(ArrayList<Integer> deviceIdList, DoorbellRecoveryInfo recoveryInfo)
    {
        CameraInstallationsAnalyticsLogger.trackOpenVideoDeviceInstallationWizard("Doorbell Settings");
        // Opens the installation flow for the given devices under the selected customer, passing
        // the recovery info along.
        startNewFragment(CameraInstallationFlowManager.Companion.launchCameraInstallationFragment(getSelectedCustomerId(), deviceIdList, recoveryInfo), true);
    }

    @Override
    public boolean isConnectedToWifi()
    {
        return Connectivity.isConnectedWifi(getContext());
    }

    @Override
    public void showConfirmWifiNetworkDialog(DoorbellRecoveryInfo recoveryInfo)
    {
        Bundle bundle = BundleUtils.newBundle("DOORBELL_RECOVERY_INFO", recoveryInfo);
        showFragmentDialog(
                DialogFactory.buildConfirmWifiNetworkDialog(this,
                        302,
                        getContext(),
                        recoveryInfo.getSsid(),
                        bundle));
    }

    @Override
    public void showNotConnectedToWifiDialog(DoorbellRecoveryInfo recoveryInfo)
    {
        // Request code -1 matches no case in onDialogFinished, so closing this dialog triggers
        // nothing further.
        showFragmentDialog(
                DialogFactory.buildNotOnWifiDialog(this,
                        -1,
                        recoveryInfo.getConnectToSameWifiNetworkHeader(),
                        recoveryInfo.getConnectToSameWifiNetworkSummary()));
    }

    @Override
    public String getSsid()
    {
        return mAlarmWifiManager.getConnectedSsid();
    }

    @Override
    public Triplet<String, String, String> getWifiNetworkInfo()
    {
        return mAlarmWifiManager.getWifiNetworkInfo();
    }

    @Override
    public void showFailedToRetrieveNetworkInfoDialog(DoorbellRecoveryInfo recoveryInfo)
    {
        // Also uses -1, so this error dialog is informational only.
        showFragmentDialog(
                DialogFactory.buildFailedToRetrieveNetworkInfoDialog(this,
                        -1,
                        recoveryInfo.getRetrievingNetworkInfoErrorHeader(),
                        recoveryInfo.getRetrievingNetworkInfoErrorSummary()));
    }

    private void addPagerIndicator()
    {
        mRecyclerViewPager.removeItemDecoration(mPagerIndicator);
        mRecyclerViewPager.addItemDecoration(mPagerIndicator);
    }

    private void initPagerIndicator()
    {
        final PagingColorSelector pagingColorSelector = new VideoFeedPagingSelector(getContext());
        // The active and inactive colors mark the current page and the other pages in the pager's
        // line indicator.
        mPagerIndicator = new LinePagerDecoration(pagingColorSelector.getActiveColor(), pagingColorSelector.getInactiveColor());
    }

    protected void initDoorbellSpinner(View topFragmentView)
    {
        mDoorbellSpinner = topFragmentView.findViewById(R.id.video_camera_spinner);

        mDoorbellSpinnerAdapter =
                new CameraSpinnerAdapter(getAlarmApplication().getBrandingManager().getAccentColor(),
                        R.color.video_dashboard_spinner_color,
                        mDoorbellSpinner);

        mDoorbellSpinner.setAdapter(mDoorbellSpinnerAdapter);
        mDoorbellSpinner.setOnItemSelectedListener(spinnerOnItemSelectedListener);
        // Hides the spinner and its children from TalkBack; the pager's content description
        // reports the position instead.
        mDoorbellSpinner.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        setCameraSpinnerBackground();
    }

    /**
     * Protected so a subclass can supply a different spinner background.
     */
    protected void setCameraSpinnerBackground()
    {
        mDoorbellSpinner.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.video_camera_spinner_background));
    }

    private CameraListItem findCameraByPosition(int position)
    {
        // Out-of-range positions give null instead of throwing. For example, position 2 in a
        // 2-camera list logs a warning and returns null.
        if (position < 0 || position >= mCameraItems.size())
        {
            BaseLogger.w("Doorbell camera at position: " + position + " is null \n Doorbell camera list size: " + mCameraItems.size());
            return null;
        }

        return mCameraItems.get(position);
    }

    private void setCameraItem(CameraListItem cameraItem)
    {
        mCameraItem = cameraItem;
        // The dashboard card is null until generateDashboardCard has run, so only the field is
        // updated then.
        if(doorbellDashboardCard != null)
        {
            doorbellDashboardCard.setCameraItem(mCameraItem);
        }
    }

    //endregion Spinner

    private List<String> getCameraDescriptionList()
    {
        List<String> cameraDescriptionList = new ArrayList<>();
        for (CameraListItem item : mCameraItems)
        {
            cameraDescriptionList.add(item.getCameraDescription());
        }

        return cameraDescriptionList;
    }

    @Override
    protected int getContentLayoutResource()
    {
        return R.layout.doorbell_card_layout;
    }

    @Override
    protected boolean usesCardOverlay()
    {
        return false;
    }

    @Override
    protected boolean trackFlurrySession()
    {
        return true;
    }
}
