/*
 * Shows the frames of one image sensor event in a large auto-paging pager above a horizontal
 * thumbnail strip, with download, share and delete actions. The fragment is a passive MVP view. It
 * reads the event's id, timestamp, frames, sensor name and formatted time from its arguments and
 * hands them to the presenter in onStart, and again after a history item click merges new
 * arguments in. The ImageSensorDetailsView methods implemented here set up the adapters, texts and
 * button states, and pass ImageUrl download results back to the presenter as success, storage-full
 * or failure calls. Permission results and dialog outcomes reach the presenter through
 * onRequestPermissionsResult and onDialogFinished.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.activityhistory.ActivityHistoryExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.HistoryItemClickedListener;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorDetailsClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.ImageSensorDetailsPresenter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.ImageSensorDetailsPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.AutoPagingViewPagerOverlay;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.ImageRecyclerViewAdapter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.ImageRecyclerViewHolder;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.FileUtils;
import com.lorvirio.alarmmobile.android.util.ImageUrl;
import com.lorvirio.alarmmobile.android.util.IntentUtils;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.android.util.ViewUtils;
import com.lorvirio.alarmmobile.android.view.HistoryItem;
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Besides being the presenter's view, it takes image-type history item clicks, registered only
 * between onResume and onPause, and thumbnail clicks from both image adapters it creates.
 */
public class ImageSensorDetailsFragmentMvp extends AlarmMvpFragment<ImageSensorDetailsClient, ImageSensorDetailsView, ImageSensorDetailsPresenter> implements ImageSensorDetailsView, HistoryItemClickedListener, ImageRecyclerViewAdapter.OnThumbnailClickedListener {

    /**
     * Dialog ids that onDialogFinished uses to tell which dialog closed.
     */
    private static final int DELETE_IMAGE_DIALOG = 1;
    private static final int PERMISSION_DIALOG = 2;
    /**
     * Request code for the storage permission; onRequestPermissionsResult ignores any other code.
     */
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 1004;

    /**
     * Result key set to true in onImageDeleted so the screen that opened this fragment can learn
     * the image is gone.
     */
    private static final String IMAGE_DELETED = "IMAGE_DELETED";
    /**
     * Argument keys read back by the private getters near the end; EVENT_ID is also reused as the
     * key in the delete dialog's extra args.
     */
    private static final String EVENT_ID = "EVENT_ID";
    private static final String SENSOR_NAME = "SENSOR_NAME";
    private static final String DATE_FORMATTED = "DATE_FORMATTED";
    private static final String TIME_FORMATTED = "TIME_FORMATTED";
    private static final String EXTRA_TIMESTAMP = "EXTRA_TIMESTAMP";
    private static final String UPLOADED_FRAMES = "UPLOADED_FRAMES";

    private ImageView mCloseButton;
    private AutoPagingViewPagerOverlay mCustomViewPager;
    /**
     * The thumbnail adapter; the pager's adapter is kept only by the pager, since only thumbnail
     * selection is updated from here.
     */
    ImageRecyclerViewAdapter mImageRecyclerViewAdapter;
    private TextView mSensorNameTextView;
    private TextView mTimeTextView;
    private RecyclerView mThumbnailsRecyclerView;
    private LinearLayout mDownloadLL;
    private LinearLayout mShareLL;
    private LinearLayout mDeleteLL;
    /**
     * Computed once per view creation in onCreateView and read through isFullscreen by the adapter
     * setup, click handlers and setSensorName.
     */
    private boolean mFullscreen;
    private AccessibilityManager mAccessibilityManager;
    /**
     * Kept so onDestroyView can unregister the same listener from the accessibility manager.
     */
    private AccessibilityManager.AccessibilityStateChangeListener mAccessibilityStateChangeListener;

    /**
     * Builds arguments from a history item through buildArgumentBundle, so the frames come from
     * the item itself.
     */
    public static ImageSensorDetailsFragmentMvp newInstance(EventHistoryItem item, Context context) {
        ImageSensorDetailsFragmentMvp frag = new ImageSensorDetailsFragmentMvp();
        frag.setArguments(buildArgumentBundle(item, context));
        return frag;
    }

