/*
 * Feeds a RecyclerView that lists cameras being installed, framed by one header row and one footer
 * row. Row content comes from two sources: camera rows read SharedInstallingCamerasHelper by
 * index, while the header and footer read the ConfigureCameraViewData last passed to
 * updateAdapterInfo. Each row type is a ViewHolder subclass with its own onBindViewHolder, and the
 * adapter's bind simply delegates to it. Clicks on the footer button, a camera's next button and
 * an errored camera row are forwarded to ConfigureCameraPresenter, which also loads and clears
 * camera images.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.databinding.CameraInstallationsHeaderBinding;
import com.lorvirio.alarmmobile.android.databinding.ConfigureCameraListFooterBinding;
import com.lorvirio.alarmmobile.android.databinding.ConfigureCameraListHeaderBinding;
import com.lorvirio.alarmmobile.android.databinding.ConfigureCameraListItemNewBinding;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraPresenter;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

public class ConfigureCameraRecyclerAdapter extends RecyclerView.Adapter<ConfigureCameraRecyclerAdapter.ConfigureCameraViewHolder> {

    /**
     * Passed to every holder, and also used directly by camera rows to report finished, successful
     * installs.
     */
    private final ConfigureCameraPresenter mPresenter;

    /**
     * Source of the camera rows; its size drives both getItemCount and the footer position.
     */
    private final SharedInstallingCamerasHelper mSharedInstallingCamerasHelper;

    /**
     * Replaced wholesale by updateAdapterInfo; it starts as a default-constructed instance.
     */
    private ConfigureCameraViewData mViewData;

    public ConfigureCameraRecyclerAdapter(ConfigureCameraPresenter presenter,
                                          SharedInstallingCamerasHelper sharedInstallingCamerasHelper) {
        mPresenter = presenter;
        mSharedInstallingCamerasHelper = sharedInstallingCamerasHelper;
        mViewData = new ConfigureCameraViewData();
    }

    /**
     * Footer row: the install-another-device button plus a message line.
     */
    public class ConfigureCameraFooterViewHolder extends ConfigureCameraViewHolder {

        private final TextView mmInstallAnotherDeviceText;

        private final View mmInstallAnotherDeviceButton;

        private final TextView mmFooterMessage;

        private final ImageView mmChevron;

        private final ConfigureCameraListFooterBinding mBinding;

        ConfigureCameraFooterViewHolder(View itemView, ConfigureCameraPresenter presenter) {
            super(itemView, presenter);

            mBinding = ConfigureCameraListFooterBinding.bind(itemView);
            mmInstallAnotherDeviceText = mBinding.installAnotherDeviceText;
            mmInstallAnotherDeviceButton = mBinding.buttonWrapper;
            mmFooterMessage = mBinding.footerMessage;
            mmChevron = mBinding.chevronRight;

            // Set once in the constructor, since the click always goes to the same presenter call
            // whichever bind the holder last received.
            mmInstallAnotherDeviceButton.setOnClickListener(view ->
                    mmConfigureCameraPresenter.onInstallAnotherDeviceClicked());
        }

        @Override
        public void onBindViewHolder(int position) {
            ConfigureCameraFooterViewData footerViewData = mViewData.getFooter();

            // The enabled state is applied to the button, its text and chevron, and it also
            // decides whether the message line is visible at all. A disabled footer hides the
            // message whatever its text.
            setEnabled(footerViewData.isEnabled());

            showFooterMessage(footerViewData.isEnabled());

            // Text is set even when the line is hidden, so it is already correct when a later bind
            // enables the footer. Clearing it when another device can be added keeps a rebound
            // footer from still showing the limit message.
            if (footerViewData.getCanInstallAnotherDevice()) {
                clearFooterMessage();
            } else {
                setMaximumInstalledCamerasReachedMessage();
            }
        }

        private void setEnabled(boolean enabled) {
            ViewExtensionsKt.setEnabledAndAlpha(mmInstallAnotherDeviceText, enabled);
            ViewExtensionsKt.setEnabledAndAlpha(mmInstallAnotherDeviceButton, enabled);
            ViewExtensionsKt.setEnabledAndAlpha(mmChevron, enabled);
        }

        private void clearFooterMessage() {
            mmFooterMessage.setText(null);
        }

        private void setMaximumInstalledCamerasReachedMessage() {
            mmFooterMessage.setText(R.string.camera_installations_maximum_amount_reached_message);
        }

        private void showFooterMessage(boolean show) {
            mmFooterMessage.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Header row: a title and description chosen from the header state in the view data.
     */
    public class ConfigureCameraHeaderViewHolder extends ConfigureCameraViewHolder {

        private final TextView mmHeaderTitle;

        private final TextView mmHeaderDescription;

        private final CameraInstallationsHeaderBinding mBinding;

        ConfigureCameraHeaderViewHolder(View itemView, ConfigureCameraPresenter presenter) {
            super(itemView, presenter);

            // The header layout wraps an included installation header, so the binding is reached
            // through the included view's field.
            mBinding = ConfigureCameraListHeaderBinding.bind(itemView).installationHeader;
            mmHeaderTitle = mBinding.cameraInstallationsHeaderTitle;
            // Both lines start visible. setComplete is the only state that hides the description,
            // so the other setters show it again when a recycled header is rebound.
            mmHeaderTitle.setVisibility(View.VISIBLE);
            mmHeaderDescription = mBinding.cameraInstallationsHeaderDesc;
            mmHeaderDescription.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBindViewHolder(int position) {
            switch (mViewData.getHeader()) {
                case Installing:
                    setOngoing();
                    break;
                case Failed:
                    setAnyInstallFailed();
                    break;
                case AdditionalSteps:
                    setAnyNeedsAdditionalSteps();
                    break;
                case Complete:
                    setComplete();
                    break;
            }
        }

        private void setAnyInstallFailed() {
            mmHeaderTitle.setText(R.string.camera_installations_failed_installation);
            mmHeaderDescription.setText(R.string.camera_installations_failed_to_install);
            mmHeaderDescription.setVisibility(View.VISIBLE);
        }

        private void setAnyNeedsAdditionalSteps() {
            mmHeaderTitle.setText(R.string.camera_installations_configure_device);
            mmHeaderDescription.setText(R.string.camera_installations_configure_device_message);
            mmHeaderDescription.setVisibility(View.VISIBLE);
        }

        private void setOngoing() {
            mmHeaderTitle.setText(R.string.camera_installations_installing);
            mmHeaderDescription.setText(R.string.camera_installations_process_may_take_a_few_minutes);
            mmHeaderDescription.setVisibility(View.VISIBLE);
        }

        private void setComplete() {
            mmHeaderTitle.setText(R.string.camera_installations_configuration_complete);
            mmHeaderDescription.setText(null);
            mmHeaderDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Camera row: name, model image, a next button, and status shown through a spinner, status
     * icon, error icon and message line, all driven by one SharedInstallingCamera.
     */
    public class ConfigureCameraItemViewHolder extends ConfigureCameraViewHolder {

        private final ImageView mmCameraModelImage;

        private final TextView mmCameraNameText;

        private final ImageView mmInstallErrorImage;

        private final TextView mmStatusMessageText;

        private final ImageButton mmInstallStatusButton;

        private final ProgressBar mmInstallSpinner;
        private final ImageView mmRightChevron;
        private final Button mmNextButton;
        /**
         * URL last loaded into the model image, kept so that rebinding the same camera does not
         * load the image again.
         */
        private String mmImageUrl;
        private ConfigureCameraListItemNewBinding mBinding;

        ConfigureCameraItemViewHolder(View itemView, ConfigureCameraPresenter presenter) {
            super(itemView, presenter);

            mBinding = ConfigureCameraListItemNewBinding.bind(itemView);
            mmStatusMessageText = mBinding.installMessageLabel;
            mmCameraNameText = mBinding.nameLabel;
            mmCameraModelImage = mBinding.cameraModelImage;
            mmInstallErrorImage = mBinding.installErrorIcon;
            mmRightChevron = mBinding.chevronRight;

            mmNextButton = mBinding.nextButton;
            // Reads the holder's position at click time and subtracts the header row to get the
            // camera index passed to the presenter.
            mmNextButton.setOnClickListener(view ->
                    mmConfigureCameraPresenter.onNextClicked(convertToProperPosition(getAdapterPosition())));

            mmInstallStatusButton = mBinding.installStatusIcon;
            mmInstallSpinner = mBinding.installSpinner;
        }

        // Set on the whole item while the camera is in an error state;
        // forwards the click to the presenter with the camera's position
        private final View.OnClickListener mmStatusOnClickListener = (View v) -> {
            mmConfigureCameraPresenter.onStatusIconClicked(convertToProperPosition(getAdapterPosition()));
        };

        @Override
        public void onBindViewHolder(int position) {

            // Adapter positions include the header at 0, so camera index = position - 1. For
            // example, with three cameras, positions 1 to 3 read cameras 0 to 2.
            final int adapterPosition = convertToProperPosition(position);

            SharedInstallingCamera sharedInstallingCamera
                    = mSharedInstallingCamerasHelper.getInstallingCamera(adapterPosition);
            // The next button stays up until post-installation is complete, whether or not the
            // install itself has finished.
            boolean shouldShowNextButton = !sharedInstallingCamera.isPostInstallationComplete();

            showNextButton(shouldShowNextButton);

            // The status icon appears only when both the install and post-installation are done
            // and the camera is not in error.
            boolean shouldShowStatusButton
                    = sharedInstallingCamera.isInstalledFinished()
                    && sharedInstallingCamera.isPostInstallationComplete()
                    && !sharedInstallingCamera.isErrorState();

            showStatusIcon(shouldShowStatusButton);

            // The spinner shows while the install has not finished; the error icon below is set
            // separately, so both can show at once.
            boolean shouldShowSpinner = !sharedInstallingCamera.isInstalledFinished();

            showInstallSpinner(shouldShowSpinner);

            boolean shouldShowErrorStatus = sharedInstallingCamera.isErrorState();

            showCameraErrorImage(shouldShowErrorStatus);

            // The listener is set or cleared on every bind, since a recycled holder may still
            // carry the one from a camera that was in error.
            itemView.setOnClickListener(
                    sharedInstallingCamera.isErrorState()
                            ? mmStatusOnClickListener
                            : null);

            String deviceName = sharedInstallingCamera.getDeviceName();

            setCameraName(deviceName);

            String imageUrl = sharedInstallingCamera.getImageUrl();

            setCameraImage(imageUrl);

            String statusMessage = sharedInstallingCamera.getStatusMessage();
            // Progress is added through the formatted status string only for a non-empty message,
            // outside the error state, and with progress other than 10_000. For example, progress
            // 4500 shows the message with "4500", while 10_000 shows the message alone.
            if (BaseStringUtils.isNullOrEmpty(statusMessage)
                    || sharedInstallingCamera.isErrorState()
                    || sharedInstallingCamera.getProgress() == 10_000) {
                setStatusMessage(statusMessage);
            } else {
                String progress = String.valueOf(sharedInstallingCamera.getProgress());
                setStatusMessage(statusMessage, progress);
            }

            // Status text is hidden only in the window after the install finishes and before
            // post-installation completes.
            boolean shouldShowStatusText
                    = !sharedInstallingCamera.isInstalledFinished()
                    || sharedInstallingCamera.isPostInstallationComplete();

            showStatusMessage(shouldShowStatusText);

            // These steps run after the message was chosen and overwrite it. An error sets the
            // failed text in red, and a finished, successful install then replaces whatever text
            // was set with the installation complete string.
            if (sharedInstallingCamera.isErrorState()) {
                setStatusMessageInstallationFailed();

                setStatusMessageColorToError();
            } else {
                // The color is reset on every non-error bind because a recycled holder may still
                // carry the red error color.
                setStatusMessageColorToNormal();
            }

            if (sharedInstallingCamera.isInstalledFinished()) {
                if (sharedInstallingCamera.isInstallSuccess()) {
                    // Runs on every bind of a finished, successful camera, not just once, so the
                    // presenter receives this camera again each time the row is rebound.
                    mPresenter.updateDeviceList(sharedInstallingCamera);

                    setStatusIconPassed();

                    setStatusMessage(R.string.camera_installations_installation_complete);
                } else {
                    // A finished but unsuccessful install gets the chevron image instead of the
                    // check icon.
                    setStatusIconFailed();
                }
            }
        }

        /**
         * A null or empty URL clears the image and is recorded, so a later non-empty URL is always
         * treated as new. A non-empty URL is loaded only when it differs from the last one.
         */
        private void setCameraImage(String imageUrl) {
            if (BaseStringUtils.isNullOrEmpty(imageUrl)) {
                mmImageUrl = imageUrl;
                mmConfigureCameraPresenter.clearImage(mmCameraModelImage);
                return;
            }

            if (!imageUrl.equals(mmImageUrl)) {
                mmConfigureCameraPresenter.loadUrl(mmCameraModelImage, imageUrl);
            }

            mmImageUrl = imageUrl;
        }

        private void setCameraName(String deviceName) {
            mmCameraNameText.setText(deviceName);
        }

        private void setStatusIconFailed() {
            mmInstallStatusButton.setImageResource(R.drawable.icn_chevron_right);
        }

        private void setStatusIconPassed() {
            mmInstallStatusButton.setImageResource(R.drawable.icn_circle_check);
            // The tint must follow setImageResource because setHeaderIconTint tints the drawable
            // currently in the view.
            setHeaderIconTint(mmInstallStatusButton, R.color.adc_accent_green);
        }

        /**
         * Fills the status message format resource with the message and the progress text as its
         * two arguments.
         */
        private void setStatusMessage(String status, String formattedProgress) {
            Resources resources = mmStatusMessageText.getContext().getResources();
            mmStatusMessageText.setText(
                    resources.getString(
                            R.string.camera_installations_status_message,
                            status,
                            formattedProgress));
        }

        private void setStatusMessage(String status) {
            mmStatusMessageText.setText(status);
        }

        private void setStatusMessage(int resourceId) {
            mmStatusMessageText.setText(resourceId);
        }

        private void setStatusMessageInstallationFailed() {
            mmStatusMessageText.setText(
                    R.string.camera_installations_installation_failed);
        }

        private void setStatusMessageColorToError() {
            mmStatusMessageText.setTextColor(
                    ContextCompat.getColor(
                            mmStatusMessageText.getContext(),
                            R.color.adc_accent_red));
        }

        private void setStatusMessageColorToNormal() {
            mmStatusMessageText.setTextColor(
                    ContextCompat.getColor(
                            mmStatusMessageText.getContext(),
                            R.color.black_40));
        }

        private void showInstallSpinner(boolean visible) {
            mmInstallSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        private void showStatusIcon(boolean visible) {
            mmInstallStatusButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        private void showStatusMessage(boolean visible) {
            mmStatusMessageText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        private void showNextButton(boolean visible) {
            mmNextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * The chevron is tied to the error icon, matching the fact that the error-state row is the
         * only clickable one.
         */
        private void showCameraErrorImage(boolean show) {
            mmInstallErrorImage.setVisibility(show ? View.VISIBLE : View.GONE);
            mmRightChevron.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        /**
         * Inverse of the header offset; position 0, the header, would give -1, so call it only for
         * camera rows.
         */
        private int convertToProperPosition(int adapterPosition) {
            return adapterPosition - 1;
        }
    }

    /**
     * Only swaps the data reference, so rows reflect the new data once they are bound again and
     * the caller has to trigger that refresh itself.
     */
    public void updateAdapterInfo(ConfigureCameraViewData viewData) {
        mViewData = viewData;
    }

    /**
     * Base for all three row types: it holds the presenter and lets the adapter bind any row
     * through a single abstract call.
     */
    public abstract class ConfigureCameraViewHolder extends RecyclerView.ViewHolder {
        ConfigureCameraPresenter mmConfigureCameraPresenter;

        ConfigureCameraViewHolder(View view, ConfigureCameraPresenter presenter) {
            super(view);
            mmConfigureCameraPresenter = presenter;
        }

        abstract public void onBindViewHolder(int position);

        protected void setHeaderIconTint(@NonNull ImageView imageView, int colorId) {
            // mutate() gives this view its own drawable state, so tinting does not affect other
            // uses of the same icon resource.
            Drawable iconDrawable = imageView.getDrawable().mutate();

            DrawableCompat.setTint(
                    iconDrawable,
                    ContextCompat.getColor(imageView.getContext(), colorId));
        }
    }

    @Override
    public int getItemCount() {
        // Cameras plus one header and one footer; for example, zero cameras still gives two rows.
        return mSharedInstallingCamerasHelper.size() + 2;
    }

    @NonNull
    @Override
    public ConfigureCameraViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                        int viewType) {
        // View types are layout resource IDs, as getItemViewType returns them, so the type can be
        // inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        ConfigureCameraViewHolder viewHolder;

        // Any type other than the header or footer layout becomes a camera row.
        if (viewType == R.layout.configure_camera_list_header) {
            viewHolder = new ConfigureCameraHeaderViewHolder(view, mPresenter);
        } else if (viewType == R.layout.configure_camera_list_footer) {
            viewHolder = new ConfigureCameraFooterViewHolder(view, mPresenter);
        } else {
            viewHolder = new ConfigureCameraItemViewHolder(view, mPresenter);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ConfigureCameraViewHolder holder, int position) {
        holder.onBindViewHolder(position);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        if (position == 0) {
            viewType = R.layout.configure_camera_list_header;
        } else if (position == mSharedInstallingCamerasHelper.size() + 2 - 1) {
            viewType = R.layout.configure_camera_list_footer;
        } else {
            viewType = R.layout.configure_camera_list_item_new;
        }

        return viewType;
    }
}
