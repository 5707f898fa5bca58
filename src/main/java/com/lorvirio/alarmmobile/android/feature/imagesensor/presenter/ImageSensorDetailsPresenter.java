/*
 * Declares the events the image event details screen passes to its presenter: start with the
 * event's frames, paging, download, share and their outcomes, permission answers, and delete.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.presenter;

import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorDetailsClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

import java.io.File;
import java.util.ArrayList;

public interface ImageSensorDetailsPresenter extends AlarmPresenter<ImageSensorDetailsView, ImageSensorDetailsClient> {

    /**
     * uploadedFrames are the frame numbers of the event's pictures; null is treated as none.
     */
    void onStartCalled(long eventId, long timeStamp, int[] uploadedFrames, String sensorName, String timeFormatted);

    void onCloseButtonClicked();

    void onCustomViewPagerClicked(boolean isFullscreen);

    void onCustomViewPagerFrameChanged(int adapterPosition);

    void onDownloadClicked(boolean hasStoragePermission);

    void saveImage();

    void onDownloadSuccess(File imageFile);

    void onDownloadStorageFull();

    void onDownloadFailed();

    void onShareClicked();

    void onShareSuccess(ArrayList<File> files, File shareFile);

    void onShareStorageFull();

    void onShareFailed();

    void onRequestPermissionDenied();

    void onPermissionPositiveClicked();

    void onDeleteClicked();

    /**
     * The one-argument form sends the delete for the given id; the no-argument form only asks for
     * confirmation.
     */
    void onDeleteClicked(long correlationId);
}
