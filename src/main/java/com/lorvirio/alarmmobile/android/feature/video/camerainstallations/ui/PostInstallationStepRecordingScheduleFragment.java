/*
 * Post-installation page that shows the camera's recording rules. The progress bar stays up until
 * hidePageProgress is called. showRecordingScheduleLayout then has RecordingScheduleHelper build
 * one view per recording item into the list layout, with this fragment as the listener for each
 * configure button. A configure click passes its row position to the presenter, and launchWebView
 * opens the web editor for a rule. As on the other post-installation pages, the presenter key
 * carries the camera identifier.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.databinding.PostInstallationRecordingSchedulesBinding;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepRecordingScheduleClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepRecordingSchedulePresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepRecordingSchedulePresenterImpl;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.RecordingScheduleHelper;
import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;

import java.util.List;

public class PostInstallationStepRecordingScheduleFragment extends BasePostInstallationStepFragment<PostInstallationStepRecordingScheduleClient, PostInstallationStepRecordingScheduleView, PostInstallationStepRecordingSchedulePresenter> implements PostInstallationStepRecordingScheduleView, RecordingScheduleHelper.ConfigureButtonClickListener {

    private static final String EXTRA_CAMERA = "EXTRA_CAMERA";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";

    private PostInstallationRecordingSchedulesBinding binding;

    /**
     * Stores the camera and its step position. createPresenter and getPresenterKey read them back.
     */
    public static PostInstallationStepRecordingScheduleFragment newInstance(final SharedInstallingCamera sharedInstallingCamera, int position) {
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_CAMERA, sharedInstallingCamera);
        args.putInt(EXTRA_POSITION, position);
        final PostInstallationStepRecordingScheduleFragment fragment = new PostInstallationStepRecordingScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PostInstallationStepRecordingSchedulePresenter createPresenter() {
        return new PostInstallationStepRecordingSchedulePresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), getArguments().getParcelable(EXTRA_CAMERA), getArguments().getInt(EXTRA_POSITION));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here. The header adjustments run in onViewCreated, once the view exists.
        binding = PostInstallationRecordingSchedulesBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list's own header is hidden because the page header above already carries the
        // recording-rules title.
        binding.recordingSchedulesLinearLayout.recordingSchedulesHeader.setVisibility(View.GONE);
        binding.callOutHeader.cameraInstallationsHeaderDesc.setVisibility(View.GONE);
        binding.callOutHeader.cameraInstallationsHeaderTitle.setText(R.string.video_settings_recording_rules);
    }

    @Override
    public void hidePageProgress() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showRecordingScheduleLayout(List<RecordingsListItem> recordingsList) {
        // The helper fills recordingSchedulesLayout from recordingsList and reports configure
        // clicks to this fragment. The container becomes visible only once it has been filled.
        RecordingScheduleHelper.getRecordingScheduleView(getAlarmActivity(), binding.recordingSchedulesLinearLayout.recordingSchedulesLayout, recordingsList, this);
        binding.recordingSchedulesContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public String getPresenterKey() {
        SharedInstallingCamera sharedInstallingCamera = getArguments().getParcelable(EXTRA_CAMERA);
        return super.getPresenterKey() + sharedInstallingCamera.getIdentifier();
    }

    @Override
    public void onConfigureButtonClick(final int position) {
        // The position is whatever RecordingScheduleHelper reports for the clicked row; it is
        // passed on unchanged.
        getPresenter().onConfigurationButtonClick(position);
    }

    @Override
    public void launchWebView(final int webViewIdentifier, final String customUrl) {
        // The integer identifier is turned back into a WebViewItemEnum. The web view is titled
        // with the configure-schedules string.
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.fromInt(webViewIdentifier), customUrl, R.string.recording_schedules_configure, false), true);
    }

}
