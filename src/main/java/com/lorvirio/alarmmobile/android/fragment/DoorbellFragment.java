/*
 * Shows the account's doorbell cameras as a horizontally snapping pager with a matching spinner,
 * acting as the view of a DoorbellPresenter. Taps on the install button, settings glyph, recovery
 * buttons and notification banner, plus dialog results, are forwarded to the presenter, which
 * calls back into the view methods here to switch layouts, open fragments or activities, and show
 * dialogs. The device id arrives through the arguments, is read in onCreateView and reaches the
 * presenter only in onViewCreated, once the view exists. The pager and spinner are kept in step
 * through mPageHasSwiped and the last known positions on each side.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity;
import com.lorvirio.alarmmobile.android.adapter.BrandedSpinnerAdapter;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraSpinnerAdapter;
import com.lorvirio.alarmmobile.android.feature.video.view.LinePagerDecoration;
import com.lorvirio.alarmmobile.android.feature.video.view.PagingColorSelector;
import com.lorvirio.alarmmobile.android.feature.video.view.VideoFeedPagingSelector;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.EventNotificationsPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ManageNotificationsPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.StartSkybellInstallationPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsReadPermissionsChecker;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellClient;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellPresenter;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellPresenterImpl;
import com.lorvirio.alarmmobile.android.util.AlarmWifiManager;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.Connectivity;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.OnPageSnappedListener;
import com.lorvirio.alarmmobile.android.util.Triplet;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class DoorbellFragment extends BaseVideoFragmentMvp<DoorbellClient, DoorbellView, DoorbellPresenter> implements
        DoorbellView, DoorbellPageViewHolder.DoorbellListener {

    private RecyclerView mRecyclerViewPager;
    private DoorbellViewItemAdapter mDoorbellPageAdapter;
    private Spinner mCameraSpinner;
    private RecyclerView.ItemDecoration mPagerIndicator;
    /**
     * Last page the pager settled on; it starts at 0, so the first swipe away from page 0 already
     * counts as a change in isNewPosition.
     */
    private int mLastDoorbellPagePosition;
    private LinearLayout mNotificationLayout;
    private TextView mNotificationText;
    private Button mDoorbellRecoveryButton;
    private Button mDoorbellRecoveryButtonNoCameraLayout;
    private CoordinatorLayout mNoCamerasLayout;
    private BrandedSpinnerAdapter mCameraSpinnerAdapter;
    private AlarmWifiManager mAlarmWifiManager;
    private FloatingActionButton mInstallButton;

    /**
     * Set when a swipe changed the page, so the following spinner selection updates the spinner
     * without scrolling the pager a second time; the spinner listener clears it.
     */
    private boolean mPageHasSwiped;
    /**
     * -1 means no device was passed in; it stays -1 when no arguments exist, and
     * launchSettingsFragment ignores it.
     */
    private int mDeviceId = -1;
    /**
     * Assigned only in initOptionsMenu and used later by showSettingsMenuItem and
     * displayUiForNoCameras to toggle items on that same menu.
     */
    private Menu menu;

    /**
     * Create an instance of DoorbellFragment with optional device id param.
     *
     * @param deviceId int device id
     * @return DoorbellFragment
     */
    public static DoorbellFragment newInstance(int deviceId) {
        // The key must match the one read in onCreateView, otherwise the id is lost and the
        // fragment falls back to -1.
        Bundle args = new Bundle();
        args.putInt("DEVICE_ID", deviceId);

        DoorbellFragment fragment = new DoorbellFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * No arguments are set, so onCreateView leaves mDeviceId at -1.
     */
    public static DoorbellFragment newInstance() {
        return new DoorbellFragment();
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.doorbell;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment and reused by getSsid and getWifiNetworkInfo during the
        // recovery flow.
        mAlarmWifiManager = new AlarmWifiManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();

        // A bundle without the key still gives 0 from getInt, not -1.
        if (args != null) {
            mDeviceId = args.getInt("DEVICE_ID");
        }

        View root = inflater.inflate(R.layout.doorbell_fragment, container, false);
        initUi(root);

        return root;
    }

    /**
     * initDotsIndicator must run before any list update, because addPagerIndicator removes and
     * re-adds the decoration it creates.
     */
    private void initUi(View root) {
        mNoCamerasLayout = root.findViewById(R.id.no_camera_layout);
        mNotificationLayout = root.findViewById(R.id.push_notification_layout);
        mNotificationText = root.findViewById(R.id.push_notification_text);
        mInstallButton = root.findViewById(R.id.install_button);
        mInstallButton.setOnClickListener(view -> {
            getPresenter().installButtonClicked();
        });

        initRecyclerViewPager(root);
        initDotsIndicator();
        initDoorbellSpinner(root);
        initCameraRecoveryWarning(root);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The device id is handed over here rather than in onCreateView, so the presenter receives
        // it only after the view hierarchy exists.
        getPresenter().setDeviceId(mDeviceId);
        ((DoorbellTabsFragment) getParentFragment()).registerDoorbellChild(this);
    }

    @Override
    public void onDestroyView() {
        ((DoorbellTabsFragment) getParentFragment()).unregisterDoorbellChild();
        // The parent unregistration above runs first, while this child is still fully attached.
        super.onDestroyView();
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        // Item id 21 is the settings glyph; showSettingsMenuItem and displayUiForNoCameras toggle
        // it by the same id.
        initializeMenuGlyphButton(menu, 21,
                R.string.settings, R.string.settings, R.drawable.icn_cog, view -> {
                    getPresenter().settingsButtonClicked();
                });
        // The menu exists from this point, so the presenter can now decide which items to show.
        getPresenter().onCreateOptionsMenu();
    }

    @Override
    public void launchSettingsFragment(int deviceId, String deviceName, boolean isSingleDevice, String macAddress) {
        // With -1 no settings screen is opened, which covers the case where no device id was
        // supplied.
        if (deviceId != -1) {
            startNewFragment(DoorbellSettingsFragment.getInstance(deviceId,
                    deviceName,
                    isSingleDevice,
                    macAddress), true);
        }
    }

    @Override
    public void launchDoorbellSelection() {
        startNewFragment(new DoorbellSelectionFragment(), true);
    }

    @Override
    public boolean hasStartInstallationPermission() {
        // Each permission check here builds a new MultiSystemAccessManager; none is kept in a
        // field.
        return new MultiSystemAccessManager().hasSufficientPermissions(new StartSkybellInstallationPermissionsChecker());
    }

    @Override
    public DoorbellPresenter createPresenter() {
        return new DoorbellPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager());
    }

    @Override
    public boolean hasStreamingPermission() {
        return new MultiSystemAccessManager().hasSufficientPermissions(new LiveVideoWritePermissionChecker());
    }

    @Override
    public void showInsufficientStreamingPermissionsDialog() {
        showGenericFragmentDialog(R.string.streaming_insufficient_permissions);
    }

    @Override
    public boolean hasSettingsPermission() {
        return new MultiSystemAccessManager().hasSufficientPermissions(new ViewChangeVideoSettingsReadPermissionsChecker());
    }

    @Override
    public void showSettingsMenuItem(boolean visible) {
        // The history item is shown exactly when the settings item is hidden, and the reverse.
        showHistoryItem(menu, !visible);
        showMenuItem(menu, 21, visible);
    }

    @Override
    public void launchInstallFragment(ArrayList<Integer> customerList) {
        // Logged under the same source label as showDoorbellInstallationView, so analytics cannot
        // tell the two entry points apart.
        CameraInstallationsAnalyticsLogger.trackOpenVideoDeviceInstallationWizard("Doorbell Settings");
        startNewFragment(CameraInstallationFlowManager.Companion.launchCameraInstallationFragment(getSelectedCustomerId(), customerList), true);
    }

    @Override
    public void displayUiForNoCameras(boolean showInstallButton) {
        // Both views are only ever made visible here; when showInstallButton is false the install
        // button keeps whatever visibility it already had.
        mNoCamerasLayout.setVisibility(View.VISIBLE);

        if (showInstallButton) {
            mInstallButton.setVisibility(View.VISIBLE);
        }

        // With no cameras, history is shown and the settings item at id 21 is hidden.
        showHistoryItem(menu, true);
        showMenuItem(menu, 21, false);
    }

    @Override
    public void launchDoorbellCallActivity(int doorbellId) {
        startActivity(DoorbellStreamActivity.getDoorbellStreamIntent(getAlarmActivity(), doorbellId, "Feature Screen"));
    }

    @Override
    public void showNotificatonLayout(boolean show, boolean enableDevice) {
        // The same enableDevice flag picks the banner text and is captured by the click listener
        // below, so the presenter learns which of the two prompts was tapped.
        if (enableDevice) {
            mNotificationText.setText(R.string.turn_on_push_notifications);
        } else {
            mNotificationText.setText(R.string.setup_doorbell_notifications);
        }

        mNotificationLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mNotificationLayout.setOnClickListener(v -> getPresenter().notificationLayoutClicked(enableDevice));
    }

    @Override
    public void launchNotificationPage() {
        startNewFragment(DeviceNotificationsFragment.newInstance(false, true), true);
    }

    @Override
    public void launchDoorbellNotificationWebView() {
        startNewFragment(new WebViewDoorbellNotificationsFragment(), true);
    }

    public static String getTitle() {
        return AlarmMobile.getApplicationInstance().getString(R.string.video_live);
    }

    @Override
    public boolean hasNotificationsPermission() {
        // Both checkers must pass; failing either one denies notifications.
        PermissionsChecker[] checkers = {new EventNotificationsPermissionsChecker(),
                new ManageNotificationsPermissionsChecker()};
        return new MultiSystemAccessManager().hasSufficientPermissionsForAll(checkers);
    }

    @Override
    public boolean hasDoorbellCameraListPermissions() {
        return new MultiSystemAccessManager().hasSufficientPermissions(new DoorbellReadPermissionChecker());
    }

    @Override
    public void updateCameraItemList(List<CameraListItem> cameraList) {
        // After the pager gets the new list, the indicator is re-attached and the spinner is
        // rebuilt from the same list, so spinner index i matches pager page i.
        mDoorbellPageAdapter.submitList(cameraList);
        addPagerIndicator();
        updateCameraListSpinner(cameraList);
    }

    private void initCameraRecoveryWarning(View root) {
        mDoorbellRecoveryButtonNoCameraLayout = root.findViewById(R.id.camera_recovery_button_no_camera_layout);
        mDoorbellRecoveryButton = root.findViewById(R.id.camera_recovery_button);
        // One listener serves both recovery buttons: one sits in the no-camera layout and one in
        // the normal layout.
        View.OnClickListener listener = v -> getPresenter().cameraRecoveryButtonClicked();
        mDoorbellRecoveryButtonNoCameraLayout.setOnClickListener(listener);
        mDoorbellRecoveryButton.setOnClickListener(listener);
    }

    @Override
    public void showCameraRecoveryButton(boolean show, DoorbellRecoveryInfo doorbellRecoveryInfo) {
        // Both buttons get the same summary text, since either layout may be the visible one.
        if (show) {
            mDoorbellRecoveryButtonNoCameraLayout.setVisibility(View.VISIBLE);
            mDoorbellRecoveryButtonNoCameraLayout.setText(doorbellRecoveryInfo.getMessageSummary());
            mDoorbellRecoveryButton.setVisibility(View.VISIBLE);
            mDoorbellRecoveryButton.setText(doorbellRecoveryInfo.getMessageSummary());
        } else {
            mDoorbellRecoveryButtonNoCameraLayout.setVisibility(View.GONE);
            mDoorbellRecoveryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCameraRecoveryDialog(DoorbellRecoveryInfo doorbellRecoveryInfo) {
        // The recovery info travels with the dialog in a bundle under this key, and
        // onDialogFinished reads it back from the result for request code 301.
        Bundle extras = BundleUtils.newBundle("DOORBELL_RECOVERY_INFO", doorbellRecoveryInfo);
        showFragmentDialog(DialogFactory.buildInitialCameraRecoveryDialog(this,
                301,
                doorbellRecoveryInfo.getMessageHeader(),
                doorbellRecoveryInfo.getInitialMessage(),
                extras));
    }

    @Override
    public void showDoorbellInstallationView(ArrayList<Integer> doorbellsInRecoveryMode, DoorbellRecoveryInfo doorbellRecoveryInfo) {
        CameraInstallationsAnalyticsLogger.trackOpenVideoDeviceInstallationWizard("Doorbell Settings");
        startNewFragment(CameraInstallationFlowManager.Companion.launchCameraInstallationFragment(getSelectedCustomerId(),
                doorbellsInRecoveryMode,
                doorbellRecoveryInfo), true);
    }

    @Override
    public boolean isConnectedToWifi() {
        return Connectivity.isConnectedWifi(getContext());
    }

    @Override
    public void showConfirmWifiNetworkDialog(DoorbellRecoveryInfo doorbellRecoveryInfo) {
        Bundle extras = BundleUtils.newBundle("DOORBELL_RECOVERY_INFO", doorbellRecoveryInfo);
        // Request code 302 routes the result to confirmWifiDialogOkClicked in onDialogFinished.
        showFragmentDialog(DialogFactory.buildConfirmWifiNetworkDialog(this,
                302,
                getContext(),
                doorbellRecoveryInfo.getSsid(),
                extras));
    }

    @Override
    public String getSsid() {
        return mAlarmWifiManager.getConnectedSsid();
    }

    @Override
    public Triplet<String, String, String> getWifiNetworkInfo() {
        return mAlarmWifiManager.getWifiNetworkInfo();
    }

    @Override
    public void showNotConnectedToWifiDialog(DoorbellRecoveryInfo doorbellRecoveryInfo) {
        // A request code of -1 matches no case in onDialogFinished, so this dialog's result is not
        // acted on.
        showFragmentDialog(DialogFactory.buildNotOnWifiDialog(this,
                -1,
                doorbellRecoveryInfo.getConnectToSameWifiNetworkHeader(),
                doorbellRecoveryInfo.getConnectToSameWifiNetworkSummary()));
    }

    @Override
    public void showFailedToRetrieveNetworkInfoDialog(DoorbellRecoveryInfo doorbellRecoveryInfo) {
        showFragmentDialog(DialogFactory.buildFailedToRetrieveNetworkInfoDialog(this,
                -1,
                doorbellRecoveryInfo.getRetrievingNetworkInfoErrorHeader(),
                doorbellRecoveryInfo.getRetrievingNetworkInfoErrorSummary()));
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Only a result code of 1 continues the flow, and only when the result carries the
        // "extra_args" bundle; any other outcome is dropped silently.
        switch (requestCode) {
            case 301:
                if (resultCode == 1) {
                    Bundle bundle = data.getBundleExtra("extra_args");
                    if (bundle != null) {
                        // The info is read back from the bundle rather than kept in a field, so
                        // the dialog result alone is enough for the presenter to continue.
                        DoorbellRecoveryInfo doorbellRecoveryInfo = bundle.getParcelable("DOORBELL_RECOVERY_INFO");
                        getPresenter().recoveryDialogOkButtonClicked(doorbellRecoveryInfo);
                    }
                }
                break;
            case 302:
                if (resultCode == 1) {
                    Bundle bundle = data.getBundleExtra("extra_args");
                    if (bundle != null) {
                        DoorbellRecoveryInfo doorbellRecoveryInfo = bundle.getParcelable("DOORBELL_RECOVERY_INFO");
                        getPresenter().confirmWifiDialogOkClicked(this, doorbellRecoveryInfo);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initDoorbellSpinner(View root) {
        mCameraSpinner = root.findViewById(R.id.video_camera_spinner);
        // The selected entry uses the branding accent colour and the others use gray_80.
        mCameraSpinnerAdapter = new CameraSpinnerAdapter(getAlarmApplication().getBrandingManager().getAccentColor(),
                R.color.gray_80, mCameraSpinner);
        mCameraSpinner.setAdapter(mCameraSpinnerAdapter);
        mCameraSpinner.setOnItemSelectedListener(spinnerOnItemSelectedListener);
        setCameraSpinnerBackground();
    }

    protected void setCameraSpinnerBackground() {
        mCameraSpinner.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.video_camera_spinner_background));
    }

    /**
     * Lets the parent tabs fragment open settings through the same presenter path as the menu
     * glyph.
     */
    public void settingsMenuClickedFromSavedTab() {
        getPresenter().settingsButtonClicked();
    }

    @Override
    public void showNoCamerasDialog() {
        showGenericFragmentDialog(R.string.no_doorbell_cameras);
    }

    private void initRecyclerViewPager(View root) {
        mRecyclerViewPager = root.findViewById(R.id.recycler_view_pager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewPager.setLayoutManager(layoutManager);
        // PagerSnapHelper makes each fling settle on exactly one full page, which is what
        // findFirstCompletelyVisibleItemPosition relies on later.
        SnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerViewPager);

        mDoorbellPageAdapter = new DoorbellViewItemAdapter(this, R.layout.doorbell_item);
        mRecyclerViewPager.setAdapter(mDoorbellPageAdapter);
        // Only the snap callback acts; the swipe start and end callbacks are deliberately empty.
        OnPageSnappedListener snapListener = new OnPageSnappedListener(mUiThreadHandler) {
            @Override
            public void onPageSwipeStarted() { }

            @Override
            public void onPageSnapped(View itemView, int position) {
                scrollStateChanged();
            }

            @Override
            public void onPageSwipeEnded() { }
        };
        mRecyclerViewPager.addOnScrollListener(snapListener);
    }

    protected void scrollStateChanged() {
        // Example: last page 0, user snaps to page 2, scrolling is enabled, so the flag is set,
        // the last position becomes 2 and the presenter selects position 2; a snap back onto the
        // same page changes nothing.
        if (getPresenter().isScrollEnabled() && isNewPosition(mLastDoorbellPagePosition)) {
            mPageHasSwiped = true;
            mLastDoorbellPagePosition = ((LinearLayoutManager) mRecyclerViewPager.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
            // If this selection reaches the spinner through selectCamera, the mPageHasSwiped flag
            // set above stops the spinner listener from scrolling the pager again.
            getPresenter().setSelectedPosition(this, mLastDoorbellPagePosition);
        }
    }

    private boolean isNewPosition(int previousPos) {
        int firstVisible = ((LinearLayoutManager) mRecyclerViewPager.getLayoutManager())
                .findFirstCompletelyVisibleItemPosition();
        // findFirstCompletelyVisibleItemPosition gives -1 when no page is fully visible, such as
        // mid-scroll or with an empty list, and that case never counts as a new position.
        return previousPos != -1 && firstVisible != -1 && previousPos != firstVisible;
    }

    private void updateCameraListSpinner(List<CameraListItem> cameraList) {
        mCameraSpinnerAdapter.clear();
        mCameraSpinnerAdapter.addAll(getCameraDescriptionList(cameraList));
        mCameraSpinnerAdapter.notifyDataSetChanged();
        // The spinner is disabled when there is exactly one camera and stays enabled for zero
        // cameras or for several.
        mCameraSpinner.setEnabled(cameraList.size() != 1);
    }

    private void initDotsIndicator() {
        PagingColorSelector pagingColorSelector = new VideoFeedPagingSelector(getContext());
        mPagerIndicator = new LinePagerDecoration(pagingColorSelector.getActiveColor(),
                pagingColorSelector.getInactiveColor());
    }

    private void addPagerIndicator() {
        // Removing first keeps repeated list updates from stacking several indicator decorations
        // on the pager.
        mRecyclerViewPager.removeItemDecoration(mPagerIndicator);
        mRecyclerViewPager.addItemDecoration(mPagerIndicator);
    }

    @Override
    public void startDoorbellStreamActivity() {
        getPresenter().startDoorbellStream();
    }

    /**
     * Moves the pager only for selections the user makes on the spinner; when a swipe caused the
     * selection, it records the position without scrolling.
     */
    AdapterView.OnItemSelectedListener spinnerOnItemSelectedListener
            = new AdapterView.OnItemSelectedListener() {
        // Starts at -1, so the first selection, including index 0, is always handled.
        private int lastPos = -1;

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Re-selecting the current index returns early and leaves mPageHasSwiped unchanged.
            if (position == lastPos) {
                return;
            }

            if (!mPageHasSwiped) {
                // Example: a user picks index 3 while no swipe is pending, so the pager jumps
                // straight to page 3 without the snap animation.
                mRecyclerViewPager.scrollToPosition(position);
            }

            lastPos = position;
            // The flag is cleared after every handled selection, so it covers only the one
            // selection that followed a swipe.
            mPageHasSwiped = false;
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) { }
    };

    /**
     * Keeps the camera list order, so each spinner index lines up with the pager page at that
     * index.
     */
    private List<String> getCameraDescriptionList(List<CameraListItem> cameraList) {
        List<String> cameraDescriptions = new ArrayList<>();
        for (CameraListItem cameraListItem : cameraList) {
            cameraDescriptions.add(cameraListItem.getCameraDescription());
        }

        return cameraDescriptions;
    }

    @Override
    public void selectCamera(int position) {
        mCameraSpinner.setSelection(position);
    }

    @Override
    protected boolean trackFlurrySession() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        // The back arrow is also shown whenever bottom navigation is active, even if the
        // superclass would hide it.
        return super.showBackArrow() || Utils.isBottomNavActive();
    }
}