    /**
     * Used when only loose event fields are known; the time text is derived here from the
     * timestamp, and no frame list is passed in.
     */
    public static ImageSensorDetailsFragmentMvp newInstance(String deviceName, String formattedDate, long eventTimeStamp, long correlationId, Context context) {
        ImageSensorDetailsFragmentMvp frag = new ImageSensorDetailsFragmentMvp();
        Bundle args = new Bundle();
        args.putString(SENSOR_NAME, deviceName);
        args.putString(DATE_FORMATTED, formattedDate);
        args.putString(TIME_FORMATTED, StringUtils.getImageSensorTimeFormatted(context, eventTimeStamp));
        args.putLong(EXTRA_TIMESTAMP, eventTimeStamp);
        args.putLong(EVENT_ID, correlationId);
        // With no frame list available, the frames are fixed to 1 and 2.
        args.putIntArray(UPLOADED_FRAMES, new int[]{1,2});
        frag.setArguments(args);
        return frag;
    }

    /**
     * Takes a ready-made bundle, which must use the same keys as buildArgumentBundle for the
     * getters to find anything.
     */
    public static ImageSensorDetailsFragmentMvp newInstance(Bundle args) {
        ImageSensorDetailsFragmentMvp frag = new ImageSensorDetailsFragmentMvp();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Builds the argument bundle from a history item; the same bundle shape is what
     * onHistoryItemClicked merges into existing arguments.
     */
    public static Bundle buildArgumentBundle(EventHistoryItem item, Context context) {
        Bundle args = new Bundle();
        args.putString(SENSOR_NAME, item.getDeviceDescription());
        args.putString(DATE_FORMATTED, ActivityHistoryExtensionsKt.getDateFormattedOnly(item, context));
        args.putString(TIME_FORMATTED, ActivityHistoryExtensionsKt.getTimeFormatted(item, context));
        args.putLong(EXTRA_TIMESTAMP, item.getEventDateParsed().getTime());
        args.putLong(EVENT_ID, item.getCorrelatedId());
        args.putIntArray(UPLOADED_FRAMES, item.getUploadedFrames());
        return args;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Fullscreen only when the device is in landscape and a configuration provider exists that
        // is not in tablet landscape mode. For example, a phone turned sideways gives true, a
        // tablet in landscape gives false, and a missing provider gives false.
        mFullscreen = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) &&
                (configurationProvider!= null && !configurationProvider.isTabletLandscapeMode());

        View rootView = inflater.inflate(R.layout.image_sensor_details_fragment_mvp, container, false);
        mCloseButton = rootView.findViewById(R.id.image_details_close_icon_holder);
        mCustomViewPager = rootView.findViewById(R.id.image_details_auto_pager);
        mDownloadLL = rootView.findViewById(R.id.image_details_download_layout);
        mShareLL = rootView.findViewById(R.id.image_details_share_layout);
        mDeleteLL = rootView.findViewById(R.id.image_details_trash_layout);
        mSensorNameTextView = rootView.findViewById(R.id.image_details_device_name);
        mTimeTextView = rootView.findViewById(R.id.image_details_timestamp);

        mThumbnailsRecyclerView = rootView.findViewById(R.id.image_details_thumbnails_recycler_view);
        // Horizontal, non-reversed layout, so the thumbnails scroll left to right in frame order.
        mThumbnailsRecyclerView.setLayoutManager(new LinearLayoutManager(getAlarmActivity(), LinearLayoutManager.HORIZONTAL, false));
        ListDividerDecorator listDividerDecorator = new ListDividerDecorator(getAlarmActivity());
        mThumbnailsRecyclerView.addItemDecoration(listDividerDecorator);

        mCloseButton.setOnClickListener(v -> getPresenter().onCloseButtonClicked());

        // In fullscreen only the image and close button remain; the action rows and name are
        // hidden, and the close button is shown right away.
        if (mFullscreen) {
            mDownloadLL.setVisibility(View.GONE);
            mShareLL.setVisibility(View.GONE);
            mDeleteLL.setVisibility(View.GONE);
            mSensorNameTextView.setVisibility(View.GONE);
            showCloseButton();
        }

        // The returned listener is stored so it can be removed in onDestroyView; it is only
        // created when both the service and the pager exist.
        if (getActivity() != null) {
            mAccessibilityManager = (AccessibilityManager) getActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if ((mAccessibilityManager != null) && (mCustomViewPager != null)) {
                mAccessibilityStateChangeListener = AccessibilityExtensionsKt.changeAnimationWhenAccessibilityIsToggled(
                        mAccessibilityManager, mCustomViewPager);
            }
        }
        return rootView;
    }

