/*
 * One page of the post-installation steps, where the user sets call-out and low-battery
 * notification switches. The title, description, optional footer and image all come from a
 * PostInstallationStepNotificationPageItem in the arguments. Listeners attached in onCreateView
 * forward each switch change to the presenter, and onViewCreated then turns both switches on. The
 * camera's identifier is appended to the presenter key, so pages for different cameras get
 * distinct keys. onNoConnection only re-enables the menu button and does not retry the request.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.databinding.PostInstallationNotificationFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepNotificationPageItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepNotificationPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepNotificationPresenterImpl;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

public class PostInstallationStepNotificationFragment extends BasePostInstallationStepFragment<AlarmNoClient, PostInstallationStepNotificationView, PostInstallationStepNotificationPresenter> implements PostInstallationStepNotificationView {

    private static final String EXTRA_CAMERA = "EXTRA_CAMERA";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";
    private static final String EXTRA_NOTIFICATION_PAGE_ITEM = "EXTRA_NOTIFICATION_PAGE_ITEM";

    private PostInstallationNotificationFragmentBinding binding;

    /**
     * The position is kept as given and passed unchanged to the presenter. No check is made that
     * it fits the step list.
     */
    public static PostInstallationStepNotificationFragment newInstance(final SharedInstallingCamera sharedInstallingCamera, int position, final PostInstallationStepNotificationPageItem pageItem) {
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_CAMERA, sharedInstallingCamera);
        args.putInt(EXTRA_POSITION, position);
        args.putParcelable(EXTRA_NOTIFICATION_PAGE_ITEM, pageItem);
        final PostInstallationStepNotificationFragment fragment = new PostInstallationStepNotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PostInstallationStepNotificationPresenter createPresenter() {
        final PostInstallationStepNotificationPageItem pageItem = getArguments().getParcelable(EXTRA_NOTIFICATION_PAGE_ITEM);
        // Built entirely from the arguments. A missing position reads as 0 and a missing
        // parcelable as null.
        return new PostInstallationStepNotificationPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), getArguments().getParcelable(EXTRA_CAMERA), getArguments().getInt(EXTRA_POSITION), pageItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PostInstallationNotificationFragmentBinding.inflate(inflater, container, false);

        Bundle args = getArguments();
        // Without arguments the layout is returned as inflated: no texts, image or switch
        // listeners are set.
        if (args != null) {
            // The guard covers only the bundle. The page item must be present, because its getters
            // are called straight away.
            final PostInstallationStepNotificationPageItem pageItem = args.getParcelable(EXTRA_NOTIFICATION_PAGE_ITEM);

            final TextView headerTitle = binding.notificationPageHeader.cameraInstallationsHeaderTitle;
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setText(pageItem.getTitleResId());
            final TextView headerDescription = binding.notificationPageHeader.cameraInstallationsHeaderDesc;
            headerDescription.setVisibility(View.VISIBLE);
            headerDescription.setText(pageItem.getDescriptionResId());

            final TextView footer = binding.notificationPageFooter;
            // Without a footer the footer view keeps whatever the layout gives it; its visibility
            // is not changed here.
            if (pageItem.hasFooter()) {
                footer.setText(pageItem.getFooterResId());
            }

            binding.notificationPageImage.setImageResource(pageItem.getImageResId());

            // getPresenter() is looked up at each toggle, not captured when the listener is
            // created.
            binding.callNotificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> getPresenter().onCallToggleChanged(isChecked));

            binding.lowBatteryNotificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> getPresenter().onLowBatteryToggleChanged(isChecked));
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the listeners exist. setChecked notifies a listener only when the state
        // actually changes, so the presenter hears true only for a switch that starts unchecked.
        binding.callNotificationSwitch.setChecked(true);
        binding.lowBatteryNotificationSwitch.setChecked(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void setCallOutToggleText(int textRes) {
        // textRes is a string resource id.
        binding.callNotificationSwitch.setText(textRes);
    }

    @Override
    public void setLowBatteryToggleText(int textRes) {
        binding.lowBatteryNotificationSwitch.setText(textRes);
    }

    @Override
    public void showLowBatteryToggle() {
        binding.lowBatteryNotificationSwitch.setVisibility(View.VISIBLE);
        // The divider is made visible together with the low-battery switch; nothing here hides
        // either one again.
        binding.toggleDivider.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void trackCallOut(String externalDeviceId) {
        CameraInstallationsAnalyticsLogger.trackCallOut(externalDeviceId);
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T request) {
        enableMenuButton();
    }

    @Override
    public String getPresenterKey() {
        // The result is the base key followed by the identifier. A base key "K" and identifier
        // "42" give "K42". The camera must be in the arguments.
        SharedInstallingCamera sharedInstallingCamera = getArguments().getParcelable(EXTRA_CAMERA);
        return super.getPresenterKey() + sharedInstallingCamera.getIdentifier();
    }

}
