/*
 * Contract that a screen showing one image sensor event's pictures implements so that
 * ImageSensorDetailsPresenter can drive it. The presenter sets the sensor name and time, and
 * builds the picture adapter from a selected index, the event's correlation id and its frame
 * numbers. It switches the download, share and delete buttons on and off in pairs. It runs the
 * storage permission flow, and passes a target File and ImageUrl to download or share, then
 * reports the outcome. Deletion goes through a dialog keyed by the correlation id.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.ImageSensorDetailsPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.util.ImageUrl;

import java.io.File;
import java.util.ArrayList;

/**
 * The pictures of one image sensor event, with download, share and delete.
 */
public interface ImageSensorDetailsView extends AlarmView<ImageSensorDetailsPresenter> {

    void setSensorName(String sensorName);

    void setTimeText(String timeString);

    boolean isFullscreen();

    void setImageAdapter(int selectedImage, long correlationId, int[] frames);

    void updateSelectedImageThumbnail(int selectedImage);

    void showCloseButton();

    void finishingFragment();

    void enableDownloadButton();

    void disableDownloadButton();

    void enableShareButton();

    void disableShareButton();

    void enableDeleteButton();

    void disableDeleteButton();

    void requestPermissionForDownload();

    void showPermissionDeniedDialog();

    void launchApplicationSettings();

    void downloadImage(File outputFile, ImageUrl imageUrl);

    void showDownloadStarted();

    void showDownloadSuccess(File imageFile);

    void showDownloadStorageFull();

    void showDownloadFailed();

    void shareImage(File shareFile, ImageUrl imageUrl, ArrayList<File> files);

    void showShareSuccess(ArrayList<File> files);

    void showShareStorageFull();

    void showShareFailed();

    void showImageDeleteDialog(long correlationId);

    void onImageDeleted();

    void dismissSnackbar();
}
