/*
 * Base for the screen that searches for uninstalled camera devices and lists them. onCreateView
 * inflates the binding, takes the header views and sends header-link and show-all taps to the
 * presenter. onViewCreated then attaches a list adapter, and row taps pass the model name on. The
 * presenter drives the screen through the view methods that set the title, description, spinner,
 * list visibility and searching card. New device lists arrive through updateCamerasList, together
 * with whether the cached installation-progress response allows another install. The presenter key
 * includes the MODEL_NAME argument, so each model gets its own presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvirio.alarmmobile.android.databinding.CameraInstallationsHeaderBinding;
import com.lorvirio.alarmmobile.android.databinding.SelectCameraFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.InstallableModelItemView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.SelectCameraRecyclerAdapter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SearchUninstalledDevicesPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ImageLoader;
import com.lorvirio.alarmmobile.android.util.ImageUrl;
import com.lorvirio.alarmmobile.android.util.ViewUtils;

import java.util.List;

public abstract class BaseSearchUninstalledDevicesFragment<C extends SearchUninstalledDevicesClient,
        V extends SearchUninstalledDevicesView<P>,
        P extends SearchUninstalledDevicesPresenter<V, C>>
        extends BaseCameraInstallationFragmentMVP<C, V, P>
        implements SearchUninstalledDevicesView<P>,
        SelectCameraRecyclerAdapter.SelectCameraRecyclerAdapterListener {


    /**
     * Set in onCreateView; every view method below reads from it and so must run after that point.
     */
    protected SelectCameraFragmentBinding mBinding;

    protected TextView mHeaderEndText;

    protected TextView mSelectCameraTitle;

    protected TextView mSelectCameraDescription;

    protected ProgressBar mProgress;

    /**
     * Created in onViewCreated, so the list can only be filled after the view exists.
     */
    protected SelectCameraRecyclerAdapter mAdapter;

    @Override
    public String getPresenterKey() {
        // Appending the model name gives each model a separate presenter key, so a search for one
        // model does not share a presenter with another.
        return super.getPresenterKey() + getArguments().getString("MODEL_NAME");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base result is not used; this fragment returns its own binding root.
        super.onCreateView(inflater, container, savedInstanceState);

        mBinding = SelectCameraFragmentBinding.inflate(inflater, container, false);
        // Turns off nested scrolling on the list so it does not join in nested scrolling with its
        // parents.
        ViewCompat.setNestedScrollingEnabled(mBinding.selectCameraRecyclerView, false);

        CameraInstallationsHeaderBinding headerBinding = mBinding.include;
        mSelectCameraTitle = headerBinding.cameraInstallationsHeaderTitle;
        mSelectCameraDescription = headerBinding.cameraInstallationsHeaderDesc;
        // All four header views come from the included header layout binding rather than from the
        // main layout.
        mHeaderEndText = headerBinding.cameraInstallationsHeaderEndText;
        mProgress = headerBinding.cameraInstallationsHeaderLoadingSpinner;


        // The text comes from the overridable getHeaderEndText, which by default is the help
        // label.
        mHeaderEndText.setText(getHeaderEndText());


        //This is not used
        mBinding.enterMacContainer.etEnterMac.setVisibility(View.GONE);

        mHeaderEndText.setOnClickListener(v -> getPresenter().onHeaderEndTextClicked());
        mBinding.showAllDevices.setOnClickListener(v -> getPresenter().onShowAllDevicesClicked());

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is set up here, after onCreateView has created the binding it needs.
        initRecyclerView();
    }

    private void initRecyclerView() {

        mBinding.selectCameraRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment itself is the adapter listener, so row taps arrive in onClick with the
        // model name.
        mAdapter = new SelectCameraRecyclerAdapter(this);
        mBinding.selectCameraRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(String modelName) {
        getPresenter().onInstallableModelClicked(modelName);
    }

    @Override
    public void navigateToNameCamera(InstallableModel installableModel) {
        startNewFragment(NameCameraFragment.newInstance(installableModel), true);
    }

    @Override
    public void showMessage(String msg) {
        showSnackbar(msg);
    }

    @Override
    public void loadImage(ImageView view, String imageUrlLarge) {
        // Clearing first stops an earlier image request for this same view from finishing after
        // the new one.
        ImageLoader.clear(this, view);

        ImageUrl
                .getCameraModelImage(imageUrlLarge)
                .downloadDrawableWith(this)
                .crossFade()
                .into(view);
    }

    @Override
    public void updateCamerasList(List<InstallableModelItemView> cameraList) {
        // The cached progress response is read again on every list update, so the install flag
        // follows the latest cached value.
        GetCameraInstallationProgressResponse installableCamerasResponse = getCachedResponse(GetCameraInstallationProgressResponse.class);
        mAdapter.setCameraList(cameraList, areInstallsAllowed(installableCamerasResponse));
    }

    private Boolean areInstallsAllowed(GetCameraInstallationProgressResponse installableCamerasResponse) {
        // With no cached response, installs are treated as allowed.
        if (installableCamerasResponse == null) {
            return true;
        }
        return installableCamerasResponse.getCanInstallAnotherDevice();
    }

    @Override
    public void showProgress(boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitleSearchingForDevices() {
        mSelectCameraTitle.setText(R.string.camera_installations_searching_devices);
    }

    @Override
    public void setTitleNoDeviceFound() {
        mSelectCameraTitle.setText(getString(R.string.camera_installations_no_device_found));
    }

    @Override
    public void setTitleFoundDevices(int howMany) {
        // howMany both picks the plural form and fills the format argument; for example, 3 selects
        // the plural form with "3" inserted.
        String title = getResources().getQuantityString(
                R.plurals.camera_installations_devices_found, howMany, howMany);


        mSelectCameraTitle.setText(title);
    }

    @Override
    public void setTitleFoundDevice() {
        mSelectCameraTitle.setText(getString(R.string.camera_installations_device_found));
    }

    @Override
    public void setDescriptionSearchingForDevices() {
        mSelectCameraDescription.setText(R.string.camera_installations_verify_camera_turned_on);
    }

    @Override
    public void setDescriptionNoDeviceFound() {
        mSelectCameraDescription.setText(getString(R.string.camera_installations_find_no_devices_message));
    }

    @Override
    public void setDescriptionFoundDevices() {
        mSelectCameraDescription.setText(getString(R.string.camera_installations_verify_mac_address));
    }

    @Override
    public void showFooterButton(boolean show) {
        mBinding.showAllDevices.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecyclerView(boolean show) {
        if (show) {
            // SECOND_IN_MILLIS / 5 is 1000 / 5 = 200 ms for the fade-in.
            ViewUtils.showViewWithAnimation(mBinding.selectCameraRecyclerView, DateUtils.SECOND_IN_MILLIS / 5, R.anim.fade_in);
        } else {
            // A running fade-in is cleared first, and INVISIBLE keeps the list's layout space
            // while it is hidden.
            mBinding.selectCameraRecyclerView.clearAnimation();
            mBinding.selectCameraRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showSearchingCard(boolean show) {
        // GONE removes the card from the layout entirely instead of just hiding it.
        mBinding.macIsSearching.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSearchingCardLabel(String text) {
        mBinding.searchingText.setText(text);
    }

    @Override
    public void setSearchingCardIconVideoFeature() {
        mBinding.cameraImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHeaderEndText(boolean show) {
        mHeaderEndText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideSoftKeyboard() {
        hideKeyboard();
    }

    /**
     * Subclasses can override this to change the header link text set in onCreateView.
     */
    protected String getHeaderEndText() {
        return getString(R.string.camera_installations_need_help);
    }

    @Override
    public boolean handleBackArrow() {
        // The presenter is told before the base back handling decides the return value.
        getPresenter().onBackPressed();

        return super.handleBackArrow();
    }

    @Override
    public boolean handleBackButton() {
        getPresenter().onBackPressed();

        return super.handleBackButton();
    }


}
