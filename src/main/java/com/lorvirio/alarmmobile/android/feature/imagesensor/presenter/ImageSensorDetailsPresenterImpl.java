/*
 * Keeps the state of one image sensor event's details screen: the event id, its frame numbers and
 * the index of the picture shown. onStartCalled sets that state and fills the view, and paging
 * updates the index. Download, share and delete all act on the picture or event that state
 * selects. Download and share go through the view and report back through the outcome callbacks.
 * Delete asks for confirmation first, queues a request, and closes the screen through onUpdate
 * when the answer succeeds.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.presenter;

import android.os.Bundle;
import android.os.Environment;

import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorDetailsClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorDetailsClientImpl;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsView;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.DeleteImageSensorEventRequest;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.ImageUrl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows one image sensor event's pictures and lets the user download the shown picture (asking for
 * storage permission first), share it, or delete the event (after a confirmation).
 */
public class ImageSensorDetailsPresenterImpl extends AlarmPresenterImpl<ImageSensorDetailsView, ImageSensorDetailsClient>
        implements ImageSensorDetailsPresenter {

    /**
     * 0 until the first onStartCalled.
     */
    private long mEventId;
    /**
     * Never null, so the length checks below hold even before the first start.
     */
    private int[] mFrames = new int[0];
    /**
     * Index into mFrames of the picture shown; kept in range by onStartCalled and set by paging.
     */
    private int mSelectedImage;

    public ImageSensorDetailsPresenterImpl(AlarmApplication application, IMultiSystemAccessManager msaManager) {
        super(application, msaManager);
    }

    @Override
    protected ImageSensorDetailsClient createClient() {
        return new ImageSensorDetailsClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onStartCalled(long eventId, long timeStamp, int[] uploadedFrames, String sensorName, String timeFormatted) {
        // A different event starts at its first picture; the same event, started again, keeps the
        // picture shown.
        if (eventId != mEventId) {
            mSelectedImage = 0;
        }
        mEventId = eventId;
        mFrames = uploadedFrames != null ? uploadedFrames : new int[0];
        // Guards against fewer frames than before: with 3 frames and picture 2 shown, a restart
        // with 2 frames resets the index to 0.
        if (mSelectedImage >= mFrames.length) {
            mSelectedImage = 0;
        }
        // State is stored before the view check, so later calls use the new event even if the view
        // is gone now.
        if (!isViewAttached()) {
            return;
        }
        getView().setSensorName(sensorName);
        getView().setTimeText(timeFormatted);
        getView().setImageAdapter(mSelectedImage, eventId, mFrames);
        updateButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isViewAttached()) {
            updateButtons();
        }
    }

    @Override
    public void onCloseButtonClicked() {
        if (isViewAttached()) {
            getView().finishingFragment();
        }
    }

    @Override
    public void onCustomViewPagerClicked(boolean isFullscreen) {
        ADCAnalyticsUtilsActions.feature("Images", "Image Details", "Play Pause");
        // The close button is only brought back in fullscreen; leaving fullscreen changes nothing
        // here.
        if (isFullscreen && isViewAttached()) {
            getView().showCloseButton();
        }
    }

    @Override
    public void onCustomViewPagerFrameChanged(int adapterPosition) {
        // Stored even without a view, because the file name and the image URL read it later; the
        // position is taken to lie within mFrames.
        mSelectedImage = adapterPosition;
        if (isViewAttached()) {
            getView().updateSelectedImageThumbnail(adapterPosition);
        }
    }

    @Override
    public void onDownloadClicked(boolean hasStoragePermission) {
        // With permission the picture saves at once; without it the view is asked to request
        // permission.
        if (hasStoragePermission) {
            saveImage();
        } else if (isViewAttached()) {
            getView().requestPermissionForDownload();
        }
    }

    @Override
    public void saveImage() {
        // With no frames, mFrames[mSelectedImage] would throw, so nothing is saved.
        if (!isViewAttached() || mFrames.length == 0) {
            return;
        }
        // The file goes to the shared public Pictures directory, not to app storage.
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        getView().showDownloadStarted();
        // The view is asked to fetch the picture's URL into that file.
        getView().downloadImage(new File(directory, getImageFileName()), getSelectedImageUrl());
    }

    @Override
    public void onDownloadSuccess(File imageFile) {
        if (isViewAttached()) {
            getView().showDownloadSuccess(imageFile);
        }
    }

    @Override
    public void onDownloadStorageFull() {
        if (isViewAttached()) {
            getView().showDownloadStorageFull();
        }
    }

    @Override
    public void onDownloadFailed() {
        if (isViewAttached()) {
            getView().showDownloadFailed();
        }
    }

    /**
     * The shown picture is saved to the app's cache and handed to the share sheet.
     */
    @Override
    public void onShareClicked() {
        // Same empty-frames guard as saveImage.
        if (!isViewAttached() || mFrames.length == 0) {
            return;
        }
        // Uses the same file name as a download, so sharing the same picture twice reuses one
        // cache path.
        File shareFile = new File(getView().getViewContext().getCacheDir(), getImageFileName());
        ArrayList<File> files = new ArrayList<>();
        files.add(shareFile);
        getView().shareImage(shareFile, getSelectedImageUrl(), files);
    }

    @Override
    public void onShareSuccess(ArrayList<File> files, File shareFile) {
        if (isViewAttached()) {
            getView().showShareSuccess(files);
        }
    }

    @Override
    public void onShareStorageFull() {
        if (isViewAttached()) {
            getView().showShareStorageFull();
        }
    }

    @Override
    public void onShareFailed() {
        if (isViewAttached()) {
            getView().showShareFailed();
        }
    }

    @Override
    public void onRequestPermissionDenied() {
        if (isViewAttached()) {
            getView().showPermissionDeniedDialog();
        }
    }

    @Override
    public void onPermissionPositiveClicked() {
        if (isViewAttached()) {
            getView().launchApplicationSettings();
        }
    }

    @Override
    public void onDeleteClicked() {
        if (isViewAttached()) {
            // Only the confirmation dialog opens here; onDeleteClicked(long) sends the delete.
            getView().showImageDeleteDialog(mEventId);
        }
    }

    @Override
    public void onDeleteClicked(long correlationId) {
        ADCAnalyticsUtilsActions.feature("Images", "Image Details", "Delete Image");
        // Deletes the id passed in, not mEventId.
        getClient().doDeleteImageSensorEventRequest(correlationId);
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {
        super.onUpdate(response, bundle);
        // Any command answer could arrive here, so the bundle's REQUEST_CLASS must name the delete
        // request. A failed delete or a missing bundle leaves the screen open.
        if (response instanceof BaseCommandResponse && bundle != null
                && DeleteImageSensorEventRequest.class.getCanonicalName().equals(bundle.getString("REQUEST_CLASS"))
                && response.isSuccess() && isViewAttached()) {
            getView().onImageDeleted();
        }
    }

    /**
     * Calls the view without checking, so each caller checks isViewAttached first.
     */
    private void updateButtons() {
        boolean hasImages = mFrames.length > 0;
        if (hasImages) {
            getView().enableDownloadButton();
            getView().enableShareButton();
        } else {
            getView().disableDownloadButton();
            getView().disableShareButton();
        }
        // Delete depends only on the ImageSensorWritePermissionChecker, not on whether there are
        // frames.
        if (hasSufficientPermissions(new ImageSensorWritePermissionChecker())) {
            getView().enableDeleteButton();
        } else {
            getView().disableDeleteButton();
        }
    }

    private ImageUrl getSelectedImageUrl() {
        // Builds the URL from the selected customer, the event and the frame number at
        // mSelectedImage.
        return ImageUrl.getImageSensorEventUrl(mAlarmApplication, mAlarmApplication.getSelectedCustomerId(), mEventId, mFrames[mSelectedImage], false);
    }

    private String getImageFileName() {
        // For event 42 and frame 3 this gives "image_sensor_42_3.jpg"; Locale.US keeps the digits
        // ASCII.
        return String.format(Locale.US, "image_sensor_%d_%d.jpg", mEventId, mFrames[mSelectedImage]);
    }
}
