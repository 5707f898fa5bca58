/*
 * Hosts several camera-installation screens inside one fragment. It clears its root view and
 * inflates one page layout at a time, while a presenter decides which page to show and receives
 * every click, key action and dialog result. The arguments written by newInstance are read in
 * onCreateView and passed to the presenter before any page appears. Each show or init method keeps
 * its page binding in a field, and the later update methods use that field. So an update must
 * follow its matching show call. The network-setup page builds a ViewPager of provisioning pages
 * through the private adapter at the end of the file. Provisioning details and SSID dialog results
 * are read from whichever page is currently selected.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.PagerAdapter;

import com.lorvirio.alarmmobile.android.databinding.CameraInstallationsRestartPageBinding;
import com.lorvirio.alarmmobile.android.databinding.CameraInstallationsSetupNetworkFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.NameCameraFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.SelectWifiFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.SendInstallationCommandsFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.StoredWifiRowBinding;
import com.lorvirio.alarmmobile.android.databinding.WifiListItemRowBinding;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.WifiProvisionerPageClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.NetworkDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.InstallationCommandManagerFactory;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SendInstallationCommandsPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SendInstallationCommandsPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationsHeaderBindingExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraNameCardBindingExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.SelectWifiFragmentBindingExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.util.AlarmWifiManager;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view half of the send-installation-commands screen. The presenter created in
 * createPresenter calls the overridden view methods to switch pages and update controls.
 */
