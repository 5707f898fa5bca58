/*
 * Screen in the camera-installation flow where the user names the model they picked. The fragment
 * reads that model from its arguments and passes it to the presenter. Every edit of the name
 * field, and every preparation of the options menu, is forwarded to the presenter's
 * onNameTextChanged. The NameCameraView methods below let the presenter fill the card, show the
 * MAC address, flag name errors, show a waiting header and move on to either
 * DeviceAccessPointFragment or ConfigureCameraFragment. The binding exists only between
 * onCreateView and onDestroyView, so view calls must arrive inside that window.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.databinding.NameCameraFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.NameCameraClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.NameCameraPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.NameCameraPresenterImpl;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.bumptech.glide.Glide;

public class NameCameraFragment extends BaseCameraInstallationFragmentMVP<NameCameraClient, NameCameraView, NameCameraPresenter> implements NameCameraView {

    private static final String EXTRA_CAMERA_MODEL  = "EXTRA_CAMERA_MODEL";
    /**
     * Optional flag. The one-argument newInstance never stores it, so Bundle.getBoolean in
     * createPresenter returns false for fragments built that way.
     */
    private static final String EXTRA_POINT_TO_STAGING  = "EXTRA_POINT_TO_STAGING";

    private NameCameraFragmentBinding binding;

    /**
     * Leaves the staging flag unset, which the presenter then receives as false.
     */
    public static NameCameraFragment newInstance(InstallableModel cameraModel) {
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_CAMERA_MODEL, cameraModel);
        final NameCameraFragment fragment = new NameCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static NameCameraFragment newInstance(InstallableModel cameraModel, boolean pointToStaging) {
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_CAMERA_MODEL, cameraModel);
        args.putBoolean(EXTRA_POINT_TO_STAGING, pointToStaging);
        final NameCameraFragment fragment = new NameCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's return value is discarded; the root handed back below comes from the
        // binding instead.
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = NameCameraFragmentBinding.inflate(inflater, container, false);

        // Assumes the fragment was built through a newInstance factory. Without arguments
        // getArguments() is null and this line throws.
        InstallableModel cameraModel = getArguments().getParcelable(EXTRA_CAMERA_MODEL);
        // This runs on every view creation, including a recreated view. The listener is attached
        // only afterwards, so the presenter has the model before any text-change callback can
        // reach it.
        getPresenter().setCameraModel(cameraModel);

        binding.nameCameraInstallationsHeaderView.cameraInstallationsHeaderTitle.setText(R.string.camera_installations_name_device);
        binding.nameCameraInstallationsHeaderView.cameraInstallationsHeaderDesc.setText(R.string.camera_installations_name_device_desc);
        binding.nameCameraNameCardView.cameraNameCardImageLabel.setVisibility(View.VISIBLE);
        binding.nameCameraNameCardView.cameraNameCardEditText.setVisibility(View.VISIBLE);
        // Only afterTextChanged does any work. The other two callbacks are required by TextWatcher
        // and left empty.
        binding.nameCameraNameCardView.cameraNameCardEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for typing and for programmatic setText alike, once per change.
                getPresenter().onNameTextChanged();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, any view method that touches binding would throw until onCreateView runs
        // again.
        binding = null;
    }

    ///////////////////////////
    /// NameCameraView implementation
    ///////////////////////////

    @Override
    public String getEditTextValue() {
        // Returns the raw text with no trimming; an empty field gives "".
        return binding.nameCameraNameCardView.cameraNameCardEditText.getText().toString();
    }

    @Override
    public void showMacAddressLayout() {
        binding.nameCameraNameCardView.cameraNameCardIdContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Bolding starts at length - 6 and covers 6 characters. For "001122AABBCC" (12 chars) it
     * starts at index 6 and bolds "AABBCC". The address must be non-null and have at least six
     * characters, or the start index is invalid.
     */
    @Override
    public void setMacAddressText(String macAddress) {
        // Bold the last six characters of the MAC address
        binding.nameCameraNameCardView.cameraNameCardIdValue.setText(BaseStringUtils.getPartlyBoldedText(macAddress, macAddress.length() - 6, 6), TextView.BufferType.SPANNABLE);
    }

    @Override
    public void setDeviceIdentifierLabelToMacAddress() {
        binding.nameCameraNameCardView.cameraNameCardIdLabel.setText(R.string.camera_mac_address_label);
    }

    @Override
    public void showCameraNameError(String error) {
        binding.nameCameraNameCardView.cameraNameCardEditText.setError(error);
    }

    @Override
    public void hideInputKeyboard() {
        super.hideKeyboard();
    }

    @Override
    public void setupCameraNameCard(InstallableModel cameraModel) {
        binding.nameCameraNameCardView.cameraNameCardImageLabel.setText(cameraModel.getModelName());
        // Glide fetches the image URL asynchronously and puts it into the card's image view when
        // it arrives.
        Glide.with(getContext()).load(cameraModel.getImageUrl()).into(binding.nameCameraNameCardView.cameraNameCardImage);
    }

    @Override
    public void launchCameraWifiScreen(CameraModel cameraModel, String deviceToken) {
        // The typed name is read when this is called and handed to the Wi-Fi step together with
        // the model and token.
        startNewFragment(DeviceAccessPointFragment.newInstance(cameraModel, deviceToken, getEditTextValue()), true);
    }

    @Override
    public void startEthernetDeviceInstallation() {
        startNewFragment(ConfigureCameraFragment.newInstance(), true);
    }

    @Override
    public void showWaitingForCommandUi() {
        // Swaps the header to a "preparing install" title and description while the spinner shows.
        // hideContentLoadingSpinner later hides only the spinner and does not restore these texts.
        binding.nameCameraInstallationsHeaderView.cameraInstallationsHeaderLoadingSpinner.setVisibility(View.VISIBLE);
        binding.nameCameraInstallationsHeaderView.cameraInstallationsHeaderTitle.setText(R.string.camera_installations_preparing_install_title);
        binding.nameCameraInstallationsHeaderView.cameraInstallationsHeaderDesc.setText(R.string.camera_installations_few_moments_desc);
    }

    @Override
    public void hideContentLoadingSpinner() {
        binding.nameCameraInstallationsHeaderView.cameraInstallationsHeaderLoadingSpinner.setVisibility(View.GONE);
    }

    @Override
    public NameCameraPresenter createPresenter() {
        // The staging flag from the arguments is passed straight into the presenter.
        return new NameCameraPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), getArguments().getBoolean(EXTRA_POINT_TO_STAGING));
    }

    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater inflater) {
        super.initOptionsMenu(menu, inflater);
        getPresenter().initOptionsMenu();
    }

    @Override
    protected void onNextButtonClicked() {
        // The base class handles the click first, then the presenter acts on it.
        super.onNextButtonClicked();
        getPresenter().onNextButtonClicked();
    }

    @Override
    protected boolean hasNextButton() {
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Calls the same presenter hook as an edit, so the presenter sees the current name
        // whenever the menu is rebuilt and not only after typing.
        getPresenter().onNameTextChanged();
    }
}