    @Override
    public void enableDownloadButton() {
        // The click reports whether storage write permission is already granted, leaving the
        // presenter to choose between saving and asking for permission.
        ViewExtensionsKt.setEnabledAndAlpha(mDownloadLL, true);
        mDownloadLL.setOnClickListener(v ->
                getPresenter().onDownloadClicked(ContextCompat.checkSelfPermission(getAlarmActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED));
    }

    @Override
    public void disableDownloadButton() {
        // Each disable also clears the click listener, so a dimmed row cannot still start its
        // action.
        ViewExtensionsKt.setEnabledAndAlpha(mDownloadLL, false);
        mDownloadLL.setOnClickListener(null);
    }

    @Override
    public void enableShareButton() {
        ViewExtensionsKt.setEnabledAndAlpha(mShareLL, true);
        mShareLL.setOnClickListener(v -> getPresenter().onShareClicked());
    }

    @Override
    public void disableShareButton() {
        ViewExtensionsKt.setEnabledAndAlpha(mShareLL, false);
        mShareLL.setOnClickListener(null);
    }

    @Override
    public void enableDeleteButton() {
        ViewExtensionsKt.setEnabledAndAlpha(mDeleteLL, true);
        mDeleteLL.setOnClickListener(v -> getPresenter().onDeleteClicked());
    }

    @Override
    public void disableDeleteButton() {
        ViewExtensionsKt.setEnabledAndAlpha(mDeleteLL, false);
        mDeleteLL.setOnClickListener(null);
    }

    @Override
    public void finishingFragment() {
        finishFragment();
    }

    @Override
    public void showCloseButton() {
        ViewUtils.show(mCloseButton, 900, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the image-click listener that onResume registers, so history clicks reach
        // this fragment only while it is resumed.
        HistoryItem.removeOnHistoryItemClickedListener(HistoryItem.HistoryItemClickType.IMAGE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before the presenter's onResume, so clicks are accepted as soon as the
        // presenter resumes.
        HistoryItem.addOnHistoryItemClickListener(HistoryItem.HistoryItemClickType.IMAGE, this);
        getPresenter().onResume();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean hasSubtitle() {
        return false;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void showPermissionDeniedDialog() {
        showFragmentDialog(DialogFactory.buildGoToPermissionSettingsDialogFragment(this, PERMISSION_DIALOG, R.string.image_sensor_need_storage_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_WRITE_EXTERNAL_STORAGE) {
            // On a grant the presenter saves the image straight away; otherwise it is told of the
            // denial, which can lead to showPermissionDeniedDialog.
            if (isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                getPresenter().saveImage();
            } else {
                getPresenter().onRequestPermissionDenied();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Every start, including a return from the background, hands the argument values to the
        // presenter again.
        onStartCalled();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        dismissSnackbar();
        // Stops auto paging and drops the pager's click listener before the view goes away, so no
        // paging or click runs against a destroyed view.
        mCustomViewPager.setOnClickListener(null);
        mCustomViewPager.stopAutoPager();
        if (mAccessibilityManager != null && mAccessibilityStateChangeListener != null) {
            mAccessibilityManager.removeAccessibilityStateChangeListener(mAccessibilityStateChangeListener);
        }
        mAccessibilityStateChangeListener = null;
        super.onDestroyView();
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public void onDialogFinished(int dialogId, int resultCode, Intent data) {
        // A result code of 1 is treated as the positive button for both dialogs; any other code
        // does nothing.
        switch (dialogId) {
            case DELETE_IMAGE_DIALOG:
                if (resultCode == 1) {
                    // The event id put into the dialog's extra args by createDeleteImageDialog
                    // comes back in the "extra_args" bundle of the result intent.
                    long correlationId = data.getBundleExtra("extra_args").getLong(EVENT_ID);
                    getPresenter().onDeleteClicked(correlationId);
                }
                break;
            case PERMISSION_DIALOG:
                if (resultCode == 1) {
                    getPresenter().onPermissionPositiveClicked();
                }
                break;
        }
    }


    @Override
    public void setSensorName(String sensorName) {
        // In fullscreen the name view is hidden, so the text is not set.
        if (!isFullscreen()) {
            mSensorNameTextView.setText(sensorName);
        }
    }

    @Override
    public void setTimeText(String timeString) {
        mTimeTextView.setText(timeString);
        // The content description is built from the same time string so screen readers announce
        // the time in spoken form.
        mTimeTextView.setContentDescription(StringUtils.getTimeTalkbackDescription(getContext(), timeString, -1L, false));
    }

    @Override
    public void launchApplicationSettings() {
        startActivity(IntentUtils.createOpenSettingsIntent(getContext()));
    }

    @Override
    public void showImageDeleteDialog(long correlationId) {
        showFragmentDialog(createDeleteImageDialog(correlationId));
    }

    @Override
    public void showShareSuccess(ArrayList<File> files) {
        // If no share intent can be built for the files, a share-failed snackbar is shown instead
        // of the chooser.
        Intent shareIntent = FileUtils.getShareMultipleFileIntent(getContext(), files);
        if (shareIntent != null) {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.image_sensor_share_with)));
        } else {
            showSnackbar(R.string.image_sensor_share_failed);
        }
    }

    @Override
    public void showShareStorageFull() {
        showSnackbar(R.string.image_sensor_download_storage_full);
    }

    @Override
    public void showShareFailed() {
        showSnackbar(R.string.image_sensor_share_failed);
    }

    @Override
    public void showDownloadSuccess(File imageFile) {
        // The snackbar's action opens the saved file in a viewer app.
        showSnackbar(R.string.image_sensor_download_complete,
                R.string.view,
                v -> startActivity(FileUtils.getViewFileIntent(getContext(), imageFile)));
    }

    @Override
    public void showDownloadStorageFull() {
        showSnackbar(R.string.image_sensor_download_storage_full);
    }

    @Override
    public void showDownloadFailed() {
        // Retry asks for the permission again, so a grant goes through onRequestPermissionsResult
        // and saveImage.
        showSnackbar(R.string.image_sensor_download_failed, R.string.retry, (view) -> requestPermissionForDownload());
    }

    @Override
    public void dismissSnackbar() {
        super.dismissSnackbar();
    }

    @Override
    public void onDestroy() {
        dismissSnackbar();
        super.onDestroy();
    }

    @Override
    public String getPresenterKey() {
        return super.getPresenterKey();
    }

    @Override
    public Context getViewContext() {
        return super.getViewContext();
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T originalRequest) {
        super.onNoConnection(originalRequest);
    }

    @Override
    public ImageSensorDetailsPresenter createPresenter() {
        // A new MultiSystemAccessManager is created for each presenter instance.
        return new ImageSensorDetailsPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager());
    }

    @Override
    public String getTitleString() {
        // The toolbar title is the event date from the arguments, or an empty string when there
        // are no arguments.
        return getFormattedDate();
    }

    @Override
    public boolean isFullscreen() { return mFullscreen; }

    @Override
    public void setImageAdapter(int selectedImage, long correlationId, int[] frames) {
        // Fullscreen fits the whole frame on screen; otherwise frames are cropped to fill the
        // pager.
        ImageView.ScaleType scaleType = isFullscreen() ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
        // The pager adapter and the thumbnail adapter cover the same frames, correlation id and
        // starting selection, so pager page N and thumbnail N show the same frame.
        ImageRecyclerViewAdapter imageRecyclerViewAdapter = new ImageRecyclerViewAdapter(R.layout.image_sensor_details_content_page, scaleType, false, correlationId, this, frames, selectedImage, this);
        mImageRecyclerViewAdapter = new ImageRecyclerViewAdapter(R.layout.image_thumbnail, ImageView.ScaleType.FIT_CENTER, true, correlationId, this, frames, selectedImage, this);
        mCustomViewPager.initViewPager(imageRecyclerViewAdapter, isFullscreen());
        // The pager is set to the selected image only after initViewPager has given it its
        // adapter.
        mCustomViewPager.setCurrentPage(selectedImage);

        mThumbnailsRecyclerView.setAdapter(mImageRecyclerViewAdapter);
        mCustomViewPager.setAutoPagingListener(new AutoPagingViewPagerOverlay.AutoPagingListener() {
            @Override
            public void onPlayPauseClick() {
                getPresenter().onCustomViewPagerClicked(isFullscreen());
            }

            @Override
            public void onFrameChanged(int adapterPosition) {
                // Frame changes reach the presenter only outside fullscreen.
                if (!isFullscreen()) {
                    getPresenter().onCustomViewPagerFrameChanged(adapterPosition);
                }
            }
        });

        // Run after the pager is initialised, so the pager's animation is set to match the current
        // accessibility state.
        if (mAccessibilityManager != null && mCustomViewPager != null) {
            AccessibilityExtensionsKt.disableImageSensorAnimation(mAccessibilityManager, mCustomViewPager);
        }
    }

    @Override
    public void updateSelectedImageThumbnail(int selectedImage) {
        // The holder is null when that thumbnail is not laid out, for example when it has been
        // scrolled off screen; the highlight is then left unchanged.
        if (mThumbnailsRecyclerView.findViewHolderForAdapterPosition(selectedImage) != null) {
            mImageRecyclerViewAdapter.setSelectedItem((ImageRecyclerViewHolder) mThumbnailsRecyclerView.findViewHolderForAdapterPosition(selectedImage));
        }
    }

    /**
     * Each getter falls back to a default when there are no arguments at all. With arguments but a
     * missing key, Bundle gives null for strings and arrays and 0 for longs.
     */
    private String getFormattedDate() {
        return getArguments() != null ? getArguments().getString(DATE_FORMATTED) : "";
    }

    private long getEventId() {
        return getArguments() != null ? getArguments().getLong(EVENT_ID) : 0;
    }

    private String getSensorName() {
        return getArguments() != null ? getArguments().getString(SENSOR_NAME) : "";
    }

    private long getTimeStamp() {
        return getArguments() != null ? getArguments().getLong(EXTRA_TIMESTAMP) : 0;
    }

    private String getTimeFormatted() {
        return getArguments() != null ? getArguments().getString(TIME_FORMATTED) : "";
    }

    private int[] getUploadedFrames() {
        return getArguments() != null ? getArguments().getIntArray(UPLOADED_FRAMES) : new int[]{};
    }

    /**
     * The event id goes into the dialog's extra args so that onDialogFinished can read it back
     * when the user confirms.
     */
    private AlarmDialogFragmentNew createDeleteImageDialog(long eventId) {
        Bundle args = new Bundle();
        args.putLong(EVENT_ID, eventId);
        return new AlarmDialogFragmentNew.Builder(this, DELETE_IMAGE_DIALOG)
                .title(R.string.is_image_dialog_delete_title)
                .message(R.string.is_image_dialog_delete_message)
                .positiveButton(R.string.is_image_dialog_delete_confirm)
                .negativeButton(R.string.generic_dialog_cancel_button_negative)
                .extraArgs(args)
                .build();
    }

    @Override
    public void onHistoryItemClicked(Bundle args) {
        // Keys from the clicked item overwrite the current ones, so the same fragment switches to
        // the new event instead of a new fragment being opened. Without arguments nothing is
        // merged and the reload falls back to the defaults.
        if (getArguments() != null) {
            getArguments().putAll(args);
        }
        // Refreshes toolbar properties such as the title, which is read from the just-merged date,
        // before the presenter reloads.
        getAlarmActivity().updateForFragmentProperties(this);
        onStartCalled();
    }

    private void onStartCalled() {
        // Passes argument values only; the presenter gets no view state from here.
        getPresenter().onStartCalled(getEventId(), getTimeStamp(), getUploadedFrames(), getSensorName(), getTimeFormatted());
    }

    @Override
    public void onImageDeleted() {
        Bundle results = new Bundle();
        results.putBoolean(IMAGE_DELETED, true);
        // Results are set before finishing so they are in place when the fragment closes.
        setFragmentResults(results);
        finishFragment();
    }

    @Override
    public void onImageClicked(ImageRecyclerViewHolder holder) {
        // In fullscreen a thumbnail click acts like a pager tap; otherwise it moves the pager to
        // that frame and highlights the thumbnail directly, without going through the presenter.
        if (isFullscreen()) {
            getPresenter().onCustomViewPagerClicked(isFullscreen());
        } else {
            mCustomViewPager.setCurrentFrame(holder.getAdapterPosition());
            mImageRecyclerViewAdapter.setSelectedItem(holder);
        }
    }

    @Override
    public void downloadImage(File outputFile, ImageUrl imageUrl) {
        // result: 0 = success, 1 = storage full, 2 = failure
        imageUrl.downloadFileWith(getApplicationInstance()).onComplete(result -> {
                    // Any result code other than 0, 1 or 2 is ignored, and the presenter is not
                    // called at all.
                    switch(result) {
                        case 0:
                            getPresenter().onDownloadSuccess(outputFile);
                            break;
                        case 1:
                            getPresenter().onDownloadStorageFull();
                            break;
                        case 2:
                            getPresenter().onDownloadFailed();
                            break;
                    }
                }).into(outputFile, getContext());
    }

    @Override
    public void shareImage(File shareFile, ImageUrl imageUrl, ArrayList<File> files) {
        // result: 0 = success, 1 = storage full, 2 = failure
        imageUrl.downloadFileWith(getContext()).onComplete(result -> {
            switch(result) {
                case 0:
                    getPresenter().onShareSuccess(files, shareFile);
                    break;
                case 1:
                    getPresenter().onShareStorageFull();
                    break;
                case 2:
                    getPresenter().onShareFailed();
                    break;
            }
        }).into(shareFile, getContext());
    }

    @Override
    public void showDownloadStarted() {
        // Only a notice; the result comes later through showDownloadSuccess,
        // showDownloadStorageFull or showDownloadFailed.
        showSnackbar(R.string.image_sensor_download_started);
    }

    @Override
    public void requestPermissionForDownload() {
        // The result arrives in onRequestPermissionsResult under
        // PERMISSION_WRITE_EXTERNAL_STORAGE.
        requestPermission(PERMISSION_WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