public class SendInstallationCommandsFragment extends
        BaseCameraInstallationFragmentMVP<AlarmNoClient, SendInstallationCommandsView, SendInstallationCommandsPresenter>
        implements SendInstallationCommandsView {

    /**
     * Root binding inflated in onCreateView. Its root is cleared and refilled by
     * initPageWithOptions, so every page is a child of it.
     */
    private SendInstallationCommandsFragmentBinding mSendInstallationCommandsBinding;
    /**
     * Each page binding is set only by its show or init method and is nulled in onDestroyView.
     * Methods that read one assume that page is currently displayed.
     */
    private SelectWifiFragmentBinding mSelectWifiFragmentBinding;
    private CameraInstallationsSetupNetworkFragmentBinding mCameraInstallationsSetupNetworkFragmentBinding;
    private NameCameraFragmentBinding mNameCameraFragmentBinding;
    /**
     * Set in initOptionsMenu. The nav methods check it for null because the presenter may call
     * them before the options menu exists.
     */
    private TextView mNavButton;
    private MenuItem mMenuItem;
    /**
     * Built in onCreate so the presenter's default-network calls can use it once the fragment is
     * created.
     */
    private AlarmWifiManager mAlarmWifiManager;

    /**
     * Same as the four-argument factory, with no connection info.
     */
    public static SendInstallationCommandsFragment newInstance(CameraModel model, String name, Boolean checkPing) {
        return newInstance(model, name, checkPing, null);
    }

    /**
     * The bundle keys must match those read in onCreateView and createPresenter. checkPing is
     * unboxed by putBoolean, so a null value throws NullPointerException here.
     */
    public static SendInstallationCommandsFragment newInstance(CameraModel model, String name, Boolean checkPing, PotentialConnectionInfo connectionInfo) {
        SendInstallationCommandsFragment fragment = new SendInstallationCommandsFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("EXTRA_CAMERA_MODEL", model);
        arguments.putString("EXTRA_GIVEN_CAMERA_NAME", name);
        arguments.putBoolean("EXTRA_CHECK_PING", checkPing);
        arguments.putParcelable("EXTRA_CONNECTION_INFO", connectionInfo);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAlarmWifiManager = new AlarmWifiManager(getActivity());
    }

    @Override
    public void setWifiAsDefaultNetwork() {
        // Passes true to the wifi manager; removeWifiAsDefaultNetwork passes false to undo it.
        mAlarmWifiManager.setDefaultNetworkToWifi(true);
    }

    @Override
    public void removeWifiAsDefaultNetwork() {
        mAlarmWifiManager.setDefaultNetworkToWifi(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // getArguments is used without a null check, so the fragment must be created through
        // newInstance. The presenter receives the model, ping flag and connection info here,
        // before any page is shown.
        Bundle arguments = getArguments();
        getPresenter().setCameraModel((CameraModel) arguments.getParcelable("EXTRA_CAMERA_MODEL"));
        getPresenter().setShouldCheckPing(arguments.getBoolean("EXTRA_CHECK_PING"));
        getPresenter().setConnectionInfoToUse((PotentialConnectionInfo) arguments.getParcelable("EXTRA_CONNECTION_INFO"));

        mSendInstallationCommandsBinding = SendInstallationCommandsFragmentBinding.inflate(inflater, container, false);

        // set screen to stay on while using CI
        getAlarmActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return mSendInstallationCommandsBinding.getRoot();
    }

    @Override
    public void hideNavButton() {
        // Both null checks let this run safely before the menu is built. Hiding the item and
        // disabling the button are done separately because either view may be missing.
        if (mMenuItem != null) {
            mMenuItem.setVisible(false);
        }
        if (mNavButton != null) {
            mNavButton.setEnabled(false);
        }
    }

    @Override
    public void showNavButton(String label) {
        // Shows the menu item and enables the button with the presenter's label. It is the reverse
        // of hideNavButton.
        if (mMenuItem != null) {
            mMenuItem.setVisible(true);
        }
        if (mNavButton != null) {
            mNavButton.setText(label);
            mNavButton.setEnabled(true);
        }
    }

    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater inflater) {
        // The cast on the next lines assumes the menu item's action view is a TextView. Its clicks
        // go to navButtonClicked, the same presenter call that the keyboard Done handler on the
        // setup page makes.
        int MENU_ID_CI_NEXT = 101;
        mMenuItem = addStringMenuItem(menu, MENU_ID_CI_NEXT, R.string.camera_installations_next);

        mNavButton = (TextView) mMenuItem.getActionView();
        mNavButton.setOnClickListener((onClickListener) -> {
            getPresenter().navButtonClicked();
        });

        // default disabled
        mNavButton.setEnabled(false);
        mMenuItem.setVisible(false);
    }

    @Override
    public void enableNextButton() {
        // Unlike hide/showNavButton, this changes only enabled state and alpha and leaves
        // visibility alone.
        if (mNavButton != null) {
            ViewExtensionsKt.setEnabledAndAlpha(mNavButton, true);
        }
    }

    @Override
    public void disableNextButton() {
        if (mNavButton != null) {
            ViewExtensionsKt.setEnabledAndAlpha(mNavButton, false);
        }
    }

    @Override
    public void hideInputKeyboard() {
        hideKeyboard();
    }

    @Override
    public SendInstallationCommandsPresenter createPresenter() {
        // The camera name given in the arguments goes straight to the presenter constructor. The
        // model and flags are set later, in onCreateView.
        return new SendInstallationCommandsPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(),
                new InstallationCommandManagerFactory(), getArguments().getString("EXTRA_GIVEN_CAMERA_NAME"));
    }

    @Override
    public void launchInstallationScreen(String ssid) {
        // The chosen SSID is stored on the shared installing camera before ConfigureCameraFragment
        // is pushed, so the next screen can read it from there.
        getSharedCameraHelper().getCurrentInstallingCamera().setWifiName(ssid);
        startNewFragment(ConfigureCameraFragment.newInstance(), true);
    }

    public void updateForFragmentProperties() {
        getAlarmActivity().updateForFragmentProperties(this);
    }

    /**
     * Swaps in one page and returns its binding, which the caller casts to the expected type. The
     * steps run in order: refresh fragment properties, let the presenter set up the nav button
     * (null for pages without a label), set the title, remove the previous page, then inflate
     * attached to the root. pageHolder 1 to 5 map to spinner, name camera, restart, select wifi
     * and network setup. Any other value inflates nothing and returns null after the root has
     * already been cleared.
     */
    private ViewBinding initPageWithOptions(@Nullable String navButtonString, int pageHolder, int titleRes) {
        updateForFragmentProperties();
        getPresenter().setupNavButton(navButtonString);
        setActionBarText(getString(titleRes));

        mSendInstallationCommandsBinding.getRoot().removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(getAlarmActivity());

        switch(pageHolder) {
            case 1:
                return SendInstallationCommandsFragmentBinding.inflate(layoutInflater, mSendInstallationCommandsBinding.getRoot(), true);
            case 2:
                return NameCameraFragmentBinding.inflate(layoutInflater, mSendInstallationCommandsBinding.getRoot(), true);
            case 3:
                return CameraInstallationsRestartPageBinding.inflate(layoutInflater, mSendInstallationCommandsBinding.getRoot(), true);
            case 4:
                return SelectWifiFragmentBinding.inflate(layoutInflater, mSendInstallationCommandsBinding.getRoot(), true);
            case 5:
                return CameraInstallationsSetupNetworkFragmentBinding.inflate(layoutInflater, mSendInstallationCommandsBinding.getRoot(), true);
        }
        return null;
    }

    @Override
    public void showSpinnerPage() {
        // The spinner page needs no further wiring, so its binding is discarded.
        initPageWithOptions(null, 1, R.string.camera_installations_add_devices_title);
    }

    @Override
    public void showConnectingPage() {
        // Closes the keyboard before the current page, which may hold a focused field, is removed.
        hideKeyboard();
        mNameCameraFragmentBinding = (NameCameraFragmentBinding) initPageWithOptions(null, 2, R.string.camera_installations_add_devices_title);
        CameraInstallationsHeaderBindingExtensionsKt.showConnectingPage(mNameCameraFragmentBinding.nameCameraInstallationsHeaderView);
        mNameCameraFragmentBinding.nameCameraNameCardView.cameraCardNameHintLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateConnectingPage(CameraModel model, String cameraName) {
        // Needs showConnectingPage to have run first. Otherwise mNameCameraFragmentBinding is null
        // and this throws.
        CameraNameCardBindingExtensionsKt.updateConnectionPage(mNameCameraFragmentBinding.nameCameraNameCardView, model, cameraName);
    }

    @Override
    public void showRestartPage() {
        // The binding is kept only locally. The restart page's one job is to forward its button
        // click to the presenter.
        CameraInstallationsRestartPageBinding binding =
                (CameraInstallationsRestartPageBinding) initPageWithOptions(null, 3, R.string.camera_installations_add_devices_title);
        binding.cameraInstallationsRestartButton.setOnClickListener((onClickListener) -> {
            getPresenter().restartButtonClicked();
        });
    }

    @Override
    public void exitInstallation(CameraModel cameraModel) {
        BaseLogger.i("exiting installation");

        // Does nothing if this fragment is no longer the active one. The target fragment is chosen
        // for the selected customer and model with an empty list, and only its class name is used.
        // popBackStack with flags 0 pops every entry above the one recorded under that canonical
        // name and keeps that entry. If no entry has that name, nothing is popped.
        if (isActiveFragment()) {
            final AlarmFragment fragmentToShow = CameraInstallationFlowManager.Companion.getCameraInstallationFragmentWithOrWithoutPreInstallation(
                    getSelectedCustomerId(),
                    cameraModel,
                    new ArrayList<>());

            // pop back stack until we get the right fragment
            getParentFragmentManager().popBackStack(fragmentToShow.getClass().getCanonicalName(), 0);
        }
    }

    @Override
    public void trackProvisioning(String error) {
        CameraInstallationsAnalyticsLogger.trackProvisioning(error);
    }

    @Override
    public SharedInstallingCamera getInstallingCamera() {
        return getSharedCameraHelper().getCurrentInstallingCamera();
    }

    @Override
    public void showNoConnectionDialog() {
        showGenericFragmentDialog(R.string.camera_installation_unable_verify_connection);
    }

    @Override
    public void showAdvancedCameraRecoveryDialog(String tag, String extraTextMessage) {
        // Request code 501 is matched by the 501 case in onDialogFinished, which turns an OK
        // result into advancedDialogOkButtonClicked.
        showFragmentDialog(DialogFactory.buildAdvancedCameraRecoveryDialog(this, 501, tag, extraTextMessage));
    }

    @Override
    public void showWifiSelectionPage() {
        // The binding must be stored here because the scan, list and retry methods below all read
        // mSelectWifiFragmentBinding. The two callbacks send scan and add-network taps to the
        // presenter.
        mSelectWifiFragmentBinding = (SelectWifiFragmentBinding) initPageWithOptions(null, 4, R.string.camera_installations_add_devices_title);
        SelectWifiFragmentBindingExtensionsKt.initHeader(mSelectWifiFragmentBinding);

        SelectWifiFragmentBindingExtensionsKt.showWifiSelectionPage(mSelectWifiFragmentBinding, v -> {
            getPresenter().scanNetworksButtonClicked();
        }, v -> {
            getPresenter().addNetworkButtonClicked();
        });
    }

    @Override
    public void showLookingForSurroundingNetworks() {
        // While a scan runs, this hides both stored-network cards, the scan text, the divider and
        // the no-networks row, and shows the progress bar. setSiteSurveyList hides the bar again
        // and restores the divider.
        SelectWifiFragmentBindingExtensionsKt.setPointHeadingCardVisibility(mSelectWifiFragmentBinding, View.GONE);
        SelectWifiFragmentBindingExtensionsKt.setNetworkSettingsCardVisibility(mSelectWifiFragmentBinding, View.GONE);
        mSelectWifiFragmentBinding.otherNetworksHeadingBrandedProgressBar.setVisibility(View.VISIBLE);
        mSelectWifiFragmentBinding.scanNetworksText.setVisibility(View.GONE);
        mSelectWifiFragmentBinding.dividerAfterScanNetworks.getRoot().setVisibility(View.GONE);
        mSelectWifiFragmentBinding.noNetworksContainerRow.setVisibility(View.GONE);
    }

    @Override
    public void hideScanNetworksButton() {
        mSelectWifiFragmentBinding.scanNetworksText.setVisibility(View.GONE);
    }

    @Override
    public void showAccessPointsCard(List<StoredWifiCredentials> accessPoints) {
        // Clearing first means repeated calls replace the rows instead of appending duplicates.
        // The same applies to showRoutersCard and setSiteSurveyList.
        mSelectWifiFragmentBinding.accessPointsListContainer.removeAllViews();
        addStoredWifiRowsToContainer(accessPoints, mSelectWifiFragmentBinding.accessPointsListContainer);

        // If we're showing the access point card, show the info header too
        SelectWifiFragmentBindingExtensionsKt.setPointHeadingCardVisibility(mSelectWifiFragmentBinding, View.VISIBLE);
    }

    @Override
    public void showRoutersCard(List<StoredWifiCredentials> routers) {
        mSelectWifiFragmentBinding.routersListContainer.removeAllViews();
        addStoredWifiRowsToContainer(routers, mSelectWifiFragmentBinding.routersListContainer);

        SelectWifiFragmentBindingExtensionsKt.setNetworkSettingsCardVisibility(mSelectWifiFragmentBinding, View.VISIBLE);
    }

    /**
     * Each row gets its position in the given list, so the presenter must read the index against
     * the same list it passed in.
     */
    private void addStoredWifiRowsToContainer(List<StoredWifiCredentials> storedWifis, LinearLayout container) {
        for (int i = 0; i < storedWifis.size(); i++) {
            View row = createStoredWifiRow(storedWifis.get(i), container, i);
            container.addView(row);
        }
    }

    /**
     * With no names, the subtitle becomes INVISIBLE, keeping its space. A SMART_GATEWAY lists
     * every name joined by ", ". Any other type shows the first name plus a count. For example,
     * Porch, Garage and Yard pass "Porch" and 2 to camera_installations_plus_more, and a single
     * name is shown as is.
     */
    private View createStoredWifiRow(StoredWifiCredentials credentials, ViewGroup container, int index) {
        StoredWifiRowBinding binding = StoredWifiRowBinding.inflate(LayoutInflater.from(getContext()), container, false);

        List<String> cameraNames = credentials.getDeviceNamesOnNetwork();
        binding.storedWifiMainText.setText(credentials.getSsid());

        if (cameraNames.isEmpty()) {
            binding.storedWifiCameraNameSubText.setVisibility(View.INVISIBLE);
        } else {

            if (credentials.getNetworkDeviceType() == NetworkDeviceTypeEnum.SMART_GATEWAY) {
                binding.storedWifiCameraNameSubText.setText(TextUtils.join(", ", cameraNames));
            } else {
                String cameraNameText = cameraNames.get(0);

                if (cameraNames.size() > 1) {
                    binding.storedWifiCameraNameSubText.setText(getString(R.string.camera_installations_plus_more, cameraNameText, cameraNames.size() - 1));
                } else {
                    binding.storedWifiCameraNameSubText.setText(cameraNameText);
                }
            }
        }

        // Reports both the row index and the device type, because routers and access points are
        // separate lists and an index alone would be ambiguous.
        binding.getRoot().setOnClickListener((v) -> {
            getPresenter().onStoredWifiItemClicked(index, credentials.getNetworkDeviceType());
        });

        return binding.getRoot();
    }

    @Override
    public WifiProvisionItem getProvisionDetails() {
        BaseLogger.d("APPS-33444 - getProvisionDetails");
        // Reads the page at the ViewPager's current position. This requires
        // setupNetworkSetupPageUI to have installed a PasswordPagerAdapter, or it fails with a
        // null binding or adapter.
        WifiProvisionPagerPage currentPage =
                ((PasswordPagerAdapter) mCameraInstallationsSetupNetworkFragmentBinding.viewPager.getAdapter()).getPageAtPosition(mCameraInstallationsSetupNetworkFragmentBinding.viewPager.getCurrentItem());
        return currentPage.getProvisionItem();
    }

    @Override
    public void initNetworkSetupPageWithOptions() {
        // Network setup is the only page created with a nav button label, here
        // camera_installations_next.
        mCameraInstallationsSetupNetworkFragmentBinding =
                (CameraInstallationsSetupNetworkFragmentBinding) initPageWithOptions(getString(R.string.camera_installations_next), 5, R.string.camera_installations_network_setup);
    }

    @Override
    public void setupNetworkSetupPageUI(WifiNetworkListItem network,
                                        List<WifiProvisionerPageClient> pageClients,
                                        WifiProvisionPagerPage.NavButtonListener navListener,
                                        boolean canSelectManualSecondPage) {
        BaseLogger.d("APPS-33444 - setupNetworkSetupPageUI");
        // Builds one provisioning page per client, all sharing the same network, cached
        // installation-info response, key listener and nav listener. Tabs are shown only when
        // there is more than one client, so a single page appears without a tab strip.
        ArrayList<WifiProvisionPagerPage> pages = new ArrayList<>();

        TextView.OnEditorActionListener onEditorActionListener = (v, actionId, event) -> {
            // Either a hardware Enter key event or the IME Done action counts as pressing the nav
            // button. Returning true consumes it so the editor does not act on it too.
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                getPresenter().navButtonClicked();
                return true;
            }
            return false;
        };

        GetCameraInstallationInfoResponse cameraInstallationInfoResponse =
                getCachedResponse(GetCameraInstallationInfoResponse.class);

        mCameraInstallationsSetupNetworkFragmentBinding.slidingTabLayout.setVisibility(pageClients.size() > 1 ? View.VISIBLE : View.GONE);

        for(WifiProvisionerPageClient pageClient : pageClients) {
            WifiProvisionPagerPage wpp =
                    new WifiProvisionPagerPage(getAlarmActivity(),
                                                mCameraInstallationsSetupNetworkFragmentBinding.viewPager,
                                                this,
                                                onEditorActionListener,
                                                network,
                                                cameraInstallationInfoResponse,
                                                pageClient,
                                                navListener,
                                                getSharedCameraHelper().getCurrentInstallingCamera().getRecoveryInfo());
            pages.add(wpp);
        }

        PasswordPagerAdapter adapter = new PasswordPagerAdapter(pages);
        mCameraInstallationsSetupNetworkFragmentBinding.viewPager.setAdapter(adapter);
        // Tab wiring and the optional jump to the second page are posted to run after the current
        // layout pass instead of immediately. canSelectManualSecondPage selects index 1 and
        // expects a second client page to exist.
        mCameraInstallationsSetupNetworkFragmentBinding.slidingTabLayout.post(() -> {
            mCameraInstallationsSetupNetworkFragmentBinding.slidingTabLayout.setupWithViewPager(
                    mCameraInstallationsSetupNetworkFragmentBinding.viewPager);

            if (canSelectManualSecondPage) {
                mCameraInstallationsSetupNetworkFragmentBinding.viewPager.setCurrentItem(1, true);
            }
        });

        // Stored networks are provisioned right away
        if (network != null && network.isStoredWifi()) {
            getPresenter().navButtonClicked();
        }
    }

    @Override
    public void showNoNetworksRow() {
        SelectWifiFragmentBindingExtensionsKt.showNoNetworksRow(mSelectWifiFragmentBinding);
    }

    @Override
    public void showRetryButton() {
        SelectWifiFragmentBindingExtensionsKt.showRetryText(mSelectWifiFragmentBinding, view -> {
            getPresenter().scanNetworksButtonClicked();
        });
    }

    @Override
    public void setSiteSurveyList(List<WifiNetworkListItem> items, boolean useStrength) {
        // Rows are rebuilt from the scan results. The click index is the item's position in items,
        // and useStrength decides whether signal icons are drawn.
        mSelectWifiFragmentBinding.siteSurveyListContainer.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            WifiNetworkListItem item = items.get(i);
            View row = createSiteSurveyRow(item, mSelectWifiFragmentBinding.siteSurveyListContainer, i, useStrength);
            mSelectWifiFragmentBinding.siteSurveyListContainer.addView(row);
        }

        mSelectWifiFragmentBinding.otherNetworksHeadingBrandedProgressBar.setVisibility(View.GONE);
        mSelectWifiFragmentBinding.siteSurveyListContainer.setVisibility(View.VISIBLE);
        mSelectWifiFragmentBinding.dividerAfterScanNetworks.getRoot().setVisibility(View.VISIBLE);
    }

    private View createSiteSurveyRow(WifiNetworkListItem wifiNetworkListItem, ViewGroup container, int index, boolean useStrength) {
        WifiListItemRowBinding binding = WifiListItemRowBinding.inflate(LayoutInflater.from(getContext()), container, false);

        binding.wifiNameText.setText(wifiNetworkListItem.getWifiName());

        // The overlay resource is set even when useStrength is false. The two images are then
        // hidden but keep the computed drawable.
        binding.networkStrengthOverlayImage.setImageResource(getNetworkStrengthImageResource(wifiNetworkListItem.getNetworkStrength()));

        if (!useStrength) {
            binding.networkStrengthImage.setVisibility(View.GONE);
            binding.networkStrengthOverlayImage.setVisibility(View.GONE);
        }

        // A lock icon appears only when encryption info exists and requires authentication. A null
        // encryption shows no icon.
        binding.networkSecurityIcon.setVisibility((wifiNetworkListItem.getEncryption() != null && wifiNetworkListItem.getEncryption().isRequireAuth()) ?
                View.VISIBLE : View.GONE);

        binding.getRoot().setOnClickListener((v) -> {
            getPresenter().onWifiListItemClicked(index);
        });

        return binding.getRoot();
    }

    /**
     * Maps strength to buckets of 25 by integer division, and non-positive values become level 0.
     * For example, 20 gives 0 (poor), 30 gives 1 (weak), 60 gives 2 (good), and 80 or 100 give 3
     * or 4, both of which fall to the default full icon.
     */
    private int getNetworkStrengthImageResource(int strength) {
        int level = 0;
        if (strength > 0) {
            level = strength / 25;
        }

        switch (level) {
            case 0:
                return R.drawable.icn_wifi_poor;
            case 1:
                return R.drawable.icn_wifi_weak;
            case 2:
                return R.drawable.icn_wifi_good;
            default:
                return R.drawable.icn_wifi;
        }
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        super.onDialogFinished(requestCode, resultCode, data);
        // The parent handler runs first. For the SSID visibility dialog, result 1 reads the chosen
        // index from data, defaulting to 0, and applies it to the currently selected pager page.
        // data is assumed non-null for that result.
        switch (requestCode) {
            case WifiProvisionPagerPage.SSID_VISIBILITY_DIALOG_REQUEST_CODE:
                if (resultCode == 1) {
                    int selectedItemPosition = data.getIntExtra("selected_single_choice_item", 0);
                    WifiProvisionPagerPage currentPage =
                            ((PasswordPagerAdapter) mCameraInstallationsSetupNetworkFragmentBinding.viewPager.getAdapter()).getPageAtPosition(mCameraInstallationsSetupNetworkFragmentBinding.viewPager.getCurrentItem());
                    currentPage.setSSIDVisibility(selectedItemPosition);
                }
                break;
            case 501:
                if (resultCode == 1) {
                    getPresenter().advancedDialogOkButtonClicked();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view bindings are released, because their views die with the fragment view. The
        // menu fields and wifi manager are left as they are.
        mSendInstallationCommandsBinding = null;
        mSelectWifiFragmentBinding = null;
        mCameraInstallationsSetupNetworkFragmentBinding = null;
        mNameCameraFragmentBinding = null;
    }

    @Override
    public boolean hasActionBarShadow() {
        // The action bar may query this before the presenter exists, so it returns false until
        // then.
        if (getPresenter() == null) {
            return false;
        }
        return getPresenter().shouldShowActionBarShadow();
    }

    /**
     * Pages are built once in setupNetworkSetupPageUI. The adapter only attaches and detaches
     * their existing views, using each page object itself as the ViewPager key.
     */
    private static class PasswordPagerAdapter extends PagerAdapter {
        private final ArrayList<WifiProvisionPagerPage> pages;

        public PasswordPagerAdapter(ArrayList<WifiProvisionPagerPage> pages) {
            this.pages = pages;
        }

        @Override
        public @NotNull Object instantiateItem(@NotNull ViewGroup container, int position) {
            WifiProvisionPagerPage wpp = pages.get(position);
            // Inserts the page's view at index 0 and returns the page. isViewFromObject and
            // destroyItem then recover the view through that same page object.
            container.addView(wpp.getView(), 0);
            return wpp;
        }

        @Override
        public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
            container.removeView(((WifiProvisionPagerPage) object).getView());
        }

        /**
         * Has no bounds check. Callers pass the ViewPager's current item, which lies within
         * getCount for a non-empty page list.
         */
        public WifiProvisionPagerPage getPageAtPosition(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
            return view == ((WifiProvisionPagerPage) object).getView();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles for the sliding tab layout come from each page's own title.
            return pages.get(position).getTitle();
        }
    }

    @Override
    public boolean isSecure() {
        // Returns true unconditionally, so this screen is reported as secure to the base class.
        return true;
    }
}
