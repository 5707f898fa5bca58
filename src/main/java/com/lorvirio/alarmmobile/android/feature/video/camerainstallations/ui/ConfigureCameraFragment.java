/*
 * Shows the cameras being installed in a swipe-to-refresh list and passes user actions to a
 * ConfigureCameraPresenter, which calls back through the ConfigureCameraView methods to update the
 * list, log analytics, show the exit dialog or open the next screen. The presenter is built from
 * the optional list of web-installed cameras in the fragment arguments. Each list change arrives
 * in notifyOfUpdate, which diffs the previous camera list against the shared helper's current list
 * and sends the result to the adapter. The view binding exists only between onCreateView and
 * onDestroyView, and the toolbar close listener is released in onDestroy.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.databinding.ConfigureCameraFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraDiffCallback;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraRecyclerAdapter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraViewData;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStep;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.ConfigureCameraClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmClientPoller;
import com.lorvirio.alarmmobile.android.util.ImageLoader;
import com.lorvirio.alarmmobile.android.util.ImageUrl;
import com.lorvirio.alarmmobile.android.view.ConfigureFragmentListDecorator;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class ConfigureCameraFragment extends BaseCameraInstallationFragmentMVP<ConfigureCameraClient, ConfigureCameraView, ConfigureCameraPresenter>
        implements ConfigureCameraView {

    /**
     * Set in onCreateView and set to null in onDestroyView, so getRefreshableView and
     * initRecyclerView work only while the view exists.
     */
    private ConfigureCameraFragmentBinding mBinding;
    /**
     * Kept after initOptionsMenu so that onDestroy can remove its click listener.
     */
    private View mCloseButton;
    /**
     * Built once per view in initRecyclerView; notifyOfUpdate gives it new view data and then the
     * diff result.
     */
    private ConfigureCameraRecyclerAdapter mRecyclerAdapter;

    /**
     * With no arguments, createPresenter falls back to an empty web-installed camera list.
     */
    @NonNull
    public static ConfigureCameraFragment newInstance() {
        return new ConfigureCameraFragment();
    }

    @NonNull
    public static ConfigureCameraFragment newInstance(@NonNull ArrayList<CameraInstalledFromWeb> cameraInstalledFromWebArrayList) {
        final Bundle args = new Bundle();
        // The key must match the one createPresenter reads.
        args.putParcelableArrayList("EXTRA_CAMERAS_INSTALLED_FROM_WEB", cameraInstalledFromWebArrayList);

        final ConfigureCameraFragment configureCameraFragment = new ConfigureCameraFragment();
        configureCameraFragment.setArguments(args);
        return configureCameraFragment;
    }

    @NonNull
    @Override
    public ConfigureCameraPresenter createPresenter() {
        // Missing arguments or a missing key both lead to the fallback below, so the presenter
        // never gets a null list.
        if (getArguments() != null) {
            ArrayList<CameraInstalledFromWeb> cameraInstalledFromWebArrayList = getArguments()
                    .getParcelableArrayList("EXTRA_CAMERAS_INSTALLED_FROM_WEB");

            if (cameraInstalledFromWebArrayList != null) {
                // The no-argument Handler binds to the Looper of the thread that calls
                // createPresenter.
                return new ConfigureCameraPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), new Handler(),
                        cameraInstalledFromWebArrayList);
            }
        }

        return new ConfigureCameraPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), new Handler(), new ArrayList<>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = ConfigureCameraFragmentBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        mBinding = null;
    }

    @Override
    public SwipeRefreshLayout getRefreshableView() {
        return mBinding.swipeRefreshLayout;
    }

    @Override
    public void doRefresh() {
        // The refresh spinner keeps turning until the presenter answers through notifyOfUpdate or
        // clearPollingRefresh.
        getPresenter().doRefreshCalled();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return false;
    }

    @Override
    public void clearImage(@NotNull ImageView imageView) {
        // Cancels any pending load into this view first, so a late request cannot draw into a row
        // that has been blanked or recycled.
        ImageLoader.clear(this, imageView);
        imageView.setImageDrawable(null);
    }

    @Override
    public void loadUrl(@NotNull ImageView imageView, @NotNull String url) {
        // Clears the earlier request on a recycled ImageView so that it cannot overwrite the new
        // image.
        ImageLoader.clear(this, imageView);
        ImageUrl.getCameraModelImage(url).downloadDrawableWith(this).crossFade().into(imageView);
    }

    private void initRecyclerView() {
        final RecyclerView recyclerView = mBinding.installingRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new ConfigureFragmentListDecorator(getContext(),
                R.drawable.list_divider_1px_inset));

        // The adapter sends row clicks to the presenter and reads its cameras from the same shared
        // helper that notifyOfUpdate diffs against.
        mRecyclerAdapter = new ConfigureCameraRecyclerAdapter(getPresenter(), getSharedCameraHelper());

        recyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void notifyOfUpdate(ConfigureCameraViewData oldViewData, ConfigureCameraViewData newViewData,
                               List<SharedInstallingCamera> oldSharedInstallingCameras) {
        // The header is compared by reference and the footer with equals. Both flags tell the diff
        // callback whether those rows count as unchanged.
        boolean areHeadersSame = oldViewData.getHeader() == newViewData.getHeader();
        boolean areFootersSame = oldViewData.getFooter().equals(newViewData.getFooter());
        SharedInstallingCamerasHelper sharedCameraHelper = getSharedCameraHelper();

        // The old list from the presenter is compared with the helper's current list. Move
        // detection is off (false), so a reordered camera shows up as a removal plus an insertion.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ConfigureCameraDiffCallback(oldSharedInstallingCameras,
                sharedCameraHelper.getInstallingCameras(), areHeadersSame, areFootersSame), false);

        // The new data goes to the adapter before the updates are dispatched, so any rebinds that
        // the dispatch triggers read the new header, footer and cameras.
        mRecyclerAdapter.updateAdapterInfo(newViewData);
        result.dispatchUpdatesTo(mRecyclerAdapter);
        clearRefreshing();
    }

    @Override
    public void clearPollingRefresh() {
        clearRefreshing();
    }

    @Override
    public void trackTroubleshooting() {
        CameraInstallationsAnalyticsLogger.trackTroubleshooting("DrillDown");
    }

    @Override
    public void trackConfigureScreenCloseClicked(@NonNull AlarmClientPoller.PollingState pollingState) {
        CameraInstallationsAnalyticsLogger.trackConfigureScreenCloseClicked(pollingState);
    }

    @Override
    public void trackInstallAnotherDeviceClicked(@NonNull AlarmClientPoller.PollingState pollingState) {
        CameraInstallationsAnalyticsLogger.trackInstallAnotherDeviceClicked(pollingState);
    }

    @Override
    public void onDialogFinished(int dialogRequestCode, int dialogResponseCode, @Nullable Intent data) {
        // Exit confirmation dialog (request code 0) answered with the positive button
        if (dialogRequestCode == 0 && dialogResponseCode == 1) {
            getPresenter().wantToCloseProgressPageClicked();
        }
    }

    @Override
    public boolean handleBackButton() {
        // Back takes the same presenter path as the toolbar close button. Returning true marks the
        // press as handled.
        getPresenter().onCloseClicked();
        return true;
    }

    @Override
    protected void initOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        mCloseButton = getToolBarCancelButton();
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onCloseClicked();
            }
        });

        // The activity toolbar is refreshed from this fragment's properties before the cancel
        // button and title are applied.
        getAlarmActivity().updateForFragmentProperties(this);
        showToolBarCancelButton(true);
        setActionBarText(getTitleString());
    }

    @Override
    public void showExitInstallationMessage() {
        // Request code 0 here is what onDialogFinished checks to recognise the answer.
        final AlarmDialogFragmentNew alarmDialogFragmentNew = new AlarmDialogFragmentNew.Builder(this, 0)
                .message(R.string.camera_installations_to_return)
                .positiveButton(R.string.continue_text)
                .negativeButton(R.string.cancel)
                .build();
        showFragmentDialog(alarmDialogFragmentNew);
    }

    @Override
    public void exitInstallation() {
        // The flow exits only while this is the active fragment, so a late presenter callback does
        // not pop a screen the user has moved on to.
        if (isActiveFragment()) {
            CameraInstallationFlowManager.Companion.exitInstallations(getParentFragmentManager());
        }
    }

    @Override
    public void goToSelectModel() {
        // The list is always empty here, so the model picker gets no vendor ids from this screen.
        final ArrayList<Integer> camerasInstallingVendorIds = new ArrayList<>();
        final AlarmFragment fragment = SelectCameraModelFragment.Companion.newInstance(camerasInstallingVendorIds);
        startNewFragment(fragment, true);
    }

    @Override
    public void goToSearchEthernet() {
        startNewFragment(SearchUninstalledEthernetDevicesFragment.Companion.newInstance(SearchUninstalledEthernetDevicesFragment.EthernetFilterEnum.NO_FILTER,
                null, new ArrayList<Integer>(), false), true);
    }

    @Override
    public void launchNextSteps(SharedInstallingCamera sharedInstallingCamera) {
        // get(0) throws on an empty list, so the presenter must call this only for a camera with
        // at least one post-installation step.
        final PostInstallationStep firstStep = sharedInstallingCamera.getPostInstallationSteps().get(0);
        // The index 0 starts the chain at its first step.
        final AlarmFragment fragment = firstStep.getPostInstallationFragment(sharedInstallingCamera, 0);
        startNewFragment(fragment, true);
    }

    @Override
    public void launchErrorPage(int position) {
        // The position is stored as EXTRA_CAMERA_POSITION, which the troubleshooting presenter
        // uses to find the failed camera.
        startNewFragment(ConfigureCameraTroubleshootingFragment.newInstance(position), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The button is null if the options menu was never built, so the check covers that case.
        if (mCloseButton != null) {
            mCloseButton.setOnClickListener(null);
            mCloseButton = null;
        }
    }
}
