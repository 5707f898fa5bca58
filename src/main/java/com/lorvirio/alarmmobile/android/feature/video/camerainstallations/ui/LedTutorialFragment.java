/*
 * Shows the LED check step for one camera model: a header title and description, an animated
 * image, and a link for more LED information. Next and the link go to a LedTutorialPresenter,
 * which is built from the CameraModel in the arguments. That presenter decides whether to open the
 * naming screen, a Skybell location step or a web reference guide, and it can ask whether the user
 * has internal beta permission. The presenter key includes the model name, so presenters for
 * different models are stored under different keys.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.databinding.LedTutorialFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.permissions.LedInternalBetaPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.LedTutorialPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.LedTutorialPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.util.ImageUrl;

import org.jetbrains.annotations.NotNull;

public class LedTutorialFragment
        extends BaseCameraInstallationFragmentMVP<AlarmNoClient, LedTutorialView, LedTutorialPresenter>
        implements LedTutorialView {

    /**
     * Set in onCreateView and set to null in onDestroyView. The setters dereference it directly,
     * so they need a live view.
     */
    private LedTutorialFragmentBinding binding;

    public static LedTutorialFragment newInstance(@NonNull CameraModel cameraModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_CAMERA_MODEL", cameraModel);

        LedTutorialFragment fragment = new LedTutorialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LedTutorialFragmentBinding.inflate(inflater, container, false);

        // The listener is attached during inflation, so it is in place as soon as the view is
        // returned.
        binding.additionalLedInformation.setOnClickListener(v -> getPresenter().onAdditionalLedInformationClicked());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    protected void onNextButtonClicked() {
        getPresenter().onNextClicked();
    }

    @Override
    protected boolean hasNextButton() {
        return true;
    }

    @Override
    public void setTitle() {
        binding.ledTutorialCameraInstallationsHeaderView.cameraInstallationsHeaderTitle.setText(R.string.camera_installations_verify_led_light);
    }

    @Override
    public void setImage(@NotNull String url) {
        // The request is bound to this fragment, so it ends with the fragment's lifecycle.
        ImageUrl.getCameraModelImage(url).downloadDrawableWith(this).into(binding.ledGif);
    }

    @Override
    public void setDescription(@NotNull String description) {
        binding.ledTutorialCameraInstallationsHeaderView.cameraInstallationsHeaderDesc.setText(description);
    }

    @Override
    public void goToLedReferenceGuide(@NotNull String url) {
        String subtitle = getString(R.string.camera_installations_add_devices_title);
        // The title resource and the subtitle string resolve to the same text.
        EmberWebViewFragment fragment = EmberWebViewFragment.newInstance(WebViewItemEnum.VIDEO_LED_REFERENCE_GUIDE, url,
                R.string.camera_installations_add_devices_title, subtitle, true, false);
        startNewFragment(fragment, true);
    }

    @Override
    public void goToNameCameraFragment(@NonNull CameraModel cameraModel) {
        startNewFragment(NameCameraFragment.newInstance(cameraModel), true);
    }

    @Override
    public boolean hasInternalBetaPermission() {
        // Checked on demand with a new checker on each call.
        return hasPermissions(new LedInternalBetaPermissionChecker());
    }

    @Override
    public void goToSkybellLocationFragment(@NonNull CameraModel cameraModel) {
        startNewFragment(SkybellLocationFragment.Factory.newInstance(cameraModel), true);
    }

    @Override
    public void trackLedTroubleClicked() {
        CameraInstallationsAnalyticsLogger.trackLedTroubleClicked();
    }

    @Override
    public LedTutorialPresenter createPresenter() {
        // Requires arguments from newInstance, because getArguments() is dereferenced without a
        // check.
        return new LedTutorialPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(),
                (CameraModel) getArguments().getParcelable("EXTRA_CAMERA_MODEL"));
    }

    @NonNull
    @Override
    public String getPresenterKey() {
        // A missing model would make getModelName throw, so this also relies on the arguments from
        // newInstance.
        CameraModel cameraModel = getArguments().getParcelable("EXTRA_CAMERA_MODEL");
        return super.getPresenterKey() + cameraModel.getModelName();
    }
}
